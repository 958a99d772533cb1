package com.solrivo.android.main.activity;

import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;

/**
 * Dialog builder that reports button presses together with the dialog id it was opened for.
 */
class WordBookActivity$3 extends SimpleDialog.Builder {
    public final WordBookActivity activity;
    public final int position;

    public WordBookActivity$3(final WordBookActivity activity, final int n, final int position) {
        super(n);
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onPositiveActionClicked(final DialogFragment dialogFactory) {
        super.onPositiveActionClicked(dialogFactory);
        // The current selection value from the builder is passed along with the dialog id.
        int i = this.getSelectedIndex();
        activity.handleDialogButton(this.position, i);
    }

    @Override
    public final void onNegativeActionClicked(final DialogFragment dialogFactory) {
        super.onNegativeActionClicked(dialogFactory);
        activity.handleDialogResult(this.position, this.getSelectedIndex());
    }
}
