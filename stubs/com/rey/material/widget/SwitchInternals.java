// Stand-in: the private animation members of rey-material's Switch as R8 renamed them (C start time, D duration, E start position, u thumb position, w interpolator, y checked, k running, L frame task, g() stop); read only by app.dispatch.DelayedTask case 28.
package com.rey.material.widget;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import app.dispatch.DelayedTask;

public class SwitchInternals extends Switch {
    public static int M;

    public long C;
    public int D = 400;
    public float E;
    public float u;
    public Interpolator w = new DecelerateInterpolator();
    public boolean y;
    public boolean k;
    public final DelayedTask L = new DelayedTask(this, 28);

    public SwitchInternals(Context context) {
        super(context);
    }

    /** Stops the thumb animation at the checked state's end. */
    public void g() {
        k = false;
        u = y ? 1f : 0f;
        if (getHandler() != null) {
            getHandler().removeCallbacks(L);
        }
        invalidate();
    }
}
