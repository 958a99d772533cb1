/*
 * Extends BanglaWordViewHolder with the pronunciation text, the other-apps meaning and a row of
 * action buttons. It keeps its HomeAdapter host so that MeaningClickListener can read the current
 * word from it. The copy, meaning-speaker, word-speaker and favorite buttons get action codes 0,
 * 1, 2 and 3. The backward, forward and volume-layout views are only looked up here and get no
 * listeners.
 */
package app.ui2;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.utility.SettingsCache;

public final class MeaningViewHolder extends BanglaWordViewHolder {

    public final TextView otherAppsMeaning;
    public final TextView charText;
    public final View volumeLayout;
    public final View volumeButton;
    public final View backwardButton;
    public final View forwardButton;
    public final View volumeMeaningButton;
    public final HomeAdapter host;
    public final ImageView favoriteButton;
    public final View copyButton;

    public MeaningViewHolder(HomeAdapter host, View itemView, SettingsCache settings, Context context, int widthSize) {
        super(itemView, settings, widthSize);
        this.host = host;
        this.charText = itemView.findViewById(R.id.ucharon);
        this.otherAppsMeaning = itemView.findViewById(R.id.other_apps_meaning);
        this.volumeButton = itemView.findViewById(R.id.img_volume);
        this.backwardButton = itemView.findViewById(R.id.img_backward);
        this.forwardButton = itemView.findViewById(R.id.img_forward);
        this.copyButton = itemView.findViewById(R.id.img_copy_meaning);
        this.volumeMeaningButton = itemView.findViewById(R.id.img_volume_meaning2);
        this.favoriteButton = itemView.findViewById(R.id.img_favorite_meaning);
        this.volumeLayout = itemView.findViewById(R.id.volume_layout_mobtop);

        // Text sizes come from the SettingsCache and are applied in pixel units.
        charText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.searchItemUccharonSize);
        otherAppsMeaning.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.searchItemMeaningSize);
        // Each listener holds this holder, and the code selects its branch in
        // MeaningClickListener.onClick; changing a number here changes which action a button runs.
        copyButton.setOnClickListener(new MeaningClickListener(this, 0));
        volumeMeaningButton.setOnClickListener(new MeaningClickListener(this, 1));
        volumeButton.setOnClickListener(new MeaningClickListener(this, 2));
        favoriteButton.setOnClickListener(new MeaningClickListener(this, 3));
        // englishText is inherited from BanglaWordViewHolder and gets a LongClickListener with
        // code 1.
        englishText.setOnLongClickListener(new LongClickListener(context, 1));
    }

}
