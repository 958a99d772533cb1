// Stand-in: rey-material's circular progress drawable with its private animation state; payload of CheckForLongPress case 19.
package drawable;

import android.animation.TimeInterpolator;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.animation.DecelerateInterpolator;

import com.solrivo.android.main.core.CheckForLongPress;

public abstract class CircularSpinnerDrawable extends Drawable {
    public final Runnable frameTask = new CheckForLongPress(this, 19);
    public TimeInterpolator interpolator = new DecelerateInterpolator();
    /** 0 determinate, 1 indeterminate */
    public int state;
    /** 0 none, 1 starting, 2 started, 3 running, 4 stopping */
    public int stopMode;
    /** -1 not started, 0..3 the sweep phases */
    public int sweepPhase = -1;
    public long modeStartTime, phaseStartTime, lastUpdateTime;
    public int holdDuration = 200, stopDuration = 200, transitionDuration = 800, phaseDuration = 200, rotationPeriod = 1000;
    public float minSweep = 1f, maxSweep = 270f;
    public float rotation, startOffset;
    public boolean reverse;
    public int[] colors = {0xFF000000};
    public int sweepIndex;

    public boolean isRunning() {
        return stopMode != 0;
    }

    /** Stops the animation (with the hold when hold is true). */
    public void stop(boolean hold) {
        stopMode = 0;
        unscheduleSelf(frameTask);
        invalidateSelf();
    }

    /** Starts the sweep phases from the first one. */
    public void restart() {
        long now = SystemClock.uptimeMillis();
        lastUpdateTime = now;
        phaseStartTime = now;
        startOffset = reverse ? -minSweep : minSweep;
        sweepIndex = 0;
        sweepPhase = 0;
    }
}
