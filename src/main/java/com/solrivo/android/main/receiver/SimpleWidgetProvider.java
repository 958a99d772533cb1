/*
 * Refreshes every home-screen widget instance on an update broadcast. It opens the word database
 * once and builds a fresh RemoteViews per widget id through AppUtils.buildWidgetViews; if the
 * database cannot be opened, no widget is updated.
 */
package com.solrivo.android.main.receiver;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

import com.solrivo.android.main.utility.AppUtils;

import database.DatabaseHelper;

public class SimpleWidgetProvider extends AppWidgetProvider {

	public SimpleWidgetProvider() {
		super();
	}

	@Override
	public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        DatabaseHelper databaseHelper = AppUtils.openWordDatabase(context);
        if(databaseHelper == null)
            return;

		for (int widgetId : appWidgetIds) {
            // Views are rebuilt for each id, so each updateAppWidget call gets its own RemoteViews
            // object.
            RemoteViews remoteViews = AppUtils.buildWidgetViews(context, databaseHelper);
			appWidgetManager.updateAppWidget(widgetId, remoteViews);
		}
	}
}
