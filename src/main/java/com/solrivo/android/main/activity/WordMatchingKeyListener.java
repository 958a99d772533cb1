/*
 * Calls ActivityWordMatching.saveUserName whenever a key event carries key code 4, which is
 * KEYCODE_BACK. Because only the code is checked, both the press and the release of Back can
 * trigger a save.
 */
package com.solrivo.android.main.activity;

import android.view.KeyEvent;

import app.ui.KeyEventListener;

public final class WordMatchingKeyListener implements KeyEventListener {
    public final ActivityWordMatching activity;

    public WordMatchingKeyListener(ActivityWordMatching activity) {
        this.activity = activity;

    }

    @Override
    public void onKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == 4) {
            ActivityWordMatching.saveUserName(activity);
        }
    }
}
