/*
 * Applies one integer result to ActivitySubtitle's views on the thread that runs it. Kind 0 shows
 * the value as the number of backups found, using the backup_found_count format string. Any other
 * kind uses the value as the visibility of the share/translate layout.
 */
package com.solrivo.android.main.activity;

import android.widget.TextView;

import com.bddroid.android.bosnian.R;

public final class SubtitleCountRunnable implements Runnable {

    public final ActivitySubtitle subtitle;
    public final int kind;
    public final int value;

    public SubtitleCountRunnable(ActivitySubtitle subtitle, int value, int kind) {
        this.kind = kind;
        this.subtitle = subtitle;
        this.value = value;

    }

    public final void run() {
        switch (this.kind) {
            case 0:
                ActivitySubtitle activitySubtitle = this.subtitle;
                ((TextView) activitySubtitle.findViewById(R.id.count_backup)).setText(activitySubtitle.getString(R.string.backup_found_count, Integer.valueOf(this.value)));
                break;
            default:
                // Here value is passed straight to setVisibility, so it must be View.VISIBLE,
                // INVISIBLE or GONE.
                this.subtitle.shareTranslateLayout.setVisibility(this.value);
        }
    }

}
