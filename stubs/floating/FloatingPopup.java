// Stand-in: a floating popup window of an overlay library (its view sits in the WindowManager); payload of CheckForLongPress case 16.
package floating;

import android.view.View;
import android.view.WindowManager;

public class FloatingPopup {
    public WindowManager windowManager;
    public View view;

    /** Takes the popup's view out of the window; throws IllegalArgumentException when it is not there. */
    public static void remove(FloatingPopup popup) {
        popup.windowManager.removeView(popup.view);
    }
}
