// Stand-in: rey-material's ripple drawable with its private animation state; payload of CheckForLongPress case 23.
package drawable;

import android.animation.TimeInterpolator;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.solrivo.android.main.core.CheckForLongPress;

public abstract class RippleEffectDrawable extends Drawable {
    public final Runnable frameTask = new CheckForLongPress(this, 23);
    public TimeInterpolator expandInterpolator = new DecelerateInterpolator();
    public TimeInterpolator collapseInterpolator = new AccelerateInterpolator();
    public int animDuration = 400;
    public int fadeDuration = 400;
    public int color;
    public int mode;
    public int state;
    public long startTime;
    public float alpha;
    public float scale;
    public float radius;
    public final PointF center = new PointF();
    public final RectF circle = new RectF();

    /** Moves the ripple circle to the centre x, y with radius r. */
    public void updateCircle(float x, float y, float r) {
        circle.set(x - r, y - r, x + r, y + r);
    }

    /** States 0 (rest) and 2 (held) need no frames; every other state animates. */
    public void setState(int state) {
        this.state = state;
    }

    public boolean isRunning() {
        return state != 0 && state != 2;
    }
}
