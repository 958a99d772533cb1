package com.solrivo.android.main.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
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

/** Job 5: the home-screen widget shows a word with its meaning. */
@RunWith(RobolectricTestRunner.class)
public class SysWidgetTest {

    private String textOf(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    @Test
    public void addedWidgetShowsAWordOfTheDictionaryWithItsMeaning() {
        Application app = RuntimeEnvironment.getApplication();
        // the host adds the widget: Android calls SimpleWidgetProvider.onUpdate for its id
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(SimpleWidgetProvider.class, R.layout.widget_word);
        View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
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
        PrefUtils.putString(app, "k44", "kuća");
        PrefUtils.putString(app, "k45", "house, home");
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(SimpleWidgetProvider.class, R.layout.widget_word);
        View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
        assertEquals("kuća", textOf(widget, R.id.widget_word));
        assertEquals("house, home", textOf(widget, R.id.widget_meaning));
        widget.findViewById(R.id.widget_word).performClick();
        android.content.Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.solrivo.android.main.activity.DictionaryActivity", opened.getComponent().getClassName());
        assertEquals("wordnotclick", opened.getAction());
    }
}
