/*
 * A focus-change listener tied to a DictionaryActivity whose onFocusChange ignores every event, so
 * registering it alters no focus handling.
 */
package com.solrivo.android.main.activity;

import android.view.View;

public final class DictionaryFocusListener implements View.OnFocusChangeListener {
    public final DictionaryActivity activity;

    public DictionaryFocusListener(DictionaryActivity dictionaryActivity) {
        this.activity = dictionaryActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
    }
}
