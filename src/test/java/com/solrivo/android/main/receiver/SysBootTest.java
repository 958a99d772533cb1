/*
 * Checks when BootTimeReceiver starts DictionaryService: after a boot broadcast, and from the
 * restart alarm that the service schedules when it is destroyed. Each test first sets the feature
 * preferences, because the receiver starts the service only when one of them needs it. Each test
 * then takes the next started service from the application's shadow.
 */
package com.solrivo.android.main.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.solrivo.android.main.service.DictionaryService;
import com.solrivo.android.main.utility.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 3: BootTimeReceiver starts the background service after boot and after it was destroyed, when a feature needs it. */
@RunWith(RobolectricTestRunner.class)
public class SysBootTest {

    /**
     * Sends the boot broadcast, idles the main looper so the receiver runs, and returns the next
     * started-service intent, or null if none was started.
     */
    private Intent bootAndTakeStartedService() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void bootStartsTheServiceForTheFloatingIcon() {
        Application app = RuntimeEnvironment.getApplication();
        // k46 is switched off, so the start can only come from k108 being on.
        PrefUtils.putBoolean(app, "k46", false);
        PrefUtils.putBoolean(app, "k108", true);
        Intent started = bootAndTakeStartedService();
        assertEquals("com.solrivo.android.main.service.DictionaryService", started.getComponent().getClassName());
    }

    @Test
    public void bootLeavesTheServiceOffWhenNoBackgroundFeatureIsOn() {
        // the word of the day is on by default; with it off and nothing else on there is nothing to run
        PrefUtils.putBoolean(RuntimeEnvironment.getApplication(), "k46", false);
        assertNull(bootAndTakeStartedService());
    }

    @Test
    public void aDestroyedServiceIsBroughtBackByItsAlarmWithItsIconStillOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrefUtils.putBoolean(app, "k46", false);
        PrefUtils.putBoolean(app, "k108", true);
        long before = System.currentTimeMillis();
        // Runs the service through create, one start command and destroy, which leaves the restart
        // alarm behind.
        Robolectric.buildService(DictionaryService.class).create().startCommand(0, 1).destroy();
        // the teardown is no removal by the user: the icon setting stays on
        assertTrue(PrefUtils.getBoolean(app, "k108", false));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        PendingIntent restart = null;
        // Picks out the alarm aimed at BootTimeReceiver and ignores any other scheduled alarm.
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (BootTimeReceiver.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                // The restart is due about 5 s after destruction: no earlier than the start time
                // plus 5000 ms and no later than now plus 5000 ms.
                assertTrue(alarm.triggerAtTime >= before + 5000 && alarm.triggerAtTime <= System.currentTimeMillis() + 5000);
                restart = alarm.operation;
            }
        }
        // Firing the alarm by hand delivers it to BootTimeReceiver, which must start the service
        // again because k108 is still on.
        restart.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DictionaryService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
