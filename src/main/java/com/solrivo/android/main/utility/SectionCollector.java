/*
 * Gathers backup sections. loadSections asks AppUtils for a FileCursorHolder for each table
 * (history, favourite, word-of-day log, words and EB) and for the preferences, in that fixed
 * order. appendSection keeps holders whose position is above zero in openCursors; the others have
 * their cursor closed and their section name appended, comma-terminated, to sectionNames. Both
 * constructors run loadSections at once: the eight-argument one sets the include flags first, and
 * the three-argument one leaves all of them true.
 */
package com.solrivo.android.main.utility;

import android.content.Context;
import android.database.Cursor;

import database.DatabaseHelper;

import java.util.ArrayList;

import app.model.FileCursorHolder;

public final class SectionCollector {
    /**
     * Holds only holders with position above zero; their cursors are left open.
     */
    public final ArrayList openCursors;

    public boolean includeHistory;
    public boolean includeFavorite;
    public boolean includeLogView;
    public boolean includePreferences;
    public boolean includeUserWords;
    /**
     * Collects labels of sections that came back null or with position 0 or below, for example
     * "HISTORY,FAVORITE," when both of those were empty.
     */
    public final StringBuilder sectionNames;

    public SectionCollector(String backupKey, DatabaseHelper databaseHelper, Context context, boolean history, boolean favorite, boolean logs, boolean preferences, boolean userWords) {
        super();
        this.includeHistory = true;
        this.includeFavorite = true;
        this.includeLogView = true;
        this.includePreferences = true;
        this.includeUserWords = true;
        this.sectionNames = new StringBuilder();
        this.openCursors = new ArrayList();
        // The flags must be set before loadSections runs, because it reads them.
        this.includeHistory = history;
        this.includeFavorite = favorite;
        this.includeLogView = logs;
        this.includePreferences = preferences;
        this.includeUserWords = userWords;
        loadSections(context, databaseHelper, backupKey);
        return;
    }

    public SectionCollector(Context context, DatabaseHelper databaseHelper, String backupKey) {
        super();
        this.includeHistory = true;
        this.includeFavorite = true;
        this.includeLogView = true;
        this.includePreferences = true;
        this.includeUserWords = true;
        this.sectionNames = new StringBuilder();
        this.openCursors = new ArrayList();
        loadSections(context, databaseHelper, backupKey);
        return;
    }

    // Keeps holders that found rows; otherwise closes the cursor and records the section name.
    public final void appendSection(boolean enable, FileCursorHolder holder, String name) {
        // With enable false the holder is ignored entirely; loadSections only ever calls this with
        // true.
        if (enable) {
            if (holder != null) {
                // Example: a holder at position 3 is kept open, while one at position 0 has its
                // cursor closed and its label recorded.
                if (holder.position > 0) {
                    this.openCursors.add(holder);
                } else {
                    Cursor cursor = holder.cursor;
                    if (cursor != null) {
                        cursor.close();
                        // Clearing the field stops anyone from reaching the closed cursor through
                        // this holder.
                        holder.cursor = null;
                    }
                    this.sectionNames.append(name).append(",");
                }
                return;
            } else {
                this.sectionNames.append(name).append(",");
                return;
            }
        }
    }

    public final void loadSections(Context context, DatabaseHelper db, String backupKey) {
        FileCursorHolder holder;
        // Each backup is created before its flag is checked, so createWordBackup runs for disabled
        // sections too.
        holder = AppUtils.createWordBackup(db, "wn_history_new", "History", "hst", backupKey);
        // The history table is gated by includeHistory and labelled HISTORY, while the favourite
        // table is gated by includeFavorite.
        boolean includeHistory = this.includeHistory;
        if (includeHistory) {
            appendSection(includeHistory, holder, "HISTORY");
        }
        holder = AppUtils.createWordBackup(db, "wn_lwp_new", "Favorite", "fvt", backupKey);
        boolean includeFavorite = this.includeFavorite;
        if (includeFavorite) {
            appendSection(includeFavorite, holder, "FAVORITE");
        }
        holder = AppUtils.createWordBackup(db, "wn_word_of_day", "Log View", "wod", backupKey);
        boolean includeLogView = this.includeLogView;
        if (includeLogView) {
            appendSection(includeLogView, holder, "LOG VIEW");
        }
        holder = AppUtils.createPreferenceBackup(context, backupKey);
        boolean includePreferences = this.includePreferences;
        if (includePreferences) {
            appendSection(includePreferences, holder, "User Preferences");
        }
        holder = AppUtils.createWordBackup(db, "words", "User Word", "usr", backupKey);
        boolean includeUserWords = this.includeUserWords;
        if (includeUserWords) {
            appendSection(includeUserWords, holder, "user added/updated word");
        }
        // The EB table is recorded under the same label as words, so sectionNames can contain
        // "user added/updated word," twice.
        holder = AppUtils.createWordBackup(db, "EB", "User Word", "usr", backupKey);
        if (includeUserWords) {
            appendSection(includeUserWords, holder, "user added/updated word");
        }
    }
}
