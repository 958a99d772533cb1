/*
 * Callback that receives one KeyEvent per call; each implementation decides how to handle it.
 */
package app.ui;

import android.view.KeyEvent;

public interface KeyEventListener {
    public void onKeyEvent(final KeyEvent event);
}
