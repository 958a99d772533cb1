// Stand-in: a UI library's handler plus pending task, target of app.floatingbutton.AnimationCallback mode 4; nothing in the project builds one.
package views;

import android.os.Handler;

public class DelayedRunner {
    public Handler handler;
    public Runnable pendingTask;
}
