/*
 * Click listener whose behaviour is chosen by kind; only kind 1 does anything. It marks tab j as
 * the only selected tab, then asks the activity that hosts the strip to load page j.
 */
package com.astuetz;

import android.view.View;
import android.view.ViewGroup;

import com.solrivo.android.main.activity.GREListActivity;

/**
 * One of the app's merged listeners that R8 placed under this library name. Kind 1: tab j of the
 * GRE list's tab strip d was tapped: that tab shows as selected and its list (page j of 50 words)
 * is loaded.
 */
public final class GreTabClickListener implements View.OnClickListener {
    public final PagerSlidingTabStrip d;
    public final int j;
    public final int kind;

    public GreTabClickListener(PagerSlidingTabStrip d, int j, int kind) {
        this.d = d;
        this.j = j;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1: {
                // Assumes child 0 of the strip is a ViewGroup with one child per tab in tab order,
                // so child index equals tab index. The strip's context must be the GREListActivity
                // itself, or the cast below throws.
                ViewGroup tabs = (ViewGroup) d.getChildAt(0);
                for (int i = 0; i < tabs.getChildCount(); i++) {
                    tabs.getChildAt(i).setSelected(i == j);
                }
                ((GREListActivity) d.getContext()).listAdapter.loadWordsPage(j);
                return;
            }
        }
    }
}
