/*
 * Callbacks for ActivitySettings. onResult saves a backup schedule choice under b49, shows its
 * label and then calls startDictionaryService. onColorSelected saves a color under a key chosen by
 * mode and updates the wallpaper settings fragment to match. onKeyEvent closes the search when
 * back is pressed, whatever the mode.
 */
package com.solrivo.android.main.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.bddroid.android.bosnian.R;

import listener.StringCallback;
import app.dictionary.ui.BackgroundFeaturesFragment;
import app.dictionary.ui.WallpaperSettingsFragment;
import app.ui.ColorListener;
import app.ui.KeyEventListener;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

public final class SettingsCallbacks implements ColorListener, KeyEventListener, StringCallback {
    public final int mode;
    public final ActivitySettings activity;

    public SettingsCallbacks(ActivitySettings activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onResult(final int which) {
        PrefUtils.putInt(activity, which, "b49");
        final ActivitySettings settings = activity;
        final BackgroundFeaturesFragment backgroundFragment = settings.backgroundFragment;
        // which indexes these labels: 0 daily, 1 weekly, 2 monthly. It is saved before the label
        // is looked up.
        final CharSequence[] items = {"Schedule - Daily", "Schedule - Weekly", "Schedule - Monthly"};
        TextView scheduleView = (TextView) backgroundFragment.rootView.findViewById(R.id.auto_backup_schedule);
        // The label is set only if the fragment's view has that row, and the service is started
        // either way.
        if (scheduleView != null) {
            scheduleView.setText(items[which]);
        }
        AppUtils.startDictionaryService(settings);
    }

    @Override
    public void onColorSelected(final int color) {
        switch (mode) {
            // Mode 0 saves under K11 and calls setStatusTextColor. Mode 1 saves under k39 and
            // calls applyTitleColor. Any other mode saves under K10 and refreshes the background
            // preview.
            case 0:
                PrefUtils.putInt(activity, color, "K11");
                activity.wallpaperFragment.setStatusTextColor();
                break;
            case 1:
                PrefUtils.putInt(activity, color, "k39");
                activity.wallpaperFragment.applyTitleColor();
                break;
            default:
                PrefUtils.putInt(activity, color, "K10");
                ActivitySettings settings = activity;
                WallpaperSettingsFragment wallpaperFragment = settings.wallpaperFragment;
                View v = wallpaperFragment.rootView.findViewById(R.id.wlp_background);
                // Posting to the view runs the refresh later on the UI thread, not inside this
                // callback.
                v.post(new com.google.firebase.components.WordOfTheDayTask(22,wallpaperFragment, v, false));
                break;
        }
    }

    @Override
    public void onKeyEvent(final KeyEvent event) {
        try {
            // Key code 4 is KEYCODE_BACK. Only a back press leaves search, and an exception there
            // is printed.
            if (event.getKeyCode() == 4) {
                ((ActivitySettings) activity).onSearchBackClick(null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
