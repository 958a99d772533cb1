package com.solrivo.android.main.activity;

import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.solrivo.android.main.utility.PrefUtils;

class ActivitySubtitle$1 extends SimpleDialog.Builder {
    public final ActivitySubtitle activity;
    public final int requestCode;

    public ActivitySubtitle$1(ActivitySubtitle activity, int i, int requestCode) {
        super(i);
        this.activity = activity;
        this.requestCode = requestCode;
    }

    /**
     * This forwards the dialog's request code and current selection to the activity.
     */
    @Override
    public final void onNegativeActionClicked(DialogFragment fragment) {
        super.onNegativeActionClicked(fragment);
        int i = this.requestCode;
        int f = getSelectedIndex();
        activity.handleDialogResult(i, f);
    }

    @Override
    public final void onPositiveActionClicked(DialogFragment fragment) {
        super.onPositiveActionClicked(fragment);
        int selected = getSelectedIndex();
        int i = ActivitySubtitle.DEFAULT_CODE;
        if (requestCode == 5) {
            // A negative selection means nothing was chosen and is stored as index 0, which is
            // label "1".
            if (selected < 0) {
                selected = 0;
            }
            PrefUtils.putInt(activity.getApplicationContext(), selected, "k78");
            // The label is refreshed right away so it matches the value just saved.
            activity.updateIgnoreText();
        }
    }
}
