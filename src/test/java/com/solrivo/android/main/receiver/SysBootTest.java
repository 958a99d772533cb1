package com.solrivo.android.main.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.solrivo.android.main.utility.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 3 (boot): BootTimeReceiver starts the background service when a feature needs it. */
@RunWith(RobolectricTestRunner.class)
public class SysBootTest {

    private Intent bootAndTakeStartedService() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void bootStartsTheServiceForTheFloatingIcon() {
        Application app = RuntimeEnvironment.getApplication();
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
}
