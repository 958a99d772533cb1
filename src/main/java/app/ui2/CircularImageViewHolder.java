/*
 * Builds a QuoteHolder row and then points its extraView at the bottom panel of the given view.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.utility.SettingsCache;

public class CircularImageViewHolder extends QuoteHolder {

    public CircularImageViewHolder(View view, SettingsCache themeFileImpl, int wordSpeakTextIconSize) {
        super(view, themeFileImpl, wordSpeakTextIconSize);
        ImageView image = view.findViewById(R.id.circular_image);
        // This runs after the super constructor returns, so the bottom panel is the value left in
        // extraView.
        extraView = view.findViewById(R.id.bottom_panel);
    }
}
