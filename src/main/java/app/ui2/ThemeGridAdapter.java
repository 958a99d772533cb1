/*
 * Fills a grid of theme previews in which each ThemeColors entry appears in four styles, so
 * position / 4 picks the theme and position % 4 the style. Style 0 is classic search with a
 * textual tab, 1 classic search with an iconic tab, 2 fixed search with a textual tab, and 3 fixed
 * search with an iconic tab. The static context and the two layout-param fields must be set before
 * any holder is created or bound. Each row's position goes in its tag for the shared click
 * listener.
 */
package app.ui2;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.fab.FloatingActionButtonSmall;
import com.solrivo.android.main.utility.AppUtils;

import app.ui.ClickHandler;
import theme.ColorArrays;
import theme.ThemeColors;

import java.util.ArrayList;

public final class ThemeGridAdapter extends RecyclerView.Adapter {
    /**
     * Static, so it serves every instance and must be assigned before onCreateViewHolder or
     * onBindViewHolder run.
     */
    public static FragmentActivity context;
    public RecyclerView.LayoutParams itemLayoutParams;
    public RelativeLayout.LayoutParams dividerLayoutParams;
    public ClickHandler clickListener;
    public ArrayList items;

    @Override
    public final int getItemCount() {
        // A null list shows an empty grid instead of throwing.
        if (items==null) return 0;
        // every theme is shown in four style variants
        return items.size() * 4;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThemeViewHolder viewHolder = (ThemeViewHolder) holder;
        ArrayList items = this.items;
        // Example: position 9 maps to theme 2, style 1 (classic search, iconic tab).
        int pos = position / 4;

        Log.i("i see","See log tabstrip:" + ((ThemeColors)items.get(pos)).tabsStripColor);

        View view = viewHolder.itemViewHolder;
        View tabsStripView = viewHolder.tabsStrip;
        View searchView = viewHolder.searchView;
        View voiceInputView = viewHolder.voiceInputView;
        View allSettingsView = viewHolder.allSettingsView;
        View dividerView = viewHolder.dividerText;
        TextView homeText = viewHolder.homeText;
        TextView importantText = viewHolder.importantText;
        TextView commonText = viewHolder.commonText;
        ImageView commonview = viewHolder.commonImage;
        ImageView homeview = viewHolder.homeImage;
        ImageView importantview = viewHolder.importantImage;

        // The full grid position goes in the tag, so the click handler must divide by four to get
        // the theme and use the remainder for the style.
        view.setOnClickListener(clickListener);
        viewHolder.itemViewHolder.setTag(position);
        viewHolder.bottomLayout.setBackgroundColor(((ThemeColors) items.get(pos)).mainColorLight);
        viewHolder.topLayout.setBackgroundColor(((ThemeColors) items.get(pos)).mainColorLight);
        View messengerOut = viewHolder.messengerOut;
        messengerOut.setBackgroundColor(((ThemeColors) items.get(pos)).mainColorLight);
        TextView searchLayout = viewHolder.searchLayout;
        searchLayout.setTextColor(((ThemeColors) items.get(pos)).mainColorLight);
        TextView tabsStrip = viewHolder.tabsStripType;
        tabsStrip.setTextColor(((ThemeColors) items.get(pos)).mainColorLight);
        // ColorArrays tables are indexed by theme, so each must be at least as long as items.
        viewHolder.itemBackground.setBackgroundColor(context.getResources().getColor(ColorArrays.itemBackgroundColors[pos]));
        viewHolder.themeName.setText(((ThemeColors) items.get(pos)).themeName);
        int occasion = position % 4;
        // Holders are recycled across styles, so every visibility and color is set in both style
        // groups; leaving one out would carry over the previous row's look.
        if (occasion == 0 || occasion == 1) {
            messengerOut.setVisibility(View.GONE);
            allSettingsView.setVisibility(View.GONE);
            voiceInputView.setVisibility(View.VISIBLE);
            searchView.setVisibility(View.VISIBLE);
            dividerView.setBackgroundColor(((ThemeColors) items.get(pos)).mainColorLight);
            // Classic styles color the tab strip with tabsStripColor, while fixed styles below use
            // mainColorLight and a white divider.
            tabsStripView.setBackgroundColor(((ThemeColors) items.get(pos)).tabsStripColor);
        }
        if (((position % 4) == 2) || (position % 4) == 3) {
            tabsStripView.setBackgroundColor(((ThemeColors) items.get(pos)).mainColorLight);
            voiceInputView.setVisibility(View.GONE);
            searchView.setVisibility(View.GONE);
            allSettingsView.setVisibility(View.VISIBLE);
            messengerOut.setVisibility(View.VISIBLE);
            dividerView.setBackgroundColor(context.getResources().getColor(R.color.white));
            byte[] keyBytes = AppUtils.keyBytes;
            // Only the fixed styles change the switch layout's background, taken from the theme's
            // entry in ColorArrays.switchLayoutBackgrounds.
            viewHolder.switchLayoutInner.setBackground(context.getResources().getDrawable(ColorArrays.switchLayoutBackgrounds[pos]));

        }

        // Even styles show text labels and odd styles show icons; the next branch sets the
        // opposite, so each view ends up in a definite state.
        if ((position % 4) == 0 || (position % 4) == 2) {
            commonview.setVisibility(View.GONE);
            homeview.setVisibility(View.GONE);
            importantview.setVisibility(View.GONE);
            commonText.setVisibility(View.VISIBLE);
            homeText.setVisibility(View.VISIBLE);
            importantText.setVisibility(View.VISIBLE);
        }
        if (((position % 4) == 1) || (position % 4) == 3) {
            commonText.setVisibility(View.GONE);
            homeText.setVisibility(View.GONE);
            importantText.setVisibility(View.GONE);
            commonview.setVisibility(View.VISIBLE);
            homeview.setVisibility(View.VISIBLE);
            importantview.setVisibility(View.VISIBLE);
        }
        if ((position % 4) == 1) {
            int color = ((ThemeColors) items.get(pos)).textColor;
            byte[] keyBytes = AppUtils.keyBytes;
            // Iconic classic tinting uses the theme's text color; the iconic fixed style below
            // tints white.
            commonview.setColorFilter(color);
            homeview.setColorFilter(((ThemeColors) items.get(pos)).textColor);
            importantview.setColorFilter(((ThemeColors) items.get(pos)).textColor);
            searchLayout.setText("Classic Search");
            tabsStrip.setText("Iconic Tab");

        }
        if ((position % 4) == 3) {
            int color2 = context.getResources().getColor(R.color.white);
            byte[] keyBytes = AppUtils.keyBytes;
            commonview.setColorFilter(color2);
            homeview.setColorFilter(context.getResources().getColor(R.color.white));
            importantview.setColorFilter(context.getResources().getColor(R.color.white));
            searchLayout.setText("Fixed search");
            tabsStrip.setText("Iconic Tab");
        }
        if ((position % 4) == 0) {
            commonText.setTextColor(((ThemeColors) items.get(pos)).textColor);
            importantText.setTextColor(((ThemeColors) items.get(pos)).textColor);
            homeText.setTextColor(((ThemeColors) items.get(pos)).textColor);
            searchLayout.setText("Classic Search");
            tabsStrip.setText("Textual Tab");

        }
        if ((position % 4) == 2) {
            commonText.setTextColor(context.getResources().getColor(R.color.white));
            importantText.setTextColor(context.getResources().getColor(R.color.white));
            homeText.setTextColor(context.getResources().getColor(R.color.white));
            searchLayout.setText("Fixed search");
            tabsStrip.setText("Textual Tab");
        }

        dividerView.setLayoutParams(dividerLayoutParams);
        FloatingActionButtonSmall fab = viewHolder.fab;
        int primaryColor = ((ThemeColors) items.get(pos)).mainColorLight;
        // The background is rebuilt only when the color differs, which saves work on rebinding a
        // recycled holder with the same theme.
        if (fab.colorNormal != primaryColor) {
            fab.colorNormal = primaryColor;
            fab.updateBackground();
        }
        viewHolder.firstBar.setBackgroundColor(((ThemeColors) items.get(pos)).mainColor);
        viewHolder.secondBar.setBackgroundColor(((ThemeColors) items.get(pos)).mainColor);
        viewHolder.titleBar.setBackgroundColor(((ThemeColors) items.get(pos)).mainColorPris);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View inflate = androidx.versionedparcelable.ViewHelpers.h(parent, R.layout.grid_view_item_multiple_style, null, false);
        // Every cell takes the shared itemLayoutParams, which must be set before the first call.
        inflate.setLayoutParams(this.itemLayoutParams);
        ThemeViewHolder themeViewHolder = new ThemeViewHolder(inflate);
        themeViewHolder.homeText = (TextView) inflate.findViewById(R.id.text_home);
        themeViewHolder.importantText = (TextView) inflate.findViewById(R.id.text_important);
        themeViewHolder.switchLayoutInner =  inflate.findViewById(R.id.messenger_switch_layout_inner);
        themeViewHolder.itemBackground =  inflate.findViewById(R.id.item_background);
        themeViewHolder.searchView = inflate.findViewById(R.id.search);
        themeViewHolder.allSettingsView = inflate.findViewById(R.id.all_settings);
        themeViewHolder.voiceInputView = inflate.findViewById(R.id.voice_input);
        themeViewHolder.verticalBar = inflate.findViewById(R.id.vertical_bar);
        themeViewHolder.volumeView = inflate.findViewById(R.id.volume);
        themeViewHolder.tvBars = inflate.findViewById(R.id.tv_bars);
        themeViewHolder.searchInactive = inflate.findViewById(R.id.search_inactive);
        themeViewHolder.voiceInputMessenger = inflate.findViewById(R.id.voice_input_messenger);
        themeViewHolder.commonText = (TextView) inflate.findViewById(R.id.text_common);
        themeViewHolder.dividerText = (TextView) inflate.findViewById(R.id.text_divider);
        themeViewHolder.topLayout = inflate.findViewById(R.id.top_layout);
        themeViewHolder.commonImage = (ImageView) inflate.findViewById(R.id.im_common);
        themeViewHolder.homeImage = (ImageView) inflate.findViewById(R.id.im_home);
        themeViewHolder.importantImage = (ImageView) inflate.findViewById(R.id.im_important);

        themeViewHolder.bottomLayout = (LinearLayout) inflate.findViewById(R.id.bottom_layout);
        themeViewHolder.messengerOut = inflate.findViewById(R.id.messenger_out);
        themeViewHolder.themeName = (TextView) inflate.findViewById(R.id.theme_name);
        TextView themeColor = (TextView) inflate.findViewById(R.id.theme_color);
        themeViewHolder.itemViewHolder = inflate.findViewById(R.id.item_view_holder);
        themeViewHolder.tabsStrip =  inflate.findViewById(R.id.tabs_strip);
        themeViewHolder.firstBar =  inflate.findViewById(R.id.view1);
        themeViewHolder.secondBar =  inflate.findViewById(R.id.view2);
        themeViewHolder.titleBar =  inflate.findViewById(R.id.title_bar);
        themeViewHolder.tabsStripType =  inflate.findViewById(R.id.tabs_strip_type);
        themeViewHolder.searchLayout =  inflate.findViewById(R.id.search_layout);
        themeViewHolder.fab =  inflate.findViewById(R.id.fab);


        // The dimension is already in pixels, so it is applied with unit 0 (COMPLEX_UNIT_PX).
        themeViewHolder.homeText.setTextSize(0, context.getResources().getDimension(R.dimen.theme_text));
        themeViewHolder.commonText.setTextSize(0, context.getResources().getDimension(R.dimen.theme_text));
        themeViewHolder.importantText.setTextSize(0, context.getResources().getDimension(R.dimen.theme_text));
        AppUtils.setThemeIconSize(context, themeViewHolder.importantImage);
        AppUtils.setThemeIconSize(context, themeViewHolder.commonImage);
        AppUtils.setThemeIconSize(context, themeViewHolder.homeImage);
        AppUtils.setThemeIconSize(context, themeViewHolder.allSettingsView);
        AppUtils.setThemeIconSize(context, themeViewHolder.searchView);
        AppUtils.setThemeIconSize(context, themeViewHolder.voiceInputView);
        AppUtils.setThemeIconSize(context, themeViewHolder.verticalBar);
        AppUtils.setThemeIconSize(context, themeViewHolder.verticalBar);
        AppUtils.setThemeIconSize(context, themeViewHolder.volumeView);
        AppUtils.setThemeIconSize(context, themeViewHolder.tvBars);
        AppUtils.setThemeIconSize(context, themeViewHolder.searchInactive);
        AppUtils.setThemeIconSize(context, themeViewHolder.voiceInputMessenger);

        return themeViewHolder;
    }

}
