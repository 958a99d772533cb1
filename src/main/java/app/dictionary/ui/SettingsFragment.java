/*
 * Shows the general settings page inside ActivitySettings. onCreateView registers the fragment
 * with the activity, inflates the page once and keeps it, and sets every label size in pixels from
 * SettingsCache. When the activity opens on an initial tab other than −1 or 0, binding is left to
 * a CheckForLongPress posted 30 ms later; otherwise bindSettings fills the page at once.
 * bindSettings reads preferences into the suggestion labels, word limit, a three-way radio group
 * and six checkboxes.
 */
package app.dictionary.ui;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.core.CheckForLongPress;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;
import com.solrivo.android.main.utility.SettingsCache;

public class SettingsFragment extends Fragment {

    /**
     * Kept across view re-creation and detached from its parent in onDetach.
     */
    public View rootView;

    /**
     * These are dp values that onCreateView converts to px in place; 6 dp at density 2 becomes 12.
     * The conversion only runs while rootView is null.
     */
    public int topPadding = 6;
    public int itemPadding = 1;

    /**
     * Set in onCreate, before onCreateView reads the text sizes from it.
     */
    public SettingsCache prefsHelper;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefsHelper = SettingsCache.getInstance(getActivity());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((ActivitySettings) getActivity()).generalFragment = this;

        // The activity's generalFragment is updated on every call, even when the cached tree is
        // returned.
        if (rootView != null)
            return rootView;

        topPadding = AppUtils.dpToPx(getResources(), topPadding);
        itemPadding = AppUtils.dpToPx(getResources(), itemPadding);

        rootView = inflater.inflate(R.layout.fragment_general, container, false);

        final int initialTab = ((ActivitySettings) getActivity()).initialTab;
        // For initial tabs −1 and 0, bindSettings runs now. For any other tab, a task is posted on
        // the activity's handler 30 ms later instead.
        if (initialTab != -1 && initialTab != 0) {
            ((ActivitySettings) getActivity()).handler.postDelayed(new CheckForLongPress(this, 10), 30L);
        } else {
            bindSettings();
        }

        final TextView tvInappDescription = (TextView) rootView.findViewById(R.id.tv_inapp_description);
        final TextView keyboardSwitch = (TextView) rootView.findViewById(R.id.keyboard_switch);
        final TextView keyboardDefault = (TextView) rootView.findViewById(R.id.keyboard_default);
        final TextView keyboardInapp = (TextView) rootView.findViewById(R.id.keyboard_inapp);

        // Setting titles use the item-title size and option or description lines use the subtitle
        // size. Both are applied as raw pixels, so SettingsCache must hold px values.
        tvInappDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, prefsHelper.settingScreenItemTitleSize);
        keyboardSwitch.setTextSize(TypedValue.COMPLEX_UNIT_PX, prefsHelper.settingScreenSubtitleSize);
        keyboardDefault.setTextSize(TypedValue.COMPLEX_UNIT_PX, prefsHelper.settingScreenSubtitleSize);
        keyboardInapp.setTextSize(TypedValue.COMPLEX_UNIT_PX, prefsHelper.settingScreenSubtitleSize);

        final TextView suggestionType = (TextView) rootView.findViewById(R.id.suggestion_type);
        final TextView suggestionTypeWindow = (TextView) rootView.findViewById(R.id.suggestion_type_window);
        final TextView wordLimitText = (TextView) rootView.findViewById(R.id.word_limit_text);
        final TextView wordsLimit = (TextView) rootView.findViewById(R.id.words_limit);

        suggestionType.setTextSize(TypedValue.COMPLEX_UNIT_PX, prefsHelper.settingScreenItemTitleSize);
        suggestionTypeWindow.setTextSize(TypedValue.COMPLEX_UNIT_PX, prefsHelper.settingScreenItemTitleSize);
        wordLimitText.setTextSize(TypedValue.COMPLEX_UNIT_PX, prefsHelper.settingScreenItemTitleSize);
        // The limit value is sized as a subtitle, beside its item-title label.
        wordsLimit.setTextSize(TypedValue.COMPLEX_UNIT_PX, prefsHelper.settingScreenSubtitleSize);

        final TextView tvSpeechPronunciation = (TextView) rootView.findViewById(R.id.tv_speech_pronunciation);
        final TextView speechAmerican = (TextView) rootView.findViewById(R.id.speech_american);
        final TextView speechBritish = (TextView) rootView.findViewById(R.id.speech_british);
        final TextView speechSystem = (TextView) rootView.findViewById(R.id.speech_system);

        tvSpeechPronunciation.setTextSize(TypedValue.COMPLEX_UNIT_PX, prefsHelper.settingScreenItemTitleSize);
        speechAmerican.setTextSize(TypedValue.COMPLEX_UNIT_PX, prefsHelper.settingScreenSubtitleSize);
        speechBritish.setTextSize(TypedValue.COMPLEX_UNIT_PX, prefsHelper.settingScreenSubtitleSize);
        speechSystem.setTextSize(TypedValue.COMPLEX_UNIT_PX, prefsHelper.settingScreenSubtitleSize);

        final TextView allowTtsMeaning = (TextView) rootView.findViewById(R.id.allow_tts_meaning);
        final TextView allowTtsMeaningDescription = (TextView) rootView.findViewById(R.id.allow_tts_meaning_description);

        allowTtsMeaning.setTextSize(TypedValue.COMPLEX_UNIT_PX, prefsHelper.settingScreenItemTitleSize);
        allowTtsMeaningDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, prefsHelper.settingScreenSubtitleSize);

        final TextView includeMeaningFromOtherApp = (TextView) rootView.findViewById(R.id.include_meaning_from_other_app);
        final TextView includeMeaningFromOtherAppDescription = (TextView) rootView.findViewById(R.id.include_meaning_from_other_app_description);

        includeMeaningFromOtherApp.setTextSize(TypedValue.COMPLEX_UNIT_PX, prefsHelper.settingScreenItemTitleSize);
        includeMeaningFromOtherAppDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, prefsHelper.settingScreenSubtitleSize);

        final TextView voiceSearchTopWord = (TextView) rootView.findViewById(R.id.voice_search_top_word);
        final TextView voiceSearchTopWordDescription = (TextView) rootView.findViewById(R.id.voice_search_top_word_description);

        voiceSearchTopWord.setTextSize(TypedValue.COMPLEX_UNIT_PX, prefsHelper.settingScreenItemTitleSize);
        voiceSearchTopWordDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, prefsHelper.settingScreenSubtitleSize);

        final TextView historyListWhileSearching = (TextView) rootView.findViewById(R.id.history_list_while_searching);
        final TextView historyListWhileSearchingDescription = (TextView) rootView.findViewById(R.id.history_list_while_searching_description);

        historyListWhileSearching.setTextSize(TypedValue.COMPLEX_UNIT_PX, prefsHelper.settingScreenItemTitleSize);
        historyListWhileSearchingDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, prefsHelper.settingScreenSubtitleSize);

        final TextView ttsWarningToast = (TextView) rootView.findViewById(R.id.tts_warning_toast);
        final TextView ttsWarningToastDescription = (TextView) rootView.findViewById(R.id.tts_warning_toast_desciption);

        ttsWarningToast.setTextSize(TypedValue.COMPLEX_UNIT_PX, prefsHelper.settingScreenItemTitleSize);
        ttsWarningToastDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, prefsHelper.settingScreenSubtitleSize);

        final TextView searchKeyboardStartapp = (TextView) rootView.findViewById(R.id.search_keyboard_startapp);
        final TextView searchKeyboardStartappDescription = (TextView) rootView.findViewById(R.id.search_keyboard_startapp_description);

        searchKeyboardStartapp.setTextSize(TypedValue.COMPLEX_UNIT_PX, prefsHelper.settingScreenItemTitleSize);
        searchKeyboardStartappDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, prefsHelper.settingScreenSubtitleSize);

        return rootView;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        try {
            // A view can have only one parent, so the cached root is removed here before it is
            // reused.
            if (rootView != null && rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks rb_1, rb_2 or rb_3 inside the given layout by index and unchecks the other two; for
     * example, 1 checks only rb_2.
     */
    public final void setRadioChecked(int checkedIndex, View layout) {
        final CompoundButton[] rbArray = new CompoundButton[3];
        try {
            rbArray[0] = (CompoundButton) layout.findViewById(R.id.rb_1);
            rbArray[1] = (CompoundButton) layout.findViewById(R.id.rb_2);
            rbArray[2] = (CompoundButton) layout.findViewById(R.id.rb_3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final boolean[] checkArray = new boolean[3];
        // An index outside 0–2 throws ArrayIndexOutOfBoundsException here, outside both try
        // blocks.
        checkArray[checkedIndex] = true;
        try {
            // If a button is missing, the exception stops the loop, and the buttons after it keep
            // their state.
            for (int i = 0; i < rbArray.length; i++) {
                rbArray[i].setChecked(checkArray[i]);
                rbArray[i].invalidate();
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * A checkbox not found in rootView is skipped.
     */
    public final void setCheckBoxFromPref(String prefKey, int cbId, boolean defaultValue) {

        CompoundButton cb = (CompoundButton) rootView.findViewById(cbId);
        if (cb == null) return;
        cb.setChecked(PrefUtils.getBoolean(getActivity(), prefKey, defaultValue));
    }

    /**
     * The in-app keyboard section is hidden on every bind.
     */
    public final void bindSettings() {
        final View keyboardLayout = rootView.findViewById(R.id.layout_inapp_keyboard);
        keyboardLayout.setVisibility(View.GONE);

        bindSuggestionLabel(R.id.suggestion_type, "b12", "app");
        bindSuggestionLabel(R.id.suggestion_type_window, "b44", "window");
        bindWordLimit();

        // With fallback 2, a missing "b32" preference checks rb_3.
        final int speechPronunciation = PrefUtils.getInt(getActivity(), 2, "b32");
        final View speechPronunciationContainer = rootView.findViewById(R.id.speech_pronunciation);
        setRadioChecked(speechPronunciation, speechPronunciationContainer);
        // Keys a9 and a16 default to checked; the others default to unchecked.
        setCheckBoxFromPref("b4", R.id.cb_allow_tts_meaning, false);
        setCheckBoxFromPref("a10", R.id.cb_pre_populated, false);
        setCheckBoxFromPref("a9", R.id.cb_include_meaning_from_other, true);
        setCheckBoxFromPref("a16", R.id.cb_tts_warning_text, true);
        setCheckBoxFromPref("a17", R.id.cb_voice_search_top_result, false);
        setCheckBoxFromPref("k62", R.id.cb_start_up_key_board, false);
    }

    /**
     * A stored −1 shows "No Suggestion". Any other index is shifted by one into suggestionTypes,
     * so 0 shows entry 1, for example "Suggestion (app): " followed by entry 1.
     */
    public final void bindSuggestionLabel(int viewId, String key, String type) {
        TextView suggestionText = (TextView) rootView.findViewById(viewId);
        final int selectionIndex = PrefUtils.getInt(getActivity(), 1, key);
        if (selectionIndex == -1) {
            suggestionText.setText("No Suggestion (" + type + ")");
            return;
        }
        suggestionText.setText("Suggestion (" + type + "): " + PrefUtils.suggestionTypes[selectionIndex + 1]);
    }

    public final void bindWordLimit() {
        // The stored index n gives a limit of (n + 1) × 5: the fallback 0 shows 5, and 3 shows 20.
        int limit = (PrefUtils.getInt(getActivity(), 0, "K28") + 1) * 5;
        TextView wordsLimitTextView = (TextView) rootView.findViewById(R.id.words_limit);
        wordsLimitTextView.setText(limit + "");
    }


}
