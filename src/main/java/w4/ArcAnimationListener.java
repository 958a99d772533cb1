/*
 * An animation listener that makes an ArcMiddleView's indicator fully opaque once the animation
 * ends; start and repeat do nothing.
 */
package w4;

import android.view.animation.Animation;

import com.rey.material.ui.ArcMiddleView;

/**
 * Once the category arc has grown in, its indicator and labels appear.
 */
public final class ArcAnimationListener implements Animation.AnimationListener {
    public final ArcMiddleView view;
    public final int mode;

    public ArcAnimationListener(ArcMiddleView view, int mode) {
        this.view = view;
        this.mode = mode;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // When the view has no indicator yet, the end of the animation changes nothing.
        if (view.indicator != null) view.indicator.setAlpha(1.0f);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
