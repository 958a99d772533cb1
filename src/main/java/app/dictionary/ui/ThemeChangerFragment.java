/*
 * Lets the user preview and pick an app colour theme and a layout style, then stores the choice.
 * onCreateView builds a fixed list of 18 ThemeColors entries from ColorArrays and a horizontal
 * colour strip. It then calls loadPreferences, which reads the stored mode flags and colour index
 * and calls applyTheme to recolour the preview and show or hide its views. Later changes come from
 * onClick for a colour swatch and from onMenuItemClick for the two popup menus opened by
 * showChangerMenu. Both end in applyTheme, which saves the state again through saveTabPreferences.
 * The layout style is one number from 0 to 3, built as searchMode * 2 + tabMode.
 */
package app.dictionary.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.fab.FloatingActionButtonSmall;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

import theme.ColorArrays;
import theme.ThemeColorAdapter;
import theme.ThemeColors;

import java.util.ArrayList;

public class ThemeChangerFragment extends Fragment implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    /**
     * Filled once in onCreateView with 18 entries, one per colour index; applyTheme indexes it
     * directly, so a colour index outside 0 to 17 throws.
     */
    public final ArrayList<ThemeColors> themeItems = new ArrayList<>();
    /**
     * Given in dp here and converted in place to pixels in onCreateView; the cached-view return
     * there keeps the conversion from running twice.
     */
    public int themeSelectedLabelIndex = 6;
    public int themeSelectedLabelDefault = 1;
    /**
     * Layout style 0 to 3, where bit 1 is the search mode (0 adaptive, 1 fixed) and bit 0 the tab
     * mode (0 textual, 1 iconic); for example fixed search with iconic tabs is 1 * 2 + 1 = 3.
     */
    public int selectedTheme = 0;
    /**
     * 0 or 1, mirrored by the "k99" flag; any other value makes updateSearchTypeText show an empty
     * label.
     */
    public int searchMode = 0;
    /**
     * 0 or 1, mirrored by the "kl00" flag; any other value makes updateTabTypeText show an empty
     * label.
     */
    public int tabMode = 0;
    /**
     * Colour index into themeItems, saved under "b52"; saveTabPreferences writes this field rather
     * than the index passed to applyTheme, so callers set it before calling.
     */
    public int selectedColor = 0;

    //Interface objects
    public View topLayout, messenger, messengerOut, messengerSwitchLayoutInner, view1, view2,
            titleBar, itemViewHolder, itemBackground, tabsStrip;
    public LinearLayout bottomLayout;
    public ImageView icon1, icon2, icon3, searchIcon, voiceInputIcon, tvBarsIcon, verticalBarIcon,
            volumeIcon, commonImage, homeImage, importantImage, allSettingsIcon;
    public TextView text1, text2, text3, textCommon, dividerText, themeNameText, tabsStripTypeText,
            searchLayoutText, searchTypeText, iconTypeText, homeText, importantText;
    /**
     * Built once in onCreateView and reapplied to dividerText on every applyTheme call.
     */
    public RelativeLayout.LayoutParams dividerLayoutParams;
    public View rootView;
    public FloatingActionButtonSmall fab;
    public RecyclerView colorRecyclerView;

    /**
     * Recolours the preview for layout style tab (0 to 3) and colour index (0 to 17), then
     * refreshes both type labels and saves state. It records tab in selectedTheme but does not
     * change searchMode or tabMode, so callers keep those consistent with tab. Later blocks
     * overwrite earlier ones: the text colours set just below on searchLayoutText and
     * tabsStripTypeText are replaced near the end. A tab outside 0 to 3 matches no branch, and
     * only the shared part runs.
     */
    public final void applyTheme(int tab, int index) {
        selectedTheme = tab;

        bottomLayout.setBackgroundColor(themeItems.get(index).mainColorLight);
        topLayout.setBackgroundColor(themeItems.get(index).mainColorLight);
        messengerOut.setBackgroundColor(themeItems.get(index).mainColorLight);
        searchLayoutText.setTextColor(themeItems.get(index).mainColorLight);
        tabsStripTypeText.setTextColor(themeItems.get(index).mainColorLight);
        itemBackground.setBackgroundColor(getResources().getColor(ColorArrays.itemBackgroundColors[index]));
        themeNameText.setText(themeItems.get(index).themeName);


        // Styles 0 and 1 (adaptive search) hide the outer messenger row and the settings icon, and
        // show the search and voice icons.
        if (tab == 0 || tab == 1) {
            messengerOut.setVisibility(View.GONE);
            allSettingsIcon.setVisibility(View.GONE);
            voiceInputIcon.setVisibility(View.VISIBLE);
            searchIcon.setVisibility(View.VISIBLE);
            dividerText.setBackgroundColor(themeItems.get(index).mainColorLight);
            tabsStrip.setBackgroundColor(themeItems.get(index).tabsStripColor);
        }

        // Styles 2 and 3 (fixed search) give the tab strip the light main colour and show the
        // outer messenger row with its settings icon.
        if (tab == 2 || tab == 3) {
            tabsStrip.setBackgroundColor(themeItems.get(index).mainColorLight);
            voiceInputIcon.setVisibility(View.GONE);
            searchIcon.setVisibility(View.GONE);
            allSettingsIcon.setVisibility(View.VISIBLE);
            messengerOut.setVisibility(View.VISIBLE);
            dividerText.setBackgroundColor(getResources().getColor(R.color.white));
            // switchLayoutBackgrounds is indexed by colour, like the other ColorArrays tables.
            messengerSwitchLayoutInner.setBackground(getActivity().getResources().getDrawable(ColorArrays.switchLayoutBackgrounds[index]));
        }

        // Even styles use text tab labels and odd ones use icon images; for styles 0 to 3, exactly
        // one of the two sets ends visible.
        if (tab == 0 || tab == 2) {
            this.commonImage.setVisibility(View.GONE);
            this.homeImage.setVisibility(View.GONE);
            this.importantImage.setVisibility(View.GONE);
            this.textCommon.setVisibility(View.VISIBLE);
            this.homeText.setVisibility(View.VISIBLE);
            this.importantText.setVisibility(View.VISIBLE);
        }

        if (tab == 1 || tab == 3) {
            this.textCommon.setVisibility(View.GONE);
            this.homeText.setVisibility(View.GONE);
            this.importantText.setVisibility(View.GONE);
            this.commonImage.setVisibility(View.VISIBLE);
            this.homeImage.setVisibility(View.VISIBLE);
            this.importantImage.setVisibility(View.VISIBLE);
        }

        // Each style tints its visible tab labels and sets the two summary texts. Styles 1 and 0
        // use the theme's text colour, while 3 and 2 use white, or black5PercentColor when index
        // is 17.
        if (tab == 1) {
            commonImage.setColorFilter(themeItems.get(index).textColor);
            homeImage.setColorFilter(themeItems.get(index).textColor);
            importantImage.setColorFilter(themeItems.get(index).textColor);
            searchLayoutText.setText("Classic Search");
            tabsStripTypeText.setText("Iconic Tab");
        }
        if (tab == 3) {
            int whiteColor = getResources().getColor(R.color.white);
            if (index == 17) whiteColor = getResources().getColor(R.color.black5PercentColor);
            commonImage.setColorFilter(whiteColor);
            homeImage.setColorFilter(whiteColor);
            importantImage.setColorFilter(whiteColor);
            searchLayoutText.setText("Fixed search");
            tabsStripTypeText.setText("Iconic Tab");
        }

        if (tab == 0) {
            textCommon.setTextColor(themeItems.get(index).textColor);
            importantText.setTextColor(themeItems.get(index).textColor);
            homeText.setTextColor(themeItems.get(index).textColor);
            searchLayoutText.setText("Classic Search");
            tabsStripTypeText.setText("Textual Tab");
        }
        if (tab == 2) {
            int whiteColor = getResources().getColor(R.color.white);
            if (index == 17) whiteColor = getResources().getColor(R.color.black5PercentColor);
            textCommon.setTextColor(whiteColor);
            importantText.setTextColor(whiteColor);
            homeText.setTextColor(whiteColor);
            searchLayoutText.setText("Fixed search");
            tabsStripTypeText.setText("Textual Tab");
        }

        // Shared by every style: header icons and texts get white, or black5PercentColor when
        // index is 17, the same rule the style branches use.
        int whiteColor = getResources().getColor(R.color.white);
        if (index == 17) whiteColor = getResources().getColor(R.color.black5PercentColor);

        icon1.setColorFilter(whiteColor);
        icon2.setColorFilter(whiteColor);
        icon3.setColorFilter(whiteColor);
        text1.setTextColor(whiteColor);
        text2.setTextColor(whiteColor);
        text3.setTextColor(whiteColor);
        voiceInputIcon.setColorFilter(whiteColor);
        searchIcon.setColorFilter(whiteColor);
        allSettingsIcon.setColorFilter(whiteColor);
        tvBarsIcon.setColorFilter(whiteColor);
        verticalBarIcon.setColorFilter(whiteColor);
        volumeIcon.setColorFilter(whiteColor);
        this.dividerText.setLayoutParams(this.dividerLayoutParams);


        // Picks the messenger background drawable: three indices have their own, and every other
        // index shares the default.
        if (index == 17) {
            messenger.setBackgroundResource(R.drawable.text_view_background_white);
        } else if (index == 13) {
            messenger.setBackgroundResource(R.drawable.text_view_background_black);
        } else if (index == 14) {
            messenger.setBackgroundResource(R.drawable.text_view_background_deep_blue);
        } else {
            messenger.setBackgroundResource(R.drawable.text_view_background);
        }

        // The button takes the theme's light main colour, except index 17, which uses a fixed
        // colour resource.
        if (index == 17) {
            fab.setButtonColor(getResources().getColor(R.color.skype_blue));
        } else {
            fab.setButtonColor(themeItems.get(index).mainColorLight);
        }

        view1.setBackgroundColor(themeItems.get(index).mainColor);
        view2.setBackgroundColor(themeItems.get(index).mainColor);
        titleBar.setBackgroundColor(themeItems.get(index).mainColorPris);
        // Sets the final colour for the two summary labels: the textColors entry for the index,
        // with 17 overridden to black5PercentColor and 13 and 14 to white. For example, index 13
        // ends white whatever textColors[13] holds.
        int textColor = getResources().getColor(ColorArrays.textColors[index]);
        if (index == 17) textColor = getResources().getColor(R.color.black5PercentColor);
        if (index == 13) textColor = getResources().getColor(R.color.white);
        if (index == 14) textColor = getResources().getColor(R.color.white);
        searchLayoutText.setTextColor(textColor);
        tabsStripTypeText.setTextColor(textColor);
        // Runs last so the stored state matches what was just drawn.
        updateSearchTypeText();
        updateTabTypeText();
        saveTabPreferences();
    }

    /**
     * Maps searchMode 0 to the adaptive_search string and 1 to fixed_search; any other value
     * yields an empty label.
     */
    public final void updateSearchTypeText() {
        searchTypeText.setText(searchMode == 0 ? getActivity().getResources().getString(R.string.adaptive_search) : (searchMode == 1) ? getActivity().getResources().getString(R.string.fixed_search) : "");
    }

    /**
     * Maps tabMode 0 to the textual string and 1 to iconic; any other value yields an empty label.
     */
    public final void updateTabTypeText() {
        iconTypeText.setText(tabMode == 0 ? getActivity().getResources().getString(R.string.textual) : (tabMode == 1) ? getActivity().getResources().getString(R.string.iconic) : "");
    }

    /**
     * Writes the colour index and splits selectedTheme into two flags: "k99" holds bit 1 and
     * "kl00" bit 0. For example, style 2 stores k99 true and kl00 false, which loadPreferences
     * reads back as 1 * 2 + 0 = 2. Only the remainder mod 4 is used, so 6 saves like 2, and a
     * negative style gives a negative remainder so neither flag is written.
     */
    public final void saveTabPreferences() {

        PrefUtils.setInt(getActivity().getApplicationContext(), selectedColor, "b52");

        switch (selectedTheme % 4) {
            case 0: {
                PrefUtils.setBoolean(getActivity(), "k99", false);
                PrefUtils.setBoolean(getActivity(), "kl00", false);
                break;
            }
            case 1: {
                PrefUtils.setBoolean(getActivity(), "k99", false);
                PrefUtils.setBoolean(getActivity(), "kl00", true);
                break;
            }
            case 2: {
                PrefUtils.setBoolean(getActivity(), "k99", true);
                PrefUtils.setBoolean(getActivity(), "kl00", false);
                break;
            }
            case 3: {
                PrefUtils.setBoolean(getActivity(), "k99", true);
                PrefUtils.setBoolean(getActivity(), "kl00", true);
                break;
            }
        }
    }

    public final void loadPreferences() {
        // Inverse of saveTabPreferences: rebuilds both modes and the style number from the two
        // flags, using the PrefUtils defaults when nothing is stored yet.
        searchMode = PrefUtils.getBoolean(getActivity().getApplicationContext(), "k99", PrefUtils.defaultMessengerMode) ? 1 : 0;
        tabMode = PrefUtils.getBoolean(getActivity().getApplicationContext(), "kl00", false) ? 1 : 0;
        selectedTheme = searchMode * 2 + tabMode;
        selectedColor = PrefUtils.getInt(getActivity().getApplicationContext(), PrefUtils.defaultThemeColor, "b52");
        // themeItems must already be filled, since applyTheme indexes it with selectedColor.
        applyTheme(selectedTheme, selectedColor);
    }

    /**
     * Opens the search-layout menu when isSearchType is true and the tab menu otherwise;
     * selections arrive in onMenuItemClick. A failure to show the popup is only logged.
     */
    public final void showChangerMenu(View anchor, boolean isSearchType) {
        PopupMenu popup = AppUtils.createThemedPopupMenu(getActivity(), anchor);
        popup.setOnMenuItemClickListener(this);
        if (isSearchType) {
            popup.getMenuInflater().inflate(R.menu.search_layout_changer_menu, popup.getMenu());
        } else {
            popup.getMenuInflater().inflate(R.menu.tab_changer_menu, popup.getMenu());
        }
        try {
            popup.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {
        // The swatch's tag must hold the colour index as decimal text: a non-numeric tag throws
        // NumberFormatException and a missing tag a NullPointerException. The current layout style
        // is kept.
        selectedColor = Integer.valueOf(view.getTag().toString());
        applyTheme(selectedTheme, selectedColor);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((ActivitySettings) getActivity()).themeFragment = this;
        // Returns the cached view on later calls, so view lookups, the colour list and the dp
        // conversion happen once per fragment instance, while the activity link above is refreshed
        // each time.
        if (this.rootView != null) {
            return this.rootView;
        }
        themeSelectedLabelIndex = AppUtils.dpToPx(getResources(), themeSelectedLabelIndex);
        themeSelectedLabelDefault = AppUtils.dpToPx(getResources(), themeSelectedLabelDefault);
        this.rootView = inflater.inflate(R.layout.activity_theme_changer, container, false);

        // One sixth of the screen width by 4 px; a screen 1080 px wide gives 180 x 4.
        dividerLayoutParams = new RelativeLayout.LayoutParams(AppUtils.getScreenWidth(getActivity()) / 6, 4);
        searchTypeText = (TextView) rootView.findViewById(R.id.search_type);
        iconTypeText = (TextView) rootView.findViewById(R.id.icon_type);
        homeText = (TextView) rootView.findViewById(R.id.text_home);
        importantText = (TextView) rootView.findViewById(R.id.text_important);
        messengerSwitchLayoutInner = rootView.findViewById(R.id.messenger_switch_layout_inner);
        messenger = rootView.findViewById(R.id.messenger);
        itemBackground = rootView.findViewById(R.id.item_background);
        searchIcon = (ImageView) rootView.findViewById(R.id.search);
        allSettingsIcon = (ImageView) rootView.findViewById(R.id.all_settings);
        voiceInputIcon = (ImageView) rootView.findViewById(R.id.voice_input);
        tvBarsIcon = (ImageView) rootView.findViewById(R.id.tv_bars);
        verticalBarIcon = (ImageView) rootView.findViewById(R.id.vertical_bar);
        volumeIcon = (ImageView) rootView.findViewById(R.id.volume);
        textCommon = (TextView) rootView.findViewById(R.id.text_common);
        dividerText = (TextView) rootView.findViewById(R.id.text_divider);
        topLayout = rootView.findViewById(R.id.top_layout);
        commonImage = (ImageView) rootView.findViewById(R.id.im_common);
        homeImage = (ImageView) rootView.findViewById(R.id.im_home);
        importantImage = (ImageView) rootView.findViewById(R.id.im_important);
        bottomLayout = (LinearLayout) rootView.findViewById(R.id.bottom_layout);
        messengerOut = rootView.findViewById(R.id.messenger_out);
        themeNameText = (TextView) rootView.findViewById(R.id.theme_name);
        TextView themeColorText = (TextView) rootView.findViewById(R.id.theme_color);
        itemViewHolder = rootView.findViewById(R.id.item_view_holder);
        tabsStrip = rootView.findViewById(R.id.tabs_strip);
        view1 = rootView.findViewById(R.id.view1);
        view2 = rootView.findViewById(R.id.view2);
        titleBar = rootView.findViewById(R.id.title_bar);
        tabsStripTypeText = (TextView) rootView.findViewById(R.id.tabs_strip_type);
        searchLayoutText = (TextView) rootView.findViewById(R.id.search_layout);
        fab = (FloatingActionButtonSmall) rootView.findViewById(R.id.fab);
        colorRecyclerView = (RecyclerView) rootView.findViewById(R.id.color_recycleview);
        icon1 = (ImageView) rootView.findViewById(R.id.icon_1);
        icon2 = (ImageView) rootView.findViewById(R.id.icon_2);
        icon3 = (ImageView) rootView.findViewById(R.id.icon_3);
        text1 = (TextView) rootView.findViewById(R.id.text_1);
        text2 = (TextView) rootView.findViewById(R.id.text_2);
        text3 = (TextView) rootView.findViewById(R.id.text_3);
        // The colour swatches scroll horizontally, with dividers drawn along the same orientation.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(colorRecyclerView.getContext(),
                        linearLayoutManager.getOrientation());

        colorRecyclerView.addItemDecoration(dividerItemDecoration);

        colorRecyclerView.setLayoutManager(linearLayoutManager);

        // The adapter draws swatches from the textColors table and receives this fragment as its
        // click listener.
        ThemeColorAdapter themeColorAdapter = new ThemeColorAdapter();
        themeColorAdapter.context = getActivity();
        themeColorAdapter.colorIds = ColorArrays.textColors;
        colorRecyclerView.setAdapter(themeColorAdapter);
        themeColorAdapter.clickListener = this;

        // Builds the entries in ColorArrays order, so a list position equals the colour index used
        // everywhere else; each table must have at least 18 entries.
        for (int k = 0; k < 18; k++) {
            final String themeName = ColorArrays.themeNames[k];
            final int textColor = getResources().getColor(ColorArrays.textColors[k]);
            final int oddOrEvenRow = ColorArrays.oddOrEvenRows[k];
            final int themeMainColor = getResources().getColor(ColorArrays.mainColors[k]);
            final int themeMainColorPris = getResources().getColor(ColorArrays.mainColorsPris[k]);
            final int themeNearWhite = getResources().getColor(ColorArrays.nearWhiteColors[k]);
            final int themeTextColorLight = getResources().getColor(ColorArrays.textColorsLight[k]);

            final ThemeColors themeColors = new ThemeColors(themeName, textColor, themeMainColor, themeMainColorPris,
                    themeNearWhite, themeTextColorLight);
            themeItems.add(themeColors);
        }

        // Must follow the loop, because it calls applyTheme, which reads themeItems.
        loadPreferences();
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // onCreateView reuses the cached root view, and Android refuses to add a view that still
        // has a parent, so it is detached from its old container here; errors are only logged.
        if (this.rootView != null) {
            ViewParent parent = this.rootView.getParent();
            if (parent != null) {
                try {
                    ((ViewGroup) parent).removeView(this.rootView);
                } catch (Exception e0) {
                    e0.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Each item sets one mode and redraws with the style rebuilt from both modes; for example,
        // choosing fixed search while tabMode is 1 gives 2 + 1 = 3.
        final int itemId = item.getItemId();

        if (itemId == R.id.adaptive_search) {
            searchMode = 0;
            applyTheme(tabMode, selectedColor);
            updateSearchTypeText();
            return true;
        } else if (itemId == R.id.fixed_search) {
            searchMode = 1;
            applyTheme(2 + tabMode, selectedColor);
            updateSearchTypeText();
            return true;
        } else if (itemId == R.id.textual_tab) {
            tabMode = 0;
            applyTheme(this.searchMode * 2, selectedColor);
            updateTabTypeText();
            return true;
        } else if (itemId == R.id.iconic_tab) {
            tabMode = 1;
            updateTabTypeText();
            applyTheme(this.searchMode * 2 + tabMode, selectedColor);
            return true;
        }
        // Unknown items return false so other handlers can process them.
        return false;
    }
}
