package com.google.firebase.components;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Handler;

import app.model.WordPair;

import com.solrivo.android.main.core.CheckForLongPress;
import com.solrivo.android.main.utility.AppUtils;

/**
 * The app's own background job that R8 placed under this library name. Built by WordOfTheDay
 * (receiver, context, handler): on its thread it picks the new word of the day from the chosen
 * source, sets the alarm for the next time, and posts the notification step (CheckForLongPress
 * 25, which reads the context from d) back to the receiver's handler.
 */
public final class j_2 implements Runnable {
    public Object j;
    public Object d;
    public Handler handler;
    // lists: the kinds of the (int, Object, Object, boolean) constructor; -1 for the word-of-day job.
    public int kind = -1;

    public j_2(int kind, Object j, Object d, boolean unused) {
        this.kind = kind;
        this.j = j;
        this.d = d;
    }

    public j_2(BroadcastReceiver receiver, Context context, Handler handler) {
        this.j = receiver;
        this.d = context;
        this.handler = handler;
    }

    @Override
    public void run() {
        Context context = (Context) d;
        WordPair pair = AppUtils.fetchDailyWordPair(context, AppUtils.getDatabase(context));
        if (pair != null) {
            AppUtils.saveWordOfTheDay(context, pair);
        }
        AppUtils.cancelWordOfDayAlarm(context);
        handler.post(new CheckForLongPress(this, 25));
    }
}
