// Stand-in: rey-material's linear progress drawable with its private animation state; payload of CheckForLongPress case 21.
package drawable;

import android.animation.TimeInterpolator;
import android.graphics.drawable.Drawable;
import android.view.animation.DecelerateInterpolator;

import com.solrivo.android.main.core.CheckForLongPress;

public abstract class LinearSpinnerDrawable extends Drawable {
    public final Runnable frameTask = new CheckForLongPress(this, 21);
    public TimeInterpolator interpolator = new DecelerateInterpolator();
    /** 0 determinate, 1 indeterminate, 2 buffer, 3 query */
    public int state;
    /** 0 none, 1 starting, 2 started, 3 running, 4 stopping */
    public int stopMode;
    public int phase;
    public long modeStartTime, phaseStartTime, lastUpdateTime;
    public int holdDuration = 200, stopDuration = 200, transitionDuration = 800, phaseDuration = 200, period = 1000;
    public int length;
    public int startPixels, endPixels;
    public float startFraction, endFraction;
    public float wrapFraction;
    public float offset, currentLength, progress;
    public boolean reverse;
    public int[] colors = {0xFF000000};
    public int colorIndex;

    public boolean isRunning() {
        return stopMode != 0;
    }

    /** Stops the animation (with the hold when hold is true). */
    public void stop(boolean hold) {
        stopMode = 0;
        unscheduleSelf(frameTask);
        invalidateSelf();
    }

    /** Moves position by delta, wrapping it into 0..max. */
    public float interpolate(float position, float delta, int max) {
        position += delta;
        if (position > max) {
            return position - max;
        }
        if (position < 0) {
            return max + position;
        }
        return position;
    }
}
