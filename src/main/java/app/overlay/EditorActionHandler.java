/*
 * Handles the keyboard action key in the overlay's search field. For action ids 6, 2 and 3, it
 * hides the soft keyboard, makes the overlay window non-focusable and shows results for the typed
 * text.
 */
package app.overlay;

import android.view.KeyEvent;
import android.widget.TextView;
import android.view.WindowManager;

import com.solrivo.android.main.utility.AppUtils;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final InstantScanOverlay owner;

    public EditorActionHandler(InstantScanOverlay instantScanOverlay) {
        this.owner = instantScanOverlay;
    }

    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        InstantScanOverlay instantScanOverlay = this.owner;
        // Other action ids are left alone.
        if (i == 6 || i == 2 || i == 3) {
            try {
                try {
                    AppUtils.hideSoftKeyboard(instantScanOverlay.activity, instantScanOverlay.searchInput);
                    // The window gives up focus before showing results.
                    instantScanOverlay.updateLayoutParams(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    // Pushes the changed overlayParams to the window manager so the new flags
                    // reach the live window before the search runs.
                    instantScanOverlay.windowManager.updateViewLayout(instantScanOverlay.overlayView, instantScanOverlay.overlayParams);
                    instantScanOverlay.showOverlayForText(instantScanOverlay.searchInput.getText().toString());
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            } catch (Throwable th) {
            }
        }
        // Returning false leaves the event unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
