/*
 * Runnable that performs one job chosen by kind.
 */
package task;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

import com.solrivo.android.main.receiver.SimpleWidgetProvider;

/**
 * Background job started by WordOfTheDay; kind 1 rebuilds every home-screen widget of the app.
 */
public final class WidgetUpdateTask implements Runnable {
    public final Context context;
    public final int kind;

    public WidgetUpdateTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any other kind does nothing.
        if (kind == 1) {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            // Runs the provider's onUpdate directly for all widget ids of that provider; with no
            // widgets placed the array is empty.
            new SimpleWidgetProvider().onUpdate(context, manager, manager.getAppWidgetIds(new ComponentName(context, SimpleWidgetProvider.class)));
        }
    }
}
