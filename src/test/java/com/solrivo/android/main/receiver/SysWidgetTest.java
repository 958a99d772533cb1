/*
 * Covers the home-screen word widget and the word-of-the-day alarm under Robolectric. Widgets are
 * created through the AppWidgetManager shadow, which runs SimpleWidgetProvider.onUpdate and keeps
 * the inflated view so its TextViews can be read. The pair stored under k44 and k45 decides what
 * the widget shows; without a stored pair it shows a dictionary word with its meaning. The alarm
 * test links the parts: initAppFeatures schedules WordOfTheDay, and firing it stores a new pair,
 * posts a notification, refreshes the widget and schedules the next alarm.
 */
package com.solrivo.android.main.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.appwidget.AppWidgetManager;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import database.DatabaseHelper;

/** Job 5: the home-screen widget shows a word with its meaning; job 4: the word-of-the-day alarm posts a new one. */
@RunWith(RobolectricTestRunner.class)
public class SysWidgetTest {

    /**
     * Reads the text of one TextView in the widget's inflated view.
     */
    private String textOf(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    @Test
    public void addedWidgetShowsAWordOfTheDictionaryWithItsMeaning() {
        Application app = RuntimeEnvironment.getApplication();
        // the host adds the widget: Android calls SimpleWidgetProvider.onUpdate for its id
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(SimpleWidgetProvider.class, R.layout.widget_word);
        View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
        // No pair is stored here, so any word is accepted; the check is that the meaning shown is
        // that word's entry in the words table.
        String word = textOf(widget, R.id.widget_word);
        assertFalse(word.isEmpty());
        Cursor cursor = AppUtils.openWordDatabase(app).database.rawQuery("select meaning from words where word=?", new String[]{word});
        assertTrue(cursor.moveToFirst());
        assertEquals(cursor.getString(0), textOf(widget, R.id.widget_meaning));
        cursor.close();
    }

    @Test
    public void widgetShowsTheStoredWordOfTheDayAndOpensItInTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // Seeds the stored pair that the widget must show unchanged.
        PrefUtils.putString(app, "k44", "kuća");
        PrefUtils.putString(app, "k45", "house, home");
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(SimpleWidgetProvider.class, R.layout.widget_word);
        View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
        assertEquals("kuća", textOf(widget, R.id.widget_word));
        assertEquals("house, home", textOf(widget, R.id.widget_meaning));
        // Tapping the word must start DictionaryActivity with the action wordnotclick.
        widget.findViewById(R.id.widget_word).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.solrivo.android.main.activity.DictionaryActivity", opened.getComponent().getClassName());
        assertEquals("wordnotclick", opened.getAction());
    }

    @Test
    public void theWordOfTheDayAlarmPostsANewWordOnTheNotificationAndTheWidget() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrefUtils.putString(app, "k44", "kuća");
        PrefUtils.putString(app, "k45", "house, home");
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(SimpleWidgetProvider.class, R.layout.widget_word);
        // the service sets the alarm for the next saved time (08:00 by default; k46 is on by default)
        AppUtils.initAppFeatures(app);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Taking the next scheduled alarm relies on WordOfTheDay's alarm being the earliest one
        // set.
        org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(WordOfTheDay.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Sending the PendingIntent runs WordOfTheDay at once; the clock is not moved to the alarm
        // time.
        alarm.operation.send();

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
        Notification posted = null;
        // The work completes off the test thread, so this polls up to 250 times at 20 ms until the
        // notification exists and the widget no longer shows kuća.
        for (int i = 0; i < 250 && (posted == null || textOf(widget, R.id.widget_word).equals("kuća")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            posted = shadowOf(notifications).getNotification(WordOfTheDay.NOTIFICATION_ID);
        }
        String word = PrefUtils.getString(app, "k44", null);
        String meaning = PrefUtils.getString(app, "k45", null);
        // The stored word must have changed, and its stored meaning must match the words table.
        assertFalse("kuća".equals(word));
        Cursor cursor = AppUtils.openWordDatabase(app).database.rawQuery("select meaning from words where word=?", new String[]{word});
        assertTrue(cursor.moveToFirst());
        assertEquals(cursor.getString(0), meaning);
        cursor.close();
        assertEquals("Word of the Day", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The notification text joins the word and the meaning with a hyphen and no spaces.
        assertEquals(word + "-" + meaning, posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The widget must show the same new pair that the preferences hold.
        assertEquals(word, textOf(widget, R.id.widget_word));
        assertEquals(meaning, textOf(widget, R.id.widget_meaning));

        // tapping the notification opens the main screen on the word of the day
        posted.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.solrivo.android.main.activity.DictionaryActivity", opened.getComponent().getClassName());
        assertEquals("wordnotclick", opened.getAction());
        // and the alarm is set again for the next time
        assertEquals(WordOfTheDay.class.getName(), shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
    }
}
