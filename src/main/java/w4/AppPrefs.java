/*
 * An update listener that copies each animated value into an ArcIndicatorView's currentArc and
 * then requests a redraw.
 */
package w4;

import android.animation.ValueAnimator;
import android.view.View;

import com.rey.material.ui.ArcIndicatorView;

/**
 * Frame step of a ring menu animation: the indicator takes the animated arc; the view is redrawn.
 */
public final class AppPrefs implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public AppPrefs(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Any other view is only invalidated; for an indicator, the animator must produce Float
        // values or the cast fails.
        if (view instanceof ArcIndicatorView) {
            ((ArcIndicatorView) view).currentArc = (Float) animation.getAnimatedValue();
        }
        view.invalidate();
    }
}
