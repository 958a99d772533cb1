package androidx.appcompat.app;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * The app's own helper that R8 placed under this library name: holds an animation resource and the
 * view it plays on; g() loads a fresh copy, hands it the listener and starts it.
 */
public final class l_2 {
    public final int animRes;
    public final View view;

    public l_2(int animRes, View view) {
        this.animRes = animRes;
        this.view = view;
    }

    public void g(Animation.AnimationListener listener) {
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), animRes);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }
}
