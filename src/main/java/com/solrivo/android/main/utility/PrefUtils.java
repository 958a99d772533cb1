/*
 * Static helpers over one SharedPreferences store, plus constants, per-app file paths and a choice
 * dialog that the rest of the app reads. Every getter goes through prefs(context) and returns the
 * default the caller supplies when the key is absent. Every setter edits and then calls apply(),
 * so a read that follows in the same process already sees the new value while the disk write
 * finishes in the background. The many alias methods forward to the same get and put, so values
 * saved under one name can be read under any other. The file helpers all resolve under
 * getFilesDir(), and readObject and writeObject form a pair keyed by file name.
 */
package com.solrivo.android.main.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.DictionaryApplication;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.File;

/**
 * The app's settings store (the default SharedPreferences, which the wallpaper engine listens to)
 * and its fixed data. Note the argument order of the int helpers: getInt(ctx, default, key) and
 * putInt(ctx, value, key).
 */
public final class PrefUtils {
    public static final String appName = "Bosnian Dictionary";

    /**
     * The context only picks out the package's default preferences file, so every key in this
     * class shares that one namespace.
     */
    public static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * A key that holds a value of another type makes the typed getters throw ClassCastException
     * instead of returning def.
     */
    public static boolean getBoolean(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply() updates memory at once and writes to disk later; it returns nothing, so a failed
        // disk write is never reported here.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Because def is an int and key is a String, calling this with the two swapped does not
     * compile.
     */
    public static int getInt(Context context, int def, String key) {
        return prefs(context).getInt(key, def);
    }

    public static void putInt(Context context, int value, String key) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /**
     * When the key is absent, def comes back unchanged, and that includes null.
     */
    public static String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static long getLong(Context context, String key, long def) {
        return prefs(context).getLong(key, def);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    /**
     * After removal, each getter returns the caller's def for this key again.
     */
    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    /** Colour index of the theme until the user picks one (pref b52). */
    public static final int defaultThemeColor = 0;
    /** Where feedback mails go. */
    public static final String EMAIL = "feedback@example.com";

    /** k99 unset: the classic search bar at the top. */
    public static final boolean defaultMessengerMode = false;
    /** kl00 unset: tabs without their own colours. */
    public static final boolean defaultColorTabs = false;
    /** The two sides of the dictionary, as the language switch shows them (k88 true = first). */
    public static final String firstLanguage = "ENG";
    public static final String secondLanguage = "BOS";
    public static final String searchHint = "Type a word";
    /** Suggestion kinds (b12) shown at type+1; type -1 is none. */
    public static final String[] suggestionTypes = {"None", "Unsorted", "Alphabetical", "Shortest first", "Unsorted with meaning", "Alphabetical with meaning", "Shortest first with meaning"};
    /** Colour and title of each tab type: 0 Home, 1 Dictionary, 2 Thesaurus, 3 History, 4 Favourites, 5 Log, 6 Scan. */
    public static final int[] tabColors = {R.color.tab_home, R.color.tab_dictionary, R.color.tab_thesaurus, R.color.tab_history, R.color.tab_favorites, R.color.tab_log, R.color.tab_scanner};
    /**
     * Entry n of tabColors, tabTitleRes and TAB_HIT_COUNTS describes the same tab type, so all
     * three arrays must keep seven entries in the same order.
     */
    public static final int[] tabTitleRes = {R.string.tab_home, R.string.tab_dictionary, R.string.tab_thesaurus, R.string.tab_history, R.string.tab_favorites, R.string.tab_log, R.string.tab_scanner};


    // Other names callers use for the get/put above (same argument order as the caller gives).
    public static boolean getBooleanPref(Context context, String key, boolean def) {
        return getBoolean(context, key, def);
    }

    /**
     * This and getBooleanPref read the same key that any of the four boolean setters below writes.
     */
    public static boolean getPreference(Context context, String key, boolean def) {
        return getBoolean(context, key, def);
    }

    /**
     * All three int getter aliases keep getInt's def-before-key order.
     */
    public static int getIntPref(Context context, int def, String key) {
        return getInt(context, def, key);
    }

    public static int getNumberPref(Context context, int def, String key) {
        return getInt(context, def, key);
    }

    public static int getIntValue(Context context, int def, String key) {
        return getInt(context, def, key);
    }

    public static String getStringPref(Context context, String key, String def) {
        return getString(context, key, def);
    }

    public static long getLongValue(Context context, String key, long def) {
        return getLong(context, key, def);
    }

    /**
     * saveBoolean, setBoolean, setBooleanPref and setPrefProp differ only in name; each ends in
     * putBoolean.
     */
    public static void saveBoolean(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static void setBooleanPref(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static void setPrefProp(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    /**
     * As in putInt, value comes before key in all four int setter aliases.
     */
    public static void saveInt(Context context, int value, String key) {
        putInt(context, value, key);
    }

    public static void setInt(Context context, int value, String key) {
        putInt(context, value, key);
    }

    public static void setIntPref(Context context, int value, String key) {
        putInt(context, value, key);
    }

    public static void saveSelection(Context context, int value, String key) {
        putInt(context, value, key);
    }

    public static void saveString(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void setLongValue(Context context, String key, long value) {
        putLong(context, key, value);
    }

    /** Text size factors by the size setting b50 (0 smallest .. 6 default .. 12 largest) for large, medium and small text. */
    public static final float[] largeTextScales = {0.6f, 0.7f, 0.75f, 0.8f, 0.85f, 0.9f, 1.0f, 1.1f, 1.2f, 1.3f, 1.4f, 1.5f, 1.6f};
    /**
     * Each array has 13 entries, so a size index must stay within 0..12. Index 6 is 1.0 in all
     * three, leaving text unscaled; for example, index 9 gives 1.3 large, 1.15 medium and 1.05
     * small.
     */
    public static final float[] mediumTextScales = {0.7f, 0.75f, 0.8f, 0.85f, 0.9f, 0.95f, 1.0f, 1.05f, 1.1f, 1.15f, 1.2f, 1.3f, 1.4f};
    public static final float[] smallTextScales = {0.8f, 0.85f, 0.9f, 0.9f, 0.95f, 0.95f, 1.0f, 1.0f, 1.05f, 1.05f, 1.1f, 1.15f, 1.2f};

    // The app's files: caches and the drawer pattern in the private files folder, exports and backups beside them.
    public static String getFilePath(Context context, String name) {
        // This only builds the path. No file or folder is created, so a name with subfolders needs
        // those folders to exist before writing.
        return new File(context.getFilesDir(), name).getPath();
    }

    public static File getPatternFile(Context context) {
        return new File(context.getFilesDir(), "pattern.png");
    }

    public static String getDataDirectory(Context context) {
        return context.getFilesDir().getPath();
    }

    public static String getExportDir(Context context) {
        // Like getFilePath, the export and backup helpers only name the folders; they do not
        // create them.
        return new File(context.getFilesDir(), "export").getPath();
    }

    public static String getBackupFolder(Context context) {
        return new File(context.getFilesDir(), "backup").getPath();
    }

    /** The database file (AppUtils.getDbName()). */
    public static String getDatabaseFilePath() {
        // This uses the static application context instead of a parameter, so it must not run
        // before DictionaryApplication.appContext has been set.
        return DictionaryApplication.appContext.getDatabasePath(AppUtils.getDbName()).getPath();
    }

    /** The word-matching game's data: its word index, built on first use (grid.SharedState). */
    public static String getDatabasePath(Context context) {
        // Despite its name, this returns the game's word index file from getIndexFile, not the
        // database; getDatabaseFilePath gives the database.
        return getIndexFile(context).getPath();
    }

    public static File getIndexFile(Context context) {
        // The game subfolder is not created by this call.
        return new File(context.getFilesDir(), "game/words.idx");
    }

    /** A Java-serialised object saved by writeObject, or null when there is none. */
    public static Object readObject(Context context, String name) {
        // Any failure gives null: a missing file, a stream that cannot be read, or a class that
        // cannot be found. A caller therefore cannot tell a stored null from an absent or broken
        // file.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(getFilePath(context, name)))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public static void writeObject(Object object, Context context, String name) {
        // FileOutputStream replaces any earlier file of the same name. A NotSerializableException
        // is an IOException, so an object that cannot be serialised is only printed here and the
        // caller gets no signal.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getFilePath(context, name)))) {
            out.writeObject(object);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The first start of the app ever: the database is created from its asset. */
    public static void onFirstLaunch(Context context) {
        // This only delegates to AppUtils.openWordDatabase.
        AppUtils.openWordDatabase(context);
    }

    /** k46: the word-of-the-day notification is on unless turned off. */
    public static final boolean WORD_NOTIFICATION_DEFAULT = true;
    /**
     * These are aliases of the same default, so all three names always agree.
     */
    public static final boolean wordOfDayDefault = WORD_NOTIFICATION_DEFAULT;
    public static final boolean defaultWordOfDay = WORD_NOTIFICATION_DEFAULT;
    /** b13: keep the service running with a notification; off unless turned on. */
    public static final boolean NOTIFICATION_FLAG_DEFAULT = false;
    /**
     * These are aliases of NOTIFICATION_FLAG_DEFAULT, so they always agree with it.
     */
    public static final boolean keepRunningDefault = NOTIFICATION_FLAG_DEFAULT;
    public static final boolean defaultKeepRunning = NOTIFICATION_FLAG_DEFAULT;

    /** The wallpaper's title line (K8, in tens of pixels) defaults to a quarter of the screen height. */
    public static int getDefaultLineBase(Context context) {
        // Integer division truncates at each step. For example, a screen height of 1920 gives 480
        // and then 48, and a height of 1000 gives 250 and then 25.
        return context.getResources().getDisplayMetrics().heightPixels / 4 / 10;
    }

    /** k31: the wallpaper draws on its saved background image by default once one is saved. */
    public static boolean getDefaultUseBackground(Context context) {
        // The default is computed on every call, so it follows whatever isBackgroundSaved reports
        // at that moment.
        return AppUtils.isBackgroundSaved(context);
    }

    public static boolean getDefaultBackground(Context context) {
        return getDefaultUseBackground(context);
    }

    public static String getBackgroundImagePath(Context context) {
        // Like the other paths here, this does not create the wallpaper folder.
        return new File(context.getFilesDir(), "wallpaper/background.png").getPath();
    }

    /** Label of the keyboards' -13 key, which switches to the language layout. */
    public static String customKeyLabel = "BS";

    /** The icon of each tab type (as tabTitleRes) in the tab-order list. */
    public static final int[] TAB_HIT_COUNTS = {R.drawable.custom_search, R.drawable.ic_library_books_black_24dp,
            R.drawable.ic_translate_black_24dp, R.drawable.thin_history, R.drawable.ic_star_lists,
            R.drawable.ic_new_releases_black_24dp, R.drawable.icon_thin_camera};

    /** A single-choice dialog of items with selected checked; OK hands the chosen index to callback. */
    public static void showSingleChoiceDialog(androidx.fragment.app.FragmentActivity activity, CharSequence[] items, int selected, listener.StringCallback callback) {
        // The light dialog style is used outside night mode and the dark style otherwise.
        ChoiceDialogBuilder builder = new ChoiceDialogBuilder(AppUtils.isNotNightMode(activity) ? R.style.SimpleDialogLight : R.style.SimpleDialog, callback);
        // selected is the item that is checked when the dialog opens. The callback receives
        // whichever index is selected when OK is pressed.
        builder.items(items, selected);
        builder.positiveAction("OK");
        builder.negativeAction("CANCEL");
        // show() can throw; for example, it throws IllegalStateException once the activity has
        // saved its state. The error is then only printed and no dialog appears.
        try {
            com.rey.material.app.DialogFragment.newInstance(builder).show(activity.getSupportFragmentManager(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The level quiz's bank: [i][0] the word asked, [1..4] options, [5] the right option (1-4). */
    public static final String[][] questions = com.solrivo.android.main.game.QuizBank.questions();




}
