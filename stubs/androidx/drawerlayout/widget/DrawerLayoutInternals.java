// Stand-in: the package-private members of androidx DrawerLayout that R8 renamed (e = findDrawerWithGravity, x = children-cancelled flag, LayoutParams.c = peeking); read only by app.dispatch.DelayedTask case 0.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.view.View;

public class DrawerLayoutInternals extends DrawerLayout {
    /**
     * This field belongs to this subclass only, so DrawerLayout itself never sets or reads it.
     */
    public boolean x;

    public DrawerLayoutInternals(Context context) {
        super(context);
    }

    public View e(int gravity) {
        return findDrawerWithGravity(gravity);
    }

    public static class LayoutParams extends DrawerLayout.LayoutParams {
        public boolean c;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
