/*
 * Reports a fling as handled only when it travels more than 50 pixels down while drifting under 50
 * pixels sideways.
 */
package app.floatingbutton;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class SwipeDownListener extends GestureDetector.SimpleOnGestureListener {
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		float diffY = e2.getY() - e1.getY();
		float diffX = e2.getX() - e1.getX();
		if (Math.abs(diffX) < 50 && diffY > 50) {
			return true;
		}
		return false;
	}
}
