/*
 * A FragmentPagerAdapter that backs two pagers, chosen by constructor: mode 0 serves six
 * ActivitySettings pages and mode 1 serves seven DictionaryActivity tabs. Both constructors first
 * detach the fragments still in the pager so that the library's lookup by tag finds and reattaches
 * them. getItem builds a new fragment for a position and stores it in a field of the activity,
 * which is how the activity reaches its pages. In dictionary mode, positions map to tab types
 * through static DictionaryActivity.TAB_* indices that the constructor computes from the saved
 * tabOrder, while getPageTitle reads tabOrder directly. getItemId gives the settings theme page a
 * separate id in preview mode.
 */
package com.solrivo.android.main.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

import app.dictionary.ui.BackgroundFeaturesFragment;
import app.dictionary.ui.DisplaySettingsFragment;
import app.dictionary.ui.FavoritesFragment;
import app.dictionary.ui.HistoryFragment;
import app.dictionary.ui.HomeFragment;
import app.dictionary.ui.ReorderTabsFragment;
import app.dictionary.ui.ScanFragment;
import app.dictionary.ui.SettingsFragment;
import app.dictionary.ui.ThemeChangerFragment;
import app.dictionary.ui.ThemeSettingFragment;
import app.dictionary.ui.WallpaperSettingsFragment;
import app.dictionary.ui.WordListFragment;
import app.dictionary.ui.WordLookupFragment;
import app.dictionary.ui.WordOfDayFragment;

public final class SettingsPagerAdapter extends FragmentPagerAdapter {
    /**
     * 0 for settings pages, 1 for dictionary tabs; getCount, getPageTitle, getItem and getItemId
     * all switch on it.
     */
    public final int mode;
    public final BannerAppCompatActivity activity;

    public SettingsPagerAdapter(ActivitySettings activitySettings, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.mode = 0;
        this.activity = activitySettings;
        detachPages(fragmentManager);
    }

    /**
     * The pages stay attached when the pager drops an adapter (destroyItem does nothing), so a new
     * adapter detaches them: it finds them by tag and attaches them again, which puts their views
     * back in the pager.
     */
    private static void detachPages(FragmentManager fragmentManager) {
        FragmentTransaction detach = fragmentManager.beginTransaction();
        // Only fragments whose container id is R.id.pager are detached, so fragments in other
        // containers of the same manager stay as they are.
        for (Fragment page : fragmentManager.getFragments()) if (page.getId() == R.id.pager) detach.detach(page);
        // Committed at once, so the detach is done before the pager's first instantiateItem looks
        // the pages up by tag, and allowing state loss keeps it from throwing after the activity's
        // state is saved.
        detach.commitNowAllowingStateLoss();
    }

    private final void destroySettingsPage(ViewPager viewPager, int i, Object obj) {
    }

    private final void destroyDictionaryPage(ViewPager viewPager, int i, Object obj) {
    }

    @Override
    public final int getCount() {
        switch (this.mode) {
            case 0:
                // Six settings pages, positions 0 to 5; the seven dictionary tabs match the seven
                // TAB_* indices set in the second constructor.
                return 6;
            default:
                return 7;
        }
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        BannerAppCompatActivity bannerAppCompatActivity = this.activity;
        switch (this.mode) {
            case 0:
                ActivitySettings activitySettings = (ActivitySettings) bannerAppCompatActivity;
                // Position 0 is titled with the literal "Search", then 1 display, 2
                // background_features, 3 walpaper, 4 tab, and any other position, that is 5,
                // theme.
                return i != 0 ? i != 1 ? i != 2 ? i != 3 ? i != 4 ? activitySettings.getString(R.string.theme) : activitySettings.getString(R.string.tab) : activitySettings.getString(R.string.walpaper) : activitySettings.getString(R.string.background_features) : activitySettings.getString(R.string.display) : "Search";
            default:
                DictionaryActivity dictionaryActivity = (DictionaryActivity) bannerAppCompatActivity;
                // tabOrder holds tab types as text: if tabOrder[0] is "2", position 0 is titled
                // with tabTitleRes[2]; an entry that is not a number throws NumberFormatException.
                int parseInt = Integer.parseInt(dictionaryActivity.tabOrder[i]);
                byte[] keyBytes = AppUtils.keyBytes;
                return dictionaryActivity.getString(PrefUtils.tabTitleRes[parseInt]);
        }
    }

    @Override
    public final Fragment getItem(int i) {
        BannerAppCompatActivity bannerAppCompatActivity = this.activity;
        switch (this.mode) {
            case 0:
                ActivitySettings activitySettings = (ActivitySettings) bannerAppCompatActivity;
                Fragment fragment;
                // FragmentPagerAdapter calls getItem only when no fragment with the page's tag is
                // found, so these fields are set only for newly made pages; a reattached page
                // leaves its field untouched.
                if (i == 0) {
                    activitySettings.generalFragment = new SettingsFragment();
                    fragment = activitySettings.generalFragment;
                } else if (i == 1) {
                    activitySettings.displayFragment = new DisplaySettingsFragment();
                    fragment = activitySettings.displayFragment;
                } else if (i == 2) {
                    activitySettings.backgroundFragment = new BackgroundFeaturesFragment();
                    fragment = activitySettings.backgroundFragment;
                } else if (i == 3) {
                    activitySettings.wallpaperFragment = new WallpaperSettingsFragment();
                    fragment = activitySettings.wallpaperFragment;
                } else if (i == 4) {
                    activitySettings.tabOrderFragment = new ReorderTabsFragment();
                    fragment = activitySettings.tabOrderFragment;
                } else if (i == 5 && activitySettings.previewMode) {
                    activitySettings.themeFragment = new ThemeChangerFragment();
                    fragment = activitySettings.themeFragment;
                } else {
                    activitySettings.pageFragment = new ThemeSettingFragment();
                    fragment = activitySettings.pageFragment;
                }
                return fragment;
            default:
                DictionaryActivity dictionaryActivity = (DictionaryActivity) bannerAppCompatActivity;
                // TAB_* are static, so this mapping is shared by every DictionaryActivity; if two
                // TAB_* values were equal, the earlier test in this chain would win.
                if (i == DictionaryActivity.TAB_HOME) {
                    HomeFragment homeFragment = new HomeFragment();
                    // Retaining the instance keeps the same fragment object across configuration
                    // changes instead of recreating it.
                    homeFragment.setRetainInstance(true);
                    dictionaryActivity.homeFragment = homeFragment;
                    return homeFragment;
                } else if (i == DictionaryActivity.TAB_DICTIONARY) {
                    WordLookupFragment wordLookupFragment = new WordLookupFragment();
                    wordLookupFragment.setRetainInstance(true);
                    dictionaryActivity.dictionaryFragment = wordLookupFragment;
                    return wordLookupFragment;
                } else if (i == DictionaryActivity.TAB_THESAURUS) {
                    WordListFragment wordListFragment = new WordListFragment();
                    wordListFragment.setRetainInstance(true);
                    dictionaryActivity.thesaurusFragment = wordListFragment;
                    return wordListFragment;
                } else if (i == DictionaryActivity.TAB_FAVORITES) {
                    FavoritesFragment favoritesFragment = new FavoritesFragment();
                    favoritesFragment.setRetainInstance(true);
                    dictionaryActivity.favoritesFragment = favoritesFragment;
                    return favoritesFragment;
                } else if (i == DictionaryActivity.TAB_HISTORY) {
                    HistoryFragment historyFragment = new HistoryFragment();
                    historyFragment.setRetainInstance(true);
                    dictionaryActivity.historyFragment = historyFragment;
                    return historyFragment;
                } else if (i == DictionaryActivity.TAB_LOG) {
                    WordOfDayFragment wordOfDayFragment = new WordOfDayFragment();
                    wordOfDayFragment.setRetainInstance(true);
                    dictionaryActivity.logFragment = wordOfDayFragment;
                    return wordOfDayFragment;
                } else if (i == DictionaryActivity.TAB_SCANNER) {
                    ScanFragment scanFragment = new ScanFragment();
                    scanFragment.setRetainInstance(true);
                    dictionaryActivity.scannerFragment = scanFragment;
                    return scanFragment;
                } else {
                    HistoryFragment historyFragment2 = new HistoryFragment();
                    historyFragment2.setRetainInstance(true);
                    return historyFragment2;
                }
        }
    }

    /**
     * Settings: in preview mode the theme page is another fragment (ThemeChangerFragment), so it
     * gets its own id and the rebuilt adapter makes it instead of reusing the grid page.
     */
    @Override
    public final long getItemId(int i) {
        // Example: settings position 5 gets id 6 in preview mode and 5 otherwise, and any
        // dictionary position i gets id i; a different id means a different tag, so the library
        // finds no fragment and calls getItem.
        return this.mode == 0 && i == 5 && ((ActivitySettings) this.activity).previewMode ? 6 : i;
    }

    @Override
    public final void destroyItem(ViewGroup viewPager, int i, Object obj) {
        // Both modes return without calling super, so pages scrolled out of range stay attached.
        switch (this.mode) {
            case 0:
                return;
            default:
                return;
        }
    }

    public SettingsPagerAdapter(DictionaryActivity dictionaryActivity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.mode = 1;
        this.activity = dictionaryActivity;
        // The TAB_* values must be set here, before the pager first calls getItem, and they match
        // getPageTitle only if each TAB_k is the position whose tabOrder entry is k.
        detachPages(fragmentManager);
        // map each tab type to its position in the saved tab order
        DictionaryActivity.TAB_HOME = AppUtils.findIndexOfValue(0, dictionaryActivity.tabOrder);
        DictionaryActivity.TAB_DICTIONARY = AppUtils.findIndexOfValue(1, dictionaryActivity.tabOrder);
        DictionaryActivity.TAB_THESAURUS = AppUtils.findIndexOfValue(2, dictionaryActivity.tabOrder);
        DictionaryActivity.TAB_HISTORY = AppUtils.findIndexOfValue(3, dictionaryActivity.tabOrder);
        DictionaryActivity.TAB_FAVORITES = AppUtils.findIndexOfValue(4, dictionaryActivity.tabOrder);
        DictionaryActivity.TAB_LOG = AppUtils.findIndexOfValue(5, dictionaryActivity.tabOrder);
        DictionaryActivity.TAB_SCANNER = AppUtils.findIndexOfValue(6, dictionaryActivity.tabOrder);
    }
}
