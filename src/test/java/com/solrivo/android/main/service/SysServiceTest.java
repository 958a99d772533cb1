/*
 * Drives the dictionary service through Robolectric in the order the app's settings would. Prefs
 * are written first, then the service is built from the intent that AppUtils records, and then its
 * floating icon and clipboard listener are exercised directly. Touch events are made by hand, and
 * the main looper is idled so that posted work runs before each assertion. Started activities are
 * read from the application shadow's queue, and every read removes one intent, so a null read
 * means nothing else was started since the last read. The state checked is the prefs, that queue
 * and the service fields magnetView, clipboardListener and lastShownTime.
 */
package com.solrivo.android.main.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.floatingbutton.FloatingIcon;

/** Jobs 1 and 2: the background service's floating icon and its clipboard scan. */
@RunWith(RobolectricTestRunner.class)
public class SysServiceTest {

    /**
     * The Robolectric application: prefs are written to it, the service is started from it, and
     * its shadow records every service and activity started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** What a settings toggle does after storing its pref: start the service, as Android then runs it. */
    private DictionaryService startFromSettings() {
        AppUtils.startDictionaryService(app);
        // The shadow only records the start; this takes that intent off its queue, and it gives
        // null if nothing was started.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AppUtils.DICTIONARY_SERVICE, started.getComponent().getClassName());
        // Robolectric runs no service on its own, so the service is built from that same intent,
        // and create().startCommand(0, 1) runs onCreate and then onStartCommand with flags 0 and
        // start id 1.
        return Robolectric.buildService(DictionaryService.class, started).create().startCommand(0, 1).get();
    }

    /**
     * Robolectric's main looper is paused by default, so runnables posted by the service or the
     * icon wait until this call runs them.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * downTime and eventTime are both set to time, so eventTime minus downTime is zero on every
     * event; gestures differ only in eventTime across events and in the real time slept between
     * them.
     */
    private static void touch(View view, int action, long time, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
    }

    @Test
    public void floatingIconOpensSearchAndSettingsHidesWhileTheAppIsInFrontAndAFlingRemovesIt() throws Exception {
        // The prefs are written before the service starts so that its setup sees them; with a1 at
        // 40 the icon's alpha is expected to be 255 * 40 / 100 = 102.
        PrefUtils.putBoolean(app, "k108", true);
        PrefUtils.putBoolean(app, "k109", true);   // the X drop target
        PrefUtils.putInt(app, 40, "a1");
        DictionaryService service = startFromSettings();
        // The icon is read straight from the service's field, which is expected to become null
        // once the icon is removed.
        FloatingIcon icon = service.magnetView;
        View iconView = icon.iconView;
        assertNotNull(iconView.getParent());   // added to the window manager
        assertEquals(255 * 40 / 100, icon.iconView.getImageAlpha());

        // a tap opens the search card
        long t = SystemClock.uptimeMillis();
        // A 50 ms press and release at the same point counts as a tap; idle runs what the release
        // posted before the started activity is read.
        touch(iconView, MotionEvent.ACTION_DOWN, t, 10, 10);
        touch(iconView, MotionEvent.ACTION_UP, t + 50, 10, 10);
        idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AppUtils.SHARE_ACTIVITY, opened.getComponent().getClassName());
        // The tap and a clipboard copy both open SHARE_ACTIVITY, and only the type tells them
        // apart: floating here, scanning in the clipboard tests.
        assertEquals("floating", opened.getType());
        // The right-edge x is maxX plus half the icon's measured width; the left-edge check below
        // expects its exact negation.
        assertEquals(icon.maxX + iconView.getMeasuredWidth() / 2, icon.layoutParams.x);   // snapped to the right edge

        // a drag to the left half snaps it to the left edge, keeping its height
        touch(iconView, MotionEvent.ACTION_DOWN, t + 60, 10, 10);
        // Compare the fling at the end, whose events are 10 ms apart with no sleep and which
        // removes the icon: here 250 ms of real time pass before the release, and the icon only
        // snaps.
        touch(iconView, MotionEvent.ACTION_MOVE, t + 70, -400, 40);
        Thread.sleep(250);
        touch(iconView, MotionEvent.ACTION_UP, t + 330, -400, 40);
        idle();
        assertEquals(-icon.maxX - iconView.getMeasuredWidth() / 2, icon.layoutParams.x);
        // 30 is the drag's vertical move from y 10 to y 40, which the snap keeps.
        assertEquals(30, icon.layoutParams.y);
        // The tap's intent was already taken off the queue above, so null here means the drag
        // started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        // a long press opens the settings at the background features tab
        touch(iconView, MotionEvent.ACTION_DOWN, t + 100, 10, 10);
        // The press is held for 1100 ms of real time and moves only 2 px, from 10 to 12, so it
        // opens the settings instead of dragging.
        Thread.sleep(1100);
        touch(iconView, MotionEvent.ACTION_UP, t + 1300, 12, 12);
        idle();
        opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AppUtils.ACTIVITY_SETTINGS, opened.getComponent().getClassName());
        assertEquals(34, opened.getIntExtra("layout_id", 0));
        assertEquals(2, opened.getIntExtra("tab", 0));

        // hidden while an activity of the app is in front, shown again when it leaves
        ActivityController<Activity> front = Robolectric.buildActivity(Activity.class).setup();
        idle();
        assertEquals(View.GONE, iconView.getVisibility());
        front.pause();
        idle();
        assertEquals(View.VISIBLE, iconView.getVisibility());

        // a settings change reaches it: the settings' broadcast carries no extra
        PrefUtils.putInt(app, 80, "a1");
        // The service rereads a1 on this action, so at 80 the alpha becomes 255 * 80 / 100 = 204.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.example.servicecomponent.updated"));
        idle();
        assertEquals(255 * 80 / 100, icon.iconView.getImageAlpha());

        // a downward fling removes it and switches the setting off
        t = SystemClock.uptimeMillis();
        // The fling moves 290 px downward, from y 10 to y 300, in 20 ms, which is about 14.5 px
        // per ms.
        touch(iconView, MotionEvent.ACTION_DOWN, t, 10, 10);
        touch(iconView, MotionEvent.ACTION_MOVE, t + 10, 10, 150);
        touch(iconView, MotionEvent.ACTION_UP, t + 20, 10, 300);
        idle();
        assertNull(iconView.getParent());
        assertNull(service.magnetView);
        // The default passed is true, so this passes only on a stored false and not on a missing
        // value.
        assertFalse(PrefUtils.getBoolean(app, "k108", true));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Floating icon is destroyed"));
    }

    @Test
    public void copiedTextOpensTheScanCard() {
        // k67 is the pref that the third test switches off to stop the scan card; it is set before
        // the service starts.
        PrefUtils.putBoolean(app, "k67", true);
        DictionaryService service = startFromSettings();
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", " kuća "));
        // Below Android 10 the service registers this listener with the clipboard; Robolectric runs
        // API 35, where background apps get no clipboard events, so the clipboard's call is made here.
        service.clipboardListener.onPrimaryClipChanged();
        // There is no idle here: the listener call starts the activity before it returns.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AppUtils.SHARE_ACTIVITY, opened.getComponent().getClassName());
        assertEquals("scanning", opened.getType());
        // The card is started from a service and not from an activity, and Android requires
        // FLAG_ACTIVITY_NEW_TASK for that.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void copiesAreLeftAloneWithinASecondWhileTheAppIsInFrontOrWhenScanningIsOff() {
        PrefUtils.putBoolean(app, "k67", true);
        DictionaryService service = startFromSettings();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "kuća"));
        // The clip is set only once, so between the calls below only the timing, the activity in
        // front and k67 change.
        service.clipboardListener.onPrimaryClipChanged();
        assertNotNull(shadowOf(app).getNextStartedActivity());
        service.clipboardListener.onPrimaryClipChanged();   // within a second of the last card
        assertNull(shadowOf(app).getNextStartedActivity());

        // Clearing lastShownTime takes the one-second window out of the way, so the next refusal
        // can only come from the activity in front.
        service.lastShownTime = 0;
        ActivityController<Activity> front = Robolectric.buildActivity(Activity.class).setup();
        service.clipboardListener.onPrimaryClipChanged();
        assertNull(shadowOf(app).getNextStartedActivity());
        // Pausing takes the activity out of the front, which leaves k67 as the only thing switched
        // off for the last call.
        front.pause();

        PrefUtils.putBoolean(app, "k67", false);
        service.clipboardListener.onPrimaryClipChanged();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
