/*
 * Builds a display settings screen: on the first view creation it inflates a layout, reads each
 * stored preference through PrefUtils into its checkbox, radio button, label or slider, and then
 * sizes most labels from the shared SettingsCache. The fragment keeps one rootView for its whole
 * life, so setupSettings and applyTextSizes run only on the first inflation, and onDetach detaches
 * that view so it can be handed back later. A two-column reorderable list shows the stored
 * search-result order; this fragment is the WordActionCallback for that list, and onItemMoved
 * writes the new order back as a colon-separated string. The smaller public methods each read one
 * preference again into its view, so they can be called on their own after that preference
 * changes.
 */
package app.dictionary.ui;

import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.ui2.OrderableAdapter;
import app.ui2.WordActionCallback;

import com.bddroid.android.bosnian.R;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.CompoundButton;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;
import com.solrivo.android.main.utility.SettingsCache;

import app.drag.DragItemData;
import app.drag.DragReorderListener;
import app.drag.DragShadow;

import app.model.IndexedText;

import java.util.ArrayList;
import java.util.Collections;

public class DisplaySettingsFragment extends Fragment implements WordActionCallback {
    /**
     * Loaded again from the show and hide animation resources each time setupSettings runs.
     */
    public Animation showAnimation, hideAnimation;

    /**
     * Inflated once in onCreateView and reused after that; every helper looks up its views through
     * it, so none of them may run before onCreateView has set it.
     */
    public View rootView;
    /**
     * Only read in this class: onItemLongClick subtracts the pressed view's position from it to
     * get the drag shadow's touch point.
     */
    public final PointF dragTouchOffset = new PointF();
    /**
     * Fetched in onCreate, which the fragment lifecycle runs before onCreateView, so
     * applyTextSizes always finds it set.
     */
    public SettingsCache settingsManager;
    /**
     * Starts as a dp count and is converted to pixels in place by AppUtils.dpToPx in onCreateView,
     * before the layout is inflated.
     */
    public int textSizeIndex = 6; //Default value
    public int rotationIndex = 1;

    /**
     * Holds the tokens of the stored "b57" order string in display order, one per list row;
     * onItemMoved moves entries here and saves the result, so it must stay in step with the
     * adapter's rows.
     */
    public final ArrayList<String> orderKeys = new ArrayList<>();
    public RecyclerView orderList;
    public OrderableAdapter orderAdapter;

    /**
     * Fragments need a public no-argument constructor because the framework uses it to recreate
     * them.
     */
    public DisplaySettingsFragment() {
    }

    /**
     * The caller passes the state before the toggle. For example, currentState true stores false
     * under key and unchecks the view, so the preference and the checkbox change together. The id
     * must name a platform CompoundButton, or the cast throws.
     */
    public final void toggleSetting(String key, int checkBoxId, boolean currentState) {
        boolean newState = !currentState;
        PrefUtils.putBoolean(getActivity(), key, newState);
        ((android.widget.CompoundButton) rootView.findViewById(checkBoxId)).setChecked(newState);
    }

    // Returns false when the stored value can't be read
    public final boolean isAccessGranted() {
        // The value read is thrown away; only whether PrefUtils.getInt throws decides the result.
        // setupSettings uses that result as the default for five save-state checkboxes.
        try {
            PrefUtils.getInt(getActivity(), 0, "k106");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * pos selects one of three radio buttons by array index and one line of the details string
     * array, so it must be 0, 1 or 2 and within that array. For example, pos 1 checks the second
     * button, unchecks the other two and shows details[1].
     */
    public final void updateScreenRotation(int pos) {
        CompoundButton rb_default = ((CompoundButton) rootView.findViewById(R.id.screen_default));
        CompoundButton rb_portrait = ((CompoundButton) rootView.findViewById(R.id.screen_portrait));
        CompoundButton rb_landscape = ((CompoundButton) rootView.findViewById(R.id.screen_landscape));
        // The array order is the index order of pos: default, portrait, landscape.
        CompoundButton[] cbs = new CompoundButton[]{rb_default, rb_portrait, rb_landscape};
        for (int i = 0; i < cbs.length; i++) {
            boolean current_state = i == pos;
            cbs[i].setChecked(current_state);
        }
        // The details array is indexed by the same pos as the buttons, so the description always
        // matches the checked button.
        final String[] details = getResources().getStringArray(R.array.radio_group_details_text);
        ((TextView) rootView.findViewById(R.id.application_screen_rotation_description)).setText(details[pos]);
        // Runs after the views are updated and asks AppUtils to apply the display settings to the
        // host activity.
        AppUtils.applyDisplaySettings(getActivity());

    }

    /**
     * Copies every stored preference into its view in one pass. The layout must already be
     * inflated into rootView, and the order of the steps matters only where a value feeds a later
     * call, such as the font index passed to updateTextSizePreview or the order tokens used to
     * build the adapter's items.
     */
    public final void setupSettings() {

        showAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.show);
        hideAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.hide);

        // bindCheckBox returns without doing anything if the id is missing from the layout, so
        // every row here can be bound without a null check.
        bindCheckBox("a34", R.id.cb_search_result_order, false);

        bindCheckBox("a37", R.id.cb_custom_animation, false);
        bindCheckBox("a11", R.id.cb_exit_warning_dialog, false);
        // The five save-state boxes below share this single read as their default; a stored
        // boolean under each key still takes priority over it.
        boolean saveStateDefault = isAccessGranted();
        bindCheckBox("k82", R.id.cb_save_word_state, saveStateDefault);
        bindCheckBox("k83", R.id.cb_save_quote_state, saveStateDefault);
        bindCheckBox("k84", R.id.cb_save_question_state, saveStateDefault);
        bindCheckBox("b26", R.id.cb_save_copy_text_state, saveStateDefault);
        bindCheckBox("b30", R.id.cb_save_history_state, saveStateDefault);
        bindCheckBox("b51", R.id.cb_family_friendly_ads, false);

        // The stored rotation index under "k37" defaults to 0, which checks the first radio
        // button.
        int screen_state = PrefUtils.getInt(getActivity(), 0 /*SCREEN ROTATION*/, "k37");
        updateScreenRotation(screen_state);

        bindCheckBox("k36", R.id.cb_screen_on_or_off, false);
        bindCheckBox("k77", R.id.cb_bottom_fab_action, false);
        // The default for this box comes from a static field in PrefUtils, not from a literal.
        bindCheckBox("k99", R.id.cb_fixed_searchbar, PrefUtils.defaultMessengerMode);

        bindCheckBox("b69", R.id.cb_sync_dark_mode, false);
        bindCheckBox("b54", R.id.cb_auto_dark_mode, false);
        //Default from 6 pm to 6 am
        String start_time = AppUtils.reformatDate(PrefUtils.getString(getActivity(), "b55", "18:00"), "HH:mm", "hh:mm aa");
        ((TextView) rootView.findViewById(R.id.d_start_time)).setText(start_time);

        // Times are stored as 24-hour "HH:mm" and shown in 12-hour form with an AM/PM marker. For
        // example, the default "06:00" stays "06:00" and gets the AM marker, while the start
        // default "18:00" becomes "06:00" with PM.
        String end_time = AppUtils.reformatDate(PrefUtils.getString(getActivity(), "b56", "06:00"), "HH:mm", "hh:mm aa");
        ((TextView) rootView.findViewById(R.id.d_end_time)).setText(end_time);

        // Like the fixed search bar box, this default is a static field in PrefUtils.
        bindCheckBox("kl00", R.id.cb_iconic_tab, PrefUtils.defaultColorTabs);

        // The progress value is an index, not a size. It defaults to 6 and must index both the
        // thirteen names in updateTextSizePreview and PrefUtils.largeTextScales.
        int font_size = PrefUtils.getInt(getActivity(), 6, "b50");
        SeekBar slider_font_size = ((SeekBar) rootView.findViewById(R.id.slider_font_size));
        slider_font_size.setProgress(font_size);
        // Called directly because setProgress alone does not show the stored size in the preview
        // label.
        updateTextSizePreview(font_size);
        // The listener gets this fragment so that it can reach the fragment's methods.
        slider_font_size.setOnSeekBarChangeListener(new SeekBarListener(this));


        // The default "0:1:2:3" lists the four sections in resource order. A null or empty stored
        // value takes the else branch, and no list is built.
        String search_result_order = PrefUtils.getString(getActivity(), "b57", "0:1:2:3");
        if (search_result_order != null && !search_result_order.equals("")) {
            orderKeys.clear();
            // Each token must be a whole number from 0 to 3, because it indexes the four label
            // resources below; any other token makes parseInt or the array access throw.
            String[] orders = search_result_order.split(":");

            ArrayList<IndexedText> items = new ArrayList<IndexedText>();
            int[] strings = new int[]{R.string.drag_translation, R.string.drag_english, R.string.drag_synonym, R.string.drag_antonym};
            // orderKeys is filled before the loop, so row i of the adapter and orderKeys.get(i)
            // always refer to the same token. For example, "2:0:1:3" gives rows labelled synonym,
            // translation, English and antonym, carrying the indices 2, 0, 1 and 3.
            Collections.addAll(orderKeys, orders);
            for (int i = 0; i < orders.length; i++) {
                String labelKey = orderKeys.get(i);
                int index = Integer.parseInt(labelKey);
                int resId = strings[index];
                items.add(new IndexedText(getString(resId), index));
            }
            orderList = rootView.findViewById(R.id.searching_result_order_rv);

            // The StaggeredGridLayoutManager lays the items out in two vertical columns.
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            orderList.setLayoutManager(staggeredGridLayoutManager);

            orderList.addOnItemTouchListener(new FragmentTouchListener(this, 0));
            // This fragment is passed in as the WordActionCallback, and its onItemMoved and
            // onItemLongClick are implemented below.
            orderAdapter = new OrderableAdapter(items, getActivity(), this, 1);
            orderList.setAdapter(orderAdapter);
            final DragReorderListener dragReorderListener = new DragReorderListener(orderList, orderAdapter);
            // Rows move while they are dragged over, not only on the drop.
            dragReorderListener.reorderEnabled = true;
            // The drag listener holds both the list and the adapter, and it handles drag events
            // dropped on the list.
            orderList.setOnDragListener(dragReorderListener);
        } else if (getView() != null && !isDetached()) {
            // The section is hidden only when getView() is non-null and the fragment is not
            // detached.
            rootView.findViewById(R.id.parts_speech_layout_right).setVisibility(View.GONE); //In case the stored order is empty
        }
        ((CompoundButton) rootView.findViewById(R.id.cb_example)).setChecked(PrefUtils.getBoolean(getActivity(), "K15", true));
        // Each of these shows a stored count limit, or "All" when the stored count is 0 or
        // negative.
        updateMaxVerbText();
        updateMaxNounText();
        updateMaxAdverbText();
        updateMaxAdjText();


        ((CompoundButton) rootView.findViewById(R.id.cb_english)).
                setChecked(PrefUtils.getBoolean(getActivity(), "K22", true));

        ((CompoundButton) rootView.findViewById(R.id.cb_derived)).
                setChecked(PrefUtils.getBoolean(getActivity(), "b60", true));

        ((CompoundButton) rootView.findViewById(R.id.cb_derived_meaning)).
                setChecked(PrefUtils.getBoolean(getActivity(), "b61", false));


        boolean syn_state = PrefUtils.getBoolean(getActivity(), "K16", true);
        ((CompoundButton) rootView.findViewById(R.id.cb_synonym)).
                setChecked(syn_state);


        boolean anatonym_state = PrefUtils.getBoolean(getActivity(), "K17", true);
        ((CompoundButton) rootView.findViewById(R.id.cb_antonym)).
                setChecked(anatonym_state);


        // The group methods also show or hide the block of controls for their group, so they must
        // run after rootView is inflated.
        bindSynonymGroup();

        bindAntonymGroup();

        // Synonym and antonym limits default to 8, where the other limits default to 5.
        updateMaxSynonymText();
        updateMaxAntonymText();
        ((CheckBox) rootView.findViewById(R.id.cb_synonym_attached)).setChecked(PrefUtils.getBoolean(
                getActivity(), "k54", true));


        ((CheckBox) rootView.findViewById(R.id.cb_antonym_attached)).setChecked(PrefUtils.getBoolean(
                getActivity(), "k53", true));

        ((CompoundButton) rootView.findViewById(R.id.synonym_paragraph_style))
                .setChecked(PrefUtils.getBoolean(getActivity(), "k55", false));

        ((CompoundButton) rootView.findViewById(R.id.synonym_list_style))
                .setChecked(!PrefUtils.getBoolean(getActivity(), "k55", false));

        // The antonym style pair follows the same pattern under its own key "k56".
        bindAntonymStyle();

        // These show the "basic" limits under their own keys "a27" to "a31", each with a default
        // of 5.
        updateBasicAdjText();
        updateBasicAdverbText();
        updateBasicNounText();
        updateBasicVerbText();
        updateBasicRelevantText();

        ((CompoundButton) rootView.findViewById(R.id.cb_basic_relevant)).setChecked(PrefUtils.getBoolean(getActivity(), "a32", true));

        rootView.findViewById(R.id.scroller);
    }

    /**
     * pos indexes both the name table and PrefUtils.largeTextScales. For example, the default 6
     * labels the preview "Text Size: Large" and scales it by largeTextScales[6]. The method does
     * not store pos; it only updates the preview and the shared cache.
     */
    public final void updateTextSizePreview(int pos) {

        String[] s = new String[]{"Smallest", "Smaller", "Small X 2", "Small X 1", "Small",
                "Standard", "Large", "Large X 1", "Large X 2", "Larger", "Larger X 1", "Larger X 2", "Largest"};
        ((TextView) rootView.findViewById(R.id.text_size_preview)).setText("Text Size: " + s[pos]);
        // The preview size is the base dimension in pixels times the scale. For example, a 40 px
        // base with a scale of 1.25 would give 50 px; COMPLEX_UNIT_PX stops the TextView from
        // scaling that pixel value a second time.
        float scale = PrefUtils.largeTextScales[pos];
        float current_size = getActivity().getResources().getDimension(R.dimen.home_screen_instant_scanning);
        ((TextView) rootView.findViewById(R.id.text_size_preview)).setTextSize(TypedValue.COMPLEX_UNIT_PX, current_size * scale);
        // Asks the shared SettingsCache to refresh from the activity once the preview has been
        // updated.
        SettingsCache.getInstance(getActivity()).refresh(getActivity());
    }

    /**
     * Reads "k56" twice and sets the paragraph and list radios to opposite values, so one of them
     * is always checked.
     */
    public final void bindAntonymStyle() {
        ((CompoundButton) rootView.findViewById(R.id.antonym_paragraph_style))
                .setChecked(PrefUtils.getBoolean(getActivity(), "k56", false));
        ((CompoundButton) rootView.findViewById(R.id.antonym_list_style))
                .setChecked(!PrefUtils.getBoolean(getActivity(), "k56", false));

    }

    public final void bindAntonymGroup() {

        // The local's name says syn, but the key "b58" drives the antonym checkbox and
        // antonym_layout.
        boolean syn_group_state = PrefUtils.getBoolean(getActivity(), "b58", true);
        ((CompoundButton) rootView.findViewById(R.id.cb_group_antonym)).
                setChecked(syn_group_state);

        // GONE, unlike INVISIBLE, also removes the layout's space, so the rows below move up when
        // the group is off.
        if(syn_group_state) {
            rootView.findViewById(R.id.antonym_layout).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.antonym_layout).setVisibility(View.GONE);
        }
    }

    public final void bindSynonymGroup() {

        // Same pattern as bindAntonymGroup, with "b59" driving the synonym checkbox and
        // syn_layout.
        boolean syn_group_state = PrefUtils.getBoolean(getActivity(), "b59", true);
        ((CompoundButton) rootView.findViewById(R.id.cb_group_synonym)).
                setChecked(syn_group_state);

        if(syn_group_state) {
            rootView.findViewById(R.id.syn_layout).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.syn_layout).setVisibility(View.GONE);
        }
    }

    public final void updateBasicVerbText() {

        // A stored count above zero is shown as its digits, and 0 or a negative count shows "All".
        // For example, the default 5 shows "5".
        int basic_verb_size = PrefUtils.getInt(getActivity(), 5, "a28");
        String text_basic_verb;
        if (basic_verb_size > 0) {
            text_basic_verb = basic_verb_size + "";
        } else {
            text_basic_verb = "All";
        }
        ((TextView) rootView.findViewById(R.id.tv_basic_verb)).setText(text_basic_verb);
    }

    public final void updateMaxAntonymText() {
        // The default here is 8, so with nothing stored the label reads "8"; a stored 0 reads
        // "All".
        int ant_size = PrefUtils.getInt(getActivity(), 8, "k33");
        String text_antonym;
        if (ant_size > 0) {
            text_antonym = ant_size + "";
        } else {
            text_antonym = "All";
        }
        ((TextView) rootView.findViewById(R.id.max_antonym)).setText(text_antonym);
    }

    public final void updateMaxSynonymText() {
        // Same rule as the antonym limit, using key "k32" with a default of 8.
        int syn_size = PrefUtils.getInt(getActivity(), 8, "k32");
        String text_synonym;
        if (syn_size > 0) {
            text_synonym = syn_size + "";
        } else {
            text_synonym = "All";
        }
        ((TextView) rootView.findViewById(R.id.max_synonym)).setText(text_synonym);
    }

    public final void updateMaxVerbText() {
        // The English verb limit under "K19"; a count of 0 or less shows "All" and the default
        // shows "5".
        int verb_size = PrefUtils.getInt(getActivity(), 5, "K19");
        String text_verb;
        if (verb_size > 0) {
            text_verb = verb_size + "";
        } else {
            text_verb = "All";
        }
        ((TextView) rootView.findViewById(R.id.max_verb)).setText(text_verb);
    }

    public final void updateMaxAdverbText() {
        // The English adverb limit under "K20", shown with the same positive-count-or-"All" rule.
        int adv_size = PrefUtils.getInt(getActivity(), 5, "K20");
        String text_adv;
        if (adv_size > 0) {
            text_adv = adv_size + "";
        } else {
            text_adv = "All";
        }
        ((TextView) rootView.findViewById(R.id.max_adverb)).setText(text_adv);
    }

    public final void updateBasicRelevantText() {
        // The basic relevant limit under "a31"; for example, a stored 3 shows "3" and a stored 0
        // shows "All".
        int relev_size = PrefUtils.getInt(getActivity(), 5, "a31");
        String text_rel;
        if (relev_size > 0) {
            text_rel = relev_size + "";
        } else {
            text_rel = "All";
        }
        ((TextView) rootView.findViewById(R.id.tv_basic_relevant)).setText(text_rel);
    }

    public final void updateMaxAdjText() {
        // The English adjective limit under "K21", default 5.
        int adj_size = PrefUtils.getInt(getActivity(), 5, "K21");
        String text_adj;
        if (adj_size > 0) {
            text_adj = adj_size + "";
        } else {
            text_adj = "All";
        }
        ((TextView) rootView.findViewById(R.id.max_adj)).setText(text_adj);
    }

    public final void updateBasicNounText() {
        // The basic noun limit under "a27", default 5.
        int noun_size = PrefUtils.getInt(getActivity(), 5, "a27");
        String text_noun;
        if (noun_size > 0) {
            text_noun = noun_size + "";
        } else {
            text_noun = "All";
        }
        ((TextView) rootView.findViewById(R.id.tv_basic_noun)).setText(text_noun);
    }

    public final void updateBasicAdjText() {
        // The basic adjective limit under "a29", default 5; a negative value shows "All" just as 0
        // does.
        int adj_size = PrefUtils.getInt(getActivity(), 5, "a29");
        String text_adj;
        if (adj_size > 0) {
            text_adj = adj_size + "";
        } else {
            text_adj = "All";
        }
        ((TextView) rootView.findViewById(R.id.tv_basic_adj)).setText(text_adj);
    }

    public final void updateBasicAdverbText() {
        // The basic adverb limit under "a30", default 5.
        int adv_size = PrefUtils.getInt(getActivity(), 5, "a30");
        String text_adv;
        if (adv_size > 0) {
            text_adv = adv_size + "";
        } else {
            text_adv = "All";
        }
        ((TextView) rootView.findViewById(R.id.tv_basic_adverb)).setText(text_adv);
    }

    public final void bindCheckBox(String key, int cbId, boolean defState) {
        // The local's name says dark mode, but this method binds whatever checkbox cbId names. A
        // missing view makes it return before the preference is read, so the preference is left
        // untouched.
        android.widget.CompoundButton sync_darkmode = rootView.findViewById(cbId);
        if (sync_darkmode == null)
            return;
        boolean sync_darkmode_state = PrefUtils.getBoolean(getActivity(), key, defState);
        sync_darkmode.setChecked(sync_darkmode_state);
    }

    public final void updateMaxNounText() {
        // The English noun limit under "K18", default 5.
        int noun_size = PrefUtils.getInt(getActivity(), 5, "K18");
        String text_noun;
        if (noun_size > 0) {
            text_noun = noun_size + "";
        } else {
            text_noun = "All";
        }
        ((TextView) rootView.findViewById(R.id.max_noun)).setText(text_noun);
    }

    /**
     * Gives labels one of three cached pixel sizes: titleTextSize for headings,
     * descriptionTextSize for explanations and option names, and valueTextSize for current values
     * and times. Each lookup is cast and used without a null check, so every id here must exist in
     * the layout, and settingsManager must already be set by onCreate.
     */
    public final void applyTextSizes() {
        TextView autoDarkModeTitle = (TextView) rootView.findViewById(R.id.tv_auto_dark_mode);
        TextView autoDarkModeDescription = (TextView) rootView.findViewById(R.id.tv_auto_dark_mode_description);
        TextView syncDarkModeTitle = (TextView) rootView.findViewById(R.id.sync_dark_mode);
        TextView secondDarkModeDescription = (TextView) rootView.findViewById(R.id.tv_auto_dark_mode_description);
        TextView startTime = (TextView) rootView.findViewById(R.id.d_start_time);
        TextView endTime = (TextView) rootView.findViewById(R.id.d_end_time);
        TextView toText = (TextView) rootView.findViewById(R.id.tv_to_text);
        // The dark-mode rows: headings get the title size, explanations the description size, and
        // the two times with their separator the value size.
        autoDarkModeTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.titleTextSize);
        syncDarkModeTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.titleTextSize);
        autoDarkModeDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.descriptionTextSize);
        secondDarkModeDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.descriptionTextSize);
        startTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.valueTextSize);
        endTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.valueTextSize);
        toText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.valueTextSize);
        // The search order heading and its explanation.
        TextView showSearchOrder = (TextView) rootView.findViewById(R.id.show_search_order);
        TextView showSearchOrderDetails = (TextView) rootView.findViewById(R.id.show_search_order_details);
        showSearchOrder.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.titleTextSize);
        showSearchOrderDetails.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.descriptionTextSize);
        TextView removeAnimationDelay = (TextView) rootView.findViewById(R.id.remove_animation_delay);
        TextView removeAnimationDelayDescription = (TextView) rootView.findViewById(R.id.remove_animation_delay_description);
        TextView showWarningDialog = (TextView) rootView.findViewById(R.id.show_warning_dialog);
        TextView showWarningDialogDescription = (TextView) rootView.findViewById(R.id.show_warning_dialog_desciption);
        removeAnimationDelay.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.titleTextSize);
        removeAnimationDelayDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.descriptionTextSize);
        showWarningDialog.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.titleTextSize);
        showWarningDialogDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.descriptionTextSize);
        // The ads, fixed search bar and tab rows; the last two have no description label here.
        TextView familyFriendlyAds = (TextView) rootView.findViewById(R.id.show_family_friend_add);
        TextView familyFriendlyAdsDescription = (TextView) rootView.findViewById(R.id.show_family_friend_add_description);
        TextView fixedSearchLayout = (TextView) rootView.findViewById(R.id.fixed_search_layout);
        TextView iconicTab = (TextView) rootView.findViewById(R.id.iconic_tab);
        familyFriendlyAds.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.titleTextSize);
        familyFriendlyAdsDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.descriptionTextSize);
        fixedSearchLayout.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.titleTextSize);
        iconicTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.titleTextSize);
        TextView fabSearchAction = (TextView) rootView.findViewById(R.id.search_action_on_floating_button);
        TextView fabSearchActionDescription = (TextView) rootView.findViewById(R.id.search_action_on_floating_button_description);
        fabSearchAction.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.titleTextSize);
        fabSearchActionDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.descriptionTextSize);
        TextView keepScreenOn = (TextView) rootView.findViewById(R.id.keep_screen_on);
        TextView keepScreenOnDescription = (TextView) rootView.findViewById(R.id.keep_screen_on_description);
        keepScreenOn.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.titleTextSize);
        keepScreenOnDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.descriptionTextSize);
        // The home screen heading gets the title size, and each item under it gets the description
        // size.
        TextView initialHomeScreen = (TextView) rootView.findViewById(R.id.initial_home_screen);
        TextView showCopiedText = (TextView) rootView.findViewById(R.id.show_copied_text);
        TextView showWordOfTheDay = (TextView) rootView.findViewById(R.id.show_word_of_the_day);
        TextView showQuoteOfDay = (TextView) rootView.findViewById(R.id.show_quote_of_day);
        TextView showMcqOfTheDay = (TextView) rootView.findViewById(R.id.show_mcq_of_the_day);
        TextView showHistoryOfTheDay = (TextView) rootView.findViewById(R.id.show_history_of_the_day);
        initialHomeScreen.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.titleTextSize);
        showCopiedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.descriptionTextSize);
        showWordOfTheDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.descriptionTextSize);
        showQuoteOfDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.descriptionTextSize);
        showMcqOfTheDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.descriptionTextSize);
        showHistoryOfTheDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.descriptionTextSize);
        // The rotation option names use the description size, but the changing explanation below
        // them uses the value size.
        TextView screenRotation = (TextView) rootView.findViewById(R.id.application_screen_rotation);
        TextView rotationDefault = (TextView) rootView.findViewById(R.id.application_screen_rotation_default);
        TextView rotationPortrait = (TextView) rootView.findViewById(R.id.application_screen_rotation_portraint);
        TextView rotationLandscape = (TextView) rootView.findViewById(R.id.application_screen_rotation_landscape);
        TextView rotationDescription = (TextView) rootView.findViewById(R.id.application_screen_rotation_description);
        screenRotation.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.titleTextSize);
        rotationDefault.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.descriptionTextSize);
        rotationPortrait.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.descriptionTextSize);
        rotationLandscape.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.descriptionTextSize);
        rotationDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.valueTextSize);
        // Translation limit rows: each label gets the description size and its count the value
        // size, matching the texts set by the updateBasic methods.
        TextView translationTitle = (TextView) rootView.findViewById(R.id.translation_title);
        TextView maxVerbLabel = (TextView) rootView.findViewById(R.id.max_verb_text);
        TextView basicVerb = (TextView) rootView.findViewById(R.id.tv_basic_verb);
        TextView nounLabel = (TextView) rootView.findViewById(R.id.noun_text);
        TextView basicNoun = (TextView) rootView.findViewById(R.id.tv_basic_noun);
        TextView adjectiveLabel = (TextView) rootView.findViewById(R.id.adjective_text);
        TextView basicAdj = (TextView) rootView.findViewById(R.id.tv_basic_adj);
        TextView adverbLabel = (TextView) rootView.findViewById(R.id.adverb_text);
        TextView basicAdverb = (TextView) rootView.findViewById(R.id.tv_basic_adverb);
        TextView relevantLabel = (TextView) rootView.findViewById(R.id.relevant_text);
        TextView basicRelevant = (TextView) rootView.findViewById(R.id.tv_basic_relevant);
        translationTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.titleTextSize);
        maxVerbLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.descriptionTextSize);
        basicVerb.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.valueTextSize);
        nounLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.descriptionTextSize);
        basicNoun.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.valueTextSize);
        adjectiveLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.descriptionTextSize);
        basicAdj.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.valueTextSize);
        adverbLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.descriptionTextSize);
        basicAdverb.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.valueTextSize);
        relevantLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.descriptionTextSize);
        basicRelevant.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.valueTextSize);
        // English limit rows, paired the same way with the texts set by the updateMax methods.
        TextView englishTitle = (TextView) rootView.findViewById(R.id.title_english);
        TextView showExample = (TextView) rootView.findViewById(R.id.show_example);
        TextView englishVerbLabel = (TextView) rootView.findViewById(R.id.english_max_verb_text);
        TextView maxVerb = (TextView) rootView.findViewById(R.id.max_verb);
        TextView englishNounLabel = (TextView) rootView.findViewById(R.id.english_noun_text);
        TextView maxNoun = (TextView) rootView.findViewById(R.id.max_noun);
        TextView englishAdjectiveLabel = (TextView) rootView.findViewById(R.id.english_adjective_text);
        TextView maxAdj = (TextView) rootView.findViewById(R.id.max_adj);
        TextView englishAdverbLabel = (TextView) rootView.findViewById(R.id.english_adverb_text);
        TextView maxAdverb = (TextView) rootView.findViewById(R.id.max_adverb);
        englishTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.titleTextSize);
        showExample.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.titleTextSize);
        englishVerbLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.descriptionTextSize);
        maxVerb.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.valueTextSize);
        englishNounLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.descriptionTextSize);
        maxNoun.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.valueTextSize);
        englishAdjectiveLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.descriptionTextSize);
        maxAdj.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.valueTextSize);
        englishAdverbLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.descriptionTextSize);
        maxAdverb.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.valueTextSize);
        // Synonym block: the heading and the group toggle get the title size, and the limit,
        // attached-meaning and style options get the smaller sizes.
        TextView synonymTitle = (TextView) rootView.findViewById(R.id.tv_synonym);
        TextView groupSynonym = (TextView) rootView.findViewById(R.id.tv_group_synonym);
        synonymTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.titleTextSize);
        groupSynonym.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.titleTextSize);
        TextView maxSynonymLabel = (TextView) rootView.findViewById(R.id.max_word_text);
        TextView maxSynonym = (TextView) rootView.findViewById(R.id.max_synonym);
        TextView attachedMeaning = (TextView) rootView.findViewById(R.id.attched_meaning);
        TextView listViewStyle = (TextView) rootView.findViewById(R.id.list_view_style);
        TextView paragraphViewStyle = (TextView) rootView.findViewById(R.id.paragraph_view_style);
        maxSynonymLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.descriptionTextSize);
        maxSynonym.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.valueTextSize);
        attachedMeaning.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.descriptionTextSize);
        listViewStyle.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.descriptionTextSize);
        paragraphViewStyle.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.descriptionTextSize);
        // The antonym block mirrors the synonym block's sizing.
        TextView antonymTitle = (TextView) rootView.findViewById(R.id.tv_antonym);
        TextView groupAntonym = (TextView) rootView.findViewById(R.id.tv_group_antonym);
        TextView maxAntonymLabel = (TextView) rootView.findViewById(R.id.max_antonym_word);
        TextView maxAntonym = (TextView) rootView.findViewById(R.id.max_antonym);
        TextView attachedAntonym = (TextView) rootView.findViewById(R.id.attached_antonym);
        TextView antonymListStyle = (TextView) rootView.findViewById(R.id.tv_antonym_list_style);
        TextView antonymParagraphStyle = (TextView) rootView.findViewById(R.id.tv_antonym_paragraph_style);
        antonymTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.titleTextSize);
        groupAntonym.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.titleTextSize);
        maxAntonymLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.descriptionTextSize);
        maxAntonym.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.valueTextSize);
        attachedAntonym.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.descriptionTextSize);
        antonymListStyle.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.descriptionTextSize);
        antonymParagraphStyle.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsManager.descriptionTextSize);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched here so the cache exists before onCreateView calls applyTextSizes.
        settingsManager  = SettingsCache.getInstance(getActivity());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((ActivitySettings) getActivity()).displayFragment = this;
        // Later calls return the kept view, so the dp conversion, setup and sizing below run only
        // for the first successful inflation.
        if (rootView != null) return rootView;
        // Converts both fields from dp to pixels for this screen's density. Because this runs only
        // while rootView is still null, the fields are not converted a second time once a view has
        // been kept.
        textSizeIndex = AppUtils.dpToPx(getResources(), textSizeIndex);
        rotationIndex = AppUtils.dpToPx(getResources(), rotationIndex);
        try {
            rootView = inflater.inflate(R.layout.display_setting_fragment, container, false);
        } catch (Exception e) {
            // If inflation throws, the fragment returns no view, rootView stays null, and the next
            // call tries again.
            return null;
        }
        // Setup runs before sizing; both need rootView to be set.
        setupSettings();
        applyTextSizes();
        // A caller may pass a section in "layout_id" (its search index position, the section's
        // tag) to open the screen there. -1 means no section was requested.
        final int id_section = getActivity().getIntent().getIntExtra("layout_id", -1);
        // With the default of -1, or with no extra at all, nothing scrolls.
        if (id_section != -1) {
            final View result = rootView.findViewById(R.id.scroller);
            // The scroll is posted so it runs after layout, once the section's getTop() is final.
            // A section that isn't found is ignored.
            result.post(() -> {
                // Scroll to the section requested by the caller
                View section = rootView.findViewWithTag(String.valueOf(id_section));
                if (section != null) {
                    // getTop() is measured in the section's parent, so the section is lined up
                    // with the top of the scroller's viewport.
                    result.scrollTo(0, section.getTop());
                }
            });
        }
        return rootView;
    }

    @Override
    public final void onDetach() {
        // rootView outlives its container because onCreateView keeps it. Removing it from its old
        // parent lets a later onCreateView hand it to a new container, since Android throws when a
        // view that still has a parent is added again.
        super.onDetach();
        if (rootView != null) {
            final ViewParent parent =  rootView.getParent();
            if (parent != null) {
                try {
                    ((ViewGroup) parent).removeView(rootView);
                } catch (final Exception e) {
                    // A failed removal is only logged, so detaching goes ahead anyway.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onItemMoved(int toPosition, final int fromPosition) {
        // The parameters come as (to, from). For example, with ["0","1","2","3"], from 0 and to 2,
        // the remove leaves ["1","2","3"] and the insert gives ["1","2","0","3"].
        orderKeys.add(toPosition, orderKeys.remove(fromPosition));
        StringBuilder builder = new StringBuilder();
        // Joins every token except the last with ':' and then appends the last one, so there is no
        // trailing separator: the example above is saved as "1:2:0:3". orderKeys must not be empty
        // when this runs.
        for (int i = 0; i < orderKeys.size() - 1; i++) {
            String swpInt = orderKeys.get(i);
            builder.append(swpInt).append(":");
        }
        builder.append(orderKeys.get(orderKeys.size() - 1));
        // Writes to the same key "b57" that setupSettings reads, so the new order is used the next
        // time the list is built.
        PrefUtils.putString(getActivity(), "b57", builder.toString());
    }

    @Override
    public final void onItemLongClick(View view, IndexedText item) {
        // The drag carries the item and its index as local state; startDrag is given no clip data,
        // so only views in this activity can read it.
        final DragItemData dragData = new DragItemData(item, item.index);
        // The shadow's touch point is the finger's offset inside the pressed view. For example, a
        // touch at (120, 300) on a view at (100, 260) gives (20, 40), so the shadow keeps the grip
        // where the press began.
        final DragShadow dragShadow = new DragShadow(view, new Point((int) (dragTouchOffset.x - view.getX()), (int) (dragTouchOffset.y - view.getY())));
        // Called with new Point objects that are dropped afterwards, before the drag starts.
        dragShadow.onProvideShadowMetrics(new Point(), new Point());
        view.startDrag(null, dragShadow, dragData, 0);
    }
}
