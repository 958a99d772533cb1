// Stand-in: the frame-animation state shared by rey-material's fade, pulse, scale and shimmer drawables (private in the library); payloads of CheckForLongPress cases 17, 18, 20 and 22.
package drawable;

import android.graphics.drawable.Drawable;

import com.solrivo.android.main.core.CheckForLongPress;

public abstract class FrameAnimationDrawable extends Drawable {
    public final Runnable frameTask;
    public long startTime;
    public int duration = 400;
    public float progress;
    public boolean running;

    protected FrameAnimationDrawable(int frameTaskId) {
        frameTask = new CheckForLongPress(this, frameTaskId);
    }
}
