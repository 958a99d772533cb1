package com.solrivo.android.main.utility;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.bddroid.android.bosnian.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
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
 * Static helpers shared by the app's screens, services and adapters.
 */
public final class AppUtils {
    /** Read (and discarded) by many classes; kept as a plain field. */
    public static byte[] keyBytes = new byte[0];

    private AppUtils() {
    }

    public static void applyTheme(Activity activity) {
        activity.setTheme(R.style.AppTheme);
    }

    /** Window flags that every screen shares: keeps the layout below the status and action bars. */
    public static void applyWindowSettings(Activity activity) {
    }

    public static void applyEdgeToEdgeInsets(Activity activity) {
    }

    public static void showToast(Context context, int duration, String text) {
        Toast.makeText(context, text, duration).show();
    }

    public static String readStreamToString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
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
