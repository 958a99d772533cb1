package com.google.firebase.components;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Handler;

import app.model.WordPair;

import com.solrivo.android.main.core.CheckForLongPress;
import com.solrivo.android.main.utility.AppUtils;

/**
 * The app's own background job that R8 placed under this library name. Built by WordOfTheDay
 * (receiver, context, handler): on its thread it picks the new word of the day from the chosen
 * source, sets the alarm for the next time, and posts the notification step (CheckForLongPress
 * 25, which reads the context from d) back to the receiver's handler.
 */
public final class j_2 implements Runnable {
    public Object j;
    public Object d;
    public Handler handler;
    // lists: the kinds of the (int, Object, Object, boolean) constructor; -1 for the word-of-day job.
    public int kind = -1;

    public j_2(int kind, Object j, Object d, boolean unused) {
        this.kind = kind;
        this.j = j;
        this.d = d;
    }

    public j_2(BroadcastReceiver receiver, Context context, Handler handler) {
        this.j = receiver;
        this.d = context;
        this.handler = handler;
    }

    /** The (payload, owner, kind) shape; base: kind 7 (DBhandlerActivity, after its data reset). */
    public j_2(Object j, Object d, int kind) {
        this.j = j;
        this.d = d;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 7) {
            // The data was reset: the screen starts over, so its start-up work reopens the
            // database and reloads the lists.
            ((android.app.Activity) d).recreate();
            return;
        }
        if (kind == 1) {
            // ML Kit's cleaner thread: runs the clean action of each collected reference while
            // any is still registered.
            while (!((java.util.Set) d).isEmpty()) {
                try {
                    ((com.google.mlkit.common.sdkinternal.d_2) ((java.lang.ref.ReferenceQueue) j).remove()).clean();
                } catch (InterruptedException e) {
                }
            }
            return;
        }
        if (kind >= 18 && kind <= 20) {
            // lists: a home card loaded by HomeTask 4 (word of the day), 5 (quote) or 6 (history of
            // the day), shown on the main thread
            app.ui2.HomeAdapter adapter = ((app.dictionary.ui.HomeTask) j).owner.resultAdapter;
            if (d == null || adapter == null) {
                return;
            }
            if (kind == 18) {
                WordPair word = (WordPair) d;
                adapter.addItem(new app.model.DetailedPair(1001, word.english, word.meaning));
                adapter.fetchWord(word.english);
            } else if (kind == 19) {
                app.model.Entry quote = (app.model.Entry) d;
                app.model.DetailedPair card = new app.model.DetailedPair(1003, quote.title, quote.description);
                card.selected = quote.position == 1;
                adapter.addItem(card);
            } else {
                app.model.TitledPair event = (app.model.TitledPair) d;
                adapter.addItem(new app.model.DetailedPair(1007, event.title,
                        new java.text.SimpleDateFormat("dd-MM").format(new java.util.Date()) + "-" + event.subtitle));
            }
            adapter.notifyDataSetChanged();
            return;
        }
        if (kind == 21) {
            // lists: the shared text again, once the scan list exists
            ((app.dictionary.ui.ScanFragment) j).scanText((String) d);
            return;
        }
        if (kind == 24) {
            // lists: long press on a dictionary row puts the word into the favourites or out of them
            app.dictionary.ui.SearchFragment fragment = (app.dictionary.ui.SearchFragment) ((app.ui2.LongClickListener) j).target;
            WordPair word = (WordPair) d;
            boolean favorite = AppUtils.toggleFavoriteWord(word.english, word.meaning, fragment.dbHelper, fragment.getActivity());
            fragment.handler.post(new app.ui2.DataUpdateRunnable(2, this, favorite));
            return;
        }
        if (kind == 25) {
            // lists: a letter of the alphabet strip; the list scrolls to its first word
            app.dictionary.ui.SearchFragment fragment = ((app.dictionary.ui.WordClickListener) j).fragment;
            android.view.View header = fragment.quickReturnHelper.header;
            int offset = (int) (-fragment.footerOffset + (header == null ? 0 : header.getTranslationY()));
            new android.support.v4.os.c_2(fragment, ((android.widget.TextView) d).getText().toString(), offset, 15, false).run();
            return;
        }
        Context context = (Context) d;
        WordPair pair = AppUtils.fetchDailyWordPair(context, AppUtils.getDatabase(context));
        if (pair != null) {
            AppUtils.saveWordOfTheDay(context, pair);
        }
        AppUtils.cancelWordOfDayAlarm(context);
        handler.post(new CheckForLongPress(this, 25));
    }
}
