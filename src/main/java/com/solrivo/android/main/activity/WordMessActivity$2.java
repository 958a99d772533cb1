package com.solrivo.android.main.activity;

import com.rey.material.app.SimpleDialog$Builder;
import dialogs.DialogFactory;

/**
 * Dialog builder that forwards positive and negative presses with the dialog id and the builder's
 * current selection.
 */
class WordMessActivity$2 extends SimpleDialog$Builder {
    public final WordMessActivity activity;
    public final int position;

    public WordMessActivity$2(final WordMessActivity activity, final int n, final int position) {
        super(n);
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void b(final DialogFactory dialogFactory) {
        super.b(dialogFactory);
        activity.onDialogPositive(this.position, this.f());
    }

    @Override
    public final void c(final DialogFactory dialogFactory) {
        super.c(dialogFactory);
        activity.onDialogNegative(this.position, this.f());
    }
}
