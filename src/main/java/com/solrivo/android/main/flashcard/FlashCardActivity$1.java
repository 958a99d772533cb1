package com.solrivo.android.main.flashcard;

import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;

/**
 * Dialog builder that hands the selected index and its dialog id to handleDialogResult when
 * confirmed.
 */
class FlashCardActivity$1 extends SimpleDialog.Builder {

    public final FlashCardActivity activity;

    public final int dialogType;

    /** The date range dialog's content: the pickers the activity inflated and keeps. */
    public android.view.View contentView;

    public FlashCardActivity$1(FlashCardActivity activity, int themeResId, int dialogId) {
        super(themeResId);
        this.activity = activity;
        this.dialogType = dialogId;
    }

    @Override
    protected final void onBuildDone(Dialog dialog) {
        super.onBuildDone(dialog);
        if (contentView != null) dialog.contentView(contentView);
    }

    @Override
    public final void onPositiveActionClicked(DialogFragment fragment) {
        super.onPositiveActionClicked(fragment);
        // getSelectedIndex() gives the selected item index; for the date range dialog handleDialogResult reads
        // the pickers instead.
        FlashCardActivity.handleDialogResult(activity, dialogType, getSelectedIndex());
    }
}
