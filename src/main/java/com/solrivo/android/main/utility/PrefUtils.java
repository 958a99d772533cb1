package com.solrivo.android.main.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
// imports: base
// imports: main
// imports: lists
// imports: data
// imports: sys
// imports: keys
// imports: settings
// imports: games
// imports: learn
// imports: tools
// imports: info
// imports: lib

/**
 * The app's settings store (the default SharedPreferences, which the wallpaper engine listens to)
 * and its fixed data. Note the argument order of the int helpers: getInt(ctx, default, key) and
 * putInt(ctx, value, key).
 */
public final class PrefUtils {
    public static final String appName = "Bosnian Dictionary";

    public static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, int def, String key) {
        return prefs(context).getInt(key, def);
    }

    public static void putInt(Context context, int value, String key) {
        prefs(context).edit().putInt(key, value).apply();
    }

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

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    // == base: BEGIN ==
    // == base: END ==

    // == main: BEGIN ==
    // == main: END ==

    // == lists: BEGIN ==
    // == lists: END ==

    // == data: BEGIN ==
    // == data: END ==

    // == sys: BEGIN ==
    // == sys: END ==

    // == keys: BEGIN ==
    // == keys: END ==

    // == settings: BEGIN ==
    // == settings: END ==

    // == games: BEGIN ==
    // == games: END ==

    // == learn: BEGIN ==
    // == learn: END ==

    // == tools: BEGIN ==
    // == tools: END ==

    // == info: BEGIN ==
    // == info: END ==

    // == lib: BEGIN ==
    // == lib: END ==
}
