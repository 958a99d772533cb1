/*
 * Receives broadcasts and moves the work onto a new background thread so that onReceive returns
 * quickly. An intent whose action is the string "1" starts a WidgetUpdateTask. Any other action,
 * or none at all, starts a WordOfTheDayTask, which is given this receiver, the context and a
 * Handler.
 */
package com.solrivo.android.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.google.firebase.components.WordOfTheDayTask;

import task.WidgetUpdateTask;

public class WordOfTheDay extends BroadcastReceiver {

    public static final int INITIAL_STATE = 0;
    public static final int NOTIFICATION_ID = 5;

    public WordOfTheDay() {
        super();
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {

        if(context == null)
            return;

        String action = null;
        // A null intent makes getAction throw; the exception is caught, action stays null, and the
        // word-of-the-day path runs.
        try {
            action = intent.getAction();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (action != null && action.equals("1")) {
            Thread thread = new Thread(new WidgetUpdateTask(context, 1));
            thread.start();
            return;
        }

        // A no-argument Handler binds to the looper of the thread running onReceive, so the task
        // can post work back to that thread.
        final Handler handler = new Handler();
        Thread thread = new Thread(new WordOfTheDayTask(this, context, handler));
        thread.start();
    }
}
