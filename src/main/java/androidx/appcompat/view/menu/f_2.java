/*
 * Runs one of two jobs by mode, with loosely typed fields cast per mode. Mode 3 looks up a word's
 * details and fills a list; mode 4 pushes a word to home screen widgets. Mode 3 reads the database
 * on the calling thread and moves only the view changes and onSuccess to the UI thread through
 * runOnUiThread. onFailure is called on the calling thread.
 */
package androidx.appcompat.view.menu;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

import app.model.WordPair;

import com.solrivo.android.main.utility.AppUtils;

/**
 * The app's own background job that R8 placed under this library name. Mode 4 puts the given word
 * of the day on every widget of the given provider.
 */
public final class f_2 implements Runnable {
    public Context context;
    public Object item;
    public Object target;
    public Object extra;
    public int mode;

    public f_2(Context context, WordPair word, AppWidgetManager manager, ComponentName widget, int mode) {
        this.context = context;
        this.item = word;
        this.target = manager;
        this.extra = widget;
        this.mode = mode;
    }

    /** Mode 3: the full-screen details sheet of a word (BottomSheetActivity.showDialogWithPair). */
    public f_2(Context context, WordPair word, callback.KeyEventHandler listener, androidx.recyclerview.widget.RecyclerView list, int mode) {
        this.context = context;
        this.item = word;
        this.target = listener;
        this.extra = list;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 3) {
            // Looks the word up off the main thread, then lists its headword, pronunciation and
            // meanings in the sheet; a word without meanings reports a failure to the listener.
            final androidx.fragment.app.FragmentActivity activity = (androidx.fragment.app.FragmentActivity) context;
            app.model.DetailedPair pair = AppUtils.findWord(AppUtils.openWordDatabase(activity), ((WordPair) item).english, true);
            // A missing result, a null bottom and an empty bottom all count as no details: the
            // listener gets onFailure and the list is left untouched.
            if (pair == null || pair.bottom == null || pair.bottom.isEmpty()) {
                ((callback.KeyEventHandler) target).onFailure(new Exception("No details found"));
                return;
            }
            final java.util.ArrayList<String> lines = new java.util.ArrayList<>();
            lines.add(pair.title);
            // Rows go headword first, then the note when non-empty, then one row per line of
            // bottom. For example, a note plus bottom "a\nb" gives four rows.
            if (pair.note != null && !pair.note.isEmpty()) lines.add(pair.note);
            for (String meaning : pair.bottom.split("\\n")) lines.add(meaning);
            final androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) extra;
            // The layout manager and adapter are set first; onSuccess is called only after the
            // list holds its rows.
            activity.runOnUiThread(() -> {
                list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(activity));
                list.setAdapter(new app.ui2.SimpleListAdapter(activity, lines, android.R.layout.simple_list_item_1));
                ((callback.KeyEventHandler) target).onSuccess();
            });
            return;
        }
        if (mode == 4) {
            WordPair word = (WordPair) item;
            AppWidgetManager manager = (AppWidgetManager) target;
            // Each widget id of the provider gets its own freshly built views holding the word's
            // english text and meaning; a provider with no widgets leaves nothing to update.
            for (int id : manager.getAppWidgetIds((ComponentName) extra)) {
                manager.updateAppWidget(id, AppUtils.buildWidgetViews(context, word.english, word.meaning));
            }
        }
    }
}
