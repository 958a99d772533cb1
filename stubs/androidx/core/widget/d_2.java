// Stand-in: AutoScrollHelper (list form) as R8 named it, with its scroll flags; read only by app.dispatch.DelayedTask case 2.
package androidx.core.widget;

import android.widget.ListView;

import androidx.appcompat.widget.z0_2;

public class d_2 {
    public a_2 c = new a_2();
    public z0_2 j;
    /** animating, needs a restart, needs a cancel event */
    public boolean v, t, u;
    public ListView x;

    /** Whether the target list can still scroll the way the scroller moves. */
    public boolean e() {
        int direction = (int) Math.signum(c.d);
        return direction != 0 && x != null && x.canScrollList(direction);
    }
}
