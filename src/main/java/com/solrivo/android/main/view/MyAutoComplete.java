/*
 * Autocomplete field that, before the input method sees a key event, copies it to up to two
 * optional listeners held in public fields, and then leaves the normal handling to decide.
 */
package com.solrivo.android.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.AutoCompleteTextView;

import app.ui.KeyEventListener;

/**
 * Search field that hands the key events arriving before the keyboard (the back key that closes
 * it) to its listeners.
 */
public class MyAutoComplete extends AutoCompleteTextView {
    public KeyEventListener callback;
    public KeyEventListener onCalculateHeightListener;

    public MyAutoComplete(Context context) {
        super(context);
    }

    public MyAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyAutoComplete(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // callback runs before onCalculateHeightListener. Whatever they return, super still runs,
        // so listeners cannot consume the event; the back key still reaches the keyboard.
        if (callback != null) callback.onKeyEvent(event);
        if (onCalculateHeightListener != null) onCalculateHeightListener.onKeyEvent(event);
        return super.onKeyPreIme(keyCode, event);
    }
}
