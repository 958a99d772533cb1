/*
 * Passes a string to ActivitySubtitle's views. Kind 0 stores it as the tag of both the share and
 * open buttons inside the share/translate layout. Any other kind shows it as the text of
 * updatedText.
 */
package com.solrivo.android.main.activity;

import com.bddroid.android.bosnian.R;

public final class SubtitleRunnable implements Runnable {

    public final ActivitySubtitle subtitle;
    public final String text;
    public final int kind;

    public SubtitleRunnable(ActivitySubtitle subtitle, String text, int kind) {
        this.kind = kind;
        this.subtitle = subtitle;
        this.text = text;

    }

    public final void run() {
        switch (this.kind) {
            case 0:
                ActivitySubtitle activitySubtitle = this.subtitle;
                String tag = this.text;
                // Both buttons get the same tag object, so either one yields the same string when
                // its tag is read.
                activitySubtitle.shareTranslateLayout.findViewById(R.id.share).setTag(tag);
                activitySubtitle.shareTranslateLayout.findViewById(R.id.open).setTag(tag);
                break;
            default:
                this.subtitle.updatedText.setText(this.text);
        }
    }

}
