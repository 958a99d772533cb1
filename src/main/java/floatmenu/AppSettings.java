/*
 * All state is static and shared by every caller. show and hide are the only methods that change
 * showing and menuEnabled, and the event hooks all route to one of them. Both do nothing when
 * repeated, so show, show, hide leaves the menu closed with a single addView. parentLayout,
 * floatWindow and windowLayoutParams must be set before show has any effect.
 */
package floatmenu;

import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import app.floating.view.FloatingWidget;

/**
 * State of the floating ring menu, kept in statics: the screen's root layout it is shown in, the
 * swipe strip that opens it (floatButton), the menu itself (floatWindow) and its size.
 */
public final class AppSettings {
    public static RelativeLayout parentLayout;
    public static FloatingWidget floatButton;
    public static ViewGroup floatWindow;
    public static RelativeLayout.LayoutParams windowLayoutParams;
    public static WindowManager windowManager;
    public static boolean attached;
    public static boolean showing;
    public static boolean floatingWidgetShown;
    public static boolean menuEnabled;

    public final int mode;

    public AppSettings(int mode) {
        this.mode = mode;
    }

    /** Puts the ring menu over the screen; it takes touches only while shown. */
    public static void show() {
        // A second show would add floatWindow twice, and without a layout or window there is
        // nothing to show.
        if (showing || parentLayout == null || floatWindow == null) {
            return;
        }
        // windowLayoutParams is passed as given; a null value leaves the layout params to addView.
        parentLayout.addView(floatWindow, windowLayoutParams);
        showing = true;
        menuEnabled = true;
    }

    public static void hide() {
        if (!showing) {
            return;
        }
        // The flags are cleared even when the views are null, so a later show can try again.
        menuEnabled = false;
        showing = false;
        if (parentLayout != null && floatWindow != null) {
            parentLayout.removeView(floatWindow);
        }
    }

    /** The strip was swiped: the menu opens. */
    public static void onWidgetSwiped() {
        show();
    }

    /** A key went to the open menu (back): it closes. */
    public static void onRingMenuKey() {
        hide();
    }

    /** An item of the menu was chosen: it closes before the item's screen opens. */
    public static void onMenuAction() {
        hide();
    }

    public static void onCenterTapped() {
        hide();
    }
}
