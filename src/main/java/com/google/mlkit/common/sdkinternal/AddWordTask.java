/*
 * Builds one row for the words table from the values fixed at construction, then inserts it
 * through the activity's database when run. The row holds the typed word, its meaning, a
 * lower-cased copy in equi, and a kind column chosen from position.
 */
package com.google.mlkit.common.sdkinternal;

import android.content.ContentValues;

import com.solrivo.android.main.activity.DictionaryActivity;

/**
 * The app's own background job that R8 placed under this library name: adds the word typed in the
 * add/update sheet to the dictionary. The spinner position gives its kind: 1 idiom, 2 preposition,
 * 3 and on the categories in serial order (catgry counts from 0), 0 none.
 */
public final class AddWordTask implements Runnable {
    public final DictionaryActivity activity;
    public final String word;
    public final String meaning;
    public final int position;

    public AddWordTask(DictionaryActivity activity, String word, String meaning, int position) {
        this.activity = activity;
        this.word = word;
        this.meaning = meaning;
        this.position = position;
    }

    @Override
    public final void run() {
        ContentValues values = new ContentValues();
        values.put("word", word);
        values.put("meaning", meaning);
        // equi gets the word in lower case, so "Apple" is stored with equi "apple".
        values.put("equi", word.toLowerCase());
        // add_update 1 marks a word the user added, so it goes into the attached list.
        values.put("add_update", 1);
        if (position == 1) {
            values.put("idioms", "1");
        } else if (position == 2) {
            values.put("preps", "1");
        } else if (position >= 3) {
            // Positions from 3 up map to catgry by subtracting 3, so position 5 stores catgry 2;
            // position 0, or any negative one, sets none of the three kind columns.
            values.put("catgry", position - 3);
        }
        activity.database.insert("words", values);
    }
}
