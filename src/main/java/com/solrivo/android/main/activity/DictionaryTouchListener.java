/*
 * When the int preference "b27" equals 2, touches on the edit text are consumed and the activity's
 * own keyboard replaces normal input. On a press, the caret moves near the touched spot on the
 * first line and showCustomKeyboard is called. For any other preference value the listener returns
 * false, and the view's default touch handling runs.
 */
package com.solrivo.android.main.activity;

import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

public final class DictionaryTouchListener implements View.OnTouchListener {

    public final DictionaryActivity activity;

    public DictionaryTouchListener(DictionaryActivity activity) {
        this.activity = activity;

    }

    public final boolean onTouch(View view, MotionEvent event) {
        byte[] keyBytes = AppUtils.keyBytes;
        DictionaryActivity dictionaryActivity = this.activity;
        if (PrefUtils.getInt(dictionaryActivity, 0, "b27") == 2) {
            // Action 0 is ACTION_DOWN, so only the press places the caret and opens the keyboard;
            // moves and releases are consumed without effect.
            if (event.getAction() == 0) {
                EditText editText = (EditText) view;
                Layout layout = editText.getLayout();
                float x = event.getX() + (float) view.getScrollX();
                int offset = layout.getOffsetForHorizontal(0, x);
                if (offset > 0) {
                    // A tap past the end of the text puts the caret at the offset itself; a tap
                    // inside the text puts it one character before. An offset of 0 leaves the
                    // selection unchanged.
                    if (x > layout.getLineMax(0)) {
                        editText.setSelection(offset);
                    } else {
                        editText.setSelection(offset - 1);
                    }
                }

                dictionaryActivity.showCustomKeyboard((EditText) view);
            }

            return true;
        } else {
            return false;
        }
    }
}
