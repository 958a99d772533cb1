/*
 * Closes a view that was added straight to a WindowManager when the back key reaches it. The
 * listener keeps the view and its manager, and onKey removes that view and consumes the event.
 */
package com.solrivo.android.main.utility;

import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

public final class DialogKeyListener implements View.OnKeyListener {

    public final WindowManager windowManager;
    public final View view;


    public DialogKeyListener(View view, WindowManager windowManager) {
        this.windowManager = windowManager;
        this.view = view;
    }

    @Override
    public final boolean onKey(
            View v,
            int keyCode,
            KeyEvent event
    ) {
        final WindowManager manager = windowManager;
        // The key code is read from the event, not from the keyCode parameter. Back is consumed
        // even when the manager is null, while any other key returns false so normal handling
        // continues.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (manager != null)
                manager.removeView(view);
            return true;
        }
        return false;
    }
}
