/*
 * Base activity for the app's main screens: it builds the navigation drawer, routes drawer clicks,
 * runs the shared ad manager and answers dialogs, activity results and permission results.
 * setupDrawer fills the drawer with Entry rows whose description holds a handler method name, and
 * onDrawerItemClick calls that public method by reflection, so the on*Click methods below are
 * drawer targets. Dialog ids are set up in configureDialog and answered in handleDialogButton and
 * handleDialogResult. onCreate must run first because it creates mainHandler;
 * setupBackgroundPattern should run before setupDrawer, which applies the patterns it makes. A
 * launch counter kept under "k106" is raised only for launcher-category starts and gates several
 * menu rows, the what's-new screen and an ad notice.
 */
package com.solrivo.android.main.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import callback.KeyEventHandler;
import database.DatabaseHelper;
import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import scrolling.HeaderView;
import scrolling.ListConfigBuilder;
import app.model.Entry;
import app.model.WordPair;
import app.ui2.AppBroadcastReceiver;
import app.ui2.BaseWordAdapter;
import app.ui2.FavoriteAdapter;
import app.ui2.MenuAdapter;
import app.ui2.PagedWordAdapter;

import com.android.billingclient.api.BillingClient;
import com.bddroid.android.bosnian.R;
import com.game.tpcstld.GameActivity2048;
import com.rey.material.app.SimpleDialog;
import com.rey.material.widget.LinearLayout;
import com.solrivo.android.main.DictionaryApplication;
import com.solrivo.android.main.fab.FloatingActionButton;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;
import com.solrivo.android.main.utility.SettingsCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;

public abstract class DBhandlerActivity extends BottomSheetActivity {
    /**
     * Found by setupDrawer; stays null on screens without a drawer layout, which is why
     * closeDrawerIfOpen and onHamClick check it first.
     */
    public DrawerLayout drawerLayout;
    /**
     * Created on first use in onActivityResult under request code 10001 and reused for later
     * results of that code.
     */
    public com.android.billingclient.api.c_2 billingClient;
    /**
     * Set only by setupDrawer; removeAdsFreeItem and the settings-result branch of
     * onActivityResult do nothing to the menu while it is null.
     */
    public MenuAdapter drawerAdapter;
    public HeaderView listManager;
    /**
     * Holds an ActivityTask of kind 4; setupBackgroundPattern posts its own new task of the same
     * kind rather than this instance.
     */
    public final ActivityTask delayedAction = new ActivityTask(this, 4);
    /**
     * Replaced when the data screen started with request code 107 returns, and passed to the reset
     * in handleDialogResult.
     */
    public DatabaseHelper database;
    public FloatingActionButton fab;
    public BitmapDrawable headerPattern, bottomPattern;
    public Handler mainHandler;
    /**
     * Ensures onWindowFocusChanged starts its background task only once per activity instance.
     */
    public boolean focusHandled;
    /**
     * Used both as the ActivityTask kind 0 and as the default value when reading the launch
     * counter.
     */
    public static final int zero = 0;
    /**
     * Once set, checkInstallAge returns at once, so its ad is tried at most once per instance
     * after the condition is met.
     */
    public boolean installTimeChecked=false;
    public View headerLayout;
    /**
     * Created lazily by ensureFeatureInstalled and then reused.
     */
    public SplitInstallManager installedFeatures;
    public PendingHolder pendingHolder;
    public final int requestCode = 4;
    /**
     * Registered at the end of setupDrawer and unregistered and cleared in onDestroy.
     */
    public AppBroadcastReceiver preferenceReceiver;

    /**
     * Any exception is swallowed, including the one thrown when the shared AdManager has not been
     * created yet, so callers can call this after every navigation.
     */
    public static void showAdIfDue() {
        try {
            AdManager.instance.showIfDue();
        } catch (Exception ignored) {

        }
    }

    public void onAdsFreeClick(View view) {
        // Same body as onFullVersionClick: background task kind 0 starts on a new thread while the
        // app is opened or its store page shown.
        new Thread(new ActivityTask(this, zero)).start();
        AppUtils.openOrDownloadApp("com.mobtop.android." + AppUtils.getPackageSuffix(), this);
    }

    public final void removeAdsFreeItem() {
        // Popups are dismissed before the menu changes.
        dismissPopups();
        MenuAdapter menuAdapter = drawerAdapter;
        if (menuAdapter == null) return;
        // Plain Object rows between menu groups are not Entry instances and are skipped by the
        // instanceof test below.
        ArrayList<Object> list = (ArrayList<Object>) menuAdapter.data;
        if (list == null || list.size() == 0) return;
        Iterator<Object> itr = list.iterator();
        while (itr.hasNext()) {
            Object row = itr.next();
            if (row instanceof Entry) {
                Entry en = (Entry) row;
                // The ads-free row is matched by its handler name, not its title. Only the first
                // match is removed.
                if (en.description.equals("onFullVersionClick")) {
                    // Removing through the iterator, not the list, keeps the loop from failing
                    // with ConcurrentModificationException.
                    itr.remove();
                    menuAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Builds the list manager with no header or footer and adds the screen's scroll listener
     * (n_2 kind 1: the FAB hides while the list scrolls down). It is dropped if the listener list
     * is null.
     */
    public final void setupScrollListener() {
        ListConfigBuilder config = new ListConfigBuilder(5);
        config.header = null;
        config.headerTranslation = 0;
        config.footer = null;
        config.footerTranslation = 0;
        config.snappable = true;
        HeaderView headerView = listManager = new HeaderView(config);
        androidx.recyclerview.widget.n_2 divider = new androidx.recyclerview.widget.n_2(this, LinearLayoutManager.VERTICAL);
        ArrayList decorations = headerView.scrollListeners;
        if (decorations == null) return;
        decorations.add(divider);
    }

    /**
     * The title depends on whether this app's live wallpaper is active. Any exception, including a
     * null entry, is printed and leaves the title unchanged.
     */
    public final void updateWallpaperLabel(Entry entry) {
        try {
            if (AppUtils.isOwnWallpaperActive(this)) {
                entry.title = "Remove Wallpaper";
            } else {
                entry.title = "Live Wallpaper";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openSubtitle() {
        startActivity(new Intent(this, ActivitySubtitle.class));
    }

    public abstract void reloadData();

    public abstract void prepareContent();

    /**
     * Returns true when it dealt with Back itself. An open drawer is closed first. Otherwise only
     * the activity named as launcher can consume Back: WordBookActivity never does, and
     * CategoryActivity does so only for a category other than null or "w". Every other case, and
     * any exception, returns false so onBackPressed can go on.
     */
    public boolean handleBackNavigation() {
        try {
            if (closeDrawerIfOpen()) {
                return true;
            }

            // Compares the launcher activity's class name with this running subclass's name.
            if (AppUtils.findLauncherActivity(this).equals(getClass().getName())) {
                String category = null;
                if (this instanceof WordBookActivity) {
                    return false;
                } else if (this instanceof CategoryActivity) {
                    BaseWordAdapter baseWordAdapter = ((CategoryActivity) this).adapter;
                    if (baseWordAdapter == null) {
                        category = null;
                    } else if (baseWordAdapter instanceof FavoriteAdapter) category = "f";
                    else category = ((PagedWordAdapter) baseWordAdapter).category;

                    // Example: a launcher CategoryActivity showing "v" opens a new
                    // CategoryActivity with no extras and returns true; one showing "w" returns
                    // false.
                    if (category==null || category.equals("w")) {
                        return false;
                    } else {
                        startActivity(new Intent(this, CategoryActivity.class));
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void onDrawerReady() {

    }

    /** Shows the screen's dialog with this id; screens without dialogs keep this default. */
    public void showOptionDialog(int id) {
    }

    public abstract void dismissPopups();

    public abstract void handleIntent(Intent intent);

    /**
     * When the module is already installed the callback runs at once on the calling thread.
     * Otherwise a confirm dialog is shown whose listener receives the callback and module name.
     */
    public final void ensureFeatureInstalled(String moduleName, KeyEventHandler callback) {
        if (installedFeatures == null) {
            installedFeatures = SplitInstallManagerFactory.create(this);
        }
        if (installedFeatures.getInstalledModules().contains(moduleName)) {
            callback.onSuccess();
        } else {
            AppUtils.showSimpleDialog(this, "This is optional feature", "If you install this, it will increase the application size.", "Continue", "Cancel",
                    new com.google.common.reflect.FeatureInstallListener(this, callback, moduleName, 8, false));
        }
    }

    /**
     * Returns whether it closed the drawer, so click handlers can call it whether or not the
     * drawer is open.
     */
    public final boolean closeDrawerIfOpen() {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(8388611)) {
            drawerLayout.closeDrawers();
            return true;
        }
        return false;
    }

    /**
     * Handles a button press for dialog ids 3, 4, 9, 10 and 12, the same ids configureDialog
     * builds, and returns false for any other id so the caller can handle it.
     */
    public final boolean handleDialogButton(int id, int which) {
        switch (id) {
            case 3:
                // Request code 1 is the one onRequestPermissionsResult checks.
                requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 1);
                return true;
            case 4:
                finish();
                return true;
            case 9:
                // "a11" is stored true only when which is -1; onBackPressed reads it to decide
                // whether to show dialog 9 again.
                PrefUtils.putBoolean(this, "a11", which == -1);
                finish();
                return true;
            case 10:
                // Stores whether which is 0, then shares the app.
                PrefUtils.putBoolean(this, "k105", which == 0);
                onShareClick(null);
                return true;
            case 12:
                // Setting "b45" stops setupDrawer from showing dialog 12 again.
                PrefUtils.putBoolean(this, "b45", true);
                return true;
        }
        return false;
    }

    /**
     * Fills the builder for dialog ids 3, 4, 9, 10 and 12 and returns true; for any other id it
     * leaves the builder alone and returns false.
     */
    public final boolean configureDialog(int id, SimpleDialog.Builder builder) {
        switch (id) {
            case 3:
                builder.message("All the application data including application database and your backup, history and other information are saved on SD card. Without the access app will not be able to operate.");
                builder.title("App need access to your sd card");
                builder.positiveAction("OK");
                return true;
            case 4:
                builder.message("There is a problem with data. Please ensure that your device storage is not full and has some space to manipulate Application data. Please try again later. Sorry for the inconvenience.");
                builder.title("Application data not found!!!");
                builder.positiveAction("OK");
                builder.negativeAction("Try Again");
                return true;
            case 9:
                // Dialogs 9 and 10 each get a single checkbox item.
                CharSequence[] items = new CharSequence[]{"Don't show this dialog again"};
                int[] checked = new int[]{-1};
                builder.multiChoiceItems(items, checked);
                builder.title("DO YOU REALLY WANT TO EXIT " + getString(R.string.app_name) + "?");
                builder.positiveAction("EXIT");
                builder.negativeAction("CANCEL");
                return true;
            case 10:
                items = new CharSequence[]{"Don't show this dialog again"};
                checked = new int[]{-1};
                builder.multiChoiceItems(items, checked);
                builder.title("Please share " + getString(R.string.app_name) + " with friends");
                builder.positiveAction("SHARE");
                builder.negativeAction("CANCEL");
                return true;
            case 12:
                builder.message("We know.. But this is the only way we can earn some and support free apps.\n\nPlease do not provide bad review because of ads.\n\nYou kindly share the apps with your friends. If user increases, we  will definitely decrease the frequency of ads.");
                builder.title("ADS ARE ANNOYING");
                builder.positiveAction("OK, Understood");
                return true;
        }
        return false;
    }

    /**
     * Loads a cached pattern image if it exists, or else makes and caches a noise tile, then wraps
     * it in two repeating drawables for the drawer header and bottom. For launcher-category starts
     * it also raises the launch counter, and it posts a delayed task, so mainHandler from onCreate
     * must already exist.
     */
    public final void setupBackgroundPattern() {
        Bitmap pattern;
        File imageFile = PrefUtils.getPatternFile(this);
        if (imageFile != null && imageFile.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            pattern = BitmapFactory.decodeFile(PrefUtils.getPatternFile(this).getAbsolutePath(), options);
        } else {
            // build a noise pattern slightly darker than the theme color and cache it
            int rgb = AppUtils.getThemeColor(this);
            int r = (rgb >> 16) & 0xFF;
            int g = (rgb >> 8) & 0xFF;
            int b = (rgb >> 0) & 0xFF;

            // A channel of 225 or more is lowered by 30, any other by 15, then floored at 0.
            // Example: 255 becomes 225 and the noise below adds at most 29, giving 254, so
            // Color.rgb never gets a value above 255; 63 becomes 48, giving 48 to 77.
            if ((r + 30) >= 255) r -= 30;
            else r -= 15;
            if ((g + 30) >= 255) g -= 30;
            else g -= 15;
            if ((b + 30) >= 255) b -= 30;
            else b -= 15;
            if (r < 0) r = 0;
            if (g < 0) g = 0;
            if (b < 0) b = 0;
            // A 100 by 40 tile; the drawables repeat it on both axes.
            pattern = Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888);
            Random rn = new Random();
            for (int x = 0; x < 100; x++) {
                for (int y = 0; y < 40; y++) {
                    // Three nextInt(30) calls per pixel add 0 to 29 to each channel.
                    int color = Color.rgb(r + rn.nextInt(30), g + rn.nextInt(30), b + rn.nextInt(30));
                    pattern.setPixel(x, y, color);
                }
            }
            FileOutputStream out = null;
            try {
                File file = PrefUtils.getPatternFile(this);
                // With no pattern file the tile is used without being cached, and a write failure
                // is only printed, so the tile is still applied below.
                if (file != null) {
                    // Creates the parent directories so the output stream can open the file.
                    file.getParentFile().mkdirs();
                    out = new FileOutputStream(file);
                    pattern.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Two drawables share one bitmap, so the header and the bottom item each keep their own
        // drawable.
        headerPattern = new BitmapDrawable(getResources(), pattern);
        headerPattern.setTileModeX(Shader.TileMode.REPEAT);
        headerPattern.setTileModeY(Shader.TileMode.REPEAT);

        bottomPattern = new BitmapDrawable(getResources(), pattern);
        bottomPattern.setTileModeX(Shader.TileMode.REPEAT);
        bottomPattern.setTileModeY(Shader.TileMode.REPEAT);

        if (getIntent() != null && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)) {
            // Only launcher-category starts are counted. The counter gates rows and dialogs in
            // setupDrawer, onWhatsNewClick and checkInstallAge.
            int v = PrefUtils.getInt(this, 0, "k106");
            PrefUtils.putInt(this, v + 1, "k106");
            // True only when the stored count was 0, so onFirstLaunch runs on the first counted
            // launch only.
            if (v - 1 == -1) {
                PrefUtils.onFirstLaunch(this);
            }
        }

        // Runs task kind 4 on the main thread 250 ms later.
        mainHandler.postDelayed(new ActivityTask(this, 4), 250);
    }

    /**
     * Category codes used in this class are "f", "i", "p" and "v"; the title travels as a second
     * extra.
     */
    public final void openCategory(String category, String title) {
        Intent intent = new Intent(this, CategoryActivity.class);
        intent.putExtra("category", category);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * Routes results by request code: 107 from onDataResetClick, 103 from the settings screens and
     * the live wallpaper setter, 10001 for billing and 101 for the text to speech data check.
     * Other codes, such as 105 and 106 used by launches here, have no branch.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 107) {
            // The database field takes the first open's result; a second open, when non-null,
            // replaces it and runs task kind 2 on the UI thread.
            database = AppUtils.openDatabase(getApplicationContext());
            DatabaseHelper d = AppUtils.openDatabase(getApplicationContext());
            if (d != null) {
                database = d;
                runOnUiThread(new ActivityTask(this, 2));
            }

        } else if (requestCode == 103) {
            // Settings may have changed, so the cache is reloaded and the wallpaper row's label is
            // recomputed.
            SettingsCache settings = SettingsCache.getInstance(this);
            settings.reload(this);

            if (drawerAdapter != null) {
                Entry en = drawerAdapter.findLwpItem();
                updateWallpaperLabel(en);
                drawerAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 10001) {

            // When "a40" is already set, the ads-free menu row is removed and billing is not
            // started.
            if (PrefUtils.getBoolean(this, "a40", false)) {
                removeAdsFreeItem();
                return;
            }
            if (billingClient == null) {
                billingClient = new com.android.billingclient.api.c_2();
                billingClient.d = this;
            }

            com.android.billingclient.api.c_2 sub = billingClient;
            // When flag a is set, a() is called; otherwise a new BillingClient is built with this
            // activity as context and sub as its purchases listener, stored in c, and connected.
            if (sub.a) {
                sub.a();
            } else {
                DBhandlerActivity ctx = (DBhandlerActivity) sub.d;
                // Field b gets the package name with ".ra" appended.
                sub.b = ctx.getPackageName() + "." + "ra";
                try {
                    sub.c = BillingClient.newBuilder(ctx).enablePendingPurchases().setListener(sub).build();
                    sub.c.startConnection(new BillingConnectionListener(sub));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (requestCode == 101) {
            // result codes of the TTS voice data check: missing volume, missing data, bad data
            if (resultCode == -3 || resultCode == -2 || resultCode == -1) {
                // Without a network only a toast is shown. With a network the install screen is
                // started, and if no activity can handle it the catch shows a different toast.
                // Preference "a16" controls all three toasts.
                if (!AppUtils.isNetworkConnected(this)) {
                    if (PrefUtils.getBoolean(this, "a16", true)) {
                        AppUtils.showToast(this, Toast.LENGTH_LONG, "You need to install text to speech engine, Please do it next time when you have network access");
                    }
                } else {
                    try {
                        Intent i = new Intent();
                        i.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                        startActivity(i);
                        if (PrefUtils.getBoolean(this, "a16", true)) {
                            AppUtils.showToast(this, Toast.LENGTH_LONG, "You need to install text to speech engine");
                        }
                    } catch (Exception ex) {
                        if (PrefUtils.getBoolean(this, "a16", true)) {
                            AppUtils.showToast(this, Toast.LENGTH_LONG, "You need to install text to speech engine, We did not find it. Please install it manually");
                        }
                    }
                }
            }

        }
    }

    public void onArticleClick(View v) {
        closeDrawerIfOpen();
        // InstallCallback kinds in this class: 0 article, 1 usage chart, 2 backup, 3 homonyms, 4
        // homophones, 6 app manager, all on "dynamic_ocr" except backup on "dynamic_backup"; kind
        // 5 is the ad callback in setupDrawer.
        ensureFeatureInstalled("dynamic_ocr", new InstallCallback(this, 0));
    }

    public void onAdvanceGrammarClick(View v) {
        closeDrawerIfOpen();
        // ModuleLauncher gets the class name as a string to start once the grammar module is
        // present.
        ensureFeatureInstalled("dynamic_grmr", new ModuleLauncher(this, "com.sathi.android.tool.grammar.GrammarAdvanceActivity"));
    }

    @Override
    public void onBackPressed() {
        // Back falls through to the exit dialog or finish only when handleBackNavigation did not
        // consume it.
        if (!handleBackNavigation()) {
            try {
                // An exception while checking the preference or the intent is printed, and the
                // activity still finishes.
                if (PrefUtils.getBoolean(this, "a11", false) && isLauncherIntent()) {
                    showOptionDialog(9);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            finish();
        }
    }

    public void onBackupAndRestoreClick(View v) {
        closeDrawerIfOpen();
        ensureFeatureInstalled("dynamic_backup", new InstallCallback(this, 2));
    }

    public void onCategory(View view) {
        closeDrawerIfOpen();
        startActivity(new Intent(this, WordBookActivity.class));
    }

    public void onChartClick(View v) {
        closeDrawerIfOpen();
        ensureFeatureInstalled("dynamic_ocr", new InstallCallback(this, 1));
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound to the main looper; setupBackgroundPattern and handleDialogResult post to it, so
        // they must run after this.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void onDataResetClick(View view) {
        // onActivityResult reopens the database when code 107 comes back.
        startActivityForResult(new Intent(this, ActivityDBType.class), 107);
    }

    public void onDestroy() {
        try {
            // Only the launcher-started instance tears down the shared AdManager: its pending task
            // is removed, its listener and activity references are cleared and the singleton is
            // dropped, so the next setupDrawer creates a new one. Errors here are ignored so the
            // rest of onDestroy still runs.
            if (isLauncherIntent()) {
                AdManager adManager = AdManager.instance;
                if (adManager != null) {
                    try {
                        adManager.handler.removeCallbacks(adManager.pendingTask);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    adManager.listener = null;
                    adManager.activity = null;
                }
                AdManager.instance = null;
            }
        } catch (Exception e) {

        }

        destroyTts();

        try {
            if (preferenceReceiver != null) {
                // The field is cleared after unregistering so a later setupDrawer creates a fresh
                // receiver.
                LocalBroadcastManager.getInstance(this).unregisterReceiver(preferenceReceiver);
                preferenceReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        super.onDestroy();
    }

    public void onDictionarySearchClick(View view) {
        closeDrawerIfOpen();
        Intent intent = new Intent(this, DictionaryActivity.class);
        startActivity(intent);
    }

    public void onDirectShareClick(View view) {
        closeDrawerIfOpen();
        startActivityForResult(new Intent(this, DataSharingActivity.class), 106);
    }

    public void onDisplaySettingClick(View view) {
        closeDrawerIfOpen();
        Intent intent = new Intent(this, ActivitySettings.class);
        // Settings tabs used here: 0 settings, 1 display, 3 live wallpaper, 4 tab order, 5 theme.
        // All return with code 103 so the settings cache is reloaded.
        intent.putExtra("tab", 1);
        startActivityForResult(intent, 103);
        showAdIfDue();
    }

    /**
     * The view's tag is the handler method name from the menu Entry. getMethod finds only public
     * methods with one View parameter, looked up on the running subclass, so a row such as
     * onAddOrEditClick can resolve to a subclass method. A name with no such method is printed,
     * and an exception thrown by the handler arrives as InvocationTargetException and is printed.
     */
    public void onDrawerItemClick(View view) {
        try {
            Method m = getClass().getMethod(view.getTag().toString(), View.class);
            m.invoke(this, view);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public void onEarnCoinClick(View view) {
        closeDrawerIfOpen();
        AppUtils.openUrl(this, "http://419.win.qureka.com");
    }

    public void onEmailClick(View v) {
        closeDrawerIfOpen();
        AppUtils.sendEmail(this, PrefUtils.EMAIL, getString(R.string.app_name), "");
    }

    public void onFaqClick(View view) {
        closeDrawerIfOpen();
        Intent intent = new Intent(this, WhatsNewActivity.class);
        intent.putExtra("data_type", 0);
        intent.putExtra("title", "Frequently Asked Questions");
        startActivity(intent);
        showAdIfDue();
    }

    public void onFavClick(View v) {
        openCategory("f", "Favorites");
    }

    public void onFlashCardClick(View v) {
        closeDrawerIfOpen();
        Intent intent = new Intent();
        intent.setClassName("com.bddroid.android.bosnian", "com.solrivo.android.main.flashcard.FlashCardActivity");
        // Started by explicit class name inside this package with request code 105.
        startActivityForResult(intent, 105);
        showAdIfDue();
    }

    /**
     * Menu handler of the ads-free row; removeAdsFreeItem finds that row by this method name.
     */
    public void onFullVersionClick(View v) {
        new Thread(new ActivityTask(this, zero)).start();
        AppUtils.openOrDownloadApp("com.mobtop.android." + AppUtils.getPackageSuffix(), this);
    }

    public void onGREListClick(View v) {
        startActivity(new Intent(this, GREListActivity.class));
    }

    public void onGame2048Click(View v) {
        closeDrawerIfOpen();
        startActivity(new Intent(this, GameActivity2048.class));
        showAdIfDue();
    }

    public void onGameClick(View v) {
        closeDrawerIfOpen();
        startActivity(new Intent(this, ActivityWordMatching.class));
    }

    public void onGameProntestClick(View v) {
        closeDrawerIfOpen();
        startActivity(new Intent(this, ActivityProntest.class));
        showAdIfDue();
    }

    public void onGrammarClick(View v) {
        closeDrawerIfOpen();
        ensureFeatureInstalled("dynamic_grmr", new ModuleLauncher(this, "com.solrivo.android.module_grmr.grammar.GrammarActivity"));
    }

    public void onHamClick(View v) {
        if (drawerLayout == null) return;
        // Toggles the drawer on the same edge that closeDrawerIfOpen checks.
        if (drawerLayout.isDrawerOpen(8388611)) {
            drawerLayout.closeDrawers();
        } else {
            drawerLayout.openDrawer(8388611);
        }
    }

    public void onHelpAndFeedBackClick(View view) {
        closeDrawerIfOpen();
        startActivity(new Intent(this, ActivityHelpAndFeedBack.class));
    }

    public void onHideBottomSheet(View v) {
        dissmissBottomSheet();
    }

    public void onHomeClick(View view) {
        startActivity(new Intent(this, DictionaryActivity.class));
    }

    public void onHomonym(View v) {
        closeDrawerIfOpen();
        ensureFeatureInstalled("dynamic_ocr", new InstallCallback(this, 3));
    }

    public void onHomophones(View v) {
        closeDrawerIfOpen();
        ensureFeatureInstalled("dynamic_ocr", new InstallCallback(this, 4));
    }

    public void onIdiomsClick(View view) {
        closeDrawerIfOpen();
        openCategory("i", "Idioms & Phrases");
    }

    public void onInfoClick(View view) {
        closeDrawerIfOpen();
        startActivity(new Intent(this, ActivityAboutApp.class));
    }

    public void onIphoneVersionClick(View v) {
        AppUtils.openUrl(this, "https://apps.apple.com/us/app/sample-app/id0000000000");
    }

    public void onLWPSettingsClick(View view) {
        closeDrawerIfOpen();
        Intent intent = new Intent(this, ActivitySettings.class);
        intent.putExtra("tab", 3);
        startActivityForResult(intent, 103);
        showAdIfDue();
    }

    public void onListShareClick(View view) {

        // The row's tag holds its WordPair; a missing tag does nothing.
        WordPair wordPair = (WordPair) view.getTag();
        if (wordPair == null) return;
        showCopyShare(wordPair);
    }

    public void onMCQClick(View view) {
        closeDrawerIfOpen();
        startActivity(new Intent(this, MCQActivity.class));

    }

    public void onManageAppsClick(View v) {
        closeDrawerIfOpen();
        ensureFeatureInstalled("dynamic_ocr", new InstallCallback(this, 6));
    }

    public void onMicClick(View v) {
        // tts1 and params come from the base class; without an engine only a toast is shown.
        if (tts1 == null) {
            AppUtils.showToast(this, Toast.LENGTH_LONG, "You need to install text to speech engine, Please do it to get this function working properly");
            return;
        }
        WordPair pair = (WordPair) v.getTag();
        if (pair == null) return;
        String word = pair.english;

        // The utterance id carries the pair's meaning only when "b4" is on; each call overwrites
        // the previous id in the reused params map.
        if (PrefUtils.getBoolean(this, "b4", false))
            params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "couple:" + pair.meaning);
        else
            params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "dead_end");

        speakInstantWord(word, tts1, params);
    }

    public void onPause() {
        // Speech is stopped before the activity leaves the foreground.
        if (tts1 != null) {
            tts1.stop();
        }
        super.onPause();
    }

    public void onPrepositionClick(View view) {
        closeDrawerIfOpen();
        openCategory("p", "Prepositions");
    }

    public void onQuizClick(View view) {
        closeDrawerIfOpen();
        startActivity(new Intent(this, QuizActivity.class));
        showAdIfDue();
    }

    public void onQuoteClick(View view) {
        closeDrawerIfOpen();
        startActivity(new Intent(this, QuotesActivity.class));
        showAdIfDue();
    }

    public void onRateClick(View v) {
        closeDrawerIfOpen();
        AppUtils.rateApp(this);
    }

    public void onReadingAssistantClick(View v) {
        closeDrawerIfOpen();
        startActivity(new Intent(this, ActivityReadingAssistant.class));
        showAdIfDue();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 with a granted first result starts task kind 1 on a new thread. Any
        // other outcome, including a different code or an empty result array, shows the toast,
        // opens the app settings and finishes.
        if (requestCode == 1 && grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new Thread(new ActivityTask(this, 1)).start();
        } else {
            AppUtils.showToast(this, Toast.LENGTH_LONG, getString(R.string.app_name) + " will work only if you grant the storage permission");
            AppUtils.openAppSettings(this);
            finish();
        }

    }

    public void onResume() {
        super.onResume();
        try {
            // A timestamp of 0 skips the reload, and a null AdManager throws here and is ignored.
            // Example: loaded at T, reloaded on a resume after T plus 3,600,000 ms, but only with
            // a network.
            AdManager adManager = AdManager.instance;
            long lastLoadTime = adManager.lastLoadTime;
            // reload the ad when the last load is more than an hour old
            if (lastLoadTime != 0L && lastLoadTime + 3600000L < System.currentTimeMillis()) {
                if (AppUtils.isNetworkConnected(DictionaryApplication.instance.getContext()))
                    adManager.loadAd();
            }
        } catch (Exception ignored) {

        }
    }

    public void onSearchClick(View view) {
        closeDrawerIfOpen();
        AppUtils.openSearch(this);
    }

    public void onSessionClick(View v) {
        closeDrawerIfOpen();
        startActivity(new Intent(this, SessionActivity.class));
    }

    public void onSetLWPClick(View v) {
        // Setting the wallpaper uses request code 103, so the result refreshes the drawer label.
        if (!AppUtils.isOwnWallpaperActive(this)) {
            AppUtils.setLiveWallpaper(this, 103);
        } else {
            // Clicked from the full row (a LinearLayout), the label is the row's description view;
            // otherwise the clicked view is itself the TextView.
            TextView tv = v instanceof LinearLayout ? ((TextView) v.findViewById(R.id.description)) : ((TextView) v);
            tv.setText("Removing..");
            Log.e("wallpaper removing", "seelog");
            // Removal runs on a background thread as task kind 9 with the clicked view.
            new Thread(new UiTaskRunnable(this, v, 9)).start();
        }
    }

    public void onSettingClick(View view) {
        closeDrawerIfOpen();
        Intent intent = new Intent(this, ActivitySettings.class);
        intent.putExtra("tab", 0);
        startActivityForResult(intent, 103);
        showAdIfDue();
    }

    public void onShareApkClick(View v) {
        try {
            // Shares this package's installed APK file; if no app handles the send, the view's tag
            // is shown as the place to open it by hand.
            AppUtils.shareFile(this, AppUtils.getApkPath(getPackageManager(), "com.bddroid.android.bosnian"), Intent.ACTION_SEND);
        } catch (ActivityNotFoundException e) {
            AppUtils.showToast(this, Toast.LENGTH_LONG, "We encountered a problem while trying to open the file. Please open it manually from " + v.getTag());
        }
    }

    public void onShareClick(View view) {
        closeDrawerIfOpen();
        AppUtils.shareApp(this);
    }

    public void onShowAdsClick(View v) {
        try {
            AdManager.instance.showAd();
        } catch (Exception ignored) {

        }
    }

    public void onShowOurApps(View v) {
        closeDrawerIfOpen();
        startActivity(new Intent(this, ActivityOurApps.class));
    }

    public void onSpellingGameClick(View v) {
        closeDrawerIfOpen();
        startActivity(new Intent(this, ActivitySpellingTest.class));
        showAdIfDue();
    }

    public void onTabReorderClick(View view) {
        closeDrawerIfOpen();
        Intent intent = new Intent(this, ActivitySettings.class);
        intent.putExtra("tab", 4);
        startActivityForResult(intent, 103);
        showAdIfDue();
    }

    public void onThemeChangeClick(View view) {
        closeDrawerIfOpen();
        Intent intent = new Intent(this, ActivitySettings.class);
        intent.putExtra("tab", 5);
        startActivityForResult(intent, 103);
        showAdIfDue();
    }

    public void onTranslateClick(View view) {
        closeDrawerIfOpen();
        openSubtitle();
        showAdIfDue();
    }

    public void onTroubleShootClick(View v) {
        closeDrawerIfOpen();
        Intent intent = new Intent(this, TroubleShootActivity.class);

        // Source 1 marks WordBookActivity and 2 CategoryActivity, which also passes its category
        // the same way handleBackNavigation reads it; other screens send no source.
        if (this instanceof WordBookActivity) {
            intent.putExtra("source", 1);
        } else if (this instanceof CategoryActivity) {
            intent.putExtra("source", 2);
            BaseWordAdapter baseWordAdapter = ((CategoryActivity) this).adapter;
            String category = null;
            if (baseWordAdapter == null) {
                category = null;
            } else if (baseWordAdapter instanceof FavoriteAdapter) category = "f";
            else category = ((PagedWordAdapter) baseWordAdapter).category;

            intent.putExtra("category", category);
        }

        startActivity(intent);
        showAdIfDue();
        // The current screen finishes after the troubleshoot screen starts.
        finish();
    }

    public void onVerbDrawerItemsClick(View view) {
        closeDrawerIfOpen();
        openCategory("v", "Verbs");
    }

    public void onWebSearchClick(View _argView) {
        String query;
        try {
            // A null view throws here and the search is skipped; a null tag is joined as the text
            // "null".
            query = "define " + _argView.getTag();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        AppUtils.searchWeb(this, query);

    }

    public void onWhatsNewClick(View view) {
        // The screen opens only after more than 5 counted launches, the same rule setupDrawer uses
        // to show the Change History row; before that the click does nothing.
        if (PrefUtils.getInt(this, zero, "k106") > 5) {
            closeDrawerIfOpen();
            Intent intent = new Intent(this, WhatsNewActivity.class);
            intent.putExtra("title", "Whats New");
            intent.putExtra("data_type", 2);
            startActivity(intent);
            showAdIfDue();
        }
    }

    public void onWindowFocusChanged(boolean isFocused) {
        super.onWindowFocusChanged(isFocused);
        // The first focus change of either kind starts task kind 1 on a new thread; later changes
        // are ignored.
        if (!focusHandled) {
            focusHandled = true;
            new Thread(new ActivityTask(this, 1)).start();
        }
    }

    public void onWordSearchGame(View view) {
        closeDrawerIfOpen();
        Intent intent = new Intent(this, WordSearchActivity.class);
        intent.putExtra("title", "Word Search");
        startActivity(intent);
        showAdIfDue();
    }

    public void openOrDownload(View v) {
        AppUtils.openOrDownloadApp("com.bddroid.android." + AppUtils.getPackageSuffix(), this);
    }

    public void onContentReady() {

    }

    /**
     * Tries an ad once the app has been installed for more than a day. Example: installed at T, it
     * fires on a call after T plus 86,400,000 ms. When the install time is unavailable it falls
     * back to more than 20 counted launches. The flag is set only when a condition holds, so later
     * calls retry until then.
     */
    public void checkInstallAge() {
        if (!installTimeChecked) {
            long ins=0;
            long adTime = 24 * 60 * 60 * 1000;
            try {
                PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
                ins = pi.firstInstallTime;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (ins==0) {
                if (PrefUtils.getInt(this, 0,"k106")>20){
                    installTimeChecked=true;
                    showAdIfDue();
                }
            } else if (ins != 0 && (ins+adTime)<System.currentTimeMillis()){
                installTimeChecked=true;
                showAdIfDue();
            }
        }
    }

    /**
     * For dialogs 9 and 10 it stores the same preferences as handleDialogButton without finishing
     * or sharing. For dialog 4 it resets the database if one is open, deletes two cached object
     * files, and posts WordOfTheDayTask kind 7 a second later with that database, which may be
     * null. Other ids are ignored.
     */
    public final void handleDialogResult(int id, int which) {
        if (id != 4) {
            if (id != 9) {
                if (id != 10) return;
                PrefUtils.putBoolean(this, "k105", which == 0);
            } else {
                PrefUtils.putBoolean(this, "a11", which == -1);
            }
        } else {
            DatabaseHelper db = this.database;
            Handler mHandler = this.mainHandler;

            if (db != null) {
                try {
                    AppUtils.resetDatabase(this, db, PrefUtils.getDataDirectory(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            File file = new File(PrefUtils.getFilePath(this, "imp.obj"));
            File file1 = new File(PrefUtils.getFilePath(this, "com.obj"));

            // File.delete returns false for a missing file, which is ignored here.
            file.delete();
            file1.delete();

            mHandler.postDelayed(new com.google.firebase.components.WordOfTheDayTask(db, this, 7), 1000);
        }
    }

    public final boolean isLauncherIntent() {
        Intent intent = getIntent();
        // getCategories returns null for an intent with no categories, so it is checked before
        // contains.
        Set<String> categories = intent.getCategories();
        return categories != null && categories.contains(Intent.CATEGORY_LAUNCHER);
    }

    /**
     * Until "k76" is true it finishes this screen, opens DemoActivity and returns true so the
     * caller can stop its own setup.
     */
    public final boolean redirectToDemoIfNeeded() {
        if (!PrefUtils.getBoolean(this, "k76", false)) {
            finish();
            startActivity(new Intent(this, DemoActivity.class));
            return true;
        }
        return false;
    }

    public final void setupDrawer() {

        // Ads load unless the intent carries "from_app" as true. The double-checked lock creates
        // the shared AdManager once with callback kind 5, and loadAd runs on each call.
        if (!getIntent().getBooleanExtra("from_app", false)) {
            InstallCallback adCallback = new InstallCallback(this, 5);
            if (AdManager.instance == null) {
                synchronized (AdManager.class) {
                    if (AdManager.instance == null) {
                        AdManager.instance = new AdManager(adCallback);
                    }
                }
            }
            AdManager.instance.loadAd();
        }

        View root;
        // A missing drawer layout or stub throws here and setupDrawer returns, skipping the menu,
        // the receiver and text to speech setup.
        try {
            drawerLayout = findViewById(R.id.drawer_layout);
            root = drawerLayout.findViewById(R.id.stub_left_drawer);
            root.setVisibility(View.VISIBLE);
        } catch (NullPointerException e) {
            return;
        }

        AppUtils.initDrawer(this);
        TextView userName = findViewById(R.id.user_email_name);

        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
            // The version line is skipped if the package info cannot be read.
            String version = info.versionName;

            TextView tvVersion = findViewById(R.id.user_email_address);
            if (tvVersion != null)
                tvVersion.setText(getResources().getString(R.string.version) + ": " + version);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (userName != null) userName.setText(getString(R.string.app_name));

        if (drawerLayout != null) {
            // the header decoration is skipped when the header layout cannot be looked up
            boolean headerFound;
            try {
                headerLayout = drawerLayout.findViewById(R.id.left_drawer).findViewById(R.id.header_layout);
                headerFound = true;
            } catch (Exception e) {
                e.printStackTrace();
                headerFound = false;
            }
            if (headerFound) {
                headerLayout.setBackground(headerPattern);
                ImageView headerImage = drawerLayout.findViewById(R.id.left_header_image);
                headerImage.setImageResource(R.drawable.logo_header);

                View bottom = drawerLayout.findViewById(R.id.left_drawer).findViewById(R.id.bottom_item);
                bottom.setVisibility(View.VISIBLE);
                bottom.setBackground(bottomPattern);

                drawerLayout.addDrawerListener(new DbHolder(this));
            }
        }

        // More than 5 counted launches adds the APK share, app manager, iPhone and Change History
        // rows.
        int installCount = PrefUtils.getInt(this, 0, "k106");
        boolean installDependent = installCount > 5;

        ArrayList<Object> data = new ArrayList<>();

        // Each Entry holds an icon, a title and the handler name that onDrawerItemClick calls; the
        // plain Object rows sit between groups.
        data.add(new Entry(R.drawable.ic_search_black_24dp, getString(R.string.search), "onHomeClick"));
        if (this instanceof DictionaryActivity)
            data.add(new Entry(R.drawable.ic_mode_edit_white_24dp, "Modify Word", "onAddOrEditClick"));
        data.add(new Entry(R.drawable.more_apps, "Few great apps", "onShowOurApps"));
        data.add(new Entry(R.drawable.share_history, "Direct Share Data", "onDirectShareClick"));
        data.add(new Entry(R.drawable.ic_grammar, "Advance Grammar", "onAdvanceGrammarClick"));
        data.add(new Object());
        if (installDependent) {
            String tagName = getString(R.string.app_name) + " Apk";
            data.add(new Entry(R.drawable.ic_share_black_18dp, tagName, "onShareApkClick"));
            data.add(new Entry(R.drawable.app_manage, "Manage All Apps", "onManageAppsClick"));
            data.add(new Entry(R.drawable.ic_file_download_black_24dp, "Download for iPhone", "onIphoneVersionClick"));
            data.add(new Object());
        }
        data.add(new Entry(R.drawable.ic_grammar, "Grammar", "onGrammarClick"));
        data.add(new Entry(R.drawable.ic_linear_scale_white_24dp, "Homophones", "onHomophones"));
        data.add(new Entry(R.drawable.ic_group_work_white_24dp, "Homonyms", "onHomonym"));

        if (!(this instanceof WordBookActivity) && !(this instanceof CategoryActivity)) {
            data.add(new Entry(R.drawable.commong_notification, "Word Category", "onCategory"));
        }

        data.add(new Object());
        data.add(new Entry(R.drawable.ic_flashcard, "Flash Card", "onFlashCardClick"));
        data.add(new Entry(R.drawable.mutiple_coice_icon, "MCQ", "onMCQClick"));
        data.add(new Entry(R.drawable.ic_quiz_24dp, "Quiz", "onQuizClick"));
        data.add(new Entry(R.drawable.ic_comment_white_24dp, "Quotes", "onQuoteClick"));

        data.add(new Object());
        data.add(new Entry(R.drawable.word_serarch, "Word Search Game", "onWordSearchGame"));
        data.add(new Entry(R.drawable.ic_gamepad_white_24dp, "Word Finder", "onGameClick"));
        data.add(new Entry(R.drawable.ic_spellcheck_black_24dp, "Spell Checker", "onSpellingGameClick"));
        data.add(new Entry(R.drawable.game_2048, "2048", "onGame2048Click"));
        data.add(new Entry(R.drawable.ic_record_voice_over_white_24dp, "Pronunciation Test", "onGameProntestClick"));
        data.add(new Entry(R.drawable.ic_library_books_black_24dp, getString(R.string.reading_assistant), "onReadingAssistantClick"));

        data.add(new Object());
        data.add(new Entry(R.drawable.data_base_setting_bddroid, "Manipulte Data", "onDataResetClick"));
        String tagName = getString(R.string.backup_restore);
        data.add(new Entry(R.drawable.ic_settings_backup_restore_white_24dp, tagName, "onBackupAndRestoreClick"));
        data.add(new Entry(R.drawable.ic_translate_black_24dp, "Subtitle Translator", "onTranslateClick"));
        tagName = "Study " + getString(R.string.article);
        data.add(new Entry(R.drawable.ic_library_books_black_24dp, tagName, "onArticleClick"));
        data.add(new Entry(R.drawable.ic_equalizer_white_24dp, "Usage Graph", "onChartClick"));
        data.add(new Object());
        data.add(new Entry(R.drawable.verb_drawer, "Verbs", "onVerbDrawerItemsClick"));
        data.add(new Entry(R.drawable.idiom_and_phases_drawer, "Idioms and Phrases", "onIdiomsClick"));
        data.add(new Entry(R.drawable.preposition_drawer, "Prepositions", "onPrepositionClick"));
        data.add(new Object());
        // The starting title is replaced at once by updateWallpaperLabel unless its check throws.
        Entry ent = new Entry(R.drawable.ic_wallpaper_black_24dp, "Reset Wallpaper", "onSetLWPClick");
        data.add(ent);
        updateWallpaperLabel(ent);

        data.add(new Entry(R.drawable.ic_settings_black_24dp, "Settings", "onSettingClick"));

        data.add(new Object());
        data.add(new Entry(R.drawable.ic_highlight_off_black_24dp, "Troubleshoot", "onTroubleShootClick"));
        data.add(new Entry(R.drawable.ic_help_outline_black_24dp, "Questions & Answers", "onFaqClick"));

        data.add(new Object());
        if (installDependent) {
            data.add(new Entry(R.drawable.ic_new_releases_black_24dp, "Change History", "onWhatsNewClick"));
        }

        // "a40" removes both the ads-free row and the ad notice dialog 12.
        boolean isPurchased = PrefUtils.getBoolean(this, "a40", false);

        if (!isPurchased) data.add(new Entry(R.drawable.ads_free, "ADS | Download Full Version", "onFullVersionClick"));
        tagName = getString(R.string.help);
        data.add(new Entry(R.drawable.ic_help_black_24dp, tagName, "onHelpAndFeedBackClick"));

        tagName = getString(R.string.about_app);
        data.add(new Entry(R.drawable.ic_info_black_24dp, tagName, "onInfoClick"));

        // drawerLayout is known to be non-null here because a failed lookup above returned early.
        RecyclerView rv = (RecyclerView) drawerLayout.findViewById(R.id.all_item);
        rv.setLayoutManager(new LinearLayoutManager(this));

        SettingsCache cache = SettingsCache.getInstance(this);
        drawerAdapter = new MenuAdapter(0);
        drawerAdapter.extra = cache;
        drawerAdapter.data = data;
        rv.setAdapter(drawerAdapter);

        AppUtils.showPendingPopup(this);

        // Dialog 12 appears on launcher starts after more than 3 counted launches until its button
        // sets "b45", and never once "a40" is set.
        if (!isPurchased && !PrefUtils.getBoolean(this, "b45", false) && (PrefUtils.getInt(this, zero, "k106") > 3)) {
            if (isLauncherIntent()) {
                showOptionDialog(12);
            }
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("preference_change");
        intentFilter.addAction("wordoftheday");
        // The receiver is created once per activity and listens for both actions through
        // LocalBroadcastManager.
        if (preferenceReceiver == null) preferenceReceiver = new AppBroadcastReceiver(this, 2);
        LocalBroadcastManager.getInstance(this).registerReceiver(preferenceReceiver, intentFilter);
        initializeTTSParameter();
    }

    static {
        // Runs once when the class loads, before any subclass is created, and turns on AppCompat's
        // vector loading from resources for the whole process.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
}
