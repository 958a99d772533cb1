/*
 * Process-wide history of searched words, reached through b(). a() loads the list from the
 * database and points at the newest word. e() records a new lookup at the front. c() pulls the
 * position back inside the list after a step. d() shows or hides the back and forward buttons for
 * the current position.
 */
package com.android.billingclient.api;

import android.database.Cursor;
import android.view.View;

import com.solrivo.android.main.DictionaryApplication;

import database.DatabaseHelper;

import java.util.ArrayList;

/**
 * The app's own class that R8 placed under this library name: the back/forward history of the
 * searched words, one for the process. d holds the words newest first, a the index of the word
 * shown (back is a+1, forward a-1), b and c the back and forward buttons last bound.
 */
public final class WordHistory {
    public static WordHistory instance;

    public int a;
    public Object b;
    public Object c;
    public Object d = new ArrayList();

    /**
     * Lazily creates the single instance. It is synchronized so that two threads calling it first
     * cannot create two histories.
     */
    public static synchronized WordHistory b() {
        if (instance == null) {
            instance = new WordHistory();
        }
        return instance;
    }

    /** Starts from the words searched before (history, newest first), as the home screen opens. */
    public final synchronized void a() {
        ArrayList list = new ArrayList();
        DatabaseHelper db = DatabaseHelper.getInstance(DictionaryApplication.appContext);
        // Grouping by word keeps one row per word, ordered by its latest search time, so the list
        // has no duplicates and at most 100 entries. With no database the history starts empty.
        Cursor cursor = db == null ? null : db.rawQuery("select word from wn_history_new group by word order by max(ins_time) desc limit 100");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
            cursor.close();
        }
        // The list is replaced rather than cleared, and the position returns to the newest word.
        d = list;
        a = 0;
    }

    /** Whether a points at a word; a step past either end is taken back. */
    public final boolean c() {
        ArrayList list = (ArrayList) d;
        // Example: with 3 words and a = 3 after a back step, a returns to 2 and false is returned.
        // On an empty list a becomes -1, and the next call sets it to 0; both calls return false.
        if (a >= list.size()) {
            a = list.size() - 1;
            return false;
        }
        if (a < 0) {
            a = 0;
            return false;
        }
        return true;
    }

    /** Shows the back button while an older word exists and the forward one while a newer does. */
    public final void d(View back, View forward) {
        b = back;
        c = forward;
        int size = ((ArrayList) d).size();
        // Example with 5 words: a = 0 shows back and hides forward, and a = 4 shows forward and
        // hides back. INVISIBLE keeps each button's space, so the bar does not shift.
        if (back != null) back.setVisibility(a < size - 1 ? View.VISIBLE : View.INVISIBLE);
        if (forward != null) forward.setVisibility(a > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /** A looked-up word goes first; stepping back or forward onto a word keeps the history as it is. */
    public final void e(String word) {
        ArrayList list = (ArrayList) d;
        if (word == null || (a >= 0 && a < list.size() && word.equals(list.get(a)))) {
            return;
        }
        // Removing and then inserting moves a repeated word to the front instead of duplicating
        // it. Example: [c, b, a] showing a, then a lookup of b gives [b, c, a] with a = 0. Only
        // a() limits the list to 100.
        list.remove(word);
        list.add(0, word);
        a = 0;
    }
}
