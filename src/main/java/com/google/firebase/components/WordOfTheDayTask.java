/*
 * Runnable that switches on kind to do one of many small jobs. j and d are cast to different types
 * in each branch, so the constructor used and the kind must agree or a cast throws. Each handled
 * kind returns after its own work. Any other kind, including the -1 left by the receiver
 * constructor, falls through to the word-of-the-day job at the end. That job also needs handler,
 * which only that constructor sets.
 */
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
public final class WordOfTheDayTask implements Runnable {
    public Object j;
    public Object d;
    /**
     * Set only by the receiver constructor. The final job posts through it, so reaching that job
     * from another constructor throws NullPointerException.
     */
    public Handler handler;
    // lists: the kinds of the (int, Object, Object, boolean) constructor; -1 for the word-of-day job.
    public int kind = -1;

    /**
     * The boolean is not stored; kind alone selects the branch.
     */
    public WordOfTheDayTask(int kind, Object j, Object d, boolean unused) {
        this.kind = kind;
        this.j = j;
        this.d = d;
    }

    /**
     * kind stays -1 here, which matches no branch, so run() performs the word-of-the-day job.
     */
    public WordOfTheDayTask(BroadcastReceiver receiver, Context context, Handler handler) {
        this.j = receiver;
        this.d = context;
        this.handler = handler;
    }

    /** The (payload, owner, kind) shape; base: kind 7 (DBhandlerActivity, after its data reset). */
    public WordOfTheDayTask(Object j, Object d, int kind) {
        this.j = j;
        this.d = d;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 5) {
            // tools: the adjust-content screen's first start (ActivityDBType, listener): the word
            // database is prepared (DatabaseHelper builds it from the asset when it is not there).
            com.solrivo.android.main.activity.ActionCallbackListener listener = (com.solrivo.android.main.activity.ActionCallbackListener) d;
            // onSuccess is inside the try, so an exception thrown by the integrity check or by
            // onSuccess itself is passed to onFailure.
            try {
                AppUtils.checkDatabaseIntegrity(((android.app.Activity) j).getApplicationContext());
                listener.onSuccess();
            } catch (Exception e) {
                listener.onFailure(e);
            }
            return;
        }
        if (kind == 27) {
            // tools: the instant scan card's words went into the search history (DeferredTask 2):
            // they become the recent words too, as a search on the home screen does.
            for (Object word : (java.util.List) d) {
                // Words are added in list order. RecentWords is given the application's context
                // rather than an activity.
                com.solrivo.android.main.utility.RecentWords.getInstance(com.solrivo.android.main.DictionaryApplication.instance.getContext()).addRecentWord(((WordPair) word).english);
            }
            return;
        }
        if (kind == 28) {
            // tools: the card's single word: its meaning (DeferredTask 3) shows under it
            app.overlay.InstantScanOverlay overlay = ((app.overlay.DeferredTask) j).owner;
            // A null meaning leaves the previous text in place instead of clearing it.
            if (overlay.paragraphView != null && d != null) {
                overlay.paragraphView.setText((String) d);
            }
            return;
        }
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
                // An interrupt only restarts the loop, so the thread ends only when the set is
                // found empty. remove() blocks until a reference is queued.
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
            // Nothing is shown when the loader produced no data or the screen has no adapter.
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
                // The quote card is marked selected only when the entry's position is 1.
                card.selected = quote.position == 1;
                adapter.addItem(card);
            } else {
                app.model.TitledPair event = (app.model.TitledPair) d;
                // The text is today's day and month as dd-MM, in the device's time zone, then a
                // dash and the event's subtitle.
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
            // The toggle runs on this thread and returns the new state. The row update is posted
            // back through the fragment's handler with that state.
            boolean favorite = AppUtils.toggleFavoriteWord(word.english, word.meaning, fragment.dbHelper, fragment.getActivity());
            fragment.handler.post(new app.ui2.DataUpdateRunnable(2, this, favorite));
            return;
        }
        if (kind == 25) {
            // lists: a letter of the alphabet strip; the list scrolls to its first word
            app.dictionary.ui.SearchFragment fragment = ((app.dictionary.ui.WordClickListener) j).fragment;
            android.view.View header = fragment.quickReturnHelper.header;
            // Example: footerOffset 40 and a header translated to -100 give -140. A missing header
            // counts as 0, and the int cast drops any fraction toward zero.
            int offset = (int) (-fragment.footerOffset + (header == null ? 0 : header.getTranslationY()));
            // run() is called directly, so this work happens now on the current thread rather than
            // being posted.
            new android.support.v4.os.c_2(fragment, ((android.widget.TextView) d).getText().toString(), offset, 15, false).run();
            return;
        }
        if (kind == 15) {
            // settings: the word-of-the-day times are read on this thread and listed on the
            // RecyclerView d of the background features page j.
            final app.dictionary.ui.BackgroundFeaturesFragment fragment = (app.dictionary.ui.BackgroundFeaturesFragment) j;
            final androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
            // A fragment that is no longer attached has no activity, and the job ends without
            // reading the settings.
            if (activity == null) return;
            // The times are read on this thread. Only creating the adapter and setting it, which
            // touch views, are moved to the UI thread.
            final java.util.ArrayList times = AppUtils.getToggleStates(activity);
            activity.runOnUiThread(() -> {
                fragment.sliderHelper = new app.ui2.TimeSettingsAdapter(activity, times);
                ((androidx.recyclerview.widget.RecyclerView) d).setAdapter(fragment.sliderHelper);
            });
            return;
        }
        if (kind == 22) {
            // settings: the wallpaper preview d shows the saved background image in image mode
            // (k31), over the background colour K10.
            app.dictionary.ui.WallpaperSettingsFragment fragment = (app.dictionary.ui.WallpaperSettingsFragment) j;
            android.widget.ImageView preview = (android.widget.ImageView) d;
            Context context = preview.getContext();
            android.graphics.Bitmap image = null;
            if (com.solrivo.android.main.utility.PrefUtils.getBoolean(context, "k31", com.solrivo.android.main.utility.PrefUtils.getDefaultUseBackground(context))) {
                // The loader is created once per fragment, so its cached bitmap is reused while
                // the preview's height stays the same.
                if (fragment.listHelper == null) {
                    fragment.listHelper = new androidx.recyclerview.widget.WallpaperBackgroundLoader(context);
                }
                // A preview that has not been laid out has height 0, which the loader treats as
                // "no scaling". When k31 is off, the preview gets no image, only the colour.
                image = fragment.listHelper.b(preview.getHeight());
            }
            preview.setImageBitmap(image);
            preview.setBackgroundColor(com.solrivo.android.main.utility.PrefUtils.getInt(context, -16777216, "K10"));
            return;
        }
        // Word-of-the-day job, reached by kind -1 and by any kind that no branch above handles. d
        // must be a Context here.
        Context context = (Context) d;
        WordPair pair = AppUtils.fetchDailyWordPair(context, AppUtils.getDatabase(context));
        // When no word is found the saved word stays as it was, but the alarm is still cancelled
        // and the notification step still posted.
        if (pair != null) {
            AppUtils.saveWordOfTheDay(context, pair);
        }
        AppUtils.cancelWordOfDayAlarm(context);
        // The notification step is posted to handler rather than run here, so it runs on the
        // handler's thread, after this job has returned.
        handler.post(new CheckForLongPress(this, 25));
    }
}
