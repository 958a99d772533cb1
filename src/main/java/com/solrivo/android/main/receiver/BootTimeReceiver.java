/*
 * Runs the same check on every broadcast it receives. Any one of the five flags is enough to start
 * the service, and with all of them off nothing happens. Three flags default to false, while keep
 * running and the word notification take their defaults from PrefUtils.
 */
package com.solrivo.android.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

/**
 * Brings the background service back after boot and after the service was destroyed (its 5 s
 * alarm), when a background feature needs it: instant scanning, the floating icon, keep running,
 * the notification launcher or the word-of-the-day alarm.
 */
public class BootTimeReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (PrefUtils.getBoolean(context, "k67", false) || PrefUtils.getBoolean(context, "k108", false)
                || PrefUtils.getBoolean(context, "b13", PrefUtils.defaultKeepRunning) || PrefUtils.getBoolean(context, "k38", false)
                || PrefUtils.getBoolean(context, "k46", PrefUtils.WORD_NOTIFICATION_DEFAULT)) {
            // The start itself picks a foreground or a plain service according to b13.
            AppUtils.startDictionaryService(context);
        }
    }
}
