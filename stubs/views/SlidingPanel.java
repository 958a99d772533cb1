// Stand-in: a sliding panel of a UI library (its running animation, handler and end task), target of app.floatingbutton.AnimationCallback mode 2; nothing in the project builds one.
package views;

import android.os.Handler;
import android.view.animation.Animation;

public class SlidingPanel {
    public Animation currentAnimation;
    public Handler handler;
    public Runnable endTask;
}
