/*
 * Turns a tap on a suggestion row into a jump to that setting. The row's item is converted to text
 * and passed, together with the settings screen, to ActivitySettings.jumpToSetting, which finds
 * the setting by that text.
 */
package com.solrivo.android.main.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item click on the settings search suggestions: opens the page of the chosen setting.
 */
public final class DialogKeyListener implements AdapterView.OnItemClickListener {
    public final ActivitySettings settings;

    public DialogKeyListener(ActivitySettings settings) {
        this.settings = settings;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivitySettings.jumpToSetting(settings, parent.getItemAtPosition(position).toString());
    }
}
