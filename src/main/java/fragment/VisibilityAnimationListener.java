/*
 * Listener that hides a view at the end of an animation; the start and repeat callbacks do
 * nothing.
 */
package fragment;

import android.view.View;
import android.view.animation.Animation;

/**
 * Set on a hide animation: the target is gone once the animation ends.
 */
public final class VisibilityAnimationListener implements Animation.AnimationListener {
    public final int mode;
    public final View target;

    public VisibilityAnimationListener(int mode, View target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // GONE also frees the view's layout space, and it stays hidden until a caller makes it
        // visible again.
        target.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
