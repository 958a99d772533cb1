/*
 * Stateless static helpers. Theming and window setup read the preferences through PrefUtils on
 * every call. Intent helpers open other apps, store pages, sharing and system settings. Database
 * helpers run SQL through a DatabaseHelper on the words, favourites (wn_lwp_new), history
 * (wn_history_new), word-of-the-day log and quotes tables. Alarm, notification and widget helpers
 * run the background features. The word of the day, the quote of the day and the event history are
 * cached in preferences and rebuilt from the database only when missing or when a new one is
 * requested. Every call runs on the caller's thread, so database work needs a worker thread.
 */
package com.solrivo.android.main.utility;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.bddroid.android.bosnian.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import com.google.android.gms.ads.AdRequest;
import com.solrivo.android.main.DictionaryApplication;
import android.net.Uri;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.ContextThemeWrapper;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.PopupMenu;
import android.content.pm.PackageInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.Icon;
import android.os.Handler;
import android.text.Spannable;
import android.util.TypedValue;
import android.widget.ImageView;
import app.model.Question;
import app.model.SelectableWord;
import com.solrivo.android.main.view.FlowLayout;
import span.WordMovementMethod;
import span.WordSpan;
import database.DatabaseHelper;
import android.content.ContentValues;
import android.database.Cursor;
import android.widget.DatePicker;
import app.model.DetailedPair;
import app.model.Entry;
import app.model.FileCursorHolder;
import app.model.ItemList;
import app.model.NumberedSearchPair;
import app.model.Range;
import app.model.SearchPair;
import app.model.TimedPair;
import app.model.TitledPair;
import app.model.WordPair;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.widget.ImageView;
import android.widget.RemoteViews;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import app.model.Toggle;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import app.model.ProgressCalculator;
import java.util.Collections;
import android.view.Menu;

/**
 * Static helpers shared by the app's screens, services and adapters.
 */
public final class AppUtils {
    /** Read (and discarded) by many classes; kept as a plain field. */
    public static byte[] keyBytes = new byte[0];

    /**
     * Only static members are used; the private constructor prevents instances.
     */
    private AppUtils() {
    }

    /**
     * Applies the user's theme over the activity's declared theme (with or without action bar):
     * the colour picked in pref b52 (ThemeColor0..17) and, in night mode, the dark overlay. Call
     * it before super.onCreate.
     */
    public static void applyTheme(Activity activity) {
        Resources.Theme theme = activity.getTheme();
        // The dark overlay is applied before the colour style, and both are forced, so the
        // colour's attributes win wherever both styles set one.
        if (!isNotNightMode(activity)) theme.applyStyle(R.style.ThemeOverlay_AppCompat_Dark, true);
        theme.applyStyle(THEME_COLORS[getThemeMode(activity)], true);
    }

    /** Window flags that every screen shares: keeps the layout below the status and action bars. */
    public static void applyWindowSettings(Activity activity) {
        Window window = activity.getWindow();
        // Clearing fullscreen and translucent status gives the status bar a solid background.
        // setStatusBarColor only takes effect while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set,
        // which is why the flag is added next.
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The colour is resolved on a copy of the theme with the user's colour on top, so it
        // follows b52 and night mode without changing the activity's theme.
        window.setStatusBarColor(getThemeAttrColor(activity, R.attr.colorPrimaryDark));
    }

    /**
     * Where the system lays the window out edge to edge (Android 15 for apps that target it), the
     * content is padded by the system bars so nothing is drawn under them.
     */
    public static void applyEdgeToEdgeInsets(Activity activity) {
        // Both the device and the app's target must be at API 35 or higher. Otherwise no listener
        // is installed and the padding is left alone.
        if (Build.VERSION.SDK_INT < 35 || activity.getApplicationInfo().targetSdkVersion < 35) return;
        View content = activity.findViewById(android.R.id.content);
        ViewCompat.setOnApplyWindowInsetsListener(content, (v, insets) -> {
            // Display cutouts count together with the system bars, so the padding also clears a
            // notch.
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            // CONSUMED stops the children from applying the same insets a second time.
            return WindowInsetsCompat.CONSUMED;
        });
        // Asks for a new insets pass, so the padding also applies to a view that is already laid
        // out.
        ViewCompat.requestApplyInsets(content);
    }

    /**
     * duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). SettingsDialogBuilder passes
     * the literal 1, which equals LENGTH_LONG.
     */
    public static void showToast(Context context, int duration, String text) {
        Toast.makeText(context, text, duration).show();
    }

    /**
     * Reads to the end of the stream in 8 KB chunks and decodes once at the end. A multi-byte
     * UTF-8 character split across two chunks therefore still decodes whole. The stream is left
     * open for the caller to close.
     */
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
            // An unknown package gives an empty string rather than null.
            return "";
        }
    }

    /** Theme colour overlays, indexed by the colour index of pref b52; 17 is the dark theme. */
    public static final int[] THEME_COLORS = {R.style.ThemeColor0, R.style.ThemeColor1, R.style.ThemeColor2,
            R.style.ThemeColor3, R.style.ThemeColor4, R.style.ThemeColor5, R.style.ThemeColor6, R.style.ThemeColor7,
            R.style.ThemeColor8, R.style.ThemeColor9, R.style.ThemeColor10, R.style.ThemeColor11, R.style.ThemeColor12,
            R.style.ThemeColor13, R.style.ThemeColor14, R.style.ThemeColor15, R.style.ThemeColor16, R.style.ThemeColor17};
    /**
     * Must stay the last index of THEME_COLORS. getThemeIndex accepts it, and isNotNightMode
     * treats this pick as night at every hour.
     */
    public static final int DARK_THEME = 17;

    /** The colour index the user picked (pref b52). */
    public static int getThemeIndex(Context context) {
        int index = PrefUtils.getInt(context, PrefUtils.defaultThemeColor, "b52");
        // Any stored index outside 0 to 17, for example -1 or 18, falls back to the default
        // colour.
        return index < 0 || index >= THEME_COLORS.length ? PrefUtils.defaultThemeColor : index;
    }

    /** The colour index in use: the dark theme at night, else the picked one. */
    public static int getThemeMode(Context context) {
        // Night replaces the picked index with the dark one at read time only, so b52 keeps the
        // daytime pick.
        return isNotNightMode(context) ? getThemeIndex(context) : DARK_THEME;
    }

    /**
     * Night is the dark theme, or, with automatic dark mode (b54), the time between b55 and b56
     * ("HH:mm", 18:00 to 06:00 unless set).
     */
    public static boolean isNotNightMode(Context context) {
        if (getThemeIndex(context) == DARK_THEME) return false;
        // With automatic switching off, every theme other than the dark one counts as day.
        if (!PrefUtils.getBoolean(context, "b54", false)) return true;
        // An unparsable time becomes minute 0 (00:00) through minuteOfDay.
        int start = minuteOfDay(PrefUtils.getString(context, "b55", "18:00"));
        int end = minuteOfDay(PrefUtils.getString(context, "b56", "06:00"));
        Calendar now = Calendar.getInstance();
        // Minute of the day in local time, from 0 to 1439.
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        // With 18:00 (1080) and 06:00 (360), start is after end, so the night wraps past midnight:
        // 23:00 (1380) and 02:00 (120) are night, 12:00 (720) is day. For example, 22:00 to 23:00
        // is the non-wrapping case.
        boolean night = start <= end ? (minute >= start && minute < end) : (minute >= start || minute < end);
        return !night;
    }

    public static boolean isLightTheme(Context context) {
        return isNotNightMode(context);
    }

    private static int minuteOfDay(String time) {
        try {
            String[] parts = time.split(":");
            // For example, "06:30" gives 390. A missing colon throws
            // ArrayIndexOutOfBoundsException and a non-number throws NumberFormatException; both
            // are caught below.
            return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** The theme's primary colour as RGB. */
    public static int getThemeColor(Context context) {
        return getThemeAttrColor(context, R.attr.colorPrimary);
    }

    /** The attribute's colour in the context's theme with the user's theme colour over it. */
    private static int getThemeAttrColor(Context context, int attr) {
        // A new theme copied from the context's theme, so the colour overlay applied next leaves
        // the context's own theme unchanged.
        Resources.Theme theme = context.getResources().newTheme();
        theme.setTo(context.getTheme());
        theme.applyStyle(THEME_COLORS[getThemeMode(context)], true);
        TypedArray values = theme.obtainStyledAttributes(new int[]{attr});
        try {
            // Falls back to the same default colour the floating buttons start with when the
            // attribute is missing.
            return values.getColor(0, 0xFF1E88E5);
        } finally {
            // recycle runs in finally, so the TypedArray is returned even when getColor throws.
            values.recycle();
        }
    }

    /** No ads once the ads-free purchase is recorded (pref a40), or with no screen to show them on. */
    public static boolean isAdsSuppressed(Context context) {
        // A null context counts as suppressed, so a caller without a screen never builds an ad.
        return context == null || PrefUtils.getBoolean(context, "a40", false);
    }

    public static AdRequest buildAdRequest(Context context) {
        return new AdRequest.Builder().build();
    }

    /** Text to speech of the English word: pref b32 picks 0 American, 1 British, else plain English. */
    public static void setSpeechLanguage(TextToSpeech tts, Context context) {
        // Without a speech engine there is nothing to set; b32 is not read.
        if (tts == null) return;
        // The default of 2 gives plain English while b32 is unset.
        int choice = PrefUtils.getInt(context, 2, "b32");
        tts.setLanguage(choice == 0 ? Locale.US : choice == 1 ? Locale.UK : Locale.ENGLISH);
    }

    /** The line between list rows, light or dark with the theme. */
    public static Drawable getDividerDrawable(Context context) {
        return androidx.core.content.ContextCompat.getDrawable(context, isNotNightMode(context) ? R.drawable.list_divider : R.drawable.list_divider_dark);
    }

    /** The drawer panel takes five sixths of the screen width, at most 320 dp. */
    public static void initDrawer(Activity activity) {
        View panel = activity.findViewById(R.id.left_drawer);
        // Screens without a drawer panel return here without any change.
        if (panel == null) return;
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = panel.getLayoutParams();
        // For example, a 1080 px wide screen at density 3 compares 900 px with 960 px and uses
        // 900. On a wide tablet the 320 dp cap wins.
        params.width = Math.min(metrics.widthPixels * 5 / 6, (int) (320 * metrics.density));
        panel.setLayoutParams(params);
    }

    /**
     * The share prompt (dialog 10 of the dictionary screens' showOptionDialog) comes up on every
     * tenth launcher start, until the user ticks "Don't show this dialog again" (k105).
     */
    public static void showPendingPopup(Activity activity) {
        // The counter is only read here and is never incremented.
        int starts = PrefUtils.getInt(activity, 0, "k106");
        boolean launcher = activity.getIntent() != null && activity.getIntent().hasCategory(Intent.CATEGORY_LAUNCHER);
        // For example, a launcher start with the counter at 20 shows the prompt. A counter of 0 or
        // 15, or a start from inside the app, does not.
        if (!launcher || starts <= 0 || starts % 10 != 0 || PrefUtils.getBoolean(activity, "k105", false)) return;
        try {
            // Looked up by reflection, so any activity with a public showOptionDialog(int) works.
            // An activity without it throws NoSuchMethodException, which is only logged.
            activity.getClass().getMethod("showOptionDialog", int.class).invoke(activity, 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Class name of the package's launcher activity, or "" when there is none. */
    public static String findLauncherActivity(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // A missing launch intent and a launch intent without a component both give an empty
        // string.
        return launch == null || launch.getComponent() == null ? "" : launch.getComponent().getClassName();
    }

    /** The language part of the package name ("bosnian" in com.bddroid.android.bosnian). */
    public static String getPackageSuffix() {
        String name = DictionaryApplication.appContext.getPackageName();
        // Takes the text after the last dot; a name without dots comes back whole.
        // DictionaryApplication.appContext must be set before this is called.
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /** Opens the app when it is installed, else its store page. */
    public static void openOrDownloadApp(String packageName, Context context) {
        // A launch intent exists only for an installed package that has a launcher activity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            context.startActivity(launch);
        } else {
            openStorePage(context, packageName);
        }
    }

    private static void openStorePage(Context context, String packageName) {
        try {
            // The store app's link scheme is tried first. With no app to handle it, the store's
            // web page opens through openUrl.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            openUrl(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    public static void openUrl(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // With no app able to open the link, a toast names it and nothing crashes.
            showToast(context, Toast.LENGTH_LONG, "No app found to open " + url);
        }
    }

    public static void rateApp(Context context) {
        // Rating uses the store page of this app's own package.
        openStorePage(context, context.getPackageName());
    }

    public static void shareApp(Context context) {
        // The shared text is the app name followed by the store link of this package.
        shareText(context, context.getString(R.string.app_name) + ": https://play.google.com/store/apps/details?id=" + context.getPackageName());
    }

    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // A chooser is always shown, so the user picks the receiving app on every share.
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public static void copyToClipboard(Context context, CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is only a description for the system; the toast shows the copied text
        // itself.
        clipboard.setPrimaryClip(ClipData.newPlainText("word", text));
        showToast(context, Toast.LENGTH_SHORT, "Copied: " + text);
    }

    /** Path of the installed APK of the package. */
    public static String getApkPath(PackageManager manager, String packageName) {
        try {
            return manager.getApplicationInfo(packageName, 0).sourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            // null for an unknown package; shareFile returns straight away on a null path.
            return null;
        }
    }

    /**
     * Sends a copy of the file at path (in the cache's "share" folder, which the app's file
     * provider serves) through the given action (ACTION_SEND).
     */
    public static void shareFile(Context context, String path, String action) {
        if (path == null) return;
        // The copy is named after the app name, with spaces turned into underscores, plus ".apk".
        // Every call overwrites it.
        File copy = new File(new File(context.getCacheDir(), "share"), context.getString(R.string.app_name).replace(' ', '_') + ".apk");
        // Creates the share folder when it is missing. getUriForFile below succeeds only if the
        // file provider exposes this folder.
        copy.getParentFile().mkdirs();
        // Both streams close even when the copy fails. A failed copy shows a toast and shares
        // nothing.
        try (InputStream in = new FileInputStream(path); FileOutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        } catch (IOException e) {
            showToast(context, Toast.LENGTH_LONG, "Could not prepare the file to share");
            return;
        }
        // The authority is the package name plus ".fileprovider", which must match the provider
        // declared for the app.
        Uri uri = androidx.core.content.FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", copy);
        Intent intent = new Intent(action);
        intent.setType("application/vnd.android.package-archive");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The receiving app gets read access to this one URI only, for as long as its task keeps
        // the grant.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public static void sendEmail(Context context, String address, String subject, String body) {
        // The mailto scheme limits the chooser to e-mail apps, and the address travels inside the
        // URI.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            context.startActivity(Intent.createChooser(intent, "Send mail"));
        } catch (ActivityNotFoundException e) {
            showToast(context, Toast.LENGTH_LONG, "No e-mail app found");
        }
    }

    public static void searchWeb(Context context, String query) {
        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
        intent.putExtra(android.app.SearchManager.QUERY, query);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no web search handler, the query is encoded and opened as a search page in the
            // browser.
            openUrl(context, "https://www.google.com/search?q=" + Uri.encode(query));
        }
    }

    /** The dictionary screen with its search bar open and the keyboard up. */
    public static void openSearch(Context context) {
        // The activity is named by string, so this class needs no compile-time link to it.
        Intent intent = new Intent().setClassName(context, "com.solrivo.android.main.activity.DictionaryActivity");
        intent.putExtra("search_keyboard", true);
        context.startActivity(intent);
    }

    public static void openAppSettings(Context context) {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        // NEW_TASK allows this to start from a context that is not an activity, such as a service.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** A plain message dialog; a null negative label leaves that button out. */
    public static void showSimpleDialog(Activity activity, String title, String message, String positive, String negative, DialogInterface.OnClickListener listener) {
        // One listener serves both buttons and tells them apart by its which argument.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton(positive, listener);
        if (negative != null) builder.setNegativeButton(negative, listener);
        builder.show();
    }

    public static void showSoftKeyboard(View view, Context context) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing happens when either the input manager or the view is missing.
        if (manager != null && view != null) manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null) return;
        // With no view given, the activity's focused view supplies the window token. A
        // non-activity context with no view does nothing.
        if (view == null && context instanceof Activity) view = ((Activity) context).getCurrentFocus();
        if (view != null) manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static int dpToPx(Resources resources, int dp) {
        // The result is rounded, so 8 dp at density 2.75 gives 22 px.
        return Math.round(dp * resources.getDisplayMetrics().density);
    }

    /** "word" -> "Word": the dictionary's headwords start with a capital. */
    public static String capitalize(String text) {
        if (text == null) return null;
        // Trims first, so "  word" becomes "Word". Only the first character changes; the rest
        // keeps its case.
        text = text.trim();
        if (text.isEmpty()) return text;
        return text.substring(0, 1).toUpperCase(Locale.ROOT) + text.substring(1);
    }

    /** Shared text is looked up as a word when it is one word; longer text is scanned word by word. */
    public static boolean isSearchableText(String text) {
        // For example, "house" is searchable, while "big house", an empty string and null are not.
        return text != null && !text.trim().isEmpty() && !text.trim().contains(" ");
    }

    /** Closes the app and opens it again from its launcher activity. */
    public static void restartApp(Activity activity) {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (launch == null) return;
        // With NEW_TASK, CLEAR_TASK removes the task's existing activities and starts the launcher
        // activity fresh. Without a launch intent nothing happens.
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(launch);
    }

    /** A shown dialog with a spinner, a title and a message. */
    public static android.app.AlertDialog showProgressDialog(Context context, String title, String message, boolean cancelable) {
        LinearLayout content = new LinearLayout(context);
        // Padding is given in raw pixels, not dp, so it looks smaller on dense screens.
        content.setPadding(40, 30, 40, 30);
        content.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(30, 0, 0, 0);
        content.addView(text);
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context).setTitle(title).setView(content).setCancelable(cancelable).create();
        // show() can throw, for example when the window has gone. The dialog is returned anyway,
        // so a caller may dismiss a dialog that never appeared.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /** A toast from any thread. */
    public static void runOnMainThread(Activity activity, String message) {
        // The toast is posted to the UI thread, so a worker thread can call this directly.
        activity.runOnUiThread(() -> showToast(activity, Toast.LENGTH_LONG, message));
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package, which is read as
            // not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Display settings kept across screens: screen rotation (k37: 0 free, 1 portrait, 2 landscape) and keep screen on (k36). */
    public static void applyDisplaySettings(Activity activity) {
        int rotation = PrefUtils.getInt(activity, 0, "k37");
        // For example, k37 = 1 locks portrait, and any value other than 1 or 2 leaves rotation
        // free.
        activity.setRequestedOrientation(rotation == 1 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : rotation == 2 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // The flag is cleared when the setting is off, so switching it off takes effect on the
        // next call.
        if (PrefUtils.getBoolean(activity, "k36", false)) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public static PopupMenu createPopupMenu(Context context, View anchor) {
        return new PopupMenu(context, anchor);
    }

    /** A popup in the light or dark look of the current theme. */
    public static PopupMenu createThemedPopupMenu(Context context, View anchor) {
        // The anchor's context is wrapped with the light or dark AppCompat overlay, so the popup
        // matches day or night.
        int theme = isNotNightMode(context) ? androidx.appcompat.R.style.ThemeOverlay_AppCompat_Light : androidx.appcompat.R.style.ThemeOverlay_AppCompat_Dark;
        return new PopupMenu(new ContextThemeWrapper(context, theme), anchor);
    }

    /** A popup menu opens over the screen: the keyboard goes away first. */
    public static void applyPopupStyle(Activity activity) {
        // Hides the keyboard of the focused view; with no focus, hideSoftKeyboard falls back to
        // the activity's current focus.
        hideSoftKeyboard(activity, activity.getCurrentFocus());
    }

    /** Set while the settings screen's tab reordering is in progress. */
    public static boolean tabReorderMode;

    public static boolean isTabReorderMode() {
        return tabReorderMode;
    }

    /** Index of the value (as text) in the array, or -1. */
    public static int findIndexOfValue(int value, String[] array) {
        String text = String.valueOf(value);
        for (int i = 0; i < array.length; i++) {
            // Each entry is trimmed and compared as text. For example, 5 in {" 3", "5 "} gives 1;
            // a missing value gives -1.
            if (text.equals(array[i].trim())) return i;
        }
        return -1;
    }

    /** Whether the theme's primary colour is light, so tab texts on it must be dark. */
    public static boolean isLightTabStyle(Context context) {
        int color = getThemeColor(context);
        // Weighted brightness of the three channels, on a 0 to 255 scale. White gives 255 and
        // counts as light; black gives 0.
        return (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) > 186;
    }

    /** The tab titles read on the primary colour: dark on a light one (messenger bar), else white. */
    public static void styleTabLayout(int mode, LinearLayout tabs, boolean messenger, Activity activity) {
        // Dark text is used only when messenger is set and the primary colour is light; otherwise
        // the text is white.
        int color = messenger && isLightTabStyle(activity) ? activity.getResources().getColor(R.color.black5PercentColor) : Color.WHITE;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            // Only child TextViews are recoloured; any other tab view keeps its colour.
            if (tab instanceof TextView) ((TextView) tab).setTextColor(color);
        }
    }

    /** Colour resource of the theme: 1 the accent of buttons, others the text colour. */
    public static int themeColorRes(Context context, int kind) {
        return kind == 1 ? R.color.sheet_button : R.color.sheet_text;
    }

    /** Text colour that reads on the current background (day or night). */
    public static int getTextColor(Context context) {
        // By day the text colour comes from sheet_text; at night it is plain white.
        return isNotNightMode(context) ? context.getResources().getColor(R.color.sheet_text) : Color.WHITE;
    }

    /** The launcher shortcut's share: the last looked-up word with its meaning. */
    public static void shareLastWord(Activity activity, String word) {
        // A null word shows a toast and shares nothing.
        if (word == null) {
            showToast(activity, Toast.LENGTH_LONG, "No word to share");
            return;
        }
        String meaning = getMeaning(getDatabase(activity), word);
        // Without a meaning in the database, only the word itself is shared; otherwise the text is
        // "word - meaning".
        shareText(activity, meaning == null ? word : word + " - " + meaning);
    }

    /**
     * Reopens the screen that opened troubleshooting (it finished itself): extra source 1 the word
     * book, 2 the category list (extra category), otherwise the main screen.
     */
    public static void startActivityBySource(Intent from, Context context) {
        // A null intent counts as source 0 and opens the main screen.
        int source = from == null ? 0 : from.getIntExtra("source", 0);
        // Named, not linked, so the helpers do not depend on the screens.
        Intent intent = new Intent().setClassName(context, "com.solrivo.android.main.activity."
                + (source == 1 ? "WordBookActivity" : source == 2 ? "CategoryActivity" : "DictionaryActivity"));
        if (source == 2) {
            // Only the category list receives a category. Its value is passed on unchanged, null
            // included.
            intent.putExtra("category", from.getStringExtra("category"));
        }
        context.startActivity(intent);
    }

    /** The colour theme's style, to wrap a context for views outside an activity's theme. */
    public static int getThemeResource(Context context) {
        return THEME_COLORS[getThemeMode(context)];
    }

    /** Roots of the device's storage: the shared one first, then removable cards (SECONDARY_STORAGE). */
    public static String[] getStorageDirectories() {
        ArrayList<String> roots = new ArrayList<>();
        // The primary shared storage path always comes first in the result.
        roots.add(android.os.Environment.getExternalStorageDirectory().getAbsolutePath());
        String secondary = System.getenv("SECONDARY_STORAGE");
        if (secondary != null) {
            // SECONDARY_STORAGE can list several roots separated by the path separator. Blank
            // entries are dropped; repeats are kept.
            for (String root : secondary.split(File.pathSeparator)) {
                if (!root.trim().isEmpty()) roots.add(root.trim());
            }
        }
        return roots.toArray(new String[0]);
    }

    public static boolean createDirectory(String path) {
        File directory = new File(path);
        // Also true when the folder already exists; false only when mkdirs fails.
        return directory.isDirectory() || directory.mkdirs();
    }

    /** Adds to found the paths of the files under folder (and its subfolders) ending in one of the extensions. */
    public static void findFiles(String folder, List found, String[] extensions) {
        File[] files = new File(folder).listFiles();
        // listFiles gives null for an unreadable path or a plain file, which ends this branch
        // quietly.
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                // Recurses into each subfolder, so the depth follows the folder tree. Every folder
                // is listed once.
                findFiles(file.getAbsolutePath(), found, extensions);
                continue;
            }
            for (String extension : extensions) {
                // The file name is lower-cased before the test, so extensions must be given in
                // lower case with their dot, for example ".txt".
                if (file.getName().toLowerCase(Locale.ROOT).endsWith(extension)) {
                    found.add(file.getAbsolutePath());
                    // Stops at the first matching extension, so a file is added once even if
                    // several match.
                    break;
                }
            }
        }
    }

    /** Opens (ACTION_VIEW) or shares (ACTION_SEND) a text file through the app's file provider. */
    public static void startFileIntent(Activity activity, String path, String action) {
        // The path must lie in a folder that the file provider exposes, or getUriForFile throws
        // IllegalArgumentException.
        Uri uri = androidx.core.content.FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(action);
        // Sending attaches the file as a stream; any other action sets the file as data so that a
        // viewer can open it.
        if (Intent.ACTION_SEND.equals(action)) {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        } else {
            intent.setDataAndType(uri, "text/plain");
        }
        // The receiving app gets read access only to this URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    /** Seconds as m:ss, e.g. 900 -> "15:00". */
    public static String formatMinutes(int seconds) {
        // For example, 65 gives "1:05". Minutes are not padded, but seconds always have two
        // digits.
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /** Whether this is the English-English build (no alphabet of the meanings). */
    public static boolean isEnglish() {
        return "english".equals(getDbName());
    }

    /** The meaning language, as the list titles name it ("English to Bosnian"). */
    public static String getInitial() {
        String name = getDbName();
        // For example, "bosnian" becomes "Bosnian".
        return name.substring(0, 1).toUpperCase(Locale.ROOT) + name.substring(1);
    }

    /** The period the home cards are "of" ("Word of the Day"). */
    public static String getTimeOfDay(Context context) {
        return "Day";
    }

    /** True for text with no letter in it (nothing to look up). */
    public static boolean isNonWordInput(String text) {
        // (?s) lets the dot match line breaks, so a letter on any line counts. For example, "123
        // !" is non-word and "a1" is not.
        return text == null || !text.matches("(?s).*\\p{L}.*");
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** The form of a word kept in words.equi. */
    public static String normalizeWord(String word) {
        // Lower-cased with Locale.ROOT, so the result does not depend on the device language.
        return word.toLowerCase(Locale.ROOT);
    }

    /** A text with its runs of white space made single spaces. */
    public static String normalizeText(String text) {
        // For example, " a \n  b " becomes "a b".
        return text.replaceAll("\\s+", " ").trim();
    }

    /** Whether the start counter (k106) can be read, which shows the home screen's floating button. */
    public static boolean isK106Enabled(Context context) {
        try {
            // The value read here is discarded; the result only says whether reading it threw.
            PrefUtils.getInt(context, 0, "k106");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static int getDefaultTextColor(Context context) {
        // The resource is chosen by day or night and then resolved to a colour value.
        return context.getResources().getColor(isNotNightMode(context) ? R.color.black5PercentColor : R.color.white5PercentColor);
    }

    public static void showMessage(Context context, String message) {
        showToast(context, Toast.LENGTH_LONG, message);
    }

    /** A colour resource of the theme by index; 9 is the colour of the icons. */
    public static int getThemeColor(Context context, int index) {
        // Gives a resource id, not a colour: header_2 by day and white5PercentColor at night.
        return isNotNightMode(context) ? R.color.header_2 : R.color.white5PercentColor;
    }

    /** Tints an icon with the colour resource colorRes. */
    public static void setImageTint(Context context, ImageView imageView, int colorRes) {
        // colorRes is resolved to a colour first. SRC_IN keeps the icon's shape and replaces its
        // colours with that one.
        imageView.setColorFilter(context.getResources().getColor(colorRes), PorterDuff.Mode.SRC_IN);
    }

    /** Shows an icon in the text colour of the theme. */
    public static void setImageFromTheme(Context context, ImageView imageView, int drawableRes) {
        imageView.setImageResource(drawableRes);
        // Tinted with getDefaultTextColor, so the icon follows day and night like the text beside
        // it.
        imageView.setColorFilter(getDefaultTextColor(context), PorterDuff.Mode.SRC_IN);
    }

    public static void setIconImage(Context context, ImageView imageView, int drawableRes) {
        setImageFromTheme(context, imageView, drawableRes);
    }

    /** The labels of a list footer, in the footer text size and the theme's text colour. */
    public static void setTextSizes(Context context, TextView[] views) {
        // Sizes are taken from SettingsCache in pixels. Null entries in the array are skipped.
        SettingsCache settings = SettingsCache.getInstance(context);
        for (TextView view : views) {
            if (view != null) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.bottomTextSize);
                view.setTextColor(getDefaultTextColor(context));
            }
        }
    }

    public static void styleTextViews(Context context, TextView[] views) {
        setTextSizes(context, views);
    }

    /** The round background of a home card's letters. */
    public static Drawable createButtonBackground(Context context) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(context.getResources().getColor(R.color.card_circle));
        return circle;
    }

    /** A worded button of text size textSize (px) and colour color. */
    public static View createButton(Context context, String text, float textSize, int color) {
        // The size is set in pixels, not sp, and the button gets 8 dp of padding on every side.
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        button.setTextColor(color);
        int padding = dpToPx(context.getResources(), 8);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    /** One tappable view per word, each carrying its word as tag. */
    public static void addWordViews(String[] words, FlowLayout layout, ArrayList selected, View.OnClickListener listener,
                                    SettingsCache settings, Context context, boolean unused) {
        for (String word : words) {
            // Empty entries, for example from splitting "a,,b", are skipped and get no view.
            if (word.isEmpty()) {
                continue;
            }
            View view = createButton(context, word, settings.searchItemMeaningSize, getDefaultTextColor(context));
            // The word is stored as the view's tag, so one shared listener can tell which word was
            // tapped.
            view.setTag(word);
            view.setOnClickListener(listener);
            layout.addView(view);
        }
    }

    /** Shows text with every word tappable: a tap looks it up, a long press runs longClick. */
    public static void setClickableWords(TextView textView, String text, View.OnClickListener click,
                                         View.OnLongClickListener longClick, Handler handler) {
        // Null text empties the view and leaves its movement method unchanged.
        if (text == null) {
            textView.setText("");
            return;
        }
        // The movement method is set before the text, so touches reach the word spans.
        textView.setMovementMethod(WordMovementMethod.getInstance(handler));
        textView.setText(text, TextView.BufferType.SPANNABLE);
        // BufferType.SPANNABLE makes getText return a Spannable, which this cast relies on.
        Spannable spannable = (Spannable) textView.getText();
        // A word is a run of letters, digits, apostrophes and hyphens, so "don't" and "well-known"
        // each get one span.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("[\\p{L}\\p{N}'-]+").matcher(text);
        while (matcher.find()) {
            // EXCLUSIVE_EXCLUSIVE keeps a span from growing onto text inserted at its edges.
            spannable.setSpan(new WordSpan(matcher.group(), click, longClick), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** Puts a launcher shortcut (id) to activity with the text label. */
    public static void createShortcut(Context context, String label, int iconRes, Class activity, int id) {
        try {
            // The action "shortcut" plus the id lets the activity tell shortcut launches apart;
            // EXTRA_TEXT carries the label.
            Intent intent = new Intent(context, activity).setAction("shortcut" + id).putExtra(Intent.EXTRA_TEXT, label);
            // The id as text is the shortcut's key, so adding an existing id replaces that
            // shortcut.
            ShortcutInfo shortcut = new ShortcutInfo.Builder(context, String.valueOf(id)).setShortLabel(label)
                    .setIcon(Icon.createWithResource(context, iconRes)).setIntent(intent).build();
            context.getSystemService(ShortcutManager.class).addDynamicShortcuts(java.util.Collections.singletonList(shortcut));
        } catch (Exception e) {
            // Any exception from the shortcut service is only logged.
            e.printStackTrace();
        }
    }

    public static void removeLauncherShortcut(Context context, Class activity, int id) {
        try {
            // Removed by id alone, so the activity argument does not affect which shortcut goes.
            context.getSystemService(ShortcutManager.class).removeDynamicShortcuts(java.util.Collections.singletonList(String.valueOf(id)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The question of the home MCQ card: which of four meanings is the word's; kept in
     * mcq_model.obj until a new one is asked for.
     */
    public static Question getMcqModel(Context context, DatabaseHelper db) {
        Object saved = PrefUtils.readObject(context, "mcq_model.obj");
        // A saved question is returned unchanged until the file is replaced, so repeated calls
        // give the same question.
        if (saved instanceof Question) {
            return (Question) saved;
        }
        ArrayList<String[]> rows = new ArrayList<>();
        // Four random words that have meanings. The first becomes the asked word; the other three
        // supply the wrong options.
        try (Cursor cursor = db.database.rawQuery("select word, meaning from words where meaning!='' order by random() limit 4", null)) {
            while (cursor.moveToNext()) {
                rows.add(new String[]{cursor.getString(0), cursor.getString(1)});
            }
        }
        // With fewer than four such words there is no question, and nothing is saved.
        if (rows.size() < 4) {
            return null;
        }
        String[] asked = rows.get(0);
        // Shuffled after asked has been taken, so the right option can land anywhere. indexOf then
        // finds it by the same array object; for example, position 2 gives answer index 2.
        java.util.Collections.shuffle(rows);
        ArrayList options = new ArrayList();
        for (String[] row : rows) {
            options.add(new SelectableWord(row[1]));
        }
        Question question = new Question("What is the meaning of " + asked[0] + "?", options, new int[]{rows.indexOf(asked)});
        PrefUtils.writeObject(question, context, "mcq_model.obj");
        return question;
    }

    /**
     * Adds to the looked-up word the meanings found in the sister dictionaries installed on the
     * device (their providers' "cte" path), as "package: meaning" lines in pair.source.
     */
    public static void addCrossDictionaryMeanings(Context context, DetailedPair pair) {
        // Uses bottom when it is not null, otherwise the title.
        String word = pair.bottom != null ? pair.bottom : pair.title;
        StringBuilder meanings = new StringBuilder();
        PackageManager manager = context.getPackageManager();
        for (PackageInfo info : manager.getInstalledPackages(0)) {
            String authority = info.packageName + ".provider.dataprovider";
            // Skips this app and every package without a provider under the authority package +
            // ".provider.dataprovider".
            if (info.packageName.equals(context.getPackageName()) || manager.resolveContentProvider(authority, 0) == null) {
                continue;
            }
            try (Cursor cursor = context.getContentResolver().query(Uri.parse("content://" + authority + "/cte"),
                    new String[]{"meaning"}, "word=?", new String[]{word}, null)) {
                // Only the first matching row of each dictionary is taken.
                if (cursor != null && cursor.moveToFirst()) {
                    // For example, two hits give "pkg.a: m1\npkg.b: m2". With no hit, pair.source
                    // is left unchanged.
                    meanings.append(meanings.length() == 0 ? "" : "\n").append(info.packageName).append(": ").append(cursor.getString(0));
                }
            } catch (Exception e) {
                // A provider that fails or refuses the query is logged and skipped; the scan goes
                // on.
                e.printStackTrace();
            }
        }
        if (meanings.length() > 0) {
            pair.source = meanings.toString();
        }
    }

    /** The lower-case language name: the database file, its SQL asset and the speech locale use it. */
    public static String getDbName() {
        return "bosnian";
    }

    /**
     * All four getters return DatabaseHelper.getInstance, so their results are interchangeable.
     */
    public static DatabaseHelper openWordDatabase(Context context) {
        return DatabaseHelper.getInstance(context);
    }

    public static DatabaseHelper openDatabase(Context context) {
        return DatabaseHelper.getInstance(context);
    }

    public static DatabaseHelper getDatabaseHelper(Context context) {
        return DatabaseHelper.getInstance(context);
    }

    public static DatabaseHelper getDatabase(Context context) {
        return DatabaseHelper.getInstance(context);
    }

    /** First column of the first row of a query as an int; 0 when the query gives nothing. */
    public static int queryCount(DatabaseHelper db, String sql) {
        // Gives 0 both for a null cursor and for no row, so a zero count and a failed query look
        // the same.
        int count = 0;
        Cursor cursor = db.query(sql);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            cursor.close();
        }
        return count;
    }

    public static int queryInt2(DatabaseHelper db, String sql) {
        return queryCount(db, sql);
    }

    /** Rows of table; where is empty or starts with " where ". */
    public static int countRows(DatabaseHelper db, String table, String where) {
        // where is appended as given, so it needs its leading space. For example, " where
        // word='a'" gives "select count(*) from t where word='a'".
        return queryCount(db, "select count(*) from " + table + (where == null ? "" : where));
    }

    public static ArrayList queryStringList(DatabaseHelper db, String sql) {
        ArrayList list = new ArrayList();
        Cursor cursor = db.query(sql);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
            cursor.close();
        }
        return list;
    }

    /** Doubles single quotes for a value written inside '...' in SQL text. */
    public static String escapeSql(String text) {
        // For example, it's becomes it''s. A null input stays null.
        return text == null ? null : text.replace("'", "''");
    }

    /** Sort choices of the word lists: 0 word asc, 1 word desc, 2 time asc, 3 time desc. */
    public static String sortOrderClause(int sort) {
        String[] clauses = {"word asc", "word desc", "ins_time asc", "ins_time desc"};
        // Any index outside 0 to 3 falls back to newest first; for example, 7 gives "ins_time
        // desc".
        return clauses[sort >= 0 && sort < clauses.length ? sort : 3];
    }

    /** Column names of table words, or null when it cannot be read. */
    public static ArrayList getWordsColumnNames(DatabaseHelper db) {
        Cursor cursor = db.query("PRAGMA table_info(words)");
        if (cursor == null) {
            return null;
        }
        ArrayList names = new ArrayList();
        int nameIndex = cursor.getColumnIndex("name");
        while (cursor.moveToNext()) {
            names.add(cursor.getString(nameIndex));
        }
        cursor.close();
        return names;
    }

    /** The English headword reads words.word; other input (Bosnian letters, or direction k88 off) reads the meanings. */
    public static boolean isK88Enabled(Context context, String text) {
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                // Any letter above ASCII, such as č or ž, marks the text as Bosnian and returns
                // false before k88 is read.
                if (Character.isLetter(text.charAt(i)) && text.charAt(i) > 127) {
                    return false;
                }
            }
        }
        // Plain ASCII text follows k88, which is on by default.
        return PrefUtils.getBoolean(context, "k88", true);
    }

    /** A column of words as a look-up reads it: null in its place once "Dictionary content" dropped it. */
    private static String wordsColumn(DatabaseHelper db, String column) {
        return getWordsColumnNames(db).contains(column) ? column : "null";
    }

    private static String[] findRow(DatabaseHelper db, String sql, String... args) {
        String[] row = null;
        // The cursor closes even when reading fails. Every column is read as text, so a number
        // comes back as its digits.
        try (Cursor cursor = db.database.rawQuery(sql, args)) {
            if (cursor.moveToFirst()) {
                row = new String[cursor.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    row[i] = cursor.getString(i);
                }
            }
        }
        return row;
    }

    /** Bosnian meanings of an English word (any letter case), or null. */
    public static String getMeaning(DatabaseHelper db, String word) {
        // collate nocase folds letter case for ASCII letters in SQLite; rows with an empty meaning
        // are skipped.
        String[] row = findRow(db, "select meaning from words where word=? collate nocase and meaning!='' limit 1", word);
        return row == null ? null : row[0];
    }

    /** Meaning of the word exactly as written, or null. */
    public static String findExactMeaning(DatabaseHelper db, String word) {
        // Case must match exactly here, and unlike getMeaning an empty meaning can be returned.
        String[] row = findRow(db, "select meaning from words where word=? limit 1", word);
        return row == null ? null : row[0];
    }

    /** English words one of whose meanings is the Bosnian text, comma joined, or null. */
    private static String findEnglishWords(DatabaseHelper db, String text) {
        String item = text.trim().toLowerCase(Locale.ROOT);
        ArrayList words = new ArrayList();
        try (Cursor cursor = db.database.rawQuery("select word from words where lower(meaning)=? or lower(meaning) like ? or lower(meaning) like ? or lower(meaning) like ? order by word limit 10",
                new String[]{item, item + ",%", "%, " + item, "%, " + item + ",%"})) {
            while (cursor.moveToNext()) {
                words.add(cursor.getString(0));
            }
        }
        // At most ten words in alphabetical order, joined with ", ".
        return words.isEmpty() ? null : android.text.TextUtils.join(", ", words);
    }

    /** The other-language side of a text: Bosnian meanings of an English word, else the English words of a Bosnian one. */
    public static String findTranslation(DatabaseHelper db, String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        String meaning = getMeaning(db, text.trim());
        // The English lookup runs first; only when it finds nothing is the text tried as a Bosnian
        // meaning.
        return meaning != null ? meaning : findEnglishWords(db, text);
    }

    /** Meanings of the base words of an inflected or derived English form (went -> go, writer -> write). */
    public static ArrayList findBaseForms(DatabaseHelper db, String form) {
        ArrayList list = new ArrayList();
        String text = form.trim().toLowerCase(Locale.ROOT);
        // The first part matches the text against the four verb-form columns. The second matches
        // it against the derived words, leaving out a derived word equal to its own base. union
        // removes lines that both parts return.
        try (Cursor cursor = db.database.rawQuery("select distinct words.word, words.meaning from words, shihab_verb_form where words.wordid=shihab_verb_form.wordid and ? in (past, past_participle, present_participle, third_person)"
                + " union select words.word, words.meaning from words, shihab_derived where words.wordid=shihab_derived.id1+333 and lower(shihab_derived.word)=? and lower(words.word)!=?",
                new String[]{text, text, text})) {
            while (cursor.moveToNext()) {
                // Each line has the form "base - meaning".
                list.add(cursor.getString(0) + " - " + cursor.getString(1));
            }
        }
        return list;
    }

    /**
     * Looks up one word (English, or Bosnian when isK88Enabled says so by its letters) no shorter than minLength. A hit
     * becomes a WordPair added to results, appended to buffer as "word : meaning" and returned; with skipDuplicates a word
     * already in found (by lower case) gives null.
     */
    public static WordPair searchWord(String query, int minLength, DatabaseHelper db, StringBuilder buffer, ArrayList results, boolean skipDuplicates, HashMap found) {
        if (query == null || db == null) {
            return null;
        }
        String word = query.trim();
        // For example, minLength 3 rejects "at" before any query runs.
        if (word.isEmpty() || word.length() < minLength) {
            return null;
        }
        String key = word.toLowerCase(Locale.ROOT);
        // found is keyed by the lower-cased word, so "House" and "house" count only once.
        if (skipDuplicates && found != null && found.containsKey(key)) {
            return null;
        }
        // The English headword is tried first. The Bosnian fallback keeps the typed text as the
        // pair's english side.
        String[] row = findRow(db, "select word, meaning from words where word=? collate nocase and meaning!='' limit 1", word);
        WordPair pair = row != null ? new WordPair(row[0], row[1]) : null;
        if (pair == null) {
            String english = findEnglishWords(db, word);
            if (english == null) {
                return null;
            }
            pair = new WordPair(word, english);
        }
        // Each output is optional; a null results list, map or buffer is simply skipped.
        if (results != null) {
            results.add(pair);
        }
        if (found != null) {
            found.put(key, pair);
        }
        if (buffer != null) {
            // A "\n" goes between lines only, never after the last one.
            if (buffer.length() > 0) {
                buffer.append("\n");
            }
            buffer.append(pair.english).append(" : ").append(pair.meaning);
        }
        return pair;
    }

    public static void findMeaningForWord(String query, int minLength, DatabaseHelper db, StringBuilder buffer, ArrayList results, boolean skipDuplicates, HashMap found) {
        searchWord(query, minLength, db, buffer, results, skipDuplicates, found);
    }

    /** A subtitle line followed by the meanings of its known words, e.g. "I love you (Love : ljubav, voljeti)". */
    public static String translateLine(String line, DatabaseHelper db, ArrayList explained, int minLength, HashMap cache, boolean skipDuplicates) {
        StringBuilder meanings = new StringBuilder();
        // Tokens are runs of letters and apostrophes, and anything else splits them. For example,
        // "don't go!" gives "don't" and "go".
        for (String token : line.split("[^\\p{L}']+")) {
            String key = token.toLowerCase(Locale.ROOT);
            // explained holds lower-cased words already explained. When the caller reuses it
            // across lines, skipDuplicates explains each word only once.
            if (token.length() < minLength || (skipDuplicates && explained.contains(key))) {
                continue;
            }
            WordPair pair;
            // The cache also remembers misses as null, so an unknown word is queried only once;
            // containsKey tells a cached miss from an unseen word.
            if (cache.containsKey(key)) {
                pair = (WordPair) cache.get(key);
            } else {
                // searchWord is called without deduplication or outputs, because this method does
                // its own.
                pair = searchWord(token, minLength, db, null, null, false, null);
                cache.put(key, pair);
            }
            if (pair != null) {
                explained.add(key);
                meanings.append(meanings.length() == 0 ? "" : "; ").append(pair.english).append(" : ").append(pair.meaning);
            }
        }
        // A line with no known word comes back unchanged.
        return meanings.length() == 0 ? line : line + " (" + meanings + ")";
    }

    /** An English word's dictionary entry (any letter case), or null. */
    public static WordPair findWordEntry(DatabaseHelper db, String word) {
        String[] row = findRow(db, "select word, meaning from words where word=? collate nocase and meaning!='' limit 1", word.trim());
        // Built as a TimedPair, which is what lets findWordMatch cast it back.
        return row == null ? null : new TimedPair(row[0], row[1]);
    }

    /** A Bosnian word's English words, or an English word's entry when no meaning holds it; null when neither. */
    public static TimedPair findWordMatch(DatabaseHelper db, String word) {
        String english = findEnglishWords(db, word);
        if (english != null) {
            return new TimedPair(word.trim(), english);
        }
        WordPair entry = findWordEntry(db, word);
        return entry == null ? null : (TimedPair) entry;
    }

    /** Spellings of an English word to try as headwords: as typed, capitalised, and without common endings. */
    public static Set getWordVariants(String word) {
        LinkedHashSet variants = new LinkedHashSet();
        String w = word.trim().toLowerCase(Locale.ROOT);
        // The word as typed goes first. The LinkedHashSet keeps insertion order and drops repeats.
        variants.add(word.trim());
        String[][] endings = {{"ies", "y"}, {"es", ""}, {"s", ""}, {"ing", ""}, {"ing", "e"}, {"ed", ""}, {"ed", "e"}, {"ly", ""}};
        variants.add(w);
        for (String[] ending : endings) {
            if (w.endsWith(ending[0]) && w.length() > ending[0].length() + 1) {
                // A stem is added only when at least two letters remain. For example, "making"
                // adds "mak" and "make", and "studies" adds "study", "studi" and "studie".
                variants.add(w.substring(0, w.length() - ending[0].length()) + ending[1]);
            }
        }
        ArrayList capitalised = new ArrayList();
        for (Object v : variants) {
            String s = (String) v;
            // Capitalised forms are collected separately and added after the loop, because the set
            // must not change while it is iterated.
            capitalised.add(s.substring(0, 1).toUpperCase(Locale.ROOT) + s.substring(1));
        }
        variants.addAll(capitalised);
        // For example, "Runs" gives Runs, runs, run, Run.
        return variants;
    }

    /**
     * The entry header of a word (type 4): English input gives title and top = headword, bottom = its meanings, note =
     * pronunciation; Bosnian input gives title = the text and top = its English words. rank holds the words.wordid.
     */
    public static DetailedPair findWord(DatabaseHelper db, String word, boolean english) {
        if (word == null || word.trim().isEmpty()) {
            return null;
        }
        String text = word.trim();
        // The English row is read only when english is set. wordsColumn keeps the select valid
        // when the pronunciation or id column is missing.
        String[] row = english ? findRow(db, "select word, meaning, " + wordsColumn(db, "ucharon") + ", " + wordsColumn(db, "wordid") + " from words where word=? collate nocase and meaning!='' limit 1", text) : null;
        DetailedPair pair = new DetailedPair();
        if (row != null) {
            pair.title = row[0];
            pair.top = row[0];
            pair.bottom = row[1];
            pair.note = row[2];
            // A null id, from a missing column, gives rank 0.
            pair.rank = row[3] == null ? 0 : Integer.parseInt(row[3]);
        } else {
            // When the text is not found as English, or English was not requested, it is tried as
            // a Bosnian meaning. No match gives null.
            String englishWords = findEnglishWords(db, text);
            if (englishWords == null) {
                return null;
            }
            pair.title = text;
            pair.top = englishWords;
            // The rank comes from the first English word; for example, "go, leave" takes the id of
            // go.
            String[] first = findRow(db, "select " + wordsColumn(db, "wordid") + " from words where word=? limit 1", englishWords.split(", ")[0]);
            pair.rank = first == null || first[0] == null ? 0 : Integer.parseInt(first[0]);
        }
        // selected records whether the title is already a favourite.
        pair.selected = wordExistsInTable(db, pair.title, "wn_lwp_new");
        return pair;
    }

    private static ArrayList stringList(DatabaseHelper db, String sql, int limit, String... args) {
        ArrayList list = new ArrayList();
        try (Cursor cursor = db.database.rawQuery(sql, args)) {
            // The limit is checked after each move, so at most limit rows are read. The cursor
            // closes even when the loop stops early.
            while (cursor.moveToNext() && list.size() < limit) {
                list.add(cursor.getString(0));
            }
        }
        return list;
    }

    /**
     * The details of a word found by findWord, as two lists of items: [0] Bosnian meaning groups by part of speech
     * (types 10 noun, 11 verb, 12 adjective, 13 adverb, 14 other; top = meanings, bottom = the part of speech) and the
     * antonyms (type 21); [1] the English side: verb forms (type 5), each English sense (types 15 noun, 16 verb,
     * 17 adjective, 18 adverb; bottom = definition, top = examples joined by "::", choices = synonyms, answers =
     * antonyms) and the derived words by part of speech (type 19, lists of nouns, verbs, adjectives, adverbs). The
     * settings choose which parts show (K22 English meanings, K15 examples, K16 synonyms, K17 antonyms) and how many
     * synonyms and antonyms (k32, k33).
     */
    public static ArrayList getWordDetails(DetailedPair pair, DatabaseHelper db, SettingsCache settings) {
        ArrayList bosnian = new ArrayList();
        ArrayList english = new ArrayList();
        ArrayList details = new ArrayList();
        details.add(bosnian);
        details.add(english);
        String id = String.valueOf(pair.rank);
        // the tables "Dictionary content" keeps; a part whose table it dropped is left out
        ArrayList tables = stringList(db, "select name from sqlite_master where type='table'", 100);
        // Without a wordid column there is nothing to join on, so both lists stay empty.
        String[] row = wordsColumn(db, "wordid").equals("null") ? null
                : findRow(db, "select " + wordsColumn(db, "mping") + ", " + wordsColumn(db, "antonym") + " from words where wordid=? limit 1", id);
        if (row == null) {
            // No words row for the id still returns both lists, empty.
            return details;
        }
        String[] posNames = {"noun", "verb", "adjective", "adverb"};
        if (row[0] != null) {
            try (Cursor cursor = db.database.rawQuery("select pos, meaning from second where mping=?", new String[]{row[0]})) {
                while (cursor.moveToNext()) {
                    // Part-of-speech names map to types 10 to 13 by their position. Any other
                    // name, for example "pronoun", becomes 14.
                    int index = java.util.Arrays.asList(posNames).indexOf(cursor.getString(0));
                    bosnian.add(new SearchPair(index < 0 ? 14 : 10 + index, cursor.getString(1), cursor.getString(0)));
                }
            }
        }
        if (row[1] != null) {
            bosnian.add(new SearchPair(21, row[1], "Antonyms"));
        }
        // Verb forms are read only while the table exists; a missing row adds no item.
        String[] forms = !tables.contains("shihab_verb_form") ? null : findRow(db, "select past, past_participle, present_participle, third_person from shihab_verb_form where wordid=?", id);
        if (forms != null) {
            english.add(new SearchPair(5, android.text.TextUtils.join(", ", forms), "Verb forms"));
        }
        // A null settings shows every part, with up to 100 items each.
        if ((settings == null || settings.showHintK22) && tables.contains("synsets") && tables.contains("senses") && tables.contains("wrd_serial")) {
            String[] posCodes = {"n", "v", "a", "r"};
            int number = 0;
            // The left join keeps senses that have no serial. order by serial puts those first,
            // because SQLite sorts nulls first.
            try (Cursor cursor = db.database.rawQuery("select synsets.synsetid, pos, definition from senses, synsets left join wrd_serial on wrd_serial.synsetid=synsets.synsetid and wrd_serial.wordid=senses.wordid"
                    + " where senses.wordid=? and senses.synsetid=synsets.synsetid order by serial", new String[]{id})) {
                while (cursor.moveToNext()) {
                    String synset = cursor.getString(0);
                    // Satellite adjectives ("s") count as adjectives. An unknown code gives -1,
                    // which Math.max below turns into noun type 15.
                    int index = java.util.Arrays.asList(posCodes).indexOf("s".equals(cursor.getString(1)) ? "a" : cursor.getString(1));
                    // && binds before ||, so examples are left out when K15 is off or when the
                    // samples table is missing.
                    String examples = settings != null && !settings.showHintK15 || !tables.contains("samples") ? null
                            : android.text.TextUtils.join("::", stringList(db, "select sample from samples where synsetid=?", 100, synset));
                    // An empty example list becomes null rather than "".
                    NumberedSearchPair sense = new NumberedSearchPair(15 + Math.max(index, 0), examples == null || examples.isEmpty() ? null : examples, cursor.getString(2));
                    // Senses are numbered 1, 2, 3 and so on, in query order.
                    sense.number = ++number;
                    sense.choices = settings != null && !settings.showHintK16 ? null
                            : stringList(db, "select word from words, senses where senses.synsetid=? and words.wordid=senses.wordid and words.wordid!=?", settings == null ? 100 : settings.maxItemsType20, synset, id);
                    sense.answers = settings != null && !settings.showHintK17 || !tables.contains("lexlinks") ? null
                            : stringList(db, "select word from words, lexlinks where synset1id=? and word1id=? and linkid=30 and words.wordid=word2id", settings == null ? 100 : settings.maxItemsType21, synset, id);
                    english.add(sense);
                }
            }
        }
        ArrayList derived = new ArrayList();
        boolean any = false;
        // Four lists in a fixed class order. Empty lists keep their slot, so each position always
        // means the same part of speech.
        for (String cls : tables.contains("shihab_derived") ? new String[]{"3", "2", "4", "5"} : new String[0]) {
            ArrayList words = stringList(db, "select shihab_derived.word from shihab_derived, words where words.wordid=? and shihab_derived.id1+333=words.wordid and id2=? and lower(shihab_derived.word)!=lower(words.word)", 100, id, cls);
            any |= !words.isEmpty();
            derived.add(words);
        }
        // The item is added only when at least one list has words.
        if (any) {
            english.add(new ItemList(derived));
        }
        return details;
    }

    public static boolean wordExistsInTable(DatabaseHelper db, String word, String table) {
        // table is inlined into the SQL, so it must be a known table name; word is bound as a
        // parameter.
        return findRow(db, "select word from " + table + " where word=? limit 1", word) != null;
    }

    /** Adds a word to the favourites (wn_lwp_new) unless it is there, and gives it with its time. */
    public static TimedPair addUserWord(DatabaseHelper db, String word, String meaning) {
        long now = System.currentTimeMillis();
        // An existing favourite keeps its first time, but the returned pair carries the current
        // time.
        if (!wordExistsInTable(db, word, "wn_lwp_new")) {
            ContentValues values = new ContentValues();
            values.put("word", word);
            values.put("b_meaning", meaning);
            values.put("ins_time", now);
            db.insert("wn_lwp_new", values);
        }
        return new TimedPair(word, now, meaning);
    }

    /** Removes a word from the favourites. */
    public static void removeWord(DatabaseHelper db, String word) {
        db.database.delete("wn_lwp_new", "word=?", new String[]{word});
    }

    public static void removeFavoriteWord(DatabaseHelper db, String word) {
        removeWord(db, word);
    }

    /** Adds the word to the favourites or removes it; true when it is a favourite afterwards. */
    public static boolean toggleFavoriteWord(String word, String meaning, DatabaseHelper db, Context context) {
        // true means the word was added, false that it was removed.
        if (wordExistsInTable(db, word, "wn_lwp_new")) {
            removeWord(db, word);
            return false;
        }
        addUserWord(db, word, meaning);
        return true;
    }

    /** Removes a word from the history; gives the rows removed. */
    public static int deleteHistoryWord(DatabaseHelper db, String word) {
        return db.database.delete("wn_history_new", "word=?", new String[]{word});
    }

    public static void deleteWord(DatabaseHelper db, String word) {
        deleteHistoryWord(db, word);
    }

    /**
     * Puts a looked-up word on top of the history (once), in the active session (a7), when saving history (k72) is on;
     * gives the row id, or -1 when nothing was saved.
     */
    public static int saveToSearchHistory(String word, String meaning, DatabaseHelper db, Context context) {
        // Nothing is saved with history saving off, a null word or no database; the result is then
        // -1.
        if (db == null || word == null || !PrefUtils.getBoolean(context, "k72", true)) {
            return -1;
        }
        // Deleting first moves a repeated word to the top instead of listing it twice.
        deleteHistoryWord(db, word);
        ContentValues values = new ContentValues();
        values.put("word", word);
        values.put("b_meaning", meaning);
        values.put("ins_time", System.currentTimeMillis());
        // session_id is -1 when no session is stored.
        values.put("session_id", PrefUtils.getLong(context, "a7", -1L));
        // The new row id is narrowed to int.
        return (int) db.insert("wn_history_new", values);
    }

    /**
     * Picks a new word of the day from the source b36 (0 favourites, 1 history, 2 the thesaurus words, 3 the GRE
     * list), keeps it in k44/k45 and logs it in wn_word_of_day (time b37).
     */
    public static WordPair fetchDailyWordPair(Context context, DatabaseHelper db) {
        // The default of 2 uses the thesaurus words while b36 is unset.
        int source = PrefUtils.getInt(context, 2, "b36");
        String[] row;
        if (source == 3) {
            // Source 3 takes a random entry of PrefUtils.questions and looks up its first element.
            // No words row gives null.
            String[] question = PrefUtils.questions[new java.util.Random().nextInt(PrefUtils.questions.length)];
            row = findRow(db, "select word, meaning from words where word=? and meaning!='' limit 1", question[0]);
        } else {
            String table = source == 0 ? "wn_lwp_new" : "wn_history_new";
            // Favourites and history read their own stored meaning; source 2 reads words where
            // speciality is '1'. Each branch skips the current word of the day, so a new pick
            // differs from it whenever there is a choice.
            row = findRow(db, source < 2 ? "select word, b_meaning from " + table + " where word!=? order by random() limit 1"
                    : "select word, meaning from words where speciality='1' and meaning!='' and word!=? order by random() limit 1",
                    String.valueOf(PrefUtils.getString(context, "k44", "")));
        }
        // An empty source gives null and leaves the stored word untouched.
        if (row == null) {
            return null;
        }
        WordPair pair = new WordPair(row[0], row[1]);
        // Saving comes before the log row, so the b37 read below is the time just stored.
        saveWordOfTheDay(context, pair);
        ContentValues values = new ContentValues();
        values.put("word", pair.english);
        values.put("b_meaning", pair.meaning);
        values.put("ins_time", PrefUtils.getLong(context, "b37", 0L));
        // Delete then insert keeps one log row per word, carrying its latest time.
        db.database.delete("wn_word_of_day", "word=?", new String[]{pair.english});
        db.insert("wn_word_of_day", values);
        return pair;
    }

    /** The new-word-of-the-day button: another word of the day. */
    public static void updateDatabase(Context context, DatabaseHelper db) {
        fetchDailyWordPair(context, db);
    }

    /** The stored word of the day, or a new one when none is stored. */
    public static WordPair getWordOfTheDay(Context context) {
        String word = PrefUtils.getString(context, "k44", null);
        // Only a missing k44 triggers a new pick. The meaning can still be null when only k45 is
        // missing.
        if (word != null) {
            return new WordPair(word, PrefUtils.getString(context, "k45", null));
        }
        return fetchDailyWordPair(context, getDatabase(context));
    }

    public static void saveWordOfTheDay(Context context, WordPair pair) {
        if (pair == null) {
            return;
        }
        PrefUtils.putString(context, "k44", pair.english);
        PrefUtils.putString(context, "k45", pair.meaning);
        PrefUtils.putLong(context, "b37", System.currentTimeMillis());
    }

    /** Picks the quote of the day and keeps it in b1 (id), b2 (text), b3 (author), k80 (bookmark). */
    public static Entry loadSettings(Context context, DatabaseHelper db) {
        // One random quote per call, so the same quote can come back.
        Cursor cursor = db.query("select _id, quote, author, bookmark from quotes order by random() limit 1");
        if (cursor == null) {
            return null;
        }
        Entry quote = null;
        if (cursor.moveToFirst()) {
            // type carries the quote id, title the text, description the author.
            quote = new Entry(cursor.getInt(0), cursor.getString(1), cursor.getString(2));
            quote.position = cursor.getInt(3);
            PrefUtils.putInt(context, quote.type, "b1");
            PrefUtils.putString(context, "b2", quote.title);
            PrefUtils.putString(context, "b3", quote.description);
            PrefUtils.putInt(context, quote.position, "k80");
        }
        cursor.close();
        return quote;
    }

    /** The quote of the day: type = quotes._id, title = text, description = author, position = bookmark (0/1). */
    public static Entry getQuote(Context context, DatabaseHelper db) {
        // The stored text decides whether a quote exists; without it, a new quote is picked and
        // stored.
        String text = PrefUtils.getString(context, "b2", null);
        if (text == null) {
            return loadSettings(context, db);
        }
        // The defaults of 1 and 0 fill in the id and bookmark when only those are missing.
        Entry quote = new Entry(PrefUtils.getInt(context, 1, "b1"), text, PrefUtils.getString(context, "b3", null));
        quote.position = PrefUtils.getInt(context, 0, "k80");
        return quote;
    }

    public static void updateQuoteBookmark(int id, DatabaseHelper db, int bookmark) {
        ContentValues values = new ContentValues();
        values.put("bookmark", bookmark);
        // Changes only the database row. The bookmark cached in k80 is left as it is.
        db.database.update("quotes", values, "_id=?", new String[]{String.valueOf(id)});
    }

    /** Today's date as a stamp, e.g. "2024-06-28". */
    public static String getDateStamp() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new java.util.Date());
    }

    /**
     * The history-of-the-day card: an event on today's day and month (else any event), title = event, description = the
     * date stamp it was picked on, subtitle = its date; kept in b28, b29, b31.
     */
    public static TitledPair loadEventHistory(Context context, DatabaseHelper db) {
        Calendar today = Calendar.getInstance();
        // (month=? and day=?) is 1 for events on today's date, so sorting it in descending order
        // puts them first, random within each group. On a date with no event, a random other event
        // is taken.
        String[] row = findRow(db, "select event, day, month, year from event_history order by (month=? and day=?) desc, random() limit 1",
                String.valueOf(today.get(Calendar.MONTH) + 1), String.valueOf(today.get(Calendar.DAY_OF_MONTH)));
        if (row == null) {
            return null;
        }
        TitledPair pair = new TitledPair();
        pair.title = row[0];
        // description holds the day the event was picked, not the event's own date.
        pair.setDescription(getDateStamp());
        Calendar date = Calendar.getInstance();
        // Calendar months count from 0, hence month - 1.
        date.set(Integer.parseInt(row[3]), Integer.parseInt(row[2]) - 1, Integer.parseInt(row[1]));
        pair.subtitle = new SimpleDateFormat("d MMMM yyyy", Locale.US).format(date.getTime());
        PrefUtils.putString(context, "b28", pair.title);
        PrefUtils.putString(context, "b29", pair.description);
        PrefUtils.putString(context, "b31", pair.subtitle);
        return pair;
    }

    /** The words the user added or changed (add_update != -1), one "word - meaning" a line. */
    public static String exportWordsText(DatabaseHelper db) {
        StringBuilder text = new StringBuilder();
        Cursor cursor = db.query("select word, meaning from words where add_update!=-1 order by word");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Every line ends with "\n", the last one included.
                text.append(cursor.getString(0)).append(" - ").append(cursor.getString(1)).append("\n");
            }
            cursor.close();
        }
        return text.toString();
    }

    /**
     * The suggestion query of typed text: headwords starting with it (English), or headwords whose meanings start with it
     * (Bosnian). Suggestion types (b12) 0-2 give the word, 3-5 word and meaning; types 1/4 sort by word, 2/5 by length.
     */
    public static String buildPrefixQuery(String text, boolean english, int type, int maxResults, String table) {
        // For example, type 4 selects word and meaning ordered by word, and type 2 selects the
        // word only, shortest first.
        String columns = type >= 3 ? "word,meaning" : "word";
        String order = type % 3 == 1 ? " order by word" : type % 3 == 2 ? " order by length(word),word" : "";
        String where;
        // The text is escaped and inlined. % and _ in it still act as LIKE wildcards.
        if (english) {
            where = "word like '" + escapeSql(text) + "%'";
        } else {
            // Bosnian text matches the start of the meaning or the start of any item after ", ".
            String t = escapeSql(text.toLowerCase(Locale.ROOT));
            where = "(lower(meaning) like '" + t + "%' or lower(meaning) like '%, " + t + "%')";
        }
        // For example, English "ho", type 0, 20 results and table words give "select word from
        // words where word like 'ho%' limit 20".
        return "select " + columns + " from " + table + " where " + where + order + " limit " + maxResults;
    }

    /** The sample data again: every table dropped and the asset run, for a database found broken or missing. */
    public static void resetDatabase(Context context, DatabaseHelper db, String directory) {
        db.recreate();
    }

    /** Rebuilds the database when its word table is gone or empty. */
    public static void checkDatabaseIntegrity(Context context) {
        DatabaseHelper db = getDatabase(context);
        // With zero words counted, the whole database is rebuilt through recreate.
        if (queryCount(db, "select count(word) from words") == 0) {
            db.recreate();
        }
    }

    /** Labels of the date ranges of the word lists; 0-7 are getDateRange's, 8 a chosen range. */
    public static CharSequence[] getTimeRangeLabels() {
        return new CharSequence[]{"All Time", "Today", "Yesterday", "Last 7 Days", "Last 30 Days", "This Month", "Last 6 Months", "This Year", "Custom Range"};
    }

    public static CharSequence[] getDateRanges() {
        return getTimeRangeLabels();
    }

    /** The span of a preset date range (getTimeRangeLabels 0-7), in milliseconds. */
    public static Range getDateRange(int index) {
        Calendar start = Calendar.getInstance();
        // Start is today's local midnight.
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        // 86400000 ms is one day, so endOfToday is the last millisecond of today.
        long endOfToday = start.getTimeInMillis() + 86400000L - 1;
        switch (index) {
            case 1:
                break;
            case 2:
                start.add(Calendar.DAY_OF_MONTH, -1);
                // Yesterday is returned from here: from yesterday's midnight up to the millisecond
                // before today's midnight.
                return new Range(start.getTimeInMillis(), endOfToday - 86400000L);
            case 3:
                // Six days back, so the seven days include today; case 4 goes 29 days back for
                // thirty.
                start.add(Calendar.DAY_OF_MONTH, -6);
                break;
            case 4:
                start.add(Calendar.DAY_OF_MONTH, -29);
                break;
            case 5:
                start.set(Calendar.DAY_OF_MONTH, 1);
                break;
            case 6:
                start.add(Calendar.MONTH, -6);
                break;
            case 7:
                start.set(Calendar.DAY_OF_YEAR, 1);
                break;
            default:
                // Index 0 and every unlisted index, 8 included, cover everything from time 0 to
                // the end of today.
                return new Range(0, endOfToday);
        }
        return new Range(start.getTimeInMillis(), endOfToday);
    }

    public static Range getTimeRange(int index) {
        return getDateRange(index);
    }

    public static long getStartOfDayMillis(DatePicker picker) {
        Calendar day = Calendar.getInstance();
        // DatePicker months count from 0 like Calendar's, so they pass straight through.
        day.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth(), 0, 0, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    public static long getEndOfDayMillis(DatePicker picker) {
        // The last millisecond of the picked day.
        return getStartOfDayMillis(picker) + 86400000L - 1;
    }
    /** Word forms of a word by its words.wordid: [0] its verb forms (past, past participle, -ing, third person) when it is a verb. */
    public static ArrayList queryDerivedForms(int wordid, DatabaseHelper db) {
        ArrayList groups = new ArrayList();
        String[] forms = findRow(db, "select past, past_participle, present_participle, third_person from shihab_verb_form where wordid=?", String.valueOf(wordid));
        if (forms != null) {
            // A new list is made from the row, so the caller may change it.
            groups.add(new ArrayList(java.util.Arrays.asList(forms)));
        }
        return groups;
    }

    /** Components named by class, so this shared class builds without them. */
    public static final String DICTIONARY_ACTIVITY = "com.solrivo.android.main.activity.DictionaryActivity";
    public static final String DICTIONARY_SERVICE = "com.solrivo.android.main.service.DictionaryService";
    public static final String WORD_OF_THE_DAY = "com.solrivo.android.main.receiver.WordOfTheDay";
    public static final String LIVE_SERVICE = "com.solrivo.android.main.dynamic.LiveService";
    public static final String SHARE_ACTIVITY = "com.solrivo.android.main.activity.ShareActivity";
    public static final String ACTIVITY_SETTINGS = "com.solrivo.android.main.activity.ActivitySettings";

    /** A time label such as "12 Mar 2024, 08:30 PM". */
    public static String formatTime(Context context, long millis) {
        // Locale.getDefault, so month names and AM/PM follow the device language.
        return new SimpleDateFormat("dd MMM yyyy, hh:mm aa", Locale.getDefault()).format(new java.util.Date(millis));
    }

    /** The word-of-the-day time key, 24-hour "HH:mm". */
    public static String formatTime(int hour, int minute) {
        // For example, 8 and 5 give "08:05".
        return String.format(Locale.US, "%02d:%02d", hour, minute);
    }

    /** Rewrites a date or time text from one pattern to another ("14:30", "HH:mm", "hh:mm aa" gives "02:30 PM"); the text itself when it doesn't parse. */
    public static String reformatDate(String text, String from, String to) {
        try {
            // For example, "7:05" with "H:mm" to "hh:mm aa" gives "07:05 AM".
            return new SimpleDateFormat(to, Locale.US).format(new SimpleDateFormat(from, Locale.US).parse(text));
        } catch (Exception e) {
            return text;
        }
    }

    /** Starts (or re-starts) the background service; with "keep running" (b13) as a foreground service. */
    public static void startDictionaryService(Context context) {
        Intent intent = new Intent().setClassName(context, DICTIONARY_SERVICE);
        try {
            // From API 26, keep running needs a foreground start. The service must then call
            // startForeground, which initAppFeatures does when it is given the service as context.
            if (Build.VERSION.SDK_INT >= 26 && PrefUtils.getBoolean(context, "b13", PrefUtils.defaultKeepRunning)) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            // A start the system refuses, such as one from the background, is only logged.
            e.printStackTrace();
        }
    }

    /**
     * Applies the background settings: the service's foreground notification (b13), the
     * notification that opens the app (k38) and the word-of-the-day alarm (k46).
     */
    public static void initAppFeatures(Context context) {
        // One PendingIntent opens the dictionary, and both notifications below share it.
        PendingIntent openApp = PendingIntent.getActivity(context, 0, new Intent().setClassName(context, DICTIONARY_ACTIVITY), immutableFlags());
        // The foreground part applies only when the context is the service itself.
        if (context instanceof Service) {
            if (PrefUtils.getBoolean(context, "b13", PrefUtils.defaultKeepRunning)) {
                ((Service) context).startForeground(1, buildNotification(context, openApp, context.getString(R.string.app_name), context.getString(R.string.background_features_running), null, 1, true));
            } else {
                ((Service) context).stopForeground(true);
            }
        }
        if (PrefUtils.getBoolean(context, "k38", false)) {
            // Notification id 2 on channel 2. Turning k38 off cancels that same id.
            showNotification(context, openApp, context.getString(R.string.app_name), context.getString(R.string.tap_to_search), null, 2, true, 2);
        } else {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(2);
        }
        // Called on every pass. Despite its name, it also sets the next alarm while k46 is on.
        cancelWordOfDayAlarm(context);
    }

    /**
     * RTC_WAKEUP uses wall-clock milliseconds and wakes the device; set() lets the system deliver
     * somewhat late.
     */
    public static void scheduleBroadcastAlarm(Context context, long when, Intent intent, int requestCode) {
        // FLAG_UPDATE_CURRENT replaces the extras of a request code already in use instead of
        // adding a second alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, immutableFlags());
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, when, pendingIntent);
    }

    public static int immutableFlags() {
        // FLAG_IMMUTABLE exists from API 23. API 31 and later require a mutability flag, which
        // this supplies.
        return PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
    }

    /** The word-of-the-day times ("HH:mm" keys, on or off), saved as "08:00=1,20:30=0". */
    public static ArrayList getToggleStates(Context context) {
        ArrayList toggles = new ArrayList();
        // The default "08:00=1" gives one enabled time while nothing is saved. Entries that do not
        // split into exactly two parts at "=" are dropped.
        for (String item : PrefUtils.getString(context, "wod_times", "08:00=1").split(",")) {
            String[] parts = item.split("=");
            if (parts.length == 2) {
                // Any value other than "1" counts as off.
                toggles.add(new Toggle(parts[0], "1".equals(parts[1])));
            }
        }
        return toggles;
    }

    public static void saveToggleStates(Context context, ArrayList toggles) {
        StringBuilder saved = new StringBuilder();
        for (Object item : toggles) {
            Toggle toggle = (Toggle) item;
            if (saved.length() > 0) {
                saved.append(',');
            }
            // For example, 08:00 on and 20:30 off save "08:00=1,20:30=0", the form getToggleStates
            // reads.
            saved.append(toggle.key).append('=').append(toggle.enabled ? '1' : '0');
        }
        PrefUtils.putString(context, "wod_times", saved.toString());
    }

    /**
     * Cancels the pending word-of-the-day alarm and, while k46 is on, sets it again for the next
     * enabled time of the saved list. WordOfTheDay re-arms it this way each time it fires.
     */
    public static void cancelWordOfDayAlarm(Context context) {
        Intent intent = new Intent().setClassName(context, WORD_OF_THE_DAY);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Same class, request code 3 and flags as scheduleBroadcastAlarm, so this matches the
        // pending alarm.
        alarmManager.cancel(PendingIntent.getBroadcast(context, 3, intent, immutableFlags()));
        if (!PrefUtils.getBoolean(context, "k46", PrefUtils.WORD_NOTIFICATION_DEFAULT)) {
            return;
        }
        long now = System.currentTimeMillis();
        long next = 0;
        for (Object item : getToggleStates(context)) {
            Toggle toggle = (Toggle) item;
            if (!toggle.enabled) {
                continue;
            }
            String[] time = toggle.key.split(":");
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(now);
            // Keys must be "HH:mm"; a malformed key throws NumberFormatException out of this
            // method.
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
            calendar.set(Calendar.MINUTE, Integer.parseInt(time[1]));
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // A time at or before now moves to tomorrow. For example, at 09:00 with 08:00 and
            // 20:30 enabled, 20:30 today is chosen.
            if (calendar.getTimeInMillis() <= now) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            // Keeps the earliest time found; 0 means none has been found yet.
            if (next == 0 || calendar.getTimeInMillis() < next) {
                next = calendar.getTimeInMillis();
            }
        }
        // With no enabled time, the alarm stays cancelled.
        if (next != 0) {
            scheduleBroadcastAlarm(context, next, intent, 3);
        }
    }

    public static String getPeriodLabel(Context context) {
        return "Day";
    }

    /** Logs the current word of the day (k44/k45) in wn_word_of_day and keeps its time in b37. */
    public static void refreshWordOfTheDay(Context context) {
        String word = PrefUtils.getString(context, "k44", null);
        DatabaseHelper db = getDatabase(context);
        // Without a stored word or a database, nothing is logged and b37 is left unchanged.
        if (word == null || db == null) {
            return;
        }
        long now = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put("word", word);
        values.put("b_meaning", PrefUtils.getString(context, "k45", ""));
        values.put("ins_time", now);
        try {
            // Delete and insert keep a single log row per word. A failure is only logged, and b37
            // is still updated.
            db.database.delete("wn_word_of_day", "word=?", new String[]{word});
            db.database.insert("wn_word_of_day", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PrefUtils.putLong(context, "b37", now);
    }

    /** Channels: 1 background features, 2 quick search, 3 word of the day, 4 instant scanning. */
    public static Notification buildNotification(Context context, PendingIntent pendingIntent, String title, String text, String bigText, int channel, boolean ongoing) {
        // For example, channel 3 uses the id "channel3" and the third name of
        // notification_channels.
        String channelId = "channel" + channel;
        if (Build.VERSION.SDK_INT >= 26) {
            // The array is 0-based, hence channel - 1, so channel must lie between 1 and the
            // array's size. Channels 1 and 2 get low importance, the others the default.
            String name = context.getResources().getStringArray(R.array.notification_channels)[channel - 1];
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(channelId, name, channel <= 2 ? NotificationManager.IMPORTANCE_LOW : NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Ongoing notifications stay until cancelled; the others are removed when tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(text)
                .setOngoing(ongoing)
                .setAutoCancel(!ongoing);
        if (bigText != null) {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(bigText));
        }
        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }
        return builder.build();
    }

    public static void showNotification(Context context, PendingIntent pendingIntent, String title, String text, String bigText, int channel, boolean ongoing, int id) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id,
                buildNotification(context, pendingIntent, title, text, bigText, channel, ongoing));
    }

    /** Request code 1005: ActivitySettings re-applies the background features on the answer. */
    public static void requestNotificationPermission(Activity activity) {
        // Only API 33 and later have this runtime permission. Earlier versions, and an existing
        // grant, skip the request.
        if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1005);
        }
    }

    /** The widget shows the word of the day (k44/k45), or a word of the dictionary before there is one. */
    public static RemoteViews buildWidgetViews(Context context, DatabaseHelper db) {
        String word = PrefUtils.getString(context, "k44", null);
        String meaning = PrefUtils.getString(context, "k45", "");
        // Before any word of the day exists, a random dictionary word fills the widget. It is not
        // stored, so it changes on every update.
        if (word == null) {
            Cursor cursor = db.query("SELECT word, meaning FROM words WHERE meaning!='' ORDER BY RANDOM() LIMIT 1");
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    word = cursor.getString(0);
                    meaning = cursor.getString(1);
                }
                cursor.close();
            }
        }
        return buildWidgetViews(context, word, meaning);
    }

    public static RemoteViews buildWidgetViews(Context context, String word, String meaning) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_word);
        views.setTextViewText(R.id.widget_word, word);
        views.setTextViewText(R.id.widget_meaning, meaning);
        // The action "wordnotclick" lets the activity tell a widget tap apart from other starts.
        Intent intent = new Intent().setClassName(context, DICTIONARY_ACTIVITY).setAction("wordnotclick");
        // Request code 0 with FLAG_UPDATE_CURRENT, so every widget tap shares one PendingIntent.
        views.setOnClickPendingIntent(R.id.widget_word, PendingIntent.getActivity(context, 0, intent, immutableFlags()));
        return views;
    }

    public static String getClipboardText(Context context) {
        try {
            ClipData clip = ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
            if (clip == null || clip.getItemCount() == 0) {
                return null;
            }
            // coerceToText also turns a URI or intent clip into text; the result is trimmed.
            CharSequence text = clip.getItemAt(0).coerceToText(context);
            return text == null ? null : text.toString().trim();
        } catch (Exception e) {
            // Any failure while reading the clipboard gives null.
            return null;
        }
    }

    /** The floating icon (and its preview) with the opacity percent of pref a1. */
    public static void setFloatingImageAlpha(Context context, ImageView imageView, int percent) {
        imageView.setImageResource(R.drawable.floating_icon);
        // Integer arithmetic, so 50 percent gives 127 of 255.
        imageView.setImageAlpha(255 * percent / 100);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isNetworkConnected(Context context) {
        // A null network info, meaning no active network, counts as offline.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Opens the system's preview of the app's live wallpaper (the list of live wallpapers where there is none). */
    public static void openLiveWallpaperPicker(Activity activity, int requestCode) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        // Asks for this app's own live wallpaper service by its component name.
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(activity, LIVE_SERVICE));
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // Without the preview screen, the general chooser opens; the same request code comes
            // back either way.
            activity.startActivityForResult(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), requestCode);
        }
    }

    public static void setLiveWallpaper(Activity activity, int requestCode) {
        openLiveWallpaperPicker(activity, requestCode);
    }

    public static boolean isOwnWallpaperActive(Context context) {
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        // A static wallpaper gives null info and counts as not this app's.
        return info != null && info.getComponent().equals(new ComponentName(context, LIVE_SERVICE));
    }

    /** The wallpaper's word list by k101: favourites, history, log, TOEFL words, or null for the built-in GRE list. */
    public static String getWallpaperTable(Context context) {
        String[] tables = {"wn_lwp_new", "wn_history_new", "wn_word_of_day", "words", null};
        // k101 must lie between 0 and 4, with 1 (history) as the default; index 4 gives null.
        return tables[PrefUtils.getInt(context, 1, "k101")];
    }

    public static String getTableName(Context context) {
        return getWallpaperTable(context);
    }

    public static String getListTitle(Context context) {
        // Titles line up with getWallpaperTable's tables by index.
        String[] titles = {"Favourite", "History", "Log View", "TOEFL", "GRE"};
        return titles[PrefUtils.getInt(context, 1, "k101")];
    }

    /** 0 word ascending, 1 word descending, 2 oldest first, 3 newest first, 4 random (pref b14). */
    public static String getOrderClause(int order) {
        // order must lie between 0 and 4; any other value throws ArrayIndexOutOfBoundsException.
        String[] clauses = {"word asc", "word desc", "ins_time asc", "ins_time desc", "random()"};
        return clauses[order];
    }

    /** The largest text size in pixels at which the sample text still fits the screen width. */
    public static int fitTextSize(Context context, String sample) {
        Paint paint = new Paint();
        int width = getScreenWidth(context);
        // Starts at 8 and tests size + 1 at each step, so the loop stops at the last size that
        // fits, capped at 200. For example, if 41 px text overflows, 40 is returned; if even 9
        // overflows, 8.
        int size = 8;
        paint.setTextSize(size + 1);
        while (size < 200 && paint.measureText(sample) <= width) {
            size++;
            paint.setTextSize(size + 1);
        }
        return size;
    }

    public static int getDefaultTextSize(Context context, String sample) {
        return fitTextSize(context, sample);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is returned as it is, not copied.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1 and get a 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static boolean isBackgroundSaved(Context context) {
        File file = new File(PrefUtils.getBackgroundImagePath(context));
        // A saved background counts only if the file exists and is not empty.
        return file.exists() && file.length() > 0;
    }

    /** The wallpaper's background: the device's own wallpaper image scaled to the given height (null if it can't be read). */
    public static Bitmap createBackgroundBitmap(Context context, int height) {
        try {
            Drawable drawable = WallpaperManager.getInstance(context).getDrawable();
            if (drawable == null) {
                return null;
            }
            Bitmap bitmap = drawableToBitmap(drawable);
            if (height > 0 && bitmap.getHeight() != height) {
                // The width is scaled by the same ratio, at least 1 px. For example, 1080x1920
                // scaled to height 960 gives 540x960.
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() * height / bitmap.getHeight()), height, true);
            }
            return bitmap;
        } catch (Exception e) {
            // Any failure while reading or scaling gives null.
            return null;
        }
    }


    /** The builder of the settings screen's dialogs (colour picker), light or dark as the theme. */
    public static android.app.AlertDialog.Builder createAlertDialogBuilder(Activity activity) {
        return new android.app.AlertDialog.Builder(activity, isNotNightMode(activity)
                ? android.R.style.Theme_DeviceDefault_Light_Dialog_Alert : android.R.style.Theme_DeviceDefault_Dialog_Alert);
    }

    /** A 24-hour time picker opened at hour:minute. */
    public static void showTimePicker(Activity activity, int hour, int minute, android.app.TimePickerDialog.OnTimeSetListener listener) {
        // true selects the 24-hour view.
        new android.app.TimePickerDialog(activity, listener, hour, minute, true).show();
    }

    /** The icons of a theme preview cell take the size of dimen theme_icon. */
    public static void setThemeIconSize(Context context, View view) {
        if (view == null || view.getLayoutParams() == null) return;
        // Width and height are both set to the dimension in pixels; a view without layout params
        // is left alone.
        int size = context.getResources().getDimensionPixelSize(R.dimen.theme_icon);
        view.getLayoutParams().width = size;
        view.getLayoutParams().height = size;
    }

    /**
     * MCQ questions on the words of a source (0 word-of-the-day log, 1 history, 2 favourites):
     * counts.firstBucket meaning questions, secondBucket synonym, thirdBucket antonym and
     * fourthBucket part-of-speech questions, four options each, the right ones in answerIndexes.
     */
    public static ArrayList<Question> buildQuestionList(DatabaseHelper db, Context context, int source, ProgressCalculator counts) {
        ArrayList<Question> questions = new ArrayList<>();
        if (db == null) return questions;
        // Source 0, and any other value besides 1 and 2, reads the word-of-the-day log.
        String table = source == 2 ? "wn_lwp_new" : source == 1 ? "wn_history_new" : "wn_word_of_day";
        ArrayList<String[]> words = new ArrayList<>();
        // List rows are joined to words by headword, ignoring case. group by keeps one row per
        // word, and the random order makes each quiz different.
        try (Cursor cursor = db.database.rawQuery("select w.wordid, w.word, w.meaning, w.antonym from " + table
                + " t join words w on w.word = t.word collate nocase group by w.wordid order by random()", null)) {
            while (cursor.moveToNext()) {
                words.add(new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)});
            }
        }
        // For example, counts 2, 1, 0 and 1 ask for two meaning questions, one synonym and one
        // part-of-speech question.
        int[] wanted = {counts.firstBucket, counts.secondBucket, counts.thirdBucket, counts.fourthBucket};
        for (int type = 0; type < 4; type++) {
            int made = 0;
            // Each type starts again from the first word, so one word can serve several types. A
            // type gets fewer questions when its words run out.
            for (int i = 0; i < words.size() && made < wanted[type]; i++) {
                Question question = buildQuestion(db, type, words.get(i));
                if (question != null) {
                    questions.add(question);
                    made++;
                }
            }
        }
        // Shuffled so the question types are mixed.
        Collections.shuffle(questions);
        return questions;
    }

    /** One question of the type (0 meaning, 1 synonym, 2 antonym, 3 part of speech), or null. */
    private static Question buildQuestion(DatabaseHelper db, int type, String[] word) {
        ArrayList<String> right = new ArrayList<>();
        ArrayList<String> options = new ArrayList<>();
        String title;
        if (type == 3) {
            // Parts of speech come from both the English senses and the Bosnian meaning groups;
            // union removes repeats.
            try (Cursor cursor = db.database.rawQuery("select distinct s.pos from senses e join synsets s on s.synsetid = e.synsetid where e.wordid = ?"
                    + " union select pos from second where mping = (select mping from words where wordid = ?)", new String[]{word[0], word[0]})) {
                while (cursor.moveToNext()) {
                    String pos = cursor.getString(0);
                    // Names are chosen by prefix: "n" or "noun" is Noun, and "r" or "adverb" is
                    // Adverb. Anything else, such as "a", "s" or "adjective", is Adjective.
                    String name = pos.startsWith("n") ? "Noun" : pos.startsWith("v") ? "Verb" : pos.startsWith("r") || pos.startsWith("adv") ? "Adverb" : "Adjective";
                    if (!right.contains(name)) right.add(name);
                }
            }
            if (right.isEmpty()) return null;
            // All four parts are always offered in this fixed order, and more than one of them can
            // be right.
            options.add("Noun");
            options.add("Verb");
            options.add("Adjective");
            options.add("Adverb");
            title = "\"" + word[1] + "\" is used as which part of speech?";
        } else {
            if (type == 0) {
                // The full meaning text is the single right option.
                if (word[2] == null || word[2].isEmpty()) return null;
                right.add(word[2]);
                title = "What is the meaning of \"" + word[1] + "\"?";
            } else if (type == 1) {
                // Up to two other words that share a synset with this word.
                try (Cursor cursor = db.database.rawQuery("select distinct w.word from senses a join senses b on b.synsetid = a.synsetid"
                        + " join words w on w.wordid = b.wordid where a.wordid = ? and b.wordid != ? limit 2", new String[]{word[0], word[0]})) {
                    while (cursor.moveToNext()) right.add(cursor.getString(0));
                }
                title = "Which words are synonyms of \"" + word[1] + "\"?";
            } else {
                if (word[3] != null) {
                    // At most two antonyms from the comma list; blank items are skipped.
                    for (String antonym : word[3].split(",")) {
                        if (!antonym.trim().isEmpty() && right.size() < 2) right.add(antonym.trim());
                    }
                }
                title = "Which words are antonyms of \"" + word[1] + "\"?";
            }
            if (right.isEmpty()) return null;
            options.addAll(right);
            // Distractors are other words' meanings for meaning questions and other headwords
            // otherwise.
            String column = type == 0 ? "meaning" : "word";
            try (Cursor cursor = db.database.rawQuery("select distinct " + column + " from words where wordid != ? and " + column
                    + " != '' order by random() limit 12", new String[]{word[0]})) {
                // Up to twelve random candidates, stopping at four options. Repeats and the asked
                // word itself are skipped, ignoring case.
                while (cursor.moveToNext() && options.size() < 4) {
                    String other = cursor.getString(0);
                    if (!containsIgnoreCase(options, other) && !other.equalsIgnoreCase(word[1])) options.add(other);
                }
            }
            // With fewer than four options there is no question.
            if (options.size() < 4) return null;
            // Only these question types are shuffled; the part-of-speech options keep their fixed
            // order.
            Collections.shuffle(options);
        }
        ArrayList<SelectableWord> choices = new ArrayList<>();
        ArrayList<Integer> answers = new ArrayList<>();
        for (int i = 0; i < options.size(); i++) {
            choices.add(new SelectableWord(options.get(i)));
            // Every option equal to a right answer, ignoring case, adds its index. For example,
            // right options at positions 0 and 3 give {0, 3}.
            if (containsIgnoreCase(right, options.get(i))) answers.add(i);
        }
        int[] answerIndexes = new int[answers.size()];
        for (int i = 0; i < answerIndexes.length; i++) answerIndexes[i] = answers.get(i);
        return new Question(title, choices, answerIndexes);
    }

    private static boolean containsIgnoreCase(List<String> list, String text) {
        for (String item : list) {
            if (item.equalsIgnoreCase(text)) return true;
        }
        return false;
    }

    /** The question took a wrong option: it counts as answered. */
    public static void recordQuestion(Question question, DatabaseHelper db) {
        question.answered = true;
    }

    /** Once the answers are revealed, each option that is a dictionary word shows its meaning. */
    public static void fillDescriptions(Question question, DatabaseHelper db) {
        for (Object item : question.options) {
            SelectableWord option = (SelectableWord) item;
            // Options that already end with ")" count as filled, so a second call adds nothing.
            if (option.word.endsWith(")")) continue;
            String meaning = getMeaning(db, option.word);
            // Options that are not dictionary words stay as they are.
            if (meaning != null) option.word = option.word + " (" + meaning + ")";
        }
    }

    /** "12" -> "12 minutes", "1" -> "1 minute". */
    public static String formatMinutes(String minutes) {
        // For example, " 1 " gives "1 minute" and "12" gives "12 minutes".
        return minutes.trim() + (minutes.trim().equals("1") ? " minute" : " minutes");
    }

    /** "30" -> "30 seconds", "1" -> "1 second". */
    public static String formatSeconds(String seconds) {
        return seconds.trim() + (seconds.trim().equals("1") ? " second" : " seconds");
    }

    /** Seconds as "mm:ss", e.g. 750 -> "12:30". */
    public static String secondsToTime(int seconds) {
        // For example, 3725 gives "62:05"; minutes are not carried into hours.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** A game's duration in seconds as "mm:ss" (sorts as text in the score list). */
    public static String formatDuration(long seconds) {
        // Both parts are zero-padded to two digits, so "05:00" sorts before "12:00" as text.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** The usertbl row of the player name, added when it is new. */
    public static int getOrCreateUserId(Context context, DatabaseHelper db, String name) {
        // The name is matched exactly. A new name is inserted and its row id returned.
        try (Cursor cursor = db.database.rawQuery("select _id from usertbl where name = ?", new String[]{name})) {
            if (cursor.moveToFirst()) return cursor.getInt(0);
        }
        ContentValues values = new ContentValues();
        values.put("name", name);
        return (int) db.insert("usertbl", values);
    }

    /** Whether the launcher holds this app's dynamic shortcut with the id. */
    public static boolean hasDynamicShortcut(Context context, int id) {
        try {
            // Any failure while listing the shortcuts counts as not found.
            for (ShortcutInfo shortcut : context.getSystemService(ShortcutManager.class).getDynamicShortcuts()) {
                if (shortcut.getId().equals(String.valueOf(id))) return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /** The English definitions of a dictionary word, "; " joined, or null. */
    public static String getDetails(DatabaseHelper db, String word) {
        StringBuilder details = new StringBuilder();
        // Every definition of every sense of the word, in query order.
        try (Cursor cursor = db.database.rawQuery("select s.definition from words w join senses e on e.wordid = w.wordid"
                + " join synsets s on s.synsetid = e.synsetid where w.word = ? collate nocase", new String[]{word})) {
            while (cursor.moveToNext()) {
                details.append(details.length() == 0 ? "" : "; ").append(cursor.getString(0));
            }
        }
        // null when the word has no definitions.
        return details.length() == 0 ? null : details.toString();
    }

    /** The options menu's icons in white, to read on the coloured action bar. */
    public static void tintMenuIcons(Activity activity, Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            Drawable icon = menu.getItem(i).getIcon();
            if (icon != null) {
                // mutate() gives this item its own drawable state, so other users of the same icon
                // are not tinted.
                icon.mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            }
        }
    }

    /**
     * Spelling-test words {question, word to spell} from a source (0 word-of-the-day log, 1
     * history, 2 favourites between from and to, 3 the thesaurus words): counts.firstBucket
     * by meaning, secondBucket by synonym, thirdBucket by antonym; only words of 2 to 16 letters.
     */
    public static ArrayList<String[]> buildSpellingList(DatabaseHelper db, int source, ProgressCalculator counts) {
        ArrayList<String[]> list = new ArrayList<>();
        if (db == null) return list;
        String sql;
        String[] args;
        if (source == 3) {
            // Source 3 draws from all thesaurus words and ignores the date range.
            sql = "select wordid, word, meaning, antonym from words where speciality = '1' order by random()";
            args = null;
        } else {
            String table = source == 2 ? "wn_lwp_new" : source == 1 ? "wn_history_new" : "wn_word_of_day";
            sql = "select w.wordid, w.word, w.meaning, w.antonym from " + table + " t join words w on w.word = t.word collate nocase"
                    + " where t.ins_time between ? and ? group by w.wordid order by random()";
            // Only list rows with ins_time between lastUpdate and nextReviewTime, both ends
            // included, are used.
            args = new String[]{String.valueOf(counts.lastUpdate), String.valueOf(counts.nextReviewTime)};
        }
        ArrayList<String[]> words = new ArrayList<>();
        try (Cursor cursor = db.database.rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                words.add(new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)});
            }
        }
        int[] wanted = {counts.firstBucket, counts.secondBucket, counts.thirdBucket};
        for (int type = 0; type < 3; type++) {
            int made = 0;
            for (int i = 0; i < words.size() && made < wanted[type]; i++) {
                String[] word = words.get(i);
                String answer = null;
                String question = null;
                if (type == 0) {
                    // Meaning question: the headword is the answer and the meaning is the prompt.
                    answer = word[1];
                    question = word[2];
                } else if (type == 1) {
                    try (Cursor cursor = db.database.rawQuery("select w.word from senses a join senses b on b.synsetid = a.synsetid"
                            + " join words w on w.wordid = b.wordid where a.wordid = ? and b.wordid != ? limit 1", new String[]{word[0], word[0]})) {
                        // Only the first other word of a shared synset becomes the answer.
                        if (cursor.moveToFirst()) answer = cursor.getString(0);
                    }
                    question = "Synonym of " + word[1];
                } else if (word[3] != null) {
                    // Only the first antonym of the comma list is used.
                    answer = word[3].split(",")[0].trim();
                    question = "Antonym of " + word[1];
                }
                // For example, "house" passes, while "ice cream", "don't", a 17-letter word and
                // non-ASCII letters all fail.
                if (answer != null && question != null && !question.isEmpty() && answer.matches("[A-Za-z]{2,16}")) {
                    list.add(new String[]{question, answer});
                    made++;
                }
            }
        }
        Collections.shuffle(list);
        return list;
    }

    /** The default order of n list places, "0:1:...:n-1" (the word book's k96). */
    public static String buildIndexRange(int n) {
        StringBuilder order = new StringBuilder();
        for (int i = 0; i < n; i++) {
            // For example, 4 gives "0:1:2:3", and 0 gives an empty string.
            order.append(i == 0 ? "" : ":").append(i);
        }
        return order.toString();
    }

    /** The status bar lets the screen's own colours show (screens that draw their own title bar). */
    public static void transparentDesignForLolipop(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The bar background is drawn by the window but made transparent, so the screen's own top
        // colour shows through.
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** The developer's apps: the store page of this app, which links to them. */
    public static void openDeveloperPage(Context context) {
        openStorePage(context, context.getPackageName());
    }

    /** A copy of the database file (the user's history, favourites and words) in the folder. */
    public static void backupUserData(Context context, DatabaseHelper db, String folder) throws IOException {
        File dir = new File(folder);
        dir.mkdirs();
        // Copies the live database file. REPLACE_EXISTING overwrites an earlier backup of the same
        // name.
        java.nio.file.Files.copy(new File(db.database.getPath()).toPath(), new File(dir, getDbName() + ".db").toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * One section of a user-data backup (SectionCollector): the rows of a word table (of the words
     * table, only the words the user added or changed) and their count in position; null where the
     * table cannot be read. The title, prefix and key name the section for the backup's writer.
     */
    public static FileCursorHolder createWordBackup(DatabaseHelper db, String table, String title, String prefix, String key) {
        // For the words table, only rows with add_update other than -1; the other tables give
        // word, b_meaning and ins_time.
        return backupSection(db.query("words".equals(table) ? "select word, meaning from words where add_update!=-1"
                : "select word, b_meaning, ins_time from " + table));
    }

    /** The settings section of a user-data backup: each preference's key and value. */
    public static FileCursorHolder createPreferenceBackup(Context context, String key) {
        android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[]{"key", "value"});
        // Every stored preference becomes one row, keeping its value's own type.
        for (java.util.Map.Entry<String, ?> pref : PrefUtils.prefs(context).getAll().entrySet()) {
            cursor.addRow(new Object[]{pref.getKey(), pref.getValue()});
        }
        return backupSection(cursor);
    }

    /**
     * A null cursor gives a null section. position holds the row count; for example, three
     * favourites give 3.
     */
    static FileCursorHolder backupSection(Cursor cursor) {
        if (cursor == null) return null;
        FileCursorHolder holder = new FileCursorHolder();
        holder.cursor = cursor;
        holder.position = cursor.getCount();
        return holder;
    }

    /** Sends one UDP message (the LAN sharing announcements); a failure is only logged. */
    public static void sendPacket(java.net.DatagramSocket socket, String message, java.net.SocketAddress address) {
        if (socket == null || message == null) return;
        try {
            // Encoded as UTF-8, and the whole message goes out as one datagram.
            byte[] data = message.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            socket.send(new java.net.DatagramPacket(data, data.length, address));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
