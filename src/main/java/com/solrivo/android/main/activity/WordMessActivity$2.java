package com.solrivo.android.main.activity;

import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;

/**
 * Dialog builder that forwards positive and negative presses with the dialog id and the builder's
 * current selection.
 */
class WordMessActivity$2 extends SimpleDialog.Builder {
    public final WordMessActivity activity;
    public final int position;

    public WordMessActivity$2(final WordMessActivity activity, final int n, final int position) {
        super(n);
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onPositiveActionClicked(final DialogFragment dialogFactory) {
        super.onPositiveActionClicked(dialogFactory);
        activity.handleDialogButton(this.position, this.getSelectedIndex());
    }

    @Override
    public final void onNegativeActionClicked(final DialogFragment dialogFactory) {
        super.onNegativeActionClicked(dialogFactory);
        activity.handleDialogResult(this.position, this.getSelectedIndex());
    }
}
