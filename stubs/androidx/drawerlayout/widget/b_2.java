// Stand-in: DrawerLayout's private ViewDragCallback (peek state) as R8 named it; read only by app.dispatch.DelayedTask case 0.
package androidx.drawerlayout.widget;

import androidx.customview.widget.ViewDragHelper;

public class b_2 {
    /** the drawer's gravity (3 = left, 5 = right) */
    public int b;
    public ViewDragHelper c;
    public DrawerLayoutInternals e;
}
