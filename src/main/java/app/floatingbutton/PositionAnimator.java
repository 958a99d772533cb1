/*
 * Runs on the main looper and reposts itself each frame, moving the icon toward targetX/targetY
 * until 400 ms have passed since startTime.
 */
package app.floatingbutton;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

public final class PositionAnimator implements Runnable {
	public final FloatingIcon icon;
	public final Handler handler;
	public float targetX;
	public float targetY;
	public long startTime;

	public PositionAnimator(FloatingIcon icon2) {
		this.icon = icon2;
		this.handler = new Handler(Looper.getMainLooper());
	}

	@Override
	public void run() {
		if (icon.iconView == null) {
			return;
		}
		if (icon.iconView.getParent() == null) {
			return;
		}
		long currentMillis = System.currentTimeMillis();
		float distanceInMS = (float) (currentMillis - startTime);
		float duration = 400f;
		// Each frame moves by a growing fraction of the remaining distance
		float rate = Math.min(1.0f, distanceInMS / duration);
		float dx = targetX - icon.layoutParams.x;
		float dy = targetY - icon.layoutParams.y;
		// At 100 ms the rate is 0.25, so with 200 pixels left the icon moves 50. From 400 ms on
		// the rate is 1, so the last frame closes the gap and stops reposting.
		dx *= rate;
		dy *= rate;
		icon.moveBy(dx, dy);
		if (rate < 1f) {
			handler.post(this);
		}
	}
}
