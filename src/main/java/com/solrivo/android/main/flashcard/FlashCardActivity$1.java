package com.solrivo.android.main.flashcard;

import com.rey.material.app.SimpleDialog$Builder;

import dialog.DialogFactory;

/**
 * Dialog builder that hands the selected index and its dialog id to handleDialogResult when
 * confirmed.
 */
class FlashCardActivity$1 extends SimpleDialog$Builder {

    public final FlashCardActivity activity;

    public final int dialogType;

    public FlashCardActivity$1(FlashCardActivity activity, int themeResId, int dialogId) {
        super(themeResId);
        this.activity = activity;
        this.dialogType = dialogId;
    }

    @Override
    public final void c(DialogFactory fragment) {
        super.c(fragment);
        // f() gives the selected item index; for the date range dialog handleDialogResult reads
        // the pickers instead.
        FlashCardActivity.handleDialogResult(activity, dialogType, f());
    }
}
