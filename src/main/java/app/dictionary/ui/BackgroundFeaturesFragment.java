/*
 * Settings screen for background features. It inflates its layout once and reuses it on later
 * onCreateView calls, sizes each label from the shared SettingsCache, and fills checkboxes,
 * four-button radio groups, a transparency slider and a backup schedule label from stored
 * preferences in bindSettings. Click handlers store the chosen radio index under the key of their
 * group, then re-check that group through setRadioChecked. The host activity must be an
 * ActivitySettings, since the fragment casts to it and registers itself there. onDetach takes the
 * cached root out of its old parent so the same view can be handed back later.
 */
package app.dictionary.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui2.TimeSettingsAdapter;
import listeners.SliderChangeListener;

import com.bddroid.android.bosnian.R;
import com.google.firebase.components.WordOfTheDayTask;
import com.rey.material.widget.Slider;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;
import com.solrivo.android.main.utility.SettingsCache;

public class BackgroundFeaturesFragment extends Fragment {


    /**
     * Set in onCreate, so onCreateView depends on onCreate having run first; supplies the pixel
     * text sizes for titles and descriptions.
     */
    public SettingsCache settingsHelper;
    /**
     * Null until the first successful inflate; after that every onCreateView returns this same
     * view instead of inflating again.
     */
    public View rootView;


    /**
     * Both are loaded in bindSettings; setVisibilityAnimated touches them only when its animate
     * flag is true.
     */
    public Animation showAnimation, hideAnimation;


    public TimeSettingsAdapter sliderHelper;
    /**
     * Both start as dp amounts (6 and 1) and are replaced by their pixel values in onCreateView
     * just before the first inflate.
     */
    public int defaultMode = 6;
    public int defaultState = 1;

    public BackgroundFeaturesFragment() {
        new PointF();
    }

    /**
     * Checks the button at index id among rb_1 to rb_4 inside the given container and unchecks the
     * other three; for id 2 the states are {false, false, true, false}, so only rb_3 ends up
     * checked. id must be 0 to 3: any other value throws from the states array, which sits outside
     * both try blocks.
     */
    public final void setRadioChecked(int id, View rr) {

        CompoundButton cc[] = new CompoundButton[4];
        // A lookup that throws leaves the remaining slots null; the loop below then stops at the
        // first null with its exception swallowed, leaving the later buttons as they were.
        try {
            cc[0] = rr.findViewById(R.id.rb_1);
            cc[1] = rr.findViewById(R.id.rb_2);
            cc[2] = rr.findViewById(R.id.rb_3);
            cc[3] = rr.findViewById(R.id.rb_4);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        boolean[] states = new boolean[4];
        states[id] = true;

        try {
            for (int i = 0; i < cc.length; i++) {
                cc[i].setChecked(states[i]);
                // Forces a redraw so the new checked state shows at once.
                cc[i].invalidate();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Stores the inverse of the passed state and sets the checkbox to match, so the preference and
     * the view always agree; passing checked true stores false and unchecks the box.
     */
    public final void toggleSetting(final String type, int radioId, final boolean checked) {
        PrefUtils.setBoolean(getActivity(), type, !checked);
        ((CompoundButton) rootView.findViewById(radioId)).setChecked(!checked);
    }

    /**
     * Quietly does nothing if the layout has no view with this id; defValue applies only when the
     * preference was never saved.
     */
    public final void setCheckBoxFromPref(final String prefName, int radioId, boolean defValue) {
        CompoundButton ss = rootView.findViewById(radioId);
        if (ss == null)
            return;
        ss.setChecked(PrefUtils.getBoolean(getActivity(), prefName, defValue));
    }

    /**
     * Stores id under "a19", the key bindSettings reads for the instant_copy_action group;
     * PrefUtils.setInt takes the value before the key. The clicked button's grandparent is taken
     * as the container holding rb_1 to rb_4.
     */
    public final void onRadioFirstClicked(int id, View view) {

        PrefUtils.setInt(getActivity(), id, "a19");
        setRadioChecked(id, (View) view.getParent().getParent());
    }

    /**
     * Showing sets VISIBLE only when the view is not already visible, so a visible view does not
     * replay the show animation. Hiding returns early for a view that is already GONE.
     */
    public final void setVisibilityAnimated(boolean show, boolean animate, final View vv) {
        if (show) {
            if (vv.getVisibility() != View.VISIBLE) {
                vv.setVisibility(View.VISIBLE);
                if (animate)
                    vv.startAnimation(showAnimation);
            }
        } else {
            if (vv.getVisibility() == View.GONE)
                return;

            if (animate) {

                // This branch does not set GONE itself; the view stays visible while the animation
                // runs, and the end state is left to the listener. setAnimationListener keeps a
                // single listener, so each call replaces the previous one on the shared
                // hideAnimation.
                vv.startAnimation(hideAnimation);
                hideAnimation.setAnimationListener(new fragment.VisibilityAnimationListener(0, vv));
            } else
                vv.setVisibility(View.GONE);

        }
    }

    /**
     * Stores id under "b42", the key bindSettings reads for the share_text_action group, then
     * re-checks that group.
     */
    public final void onRadioSecondClicked(int id, View view) {

        PrefUtils.setInt(getActivity(), id, "b42");
        setRadioChecked(id, (View) view.getParent().getParent());
    }

    /**
     * Stores id under "k71", the key bindSettings reads for the instant_window_position group.
     */
    public final void onRadioThirdClicked(int id, View view) {

        PrefUtils.setInt(getActivity(), id, "k71");
        setRadioChecked(id, (View) view.getParent().getParent());
    }

    /**
     * Unlike the other handlers, the group container is looked up in rootView by id rather than
     * reached through the clicked view; "b36" defaults to index 2 in bindSettings.
     */
    public final void showWordOfDaySource(int id) {

        PrefUtils.setInt(getActivity(), id, "b36");
        setRadioChecked(id, rootView.findViewById(R.id.word_of_day_source));
    }

    @Override
    public final void onCreate(Bundle bb) {
        super.onCreate(bb);
        settingsHelper = SettingsCache.getInstance(getActivity());
    }

    /**
     * The fragment registers itself on the activity before the early return, so a re-created view
     * still registers. Returns null if inflation throws; rootView then stays null and the next
     * call tries again.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((ActivitySettings) getActivity()).backgroundFragment = BackgroundFeaturesFragment.this;

        if (rootView != null) {
            return rootView;
        }

        // Happens only on the path that inflates, so a reused rootView does not convert the values
        // a second time.
        defaultMode = AppUtils.dpToPx(getResources(), defaultMode);
        defaultState = AppUtils.dpToPx(getResources(), defaultState);
        try {
            rootView = inflater.inflate(R.layout.background_features_fragment, container, false);
        } catch (Exception ex) {
            return null;
        }

        // Runs before the sizing below. Every id looked up after this must exist in the layout,
        // because setTextSize is called on each result without a null check.
        bindSettings();

        TextView tv = rootView.findViewById(R.id.background_feature_title);

        // Pattern for the rest of this method: section and item titles get
        // settingScreenItemTitleSize, while hints and option labels get settingDescriptionSize,
        // both in raw pixels.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsHelper.settingScreenItemTitleSize);

        tv = rootView.findViewById(R.id.keep_running_app_by_notification);
        TextView tv2 = rootView.findViewById(R.id.keep_running_hint);
        TextView tv3 = rootView.findViewById(R.id.show_floating_icon);
        TextView tv4 = rootView.findViewById(R.id.floatingexpandable_top7);

        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsHelper.settingScreenItemTitleSize);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsHelper.settingDescriptionSize);
        tv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsHelper.settingScreenItemTitleSize);
        tv4.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsHelper.settingDescriptionSize);

        tv = rootView.findViewById(R.id.open_with_copied_text);
        tv2 = rootView.findViewById(R.id.quick_remover_icon);
        TextView tv5 = rootView.findViewById(R.id.floating_icon_action);
        TextView tv6 = rootView.findViewById(R.id.floating_icon_action_application);
        TextView tv7 = rootView.findViewById(R.id.floating_icon_action_window);
        TextView tv8 = rootView.findViewById(R.id.transparency);

        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsHelper.settingScreenItemTitleSize);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsHelper.settingScreenItemTitleSize);
        tv5.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsHelper.settingScreenItemTitleSize);
        tv6.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsHelper.settingDescriptionSize);
        tv7.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsHelper.settingDescriptionSize);
        tv8.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsHelper.settingScreenItemTitleSize);

        tv = rootView.findViewById(R.id.tv_inapp_description);
        tv2 = rootView.findViewById(R.id.launch_with_keyboard_always);
        tv3 = rootView.findViewById(R.id.launch_with_keyboard_never);
        tv4 = rootView.findViewById(R.id.launch_with_no_copy_text);
        tv5 = rootView.findViewById(R.id.move_on_touch);

        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsHelper.settingScreenItemTitleSize);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsHelper.settingDescriptionSize);
        tv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsHelper.settingDescriptionSize);
        tv4.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsHelper.settingDescriptionSize);
        tv5.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsHelper.settingScreenItemTitleSize);

        tv = rootView.findViewById(R.id.instant_scanning_text);
        tv2 = rootView.findViewById(R.id.tv_instant_copy_action);
        tv3 = rootView.findViewById(R.id.instant_copy_action_windows);
        tv4 = rootView.findViewById(R.id.instant_copy_action_application);
        tv5 = rootView.findViewById(R.id.instant_copy_action_notification);

        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsHelper.settingScreenItemTitleSize);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsHelper.settingScreenItemTitleSize);
        tv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsHelper.settingDescriptionSize);
        tv4.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsHelper.settingDescriptionSize);
        tv5.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsHelper.settingDescriptionSize);

        tv = rootView.findViewById(R.id.react_on_singleWord);
        tv2 = rootView.findViewById(R.id.hide_window_while_start_reading);
        tv3 = rootView.findViewById(R.id.single_word_history);
        tv4 = rootView.findViewById(R.id.paragraph_word_to_history);
        tv5 = rootView.findViewById(R.id.expandable_top7);

        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsHelper.settingScreenItemTitleSize);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsHelper.settingScreenItemTitleSize);
        tv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsHelper.settingScreenItemTitleSize);
        tv4.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsHelper.settingScreenItemTitleSize);
        tv5.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsHelper.settingDescriptionSize);

        tv = rootView.findViewById(R.id.tv_instant_window_position);
        tv2 = rootView.findViewById(R.id.instant_window_position_bottom);
        tv3 = rootView.findViewById(R.id.instant_window_position_center);
        tv4 = rootView.findViewById(R.id.instant_window_position_top);

        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsHelper.settingScreenItemTitleSize);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsHelper.settingDescriptionSize);
        tv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsHelper.settingDescriptionSize);
        tv4.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsHelper.settingDescriptionSize);

        tv = rootView.findViewById(R.id.tv_share_text_action);
        tv2 = rootView.findViewById(R.id.share_text_action_application);
        tv3 = rootView.findViewById(R.id.share_text_action_notification);
        tv4 = rootView.findViewById(R.id.share_text_action_window);

        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsHelper.settingScreenItemTitleSize);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsHelper.settingDescriptionSize);
        tv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsHelper.settingDescriptionSize);
        tv4.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsHelper.settingDescriptionSize);

        // Only tv and tv3 are reassigned here; tv2 is left unused for this section.
        tv = rootView.findViewById(R.id.word_of_the_day_setting);
        tv3 = rootView.findViewById(R.id.word_of_the_day_setting_description);

        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsHelper.settingScreenItemTitleSize);
        tv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsHelper.settingDescriptionSize);

        ((TextView) rootView.findViewById(R.id.show_disable_indicatpr)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                settingsHelper.settingScreenItemTitleSize);

        tv = rootView.findViewById(R.id.word_of_day_from_favorite);
        tv2 = rootView.findViewById(R.id.word_of_day_from_gre);
        tv3 = rootView.findViewById(R.id.word_of_day_from_toefl);
        tv4 = rootView.findViewById(R.id.word_of_day_from_history);

        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsHelper.settingDescriptionSize);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsHelper.settingDescriptionSize);
        tv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsHelper.settingDescriptionSize);
        tv4.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsHelper.settingDescriptionSize);

        tv = rootView.findViewById(R.id.show_application_on_notification);
        tv2 = rootView.findViewById(R.id.cb_notification_details);

        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsHelper.settingScreenItemTitleSize);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsHelper.settingDescriptionSize);

        tv = rootView.findViewById(R.id.backup_in_sd_card);
        tv2 = rootView.findViewById(R.id.backup_in_sd_card_google_drive);
        tv3 = rootView.findViewById(R.id.backup_in_sd_card_drop_box);
        tv4 = rootView.findViewById(R.id.backup_in_sd_card_sdcard);

        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsHelper.settingScreenItemTitleSize);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsHelper.settingDescriptionSize);
        tv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsHelper.settingDescriptionSize);
        tv4.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsHelper.settingDescriptionSize);

        tv = rootView.findViewById(R.id.auto_backup_schedule);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsHelper.settingDescriptionSize);

        // The intent extra picks a target layout; -1 means it is absent, which skips both the
        // notification cancel and the posted scroll step.
        final int layoutId = getActivity().getIntent().getIntExtra("layout_id",
                -1);
        if (layoutId != -1) {
            // Opened for layout 36: dismiss notification 3 if it is showing
            if (layoutId == 36) {
                Context context = getActivity();
                // cancel(3) is attempted only when the app may post notifications.
                if (((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled()) {
                    ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(3);
                }
            }

            final View sl = rootView.findViewById(R.id.scroller);
            // Posting to the scroller defers the runnable to a later pass of the UI thread's
            // queue, after this method has returned the view.
            sl.post(new android.support.v4.os.c_2(this, layoutId, sl,
                    11));

        }
        return rootView;
    }

    /**
     * Without this, the next onCreateView would return rootView while it is still attached to the
     * old container, and adding a view that already has a parent throws IllegalStateException.
     */
    @Override
    public final void onDetach() {
        super.onDetach();
        if (rootView != null) {
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                try {
                    ((ViewGroup) parent).removeView(rootView);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Needs rootView to be inflated. Copies stored preferences into every control and starts
     * loading the word-of-the-day list.
     */
    public final void bindSettings() {
        View view = rootView.findViewById(R.id.layout_instant_scanning);
        if (view != null) {
            TextView textView = view.findViewById(R.id.instant_scanning_text);

            Context context = getActivity();
            byte[] bArr = AppUtils.keyBytes;
            textView.setText("Enable Instant Scanning");
            // Shows the instant scanning options only when "k67" is true. This call runs before
            // the animations are loaded, which is safe because it passes animate false.
            setVisibilityAnimated(PrefUtils.getBoolean(getActivity(), "k67",
                    false), false,
                    view.findViewById(R.id.layout_instant_scanning).findViewById(R.id.parent_layout));
        }

        this.showAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.show);
        this.hideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.hide);
        setCheckBoxFromPref("k46", R.id.cb_word_of_day, PrefUtils.wordOfDayDefault);
        setCheckBoxFromPref("b13", R.id.cb_keep_running, PrefUtils.keepRunningDefault);
        // Both the indicator image alpha and the slider start from the same stored percent, 50 by
        // default. The listener is attached only after setValue, so the initial value is not
        // passed to it.
        int percent = PrefUtils.getInt(getActivity(), 50, "a1");
        ImageView imageView = rootView.findViewById(R.id.image_indicator);
        AppUtils.setFloatingImageAlpha(getActivity(), imageView, percent);
        Slider slider = rootView.findViewById(R.id.slider);
        slider.setValue(percent, false);
        slider.setOnPositionChangeListener(new SliderChangeListener(this));
        // These two groups, like the three below, default to index 0, the first button.
        setRadioChecked(PrefUtils.getInt(getActivity(), 0, "k110"), rootView.findViewById(R.id.layout_floating_icon));
        setRadioChecked(PrefUtils.getInt(getActivity(), 0, "b40"), rootView.findViewById(R.id.layout_floating_keyboard));
        setCheckBoxFromPref("k108", R.id.cb_floating_icon, false);
        setCheckBoxFromPref("k109", R.id.cb_removal_icon, false);
        setCheckBoxFromPref("b33", R.id.cb_open_with_copied, true);
        setCheckBoxFromPref("k111", R.id.cb_touch_move, true);
        setRadioChecked(PrefUtils.getInt(getActivity(), 0, "a19"), rootView.findViewById(R.id.instant_copy_action));
        setRadioChecked(PrefUtils.getInt(getActivity(), 0, "k71"), rootView.findViewById(R.id.instant_window_position));
        setRadioChecked(PrefUtils.getInt(getActivity(), 0, "b42"), rootView.findViewById(R.id.share_text_action));
        // The word-of-the-day source defaults to index 2, which checks rb_3.
        setRadioChecked(PrefUtils.getInt(getActivity(), 2, "b36"), rootView.findViewById(R.id.word_of_day_source));
        TextView textView2 = rootView.findViewById(R.id.keep_running_hint);

        Context context2 = getActivity();
        // Replaces the layout's hint text with this fixed string.
        textView2.setText("If floating icon or Instant Scanning features stop working please check this option.\n\nIt will show a notification.For some device background features may not run smoothly without a foreground notificaiton.\n\nTo hide the notification go to app settings and uncheck 'Background Features' notification.");
        setCheckBoxFromPref("k67", R.id.cb_instant_scanning, false);
        setCheckBoxFromPref("k70", R.id.cb_single_word, false);
        setCheckBoxFromPref("k68", R.id.cb_touch_outside, true);
        setCheckBoxFromPref("k79", R.id.cb_save_history, true);
        setCheckBoxFromPref("k86", R.id.cb_save_paragraph_history, false);
        // Uses the same key, "k108", as the cb_floating_icon checkbox above, so the option panel
        // and its checkbox start in agreement.
        setVisibilityAnimated(PrefUtils.getBoolean(getActivity(), "k108",
                false), false,
                rootView.findViewById(R.id.layout_floating_icon).findViewById(R.id.parent_layout));
        setCheckBoxFromPref("k94", R.id.cb_disable_indicator, true);
        setCheckBoxFromPref("k38", R.id.cb_notification, false);
        setCheckBoxFromPref("b5", R.id.cb_auto_backup_sdcard, false);
        setCheckBoxFromPref("b46", R.id.cb_auto_backup_dropbox, false);
        setCheckBoxFromPref("b48", R.id.cb_auto_backup_google_drive, false);
        // The stored index picks the schedule label: 1 gives "Schedule - Weekly". Only 0 to 2 are
        // valid; any other value throws when indexing the array.
        int decodeInt = PrefUtils.getInt(getActivity(), 0, "b49");
        CharSequence[] charSequenceArr = {
                "Schedule - Daily",
                "Schedule - Weekly",
                "Schedule - Monthly",
        };
        TextView textView3 = rootView.findViewById(R.id.auto_backup_schedule);
        if (textView3 != null) {
            textView3.setText(charSequenceArr[decodeInt]);
        }
        final View view2 = rootView;
        if (view2 == null)
            return;

        RecyclerView recyclerView = view2.findViewById(R.id.word_of_day_setting_rv);
        // The list is laid out vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The task gets this fragment and the recycler view and runs on its own thread, away from
        // the main thread.
        WordOfTheDayTask task = new WordOfTheDayTask(15, this, recyclerView, false);
        new Thread(task).start();
    }

}
