/*
 * Removes the overlay's root view when a touch event with action 4 reaches the attached view, and
 * returns false so other handling still sees the event.
 */
package app.overlay;

import android.view.MotionEvent;
import android.view.View;

public final class OutsideTouchListener implements View.OnTouchListener {
    public final InstantScanOverlay owner;

    public OutsideTouchListener(InstantScanOverlay instantScanOverlay) {
        this.owner = instantScanOverlay;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == 4) {
            this.owner.removeOverlay(view.getRootView());
        }
        return false;
    }
}
