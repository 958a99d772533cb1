/*
 * Reacts when a ViewPager page becomes selected, and treats host according to mode. Only mode 1
 * does anything: it casts host to DictionaryActivity, refreshes the speak buttons, recolours the
 * tab indicator and restores the search state on the home tab. The two scroll callbacks are left
 * empty.
 */
package com.solrivo.android.main.activity;

import androidx.viewpager.widget.ViewPager;

import com.solrivo.android.main.utility.PrefUtils;

/**
 * Page listener handed to the tab strip; mode 1 serves DictionaryActivity's tabs.
 */
public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final Object host;
    public final int mode;

    public PageChangeListener(Object host, int mode) {
        this.host = host;
        this.mode = mode;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        switch (mode) {
            case 1: {
                DictionaryActivity activity = (DictionaryActivity) host;
                // Runs on every page change, before the colour and home checks.
                activity.updateSpeakButtons();
                if (PrefUtils.getBoolean(activity, "kl00", PrefUtils.defaultColorTabs)) {
                    // tabOrder maps a page position to a tab number stored as text, and that
                    // number indexes PrefUtils.tabColors. For example, position 2 with tabOrder[2]
                    // = "4" uses tabColors[4].
                    activity.tabStrip.setIndicatorColor(activity.getResources().getColor(PrefUtils.tabColors[Integer.parseInt(activity.tabOrder[position])]));
                }
                // Home shows the word waiting in pendingWord (or the dictionary's selected row).
                if (position == DictionaryActivity.TAB_HOME) {
                    activity.restoreSearchState();
                }
                break;
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
