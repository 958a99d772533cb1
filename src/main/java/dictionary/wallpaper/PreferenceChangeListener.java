package dictionary.wallpaper;

import android.content.SharedPreferences;

import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

/**
 * Keeps a WordWallpaperEngine in step with shared preferences: each change re-reads only the
 * changed key and copies the value into the matching engine field, and updates paints where the
 * value affects drawing. A null key is ignored. Every key is tested separately, so one call
 * touches only the branch whose name matches, and K14 reloads everything through loadPreferences.
 */
public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public PreferenceChangeListener(WordWallpaperEngine engine) {
        this.settings = engine;
    }

    public final WordWallpaperEngine settings;

    @Override
    public final void onSharedPreferenceChanged(
            final SharedPreferences sharedPreferences,
            final String key) {
        if (key != null) {
            if ("K12".equals(key)) {
                // The default text size is fitted from a sample string; the new size goes to all
                // three paints before computeLineHeight, so line height follows the new size.
                settings.textSize = PrefUtils.getNumberPref(settings.liveService.getApplicationContext(), AppUtils.fitTextSize(settings.liveService.getApplicationContext(), "destroy completely; damage irreparably;destroy"), "K12");
                settings.wordPaint.setTextSize(settings.textSize);
                settings.definitionPaint.setTextSize(settings.textSize);
                settings.titlePaint.setTextSize(settings.textSize);
               settings. computeLineHeight();
            }
            if ("K8".equals(key)) {
                // Stored values are scaled by ten, so a stored 2 becomes 20.
                settings.lineBase = 10 * PrefUtils.getNumberPref(settings.liveService.getApplicationContext(), PrefUtils.getDefaultLineBase(settings.liveService.getApplicationContext()), "K8");
            }
            if ("K9".equals(key)) {
                settings.bottomPadding = 10 * PrefUtils.getNumberPref(settings.liveService.getApplicationContext(), 2, "K9");
            }
            if ("K10".equals(key)) {
                settings.backgroundColor = PrefUtils.getNumberPref(settings.liveService.getApplicationContext(), -16777216, "K10");
            }
            if ("K11".equals(key)) {
                // Text color is applied to the word and definition paints only; the title paint
                // takes the accent color under k39.
                settings.textColor = PrefUtils.getNumberPref(settings.liveService.getApplicationContext(), -1, "K11");
                settings.definitionPaint.setColor(settings.textColor);
                settings.wordPaint.setColor(settings.textColor);
            }
            if ("k39".equals(key)) {
                settings.accentColor = PrefUtils.getNumberPref(settings.liveService.getApplicationContext(), -1, "k39");
                settings.titlePaint.setColor(settings.accentColor);
            }
            if ("K4".equals(key)) {
                settings.showDetails = PrefUtils.getBooleanPref(settings.liveService.getApplicationContext(), "K4", false);
            }
            if ("K1".equals(key)) {
                settings.showExamples = PrefUtils.getBooleanPref(settings.liveService.getApplicationContext(), "K1", false);
            }
            if ("K2".equals(key)) {
                settings.showSynonyms = PrefUtils.getBooleanPref(settings.liveService.getApplicationContext(), "K2", false);
            }
            if ("K3".equals(key)) {
                settings.showAntonyms = PrefUtils.getBooleanPref(settings.liveService.getApplicationContext(), "K3", false);
            }
            if ("k34".equals(key)) {
                PrefUtils.getNumberPref(settings.liveService.getApplicationContext(), 8, "k34");
            }
            if ("k35".equals(key)) {
                PrefUtils.getNumberPref(settings.liveService.getApplicationContext(), 8, "k35");
            }
            if ("K24".equals(key)) {
                settings.lineCount = PrefUtils.getNumberPref(settings.liveService.getApplicationContext(), 5, "K24");
                // A stored 0 is replaced with 50, and the same rule holds for K5, K6 and K7; when
                // nothing is stored, the default is 5.
                if (settings.lineCount == 0) {
                    settings.lineCount = 50;
                }
            }
            if ("K5".equals(key)) {
                settings.wordWidthLimit = PrefUtils.getNumberPref(settings.liveService.getApplicationContext(), 5, "K5");
                if (settings.wordWidthLimit == 0) {
                    settings.wordWidthLimit = 50;
                }
            }
            if ("K6".equals(key)) {
                settings.paddingY = PrefUtils.getNumberPref(settings.liveService.getApplicationContext(), 5, "K6");
                if (settings.paddingY == 0) {
                    settings.paddingY = 50;
                }
            }
            if ("K7".equals(key)) {
                settings.paddingX = PrefUtils.getNumberPref(settings.liveService.getApplicationContext(), 5, "K7");
                if (settings.paddingX == 0) {
                    settings.paddingX = 50;
                }
            }
            if ("K13".equals(key)) {
                settings.currentWord = PrefUtils.getStringPref(settings.liveService.getApplicationContext(), "K13", "");
            }
            if ("k31".equals(key)) {
                settings.useBackgroundImage = PrefUtils.getBooleanPref(settings.liveService.getApplicationContext(), "k31", PrefUtils.getDefaultBackground(settings.liveService.getApplicationContext()));
            }
            if ("k101".equals(key)) {
                settings.tableName = AppUtils.getTableName(settings.liveService.getApplicationContext());
                // Changing the table clears currentWord, so the next word action in ActionTask
                // advances straight away without a database lookup.
                settings.currentWord = null;
            }
            if ("k102".equals(key)) {
                settings.tableName = AppUtils.getTableName(settings.liveService.getApplicationContext());
                settings.currentWord = null;
            }
            if ("screenon".equals(key)) {
                settings.keepScreenOn = PrefUtils.getBooleanPref(settings.liveService.getApplicationContext(), "screenon", false);
            }
            if ("eachinterval".equals(key)) {
                settings.autoAdvance = PrefUtils.getBooleanPref(settings.liveService.getApplicationContext(), "eachinterval", true);
            }
            if ("timetotal".equals(key)) {
                // The interval is stored in seconds and kept in milliseconds, so the default of 10
                // gives 10000.
                settings.intervalMs = 1000 * PrefUtils.getNumberPref(settings.liveService.getApplicationContext(), 10, "timetotal");
            }
            if ("swiping".equals(key)) {
                settings.swipeEnabled = PrefUtils.getBooleanPref(settings.liveService.getApplicationContext(), "swiping", true);
            }
            if ("K14".equals(key)) {
                settings.loadPreferences();
            }
        }

    }
}
