/*
 * An animator listener that, when an animation ends, calls finishAnimation on the view it was
 * given.
 */
package w4;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.rey.material.ui.ArcIndicatorView;
import com.rey.material.ui.RingMenuView;

/**
 * End of a ring menu animation: mode 0 settles the indicator arc, 1 the ring.
 */
public final class ActivityRunnable extends AnimatorListenerAdapter {
    public final int mode;
    public final Object view;

    public ActivityRunnable(int mode, Object view) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Any mode other than 0 takes the ring branch, and view must be of the type its mode
        // expects, or the cast throws ClassCastException.
        if (mode == 0) {
            ((ArcIndicatorView) view).finishAnimation();
        } else {
            ((RingMenuView) view).finishAnimation();
        }
    }
}
