/*
 * Holder of a theme preview cell's views, kept as fields so binding a cell needs no view lookups.
 * The constructor sets none of them, so each field is null until the creating code assigns it.
 * Every view a bind touches must therefore be assigned first.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.android.main.fab.FloatingActionButtonSmall;

/**
 * One theme preview cell of ThemeGridAdapter; the fields are filled by onCreateViewHolder.
 */
public final class ThemeViewHolder extends RecyclerView.ViewHolder {
    public TextView homeText, importantText, commonText, dividerText, themeName, tabsStripType, searchLayout;
    public ImageView commonImage, homeImage, importantImage;
    public View switchLayoutInner, itemBackground, searchView, allSettingsView, voiceInputView, verticalBar,
            volumeView, tvBars, searchInactive, voiceInputMessenger, topLayout, messengerOut, itemViewHolder,
            tabsStrip, firstBar, secondBar, titleBar;
    public LinearLayout bottomLayout;
    public FloatingActionButtonSmall fab;

    public ThemeViewHolder(View itemView) {
        super(itemView);
    }
}
