/*
 * Caches the row's "english" text view and sizes it in pixels from SettingsCache: header size for
 * MeaningViewHolder subclasses and the more-or-less size for every other holder.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.utility.SettingsCache;

public class EnglishViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final TextView englishText;

    public EnglishViewHolder(View v, SettingsCache appSettings) {
        super(v);
        this.englishText = v.findViewById(R.id.english);
        if(this instanceof MeaningViewHolder) {
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the cached sizes are applied as raw pixels.
            englishText.setTextSize(0, appSettings.searchItemHeaderSize);
        } else if(this instanceof QuoteHolder) {
            englishText.setTextSize(0,appSettings.searchItemMoreOrLessSize);
        } else if(this instanceof BanglaWordViewHolder) {
            englishText.setTextSize(0,appSettings.searchItemMoreOrLessSize);
        }
        else {
            englishText.setTextSize(0, appSettings.searchItemMoreOrLessSize);
        }
    }
}
