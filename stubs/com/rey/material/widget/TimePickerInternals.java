// Stand-in: the private animation members of rey-material's TimePicker as R8 renamed them (L frame task, s duration, v start time, w progress, x running); read only by the default branch of app.dispatch.DelayedTask.
package com.rey.material.widget;

import android.content.Context;

import app.dispatch.DelayedTask;

public class TimePickerInternals extends TimePicker {
    public static int M;

    public final DelayedTask L = new DelayedTask(this, 29);
    public int s = 400;
    public long v;
    public float w;
    public boolean x;

    public TimePickerInternals(Context context) {
        super(context);
    }
}
