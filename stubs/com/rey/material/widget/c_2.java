// Stand-in: a rey-material view with a frame animation, as R8 named it (v = frame task, c = start time, w.t = duration, d = progress, j = running); read only by app.dispatch.DelayedTask case 26.
package com.rey.material.widget;

import android.content.Context;
import android.view.View;

import app.dispatch.DelayedTask;

public class c_2 extends View {
    public final DelayedTask v = new DelayedTask(this, 26);
    public long c;
    public float d;
    public boolean j;
    public Style w = new Style();

    public c_2(Context context) {
        super(context);
    }

    public static class Style {
        /** animation duration (ms) */
        public int t = 400;
    }
}
