// Stand-in: a floating window of an overlay library (its view sits in the WindowManager); payload of CheckForLongPress case 15.
package floating;

import android.view.View;
import android.view.WindowManager;

public class FloatingWindow {
    public WindowManager windowManager;
    public View view;

    /** Takes the window's view out of the WindowManager; throws IllegalArgumentException when it is not there. */
    public static void remove(FloatingWindow window) {
        window.windowManager.removeView(window.view);
    }
}
