/*
 * Runs the dictionary app's settings screen. It is a tabbed pager of settings pages, and the click
 * handlers named in their layouts land in this activity. Each handler flips or writes a value
 * through PrefUtils, then asks the owning page fragment (generalFragment, displayFragment,
 * backgroundFragment, wallpaperFragment, tabOrderFragment, themeFragment) to redraw the matching
 * control, so most handlers need that fragment's field to be set. Choice-list settings go through
 * showOptionsDialog, which builds a SettingsDialogBuilder keyed by a numeric code. Overlay,
 * storage and live-wallpaper flows leave the screen and come back through onActivityResult or
 * onRequestPermissionsResult. onCreate snapshots a few values, and exitSettings compares them on
 * leaving to tell the caller whether it must refresh.
 */
package com.solrivo.android.main.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import app.ui2.EntryComparator;
import app.ui2.TimeSettingsAdapter;
import app.support.DialogShower;
import com.rey.material.app.DialogFragment;
import app.dictionary.ui.BackgroundFeaturesFragment;
import app.dictionary.ui.DisplaySettingsFragment;
import app.dictionary.ui.ReorderTabsFragment;
import app.dictionary.ui.SettingsFragment;
import app.dictionary.ui.ThemeSettingFragment;
import app.dictionary.ui.ThemeChangerFragment;
import fragment.VisibilityAnimationListener;
import app.dictionary.ui.WallpaperResetTask;
import app.dictionary.ui.WallpaperSettingsFragment;
import app.model.Toggle;
import model.SettingsEntry;
import quickreturn.QuickReturnHost;

import com.astuetz.PagerSlidingTabStrip;
import com.bddroid.android.bosnian.R;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.CompoundButton;
import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;
import com.solrivo.android.main.utility.SettingsCache;
import com.solrivo.android.main.view.ColorPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class ActivitySettings extends BannerAppCompatActivity implements QuickReturnHost {

    /**
     * Page opened when the launching intent's action contains "3"; onCreate assigns it to
     * initialTab.
     */
    public static final int DEFAULT_TAB = 0;
	public ViewPager viewPager;
    public AutoCompleteTextView searchText;
    public AlertDialog colorDialog;
    /**
     * The two saved flags are snapshots of kl00 and k99 taken in onCreate, which exitSettings
     * compares against the stored values. previewMode starts false and is flipped by
     * onPreviewChangeClick before the tabs are rebuilt.
     */
    public boolean savedIconicTab, savedFixedSearch, previewMode;
    /**
     * savedHistoryLimit and savedTheme are onCreate snapshots of b50 and b52 for exitSettings.
     * initialTab stays -1 when no page is to be forced on start.
     */
    public int savedHistoryLimit = 2, initialTab = -1, savedTheme;
    public SettingsFragment generalFragment;
    public DisplaySettingsFragment displayFragment;
    public WallpaperSettingsFragment wallpaperFragment;
    public ThemeChangerFragment themeFragment;
    public ThemeSettingFragment pageFragment;
    public BackgroundFeaturesFragment backgroundFragment;
    public ReorderTabsFragment tabOrderFragment;
    /**
     * Only when this is non-null does onDestroy clear it, the static map SettingsSearchIndex.c and
     * the search adapter.
     */
    public com.android.billingclient.api.SettingsSearchIndex settingsIndex;
    /**
     * Assigned when showOptionsDialog builds the date-range dialog (code 37), so the dialog's
     * content can be reached after it is shown.
     */
    public View dateRangeView;
    public LinearLayout tabContainer;
    /**
     * Main-looper handler created in onCreate. It runs the delayed start-up task, the wallpaper
     * switch task and the overlay permission polling.
     */
    public Handler handler;
    /**
     * One listener instance, handed to the tab strip in every setupTabs call.
     */
    public final PageChangeListener tabPageListener = new PageChangeListener(this, 0);
    /**
     * Kept as one final instance so that scheduleOverlayCheck, onActivityResult and onDestroy all
     * remove exactly the runnable that was posted.
     */
    public final SettingsInitTask hideOverlayRunnable = new SettingsInitTask(this, 0);
    public PagerSlidingTabStrip tabStrip;
	public ArrayAdapter adapter;

    // Opens the settings page holding the given search result and scrolls to its position
    public static void jumpToSetting(ActivitySettings settings, String key) {
        // Each preparatory step has its own try so that a failure in one does not skip the others
        // or the jump itself. getExtras() returns null for an intent without extras, and that case
        // ends up in the catch.
        try {
            AppUtils.hideSoftKeyboard(settings, settings.searchText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            settings.onSearchBackClick(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            settings.getIntent().getExtras().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Looks up the entry by the search key in the static index map. It yields the page and the
        // row position. A key that is not in the map gives null, and the next line then throws.
        SettingsEntry entry = (SettingsEntry) com.android.billingclient.api.SettingsSearchIndex.c.get(key);
        settings.viewPager.setCurrentItem(entry.page);
        int position = entry.position;
        // The branch below goes by the pager's current item rather than by entry.page. Pages 0 to
        // 3 map to the general, display, background and wallpaper fragments; any other page gets
        // no scroll.
        int page = settings.viewPager.getCurrentItem();
        if (page == 2) {
            BackgroundFeaturesFragment fragment = settings.backgroundFragment;
            View view = fragment.rootView.findViewById(R.id.scroller);
            // Posting to the scroller delays the scroll until the view has been laid out on the
            // newly selected page. The last argument differs for each fragment type (11, 12, 13,
            // 14) and tells c_2 which fragment it was given.
            view.post(new android.support.v4.os.c_2(fragment, position, view, 11));
        } else if (page == 0) {
            SettingsFragment fragment = settings.generalFragment;
            View view = fragment.rootView.findViewById(R.id.scroller);
            view.post(new android.support.v4.os.c_2(fragment, position, view, 13));
        } else if (page == 1) {
            DisplaySettingsFragment fragment = settings.displayFragment;
            View view = fragment.rootView.findViewById(R.id.scroller);
            view.post(new android.support.v4.os.c_2(fragment, position, view, 12));
        } else if (page == 3) {
            WallpaperSettingsFragment fragment = settings.wallpaperFragment;
            View view = fragment.rootView.findViewById(R.id.scroller);
            view.post(new android.support.v4.os.c_2(fragment, position, view, 14));
        }
    }

    /**
     * Builds 31 labels where the index stands for the count: index 0 is "All" (no limit) and
     * entries 1 to 30 are built from their own index. Stored preferences such as K18 with default
     * 5 therefore preselect the entry at index 5.
     */
    public static CharSequence[] createMaxMeaningOptions() {
        CharSequence[] items = new CharSequence[31];
        items[0] = "All";
        for( int i = 1; i <= 30; i++) {
            items[i] = androidx.privacysandbox.ads.adservices.java.internal.a_2.d(i, "");
        }
        return items;
    }

	@Override
	public final PagerSlidingTabStrip getTabStrip() {
		return tabStrip;
	}

    public void alterCopyText( View v) {
        // The stored value falls back to displayFragment.isAccessGranted() when the key was never
        // written. The current value, the key and the checkbox id go to toggleSetting, which
        // handles the flip and the redraw; the four handlers below follow the same pattern.
        boolean state = PrefUtils.getBoolean( this, "b26", displayFragment.isAccessGranted());
        displayFragment.toggleSetting( "b26", R.id.cb_save_copy_text_state, state);
    }

    public void alterHistoryState( View v) {
        boolean state = PrefUtils.getBoolean( this, "b30", displayFragment.isAccessGranted());
        displayFragment.toggleSetting( "b30", R.id.cb_save_history_state, state);
    }

    public void alterQuestionState( View v) {
        boolean state = PrefUtils.getBoolean( this, "k84", displayFragment.isAccessGranted());
        displayFragment.toggleSetting( "k84", R.id.cb_save_question_state, state);
    }

    public void alterQuoteClick( View v) {
        boolean state = PrefUtils.getBoolean( this, "k83", displayFragment.isAccessGranted());
        displayFragment.toggleSetting( "k83", R.id.cb_save_quote_state, state);
    }

    public void alter_word_state( View v) {
        boolean state = PrefUtils.getBoolean( this, "k82", displayFragment.isAccessGranted());
        displayFragment.toggleSetting( "k82", R.id.cb_save_word_state, state);
    }

    public void autoBackupScheduleClick(View v) {
        CharSequence[] items = new CharSequence[]{"Schedule - Daily", "Schedule - Weekly", "Schedule - Monthly"};
        // Preselects the stored schedule index: 0 daily, 1 weekly or 2 monthly, defaulting to
        // daily. SettingsCallbacks in mode 4 receives the chosen index.
        int selected = PrefUtils.getInt( this, 0, "b49");
        PrefUtils.showSingleChoiceDialog( this, items, selected, new SettingsCallbacks( this, 4));
    }

    public void deleteNotification(View v) {
        BackgroundFeaturesFragment fragment = backgroundFragment;
        // The row's tag holds its list position. The entry is removed from the shared times list,
        // and sortAndSave then re-sorts and persists the remaining reminders.
        int position = (Integer)v.getTag();
        TimeSettingsAdapter helper = fragment.sliderHelper;
        helper.times.remove( position);
        helper.sortAndSave();
    }

    public final CharSequence[] createTenOptions() {
        // The entry count is a tenth of half the screen height, with each entry labelled by its
        // index times ten. For a 1920-pixel screen, 1920 / 2 / 10 = 96 entries, labelled "0" to
        // "950". The chosen index is what the top and bottom margin dialogs preselect.
        int total = AppUtils.getScreenHeight( this) / 2 / 10;
        CharSequence[] options = new CharSequence[total];
        for( int i = 0; i < total; i++)
            options[i] = ""+i*10;
        return options;
    }

    public final void pickDarkModeTime( View view, int labelId, String key) {
        // Converts the shown 12-hour label to 24-hour form before splitting, so "07:30 PM" becomes
        // "19:30" and the picker opens at 19 and 30. A label not in "hh:mm aa" form makes the
        // parse below throw.
        String times[] = AppUtils.reformatDate( ((TextView) view).getText().toString(), "hh:mm aa", "HH:mm").split(":");
        // ReminderTimeSetListener gets the preference key (b55 or b56) and the label id to update
        // once a time is picked.
        AppUtils.showTimePicker( this, Integer.parseInt( times[0]), Integer.parseInt( times[1]), new ReminderTimeSetListener( this, key, labelId));
    }

    /**
     * Looks up the views and installs a new SettingsPagerAdapter on every call, so it is run again
     * by onPreviewChangeClick to rebuild all pages.
     */
    public final void setupTabs() {
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter( new SettingsPagerAdapter( this, getSupportFragmentManager()));
        tabStrip.setAllCaps( false);
        tabStrip.setShouldExpand( true);
        tabStrip.requestLayout();
        tabStrip.setTextSize( AppUtils.dpToPx( getResources(), getResources().getInteger(R.integer.pager_tab_strip_text)));
        tabStrip.setUnderlineHeight( AppUtils.dpToPx( getResources(), 0));
        tabStrip.setUnderlineHeight( 1);
        tabStrip.setDividerColor( getResources().getColor(android.R.color.transparent));
        tabStrip.setIndicatorHeight( AppUtils.dpToPx( getResources(), 3));
        tabStrip.setOnPageChangeListener( tabPageListener);
        tabStrip.setViewPager( viewPager);
        // The strip's first child is the row that holds the tab views. It is kept in tabContainer
        // and styled by AppUtils.styleTabLayout.
        tabContainer = ((LinearLayout)tabStrip.getChildAt( 0));
        AppUtils.styleTabLayout( 0, tabContainer, false, this);
    }

	public final void clearSearch() {
        // Does nothing when the search field was never set or is already empty; otherwise it drops
        // focus and empties the text.
        if( searchText == null || searchText.getText().toString().isEmpty())
            return;
        searchText.clearFocus();
        searchText.setText("");
	}

    public final void finishWithChanges() {
        Intent intent = new Intent();
        // The "changed" extra on an OK result is how the launching screen learns it must reload.
        // exitSettings ends this way whenever a snapshot value differs.
        intent.putExtra( "changed", true);
        setResult( RESULT_OK, intent);
        finish();
    }

    public void onActionAppClick( View v) {
        // a19 holds the selected action target: 0 window, 1 app, 2 notification, judging from the
        // three handlers that set it. Tapping the option that is already selected returns early.
        if( PrefUtils.getInt( this, 0, "a19") == 1)
            return;
        backgroundFragment.onRadioFirstClicked( 1, v);
    }

    public void onActionApplicationClick( View v) {
        BackgroundFeaturesFragment fragment = backgroundFragment;
        // Writes k110 (1 here, 0 for the instant window handler below) through the fragment's
        // activity, then re-renders the radio group inside the floating icon layout.
        PrefUtils.putInt( fragment.getActivity(), 1, "k110");
        fragment.setRadioChecked( 1, fragment.rootView.findViewById( R.id.layout_floating_icon));
    }

    public void onActionInstantWindowClick( View v) {
        BackgroundFeaturesFragment fragment = backgroundFragment;
        PrefUtils.putInt( fragment.getActivity(), 0, "k110");
        fragment.setRadioChecked( 0, fragment.rootView.findViewById( R.id.layout_floating_icon));
    }

    public void onActionNotificationClick( View v) {
        if( PrefUtils.getInt( this, 0, "a19") == 2)
            return;
        backgroundFragment.onRadioFirstClicked( 2, v);
        // Choosing the notification target also asks for notification permission, which the window
        // and app choices do not.
        AppUtils.requestNotificationPermission( this);
    }

    public void onActionWindowClick( View v) {
        if( PrefUtils.getInt( this, 0, "a19") == 0)
            return;
        backgroundFragment.onRadioFirstClicked( 0, v);
    }

    @Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 108 returns from SuggestionTypeActivity. Either suggestion key (b12 or b44) may
		// have changed, so both labels are rebound.
		if( requestCode == 108) {
			generalFragment.bindSuggestionLabel( R.id.suggestion_type, "b12", "app");
            generalFragment.bindSuggestionLabel( R.id.suggestion_type_window, "b44", "window");
			return;
		}
        // Code 107 returns from the live wallpaper picker. The enable switch is set from whether
        // the app's own wallpaper is now active, not from the result code.
        if( requestCode == 107) {
            WallpaperSettingsFragment fragment = wallpaperFragment;
            ((Checkable)fragment.rootView.findViewById( R.id.switch_wallpaper_enable)).setChecked( AppUtils.isOwnWallpaperActive( fragment.getActivity()));
            return;
        }
		// Code 100 returns from the system overlay permission screen. Polling stops and the
		// service is started whether or not permission was granted.
		if( requestCode == 100) {
            try {
                handler.removeCallbacks(hideOverlayRunnable);
            } catch (Exception e) {
                e.printStackTrace();
            }
			AppUtils.startDictionaryService( this);
		}
	}

    public void onAdjectiveClick(View v) {
        showOptionsDialog( 2);
    }

    public void onAdverbClick(View v) {
        showOptionsDialog( 3);
    }

	public void onAllowAutoBackupDropBoxClick( View v){
		// The new value is the stored value inverted. It is written and mirrored onto the checkbox
		// in the background fragment, and then the service is restarted so the backup setting
		// takes effect; the two handlers below follow the same steps.
		boolean state = !PrefUtils.getBoolean( this, "b46", false);
		PrefUtils.putBoolean( this, "b46", state);
        ((CompoundButton) backgroundFragment.rootView.findViewById(R.id.cb_auto_backup_dropbox)).setChecked( state);
		AppUtils.startDictionaryService( this);
	}

    public void onAllowAutoBackupGoogleDriveClick( View v){
        boolean state = !PrefUtils.getBoolean( this, "b48", false);
        PrefUtils.putBoolean( this, "b48", state);
        ((CompoundButton) backgroundFragment.rootView.findViewById(R.id.cb_auto_backup_google_drive)).setChecked( state);
        AppUtils.startDictionaryService( this);
        // The Google Drive backup additionally asks for notification permission, which the Dropbox
        // and SD card handlers do not.
        AppUtils.requestNotificationPermission( this);
    }

    public void onAllowAutoBackupSDClick( View v){
        boolean state = !PrefUtils.getBoolean( this, "b5", false);
        PrefUtils.putBoolean( this, "b5", state);
        ((CompoundButton) backgroundFragment.rootView.findViewById(R.id.cb_auto_backup_sdcard)).setChecked( state);
        AppUtils.startDictionaryService( this);
    }

	public void onAllowMeaningClick(View v) {
        // The checkbox is looked up inside the tapped row v. Its new state comes from the stored
        // preference rather than from the box, so the box and the preference agree again after
        // each tap.
        android.widget.CompoundButton check = (CheckBox) v.findViewById(R.id.cb_allow_tts_meaning);
        check.setChecked( !PrefUtils.getBoolean( this, "b4", false));
        PrefUtils.putBoolean( this, "b4", check.isChecked());
	}

	public void onAntonymClick(View v) {
		// Here the box's current state is the source: its inverse is written to K17, then read
		// back with default true and applied to the box. onClickSynonym does the same for K16.
		PrefUtils.putBoolean( this, "K17", !((CompoundButton)findViewById(R.id.cb_antonym)).isChecked());
        DisplaySettingsFragment fragment = displayFragment;
        boolean state = PrefUtils.getBoolean( fragment.getActivity(), "K17", true);
        ((CompoundButton) fragment.rootView.findViewById( R.id.cb_antonym)).setChecked( state);
	}

    public void onAntonymGroupedClick( View v){
        // Writes the inverse of the group checkbox to b58 and leaves the redraw to
        // bindAntonymGroup.
        PrefUtils.putBoolean( this, "b58", !((CompoundButton)findViewById(R.id.cb_group_antonym)).isChecked());
        displayFragment.bindAntonymGroup();
    }

    public void onAntonymListStyle(View v) {
        // Acts only when the list option was not already checked. k56 false selects the list style
        // and true selects the paragraph style (see onAntonymParagrapStyle). The cache is reloaded
        // so readers of SettingsCache see the change before the display fragment rebinds.
        if( ((CompoundButton)v.findViewById(R.id.antonym_list_style)).isChecked()) {}
        else {
            PrefUtils.putBoolean( this, "k56", false);
            SettingsCache.getInstance( this).loadKeySettings( this);
            if( displayFragment != null)
                displayFragment.bindAntonymStyle();
        }
    }

    public void onAntonymMeaningAttached(View v) {
        // k53 defaults to true in both the read and the redraw, so the first tap on a fresh
        // install turns it off.
        PrefUtils.putBoolean(this, "k53", !PrefUtils.getBoolean(this, "k53", true));
        SettingsCache.getInstance( this).loadKeySettings( this);
        DisplaySettingsFragment fragment = displayFragment;
        ((CheckBox) fragment.rootView.findViewById( R.id.cb_antonym_attached)).setChecked( PrefUtils.getBoolean( fragment.getActivity(), "k53", true));
    }

    public void onAntonymParagrapStyle(View v) {
        if( ((CompoundButton)v.findViewById(R.id.antonym_paragraph_style)).isChecked()) {}
        else {
            PrefUtils.putBoolean( this, "k56", true);
            SettingsCache.getInstance( this).loadKeySettings( this);
            if( displayFragment != null)
                displayFragment.bindAntonymStyle();
        }
    }

    public void onAutoDarkModeClick(View v) {
        android.widget.CompoundButton check = (CheckBox) v.findViewById(R.id.cb_auto_dark_mode);
        // Same row-checkbox pattern as onAllowMeaningClick: b54 defaults to false, so the first
        // tap turns automatic dark mode on.
        check.setChecked( !PrefUtils.getBoolean( this, "b54", false));
        PrefUtils.putBoolean( this, "b54", check.isChecked());
    }

	public void onBackClick(View v) {
		// Both the on-screen back button and the system back key end in exitSettings, which
		// decides whether to report changes.
		exitSettings();
	}

	@Override
	public final void onBackPressed() {
		exitSettings();
	}

	public void onBanglaFontClick(View v) {
		// The font, style and text-size codes used here and below (8, 9, 11 to 16, 44 to 46) have
		// no case in showOptionsDialog. They reach the dialog with only what SettingsDialogBuilder
		// sets up from the code itself.
		showOptionsDialog( 13);
	}

	public void onBanglaStyleClick(View v) {
		showOptionsDialog( 14);
	}

    public void onBanglaToEnglishFontClick(View v) {
        showOptionsDialog( 45);
    }

    public void onBanglaToEnglishStyleClick(View v) {
        showOptionsDialog( 46);
    }

    public void onBasicAdjectiveClick(View v) {
        // The basic-mode meaning limits use codes 39 to 43, which showOptionsDialog maps to a27
        // through a31.
        showOptionsDialog( 41);
    }

    public void onBasicAdverbClick(View v) {
        showOptionsDialog( 42);
    }

    public void onBasicNounClick(View v) {
        showOptionsDialog( 40);
    }

    public void onBasicRelevantClick(View v) {
        showOptionsDialog( 43);
    }

    public void onBasicVerbClick(View v) {
        showOptionsDialog( 39);
    }

    public void onBottomClick(View v ) {
        // Index 2 of the third radio group. onTopClick and onCenterClick pass 0 and 1.
        backgroundFragment.onRadioThirdClicked( 2, v);
    }

    public void onBottomFabOptionClick(View v) {
        // The value before the toggle is passed, defaulting to false, so toggleSetting can flip
        // it.
        boolean state = PrefUtils.getBoolean( this, "k77", false);
        displayFragment.toggleSetting( "k77", R.id.cb_bottom_fab_action, state);
    }

    public void onCenterClick( View v) {
        backgroundFragment.onRadioThirdClicked( 1, v);
    }

	public void onClearClick(View v) {
		clearSearch();
	}

    public void onClickSynonym(View v) {
		PrefUtils.putBoolean( this, "K16", !((CompoundButton)findViewById(R.id.cb_synonym)).isChecked());
        DisplaySettingsFragment fragment = displayFragment;
        boolean state = PrefUtils.getBoolean( fragment.getActivity(), "K16", true);
        ((CompoundButton) fragment.rootView.findViewById( R.id.cb_synonym)).setChecked( state);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The theme is applied before super.onCreate and setContentView so the inflated layout
		// already uses it.
		AppUtils.applyTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		AppUtils.applyWindowSettings( this);
		try {
			// The screen draws its own title bar, so the support action bar is hidden. A missing
			// action bar ends up in the catch.
			getSupportActionBar().hide();
		} catch (Exception e) {
			e.printStackTrace();
		}
		handler = new Handler( Looper.getMainLooper());
        ((TextView)findViewById(R.id.title)).setText("Settings");
        // Chooses the start page. An action containing "3" opens page 0. A "tab" extra opens that
        // page, for example tab=2 opens the background page. Otherwise page 3, the wallpaper page,
        // is opened.
        if( getIntent().getAction() != null && getIntent().getAction().contains( "3"))
            initialTab = DEFAULT_TAB;
        else if( getIntent().hasExtra( "tab")) {
            initialTab = getIntent().getIntExtra("tab", -1);
        } else{
            initialTab = 3;
        }
        // These snapshots are taken before any edit and are compared in exitSettings. They must
        // use the same keys and defaults as the reads there, or a change would be reported that
        // never happened.
        savedIconicTab = PrefUtils.getBoolean( this, "kl00", PrefUtils.defaultColorTabs);
        savedFixedSearch = PrefUtils.getBoolean( this, "k99", false);
        savedTheme = PrefUtils.getInt( getApplicationContext(), PrefUtils.defaultThemeColor, "b52");
        previewMode = false;
        savedHistoryLimit = PrefUtils.getInt( this, 6, "b50");
        // setupTabs must run before setCurrentItem below, because it creates the pager and its
        // adapter.
        setupTabs();
        // SettingsInitTask in mode 2 runs one second after start-up, once the pages have been
        // created.
        handler.postDelayed( new SettingsInitTask( this, 2), 1000L);
        if( initialTab != -1)
            viewPager.setCurrentItem( initialTab);
		initAdsView( "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	}

    public void onCreateNewWordOfDay(View v) {
        // The reminder time picker opens at the current hour and minute. ReminderAddListener
        // receives the chosen time.
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get( Calendar.MINUTE);
        AppUtils.showTimePicker( this, hour, minute, new ReminderAddListener( this));
    }

    public void onCurrentWallpaperImageClick( View v) {
        ((android.widget.CompoundButton) v.findViewById( R.id.cb)).setChecked( !PrefUtils.getBoolean( this, "k31", PrefUtils.getDefaultUseBackground( this)));
        boolean imageMode = ((android.widget.CompoundButton) v.findViewById( R.id.cb)).isChecked();
        PrefUtils.putBoolean( this, "k31", imageMode);
        // When image mode is turned on without read permission, both storage permissions are
        // requested with code 1. The preview refresh is then left to onRequestPermissionsResult.
        if( imageMode && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            AppUtils.showToast(this, Toast.LENGTH_LONG, "You need to give storage reed permission to use wallpaper image as background");
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            return;
        }
        // updateWallpaperPreview works on colorDialog, so this handler relies on the dialog having
        // been opened by onWallBackgroundClick.
        updateWallpaperPreview( imageMode);
    }

    public void onCustomAnimationClick( View v){
        // a37 is flipped even when the display fragment is gone; only the redraw is skipped in
        // that case.
        PrefUtils.putBoolean( this, "a37", !PrefUtils.getBoolean( this, "a37", false));
        DisplaySettingsFragment fragment = displayFragment;
        if( fragment == null)
            return;
        ((CheckBox) fragment.rootView.findViewById( R.id.cb_custom_animation)).setChecked( PrefUtils.getBoolean( fragment.getActivity(), "a37", false));
    }

    public void onDarkModeEndTimeClick(View v) {
        // The end time is stored under b56 and the start time below under b55. Each passes the id
        // of the label to refresh.
        pickDarkModeTime( v, R.id.d_end_time, "b56");
    }

    public void onDarkModeStartTimeClick(View v) {
        pickDarkModeTime( v, R.id.d_start_time, "b55");
    }

    public void onDataResetClick(View v) {
        // Opens ActivityDBType with request code 109.
        startActivityForResult( new Intent( this, ActivityDBType.class), 109);
    }

    public void onDefaultOrientationClick(View v){
        DisplaySettingsFragment fragment = displayFragment;
        // k37 holds the orientation: 0 default, 1 portrait (onPortraitOrientationClick), 2
        // landscape (onLandscapeOrientationClick). updateScreenRotation applies it at once.
        PrefUtils.putInt( fragment.getActivity(), 0, "k37");
        fragment.updateScreenRotation( 0);
    }

    public void onDerivedClick(View v) {
        // The checkbox is the source here: its flipped state is applied to the box and written to
        // b60. onDerivedMeaningAttached does the same for b61.
        boolean state = !((CompoundButton) findViewById(R.id.cb_derived)).isChecked();
        ((CompoundButton) findViewById(R.id.cb_derived)).setChecked( state);
        PrefUtils.putBoolean( this, "b60", state);
    }

    public void onDerivedMeaningAttached(View v) {
        boolean state = !((CompoundButton) findViewById(R.id.cb_derived_meaning)).isChecked();
        PrefUtils.putBoolean( this, "b61", state);
        ((CompoundButton) findViewById(R.id.cb_derived_meaning)).setChecked( state);
    }

    @Override
    public final void onDestroy() {
        try {
            // Removes any pending overlay poll so it cannot run after the activity is gone.
            handler.removeCallbacks(hideOverlayRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if( settingsIndex != null ) {
            // The search index map is static and would outlive this activity, so it is emptied and
            // set to null together with the instance list and the search adapter.
            if( com.android.billingclient.api.SettingsSearchIndex.c != null) {
                com.android.billingclient.api.SettingsSearchIndex.c.clear();
                com.android.billingclient.api.SettingsSearchIndex.c = null;
            }
            if( settingsIndex.b != null) {
                settingsIndex.b.clear();
                settingsIndex.b = null;
            }
            settingsIndex = null;
            if( adapter != null)
                adapter.clear();
            adapter = null;
        }
        super.onDestroy();
    }

    public void onDisableIndicatorClick(View v) {
        // k94 defaults to true, unlike most background toggles.
        boolean state = PrefUtils.getBoolean( this, "k94", true);
        backgroundFragment.toggleSetting( "k94", R.id.cb_disable_indicator, state);
    }

    public void onEnglishCheckClick(View v) {
        boolean state = !((CompoundButton) findViewById(R.id.cb_english)).isChecked();
        ((CompoundButton) findViewById(R.id.cb_english)).setChecked( state);
        PrefUtils.putBoolean( this, "K22", state);
    }

	public void onEnglishFontClick(View v) {
		showOptionsDialog( 15);
	}

	public void onEnglishStyleClick(View v) {
		showOptionsDialog( 16);
	}

    public void onExampleClick(View v) {
        boolean state = !((CompoundButton)findViewById(R.id.cb_example)).isChecked();
		PrefUtils.putBoolean( this, "K15", state);
        ((CompoundButton)findViewById(R.id.cb_example)).setChecked( state);
	}

    public void onFixedSearchLayoutClick( View v){
        // The fallback for k99 here is PrefUtils.defaultMessengerMode.
        displayFragment.toggleSetting( "k99", R.id.cb_fixed_searchbar, PrefUtils.getBoolean( this, "k99", PrefUtils.defaultMessengerMode));
    }

    public void onFloatingIconClick(View v) {
        // state is the value before toggleSetting flips it, so !state means the floating icon is
        // being switched on.
        boolean state = PrefUtils.getBoolean( this, "k108", false);
        backgroundFragment.toggleSetting( "k108", R.id.cb_floating_icon, state);
        if (!state) {
            // Switching on without overlay permission starts polling and opens the system overlay
            // screen with code 100. With permission, or when switching off, the service is
            // restarted directly.
            if (!Settings.canDrawOverlays(this)) {
                Intent d = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getPackageName()));
                scheduleOverlayCheck();
                startActivityForResult(d, 100);
            } else
                AppUtils.startDictionaryService( this);
        } else
            AppUtils.startDictionaryService( this);
        BackgroundFeaturesFragment fragment = backgroundFragment;
        View parentView = fragment.getView().findViewById( R.id.layout_floating_icon).findViewById( R.id.parent_layout);
        // The panel of floating icon sub-options is animated into view when the icon turns on and
        // out of view when it turns off.
        fragment.setVisibilityAnimated( !state, true, parentView);
        AppUtils.requestNotificationPermission( this);
    }

    public void onFloatingKeyboardClick(View v) {
        BackgroundFeaturesFragment fragment = backgroundFragment;
        // The tapped radio's tag holds its choice index as text. It is stored under b40 and the
        // radio group nested in the floating keyboard layout is redrawn.
        int id = Integer.parseInt( v.getTag().toString());
        PrefUtils.putInt( fragment.getActivity(), id, "b40");
        fragment.setRadioChecked( id, fragment.rootView.findViewById( R.id.layout_floating_icon).findViewById( R.id.layout_floating_keyboard));
    }

	public void onGoClick( View v) {
        // Opens the search bar: the title and top-right actions are hidden, the search layout is
        // shown, and the field is focused with the keyboard. onSearchBackClick undoes each step.
        findViewById( R.id.title).setVisibility( View.INVISIBLE);
        findViewById( R.id.search_layout).setVisibility( View.VISIBLE);
        findViewById( R.id.top_right).setVisibility( View.INVISIBLE);
        EditText text = (EditText)findViewById( R.id.auto_text);
        text.requestFocus();
        AppUtils.showSoftKeyboard( text, this);
    }

    public void onHeaderSelectionClick( View v) {
        // true opens the theme changer menu for the header; onTabSelectionClick passes false for
        // the tabs.
        themeFragment.showChangerMenu( v, true);
    }

    public void onIconicTabClick(View v) {
        boolean state = PrefUtils.getBoolean( this, "kl00", PrefUtils.defaultColorTabs);
        displayFragment.toggleSetting( "kl00", R.id.cb_iconic_tab, state);
    }

	public void onIncludeOtherAppClick(View v) {
        android.widget.CompoundButton check = (CheckBox) v.findViewById(R.id.cb_include_meaning_from_other);
		// a9 defaults to true, so the first tap turns off meanings from other apps.
		check.setChecked( !PrefUtils.getBoolean( this, "a9", true));
        PrefUtils.putBoolean( this, "a9", check.isChecked());
	}

	public void onInstantScanningClick(View v) {
        byte[] keyBytes = AppUtils.keyBytes;
        // Blocks the feature for API levels above 28, that is Android 10 and later as the message
        // says, and only shows an explanation dialog.
        if( Build.VERSION.SDK_INT > 28) {
            AppUtils.showSimpleDialog( this, "Not available in Android 10 and above",
                    "Instant Scanning is disabled by GOOGLE on your device OS.\n\n" +
                            "For alternate solution, please check 'show floating icon' and check 'Open with copied text'. " +
                            "on internet browser, after copying a word click on floating icon",
                    "OK", null, null);
            return;
        }
        // Same overlay flow as onFloatingIconClick: state is the value before the toggle.
        boolean state = PrefUtils.getBoolean( this, "k67", false);
        backgroundFragment.toggleSetting( "k67", R.id.cb_instant_scanning, state);
        if (!state) {
            if (!Settings.canDrawOverlays(this)) {
                Intent d = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getPackageName()));
                scheduleOverlayCheck();
                startActivityForResult(d, 100);
            } else
                AppUtils.startDictionaryService( this);
        } else
            AppUtils.startDictionaryService( this);
        DisplaySettingsFragment fragment = displayFragment;
        View parentView = findViewById( R.id.layout_instant_scanning).findViewById( R.id.parent_layout);
        // Turning on shows the options panel with the display fragment's show animation, but only
        // if it is not already visible. Turning off plays the hide animation, with a
        // VisibilityAnimationListener attached to finish the hide.
        if (!state) {
            if (parentView.getVisibility() != View.VISIBLE) {
                parentView.setVisibility( View.VISIBLE);
                parentView.startAnimation( fragment.showAnimation);
            }
        } else if (parentView.getVisibility() != View.GONE) {
            parentView.startAnimation( fragment.hideAnimation);
            fragment.hideAnimation.setAnimationListener( new VisibilityAnimationListener( 1, parentView));
        }
    }

	public void onKeepRunningClick(View v) {
        android.widget.CompoundButton check = (CheckBox) v.findViewById(R.id.cb_keep_running);
        // b13 falls back to PrefUtils.defaultKeepRunning. The service is restarted so the
        // keep-running choice takes effect, and notification permission is requested.
        check.setChecked(!PrefUtils.getBoolean( this, "b13", PrefUtils.defaultKeepRunning));
        PrefUtils.putBoolean( this, "b13", check.isChecked());
        AppUtils.startDictionaryService( this);
        AppUtils.requestNotificationPermission( this);
	}

    public void onKeyboardTypeClick( View v){
        // The tag holds the keyboard type index, stored under b27. The radio group is redrawn from
        // the stored value rather than from the tag.
        int id = Integer.parseInt( v.getTag().toString());
        PrefUtils.putInt( this, id, "b27");
        SettingsFragment fragment = generalFragment;
        FragmentActivity activity = fragment.getActivity();
        fragment.getActivity();
        byte[] keyBytes = AppUtils.keyBytes;
        fragment.setRadioChecked( PrefUtils.getInt( activity, 0, "b27"), fragment.rootView.findViewById(R.id.key_board));
        // Type 2 needs overlay permission. Unlike the floating icon flow no polling is scheduled,
        // so only the return through onActivityResult code 100 starts the service.
        if( id == 2 && !Settings.canDrawOverlays( this)) {
            Intent d = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getPackageName()));
            startActivityForResult(d, 100);
        }
    }

    public void onLandscapeOrientationClick(View v){
        DisplaySettingsFragment fragment = displayFragment;
        PrefUtils.putInt( fragment.getActivity(), 2, "k37");
        fragment.updateScreenRotation( 2);
    }

    public void onMaxAntonymClick(View v) {
        showOptionsDialog( 6);
    }

	public void onMaxSynonymClick(View v ) {
		showOptionsDialog( 5);
	}

    public void onMoveOnTouchClick(View v) {
        boolean state = PrefUtils.getBoolean( this, "k111", true);
        backgroundFragment.toggleSetting( "k111", R.id.cb_touch_move, state);
        byte[] keyBytes = AppUtils.keyBytes;
        // After toggling k111 a local broadcast is sent to receivers in this process, instead of
        // restarting the service; onQuickRemovalIconClick does the same.
        Intent intent = new Intent("com.example.servicecomponent.updated");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public void onNotificationLauncherIcon(View v ) {
        // k38 defaults to false. The service is restarted and notification permission requested
        // after the toggle.
        boolean state = PrefUtils.getBoolean( this, "k38", false);
        backgroundFragment.toggleSetting( "k38", R.id.cb_notification, state);
        AppUtils.startDictionaryService( this);
        AppUtils.requestNotificationPermission( this);
    }

    public void onNotificationStateAlter(View v) {
        BackgroundFeaturesFragment fragment = backgroundFragment;
        // The tag holds the reminder row position. That Toggle's enabled flag is flipped in the
        // shared list, which is then sorted with EntryComparator(9), saved in full, and the
        // word-of-day alarm is cancelled before the row at that position is refreshed.
        int position = (Integer)v.getTag();
        TimeSettingsAdapter helper = fragment.sliderHelper;
        ArrayList items = helper.times;
        ((Toggle) items.get( position)).enabled = !((Toggle) items.get( position)).enabled;
        Collections.sort( items, new EntryComparator( 9));
        Context context = helper.context;
        AppUtils.saveToggleStates( context, items);
        AppUtils.cancelWordOfDayAlarm( context);
        helper.notifyItemChanged( position);
    }

    public void onNounClick(View v) {
		showOptionsDialog( 0);
	}

	public void onOpenWithCopiedText(View v) {
        // b33 defaults to true.
        backgroundFragment.toggleSetting( "b33", R.id.cb_open_with_copied, PrefUtils.getBoolean( this, "b33", true));
    }

    public void onPortraitOrientationClick(View v){
        DisplaySettingsFragment fragment = displayFragment;
        PrefUtils.putInt( fragment.getActivity(), 1, "k37");
        fragment.updateScreenRotation( 1);
    }

	public void onPrepopulatedSearchHistoryClick( View v) {
        android.widget.CompoundButton check = (CheckBox) v.findViewById(R.id.cb_pre_populated);
        // a10 defaults to false, so the first tap turns the pre-populated search history on.
        check.setChecked( !PrefUtils.getBoolean( this, "a10", false));
        PrefUtils.putBoolean( this, "a10", check.isChecked());
	}

    public void onPreviewChangeClick( View v) {
        // Flipping preview mode rebuilds the whole pager through setupTabs, then moves to page 5,
        // the page onResetClick treats as the theme page.
        previewMode = !previewMode;
        setupTabs();
        viewPager.setCurrentItem( 5);
    }

    public void onQuickRemovalIconClick(View v) {
        // k109 defaults to false.
        boolean state = PrefUtils.getBoolean( this, "k109", false);
        backgroundFragment.toggleSetting( "k109", R.id.cb_removal_icon, state);
        byte[] keyBytes = AppUtils.keyBytes;
        Intent intent = new Intent("com.example.servicecomponent.updated");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
	public final void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 1 is the storage request from the wallpaper background dialog. When granted, the
        // preview is refreshed from the stored k31 and the method returns.
        if( requestCode == 1 && grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
            updateWallpaperPreview(PrefUtils.getBoolean( this, "k31", PrefUtils.getDefaultUseBackground( this)));
            return;
        }
        // A denied or empty result for code 1 only shows a toast; k31 stays as written.
        if( requestCode == 1) {
            AppUtils.showToast( this, Toast.LENGTH_LONG, "Wallpaper can be used as background if you grant the storage permission");
        }
        // Code 1005 runs initAppFeatures whatever the grant result.
        if( requestCode == 1005)
            AppUtils.initAppFeatures( this);
	}

	public void onResetClick(View v) {
        // Removes the keys of the visible page so their defaults apply again, then rebinds that
        // page's fragment. Pages are 0 general, 1 display, 2 background, 3 wallpaper, 4 tab order
        // and 5 theme.
        int page = viewPager.getCurrentItem();
		if( page == 0) {
            PrefUtils.remove( this, "b27");
			PrefUtils.remove( this, "K28");
			PrefUtils.remove( this, "b12");
			PrefUtils.remove( this, "b32");
			PrefUtils.remove( this, "b4");
			PrefUtils.remove( this, "a10");
			PrefUtils.remove( this, "a9");
			PrefUtils.remove( this, "a16");
			PrefUtils.remove( this, "a17");
            generalFragment.bindSettings();
            AppUtils.showToast( this, Toast.LENGTH_SHORT, "All general settings are reset");
            return;
        }
        if( page == 1) {
            PrefUtils.remove(this, "k82");
            PrefUtils.remove(this, "k83");
            PrefUtils.remove(this, "k84");
            PrefUtils.remove(this, "b30");
            PrefUtils.remove(this, "b26");
            PrefUtils.remove(this, "k37");
            PrefUtils.remove(this, "k36");
            PrefUtils.remove(this, "k62");
            PrefUtils.remove(this, "k77");
            PrefUtils.remove(this, "a11");
            PrefUtils.remove(this, "kl00");
            PrefUtils.remove(this, "k99");
            PrefUtils.remove(this, "a34");
            PrefUtils.remove(this, "b57");
            PrefUtils.remove(this, "a37");
            PrefUtils.remove(this, "k32");
            PrefUtils.remove(this, "k33");
            PrefUtils.remove(this, "K17");
            PrefUtils.remove(this, "K16");
            PrefUtils.remove(this, "K22");
            PrefUtils.remove(this, "K15");
            PrefUtils.remove(this, "K21");
            PrefUtils.remove(this, "K20");
            PrefUtils.remove(this, "K19");
            PrefUtils.remove(this, "k53");
            PrefUtils.remove(this, "k54");
            PrefUtils.remove(this, "K18");
            PrefUtils.remove(this, "k55");
            PrefUtils.remove(this, "k56");
            PrefUtils.remove(this, "a30");
            PrefUtils.remove(this, "a31");
            PrefUtils.remove(this, "a29");
            PrefUtils.remove(this, "a27");
            PrefUtils.remove(this, "a28");
            PrefUtils.remove(this, "a32");
            PrefUtils.remove(this, "b55");
            PrefUtils.remove(this, "b56");
            PrefUtils.remove(this, "b54");
            PrefUtils.remove(this, "b69");
            PrefUtils.remove(this, "b60");
            PrefUtils.remove(this, "b61");
            displayFragment.setupSettings();
            AppUtils.showToast( this, Toast.LENGTH_SHORT, "All display settings are reset");
            return;
        }
		if( page == 2) {
            PrefUtils.remove( this, "k71");
            PrefUtils.remove( this, "a19");
            PrefUtils.remove( this, "k67");
            PrefUtils.remove( this, "k70");
            PrefUtils.remove( this, "k68");
            PrefUtils.remove( this, "k67");
            PrefUtils.remove( this, "k79");
            PrefUtils.remove( this, "k86");
            PrefUtils.remove( this, "a1");
            PrefUtils.remove( this, "k108");
            PrefUtils.remove( this, "b40");
            PrefUtils.remove( this, "k110");
            PrefUtils.remove( this, "k111");
            PrefUtils.remove( this, "k109");
            PrefUtils.remove( this, "b33");
            PrefUtils.remove( this, "b13");
            PrefUtils.remove( this, "k38");
            PrefUtils.remove( this, "k46");
            PrefUtils.remove( this, "k94");
            PrefUtils.remove( this, "b21");
            PrefUtils.remove( this, "b5");
            PrefUtils.remove( this, "b36");
            backgroundFragment.bindSettings();
            // Background features affect the running service, so it is restarted after the rebind.
            AppUtils.startDictionaryService( this);
            AppUtils.showToast( this, Toast.LENGTH_SHORT, "All Background Features setting are reset");
            return;
        }
        if( page == 3) {
            PrefUtils.remove(this, "k31");
            PrefUtils.remove(this, "K3");
            PrefUtils.remove(this, "K2");
            PrefUtils.remove(this, "K9");
            PrefUtils.remove(this, "K8");
            PrefUtils.remove(this, "swiping");
            PrefUtils.remove(this, "eachinterval");
            PrefUtils.remove(this, "time");
            PrefUtils.remove(this, "timetotal");
            PrefUtils.remove(this, "timeunit");
            PrefUtils.remove(this, "screenon");
            PrefUtils.remove(this, "K12");
            PrefUtils.remove(this, "K1");
            PrefUtils.remove(this, "K4");
            PrefUtils.remove(this, "K7");
            PrefUtils.remove(this, "K6");
            PrefUtils.remove(this, "K24");
            PrefUtils.remove(this, "k34");
            PrefUtils.remove(this, "k35");
            PrefUtils.remove(this, "K5");
            PrefUtils.remove(this, "K10");
            PrefUtils.remove(this, "K11");
            PrefUtils.remove(this, "k39");
            PrefUtils.remove(this, "k101");
            PrefUtils.remove(this, "k102");
            wallpaperFragment.loadSettings();
            // K14 is set to true after the wallpaper page reloads, so it is not left at a removed
            // value like the others.
            PrefUtils.putBoolean( getApplicationContext(), "K14", true);
            AppUtils.showToast( this, Toast.LENGTH_SHORT, "All wallpaper settings are reset");
            return;
        }
        if( page == 4) {
            // With k97 removed, the stored tab order reads as its default again. If that differs
            // from the fragment's saved order, exitSettings reports a change.
            PrefUtils.remove(this, "k97");
            tabOrderFragment.setupList();
            AppUtils.showToast( this, Toast.LENGTH_SHORT, "Tab order is reset");
            return;
        }
        if( page == 5) {
            PrefUtils.remove( this, "b52");
            // The theme page also clears k99 and kl00, the same keys the display page resets. All
            // three are among the values exitSettings compares.
            PrefUtils.remove( this, "k99");
            PrefUtils.remove( this, "kl00");
            if( themeFragment != null)
                themeFragment.loadPreferences();
            AppUtils.showToast( this, Toast.LENGTH_SHORT, "Application theme is reset");
        }
	}

    public void onScreenOnOrOffClick(View v) {
        // k36 defaults to false.
        displayFragment.toggleSetting( "k36", R.id.cb_screen_on_or_off, PrefUtils.getBoolean( this, "k36", false));
    }

    public void onSearchBackClick( View v) {
		// The whole sequence is guarded because jumpToSetting and onTopBackClick call it with a
		// null view, and the views may not exist yet.
		try {
			clearSearch();
			// The soft input mode is set to one value while the keyboard is hidden and changed to
			// another right after.
			getWindow().setSoftInputMode(50);
			AppUtils.hideSoftKeyboard( this, findViewById( R.id.auto_text));
	        getWindow().setSoftInputMode(34);
			findViewById( R.id.title).setVisibility( View.VISIBLE);
            findViewById( R.id.search_layout).setVisibility( View.INVISIBLE);
			findViewById(R.id.tv_clear_action).setVisibility(View.INVISIBLE);
            findViewById( R.id.top_right).setVisibility( View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    public void onSearchResultOrderClick( View v){
        // a34 is flipped first; the checkbox is redrawn only if the display fragment is set.
        PrefUtils.putBoolean( this, "a34", !PrefUtils.getBoolean( this, "a34", false));
        DisplaySettingsFragment fragment = displayFragment;
        if( fragment == null)
            return;
        ((CheckBox) fragment.rootView.findViewById( R.id.cb_search_result_order)).setChecked( PrefUtils.getBoolean( fragment.getActivity(), "a34", false));
    }

    public void onSelectThemeClick(View v) {
        // Tab preferences are saved only while the theme fragment exists; otherwise the tap does
        // nothing.
        if( themeFragment == null)
            return;
        themeFragment.saveTabPreferences();
    }

	public void onSetLWPClick( View v) {
        // The live wallpaper picker returns with code 107, handled in onActivityResult.
        AppUtils.openLiveWallpaperPicker( this, 107);
	}

    public void onShareApplicationClick( View v) {
        backgroundFragment.onRadioSecondClicked( 1, v);
    }

    public void onShareNotificationClick( View v) {
        backgroundFragment.onRadioSecondClicked( 2, v);
    }

    public void onShareWindowClick( View v) {
        // b42 equal to 0 means the window share target is already selected, so the tap is ignored.
        // The app and notification targets are always forwarded.
        if( PrefUtils.getInt( this, 0, "b42") == 0)
            return;
        backgroundFragment.onRadioSecondClicked( 0, v);
    }

    public void onShowExitWarningDialogClick(View v) {
        android.widget.CompoundButton check = (CheckBox) v.findViewById(R.id.cb_exit_warning_dialog);
        // a11 defaults to false.
        check.setChecked( !PrefUtils.getBoolean( this, "a11", false));
        PrefUtils.putBoolean( this, "a11", check.isChecked());
    }

	public void onShowFamilyFriendlyAdsClick( View v) {
        android.widget.CompoundButton check = (CheckBox) v.findViewById(R.id.cb_family_friendly_ads);
        // b51 defaults to false.
        check.setChecked( !PrefUtils.getBoolean( this, "b51", false));
		PrefUtils.putBoolean( this, "b51", check.isChecked());
	}

	public void onShowTTSWarning( View v) {
        android.widget.CompoundButton check = (CheckBox) v.findViewById(R.id.cb_tts_warning_text);
        // a16 defaults to true, so the first tap hides the text-to-speech warning.
        check.setChecked(!PrefUtils.getBoolean( this, "a16", true));
        PrefUtils.putBoolean( this, "a16", check.isChecked());
	}

    public void onSingleWordClick(View v) {
        backgroundFragment.toggleSetting( "k70", R.id.cb_single_word, PrefUtils.getBoolean( this, "k70", false));
    }

	public void onSpeechPronunciationClick(View v) {
        // The tapped radio's tag is stored as the pronunciation index under b32, and the group is
        // redrawn from the stored value, which defaults to 2.
        PrefUtils.putInt( this, Integer.parseInt( v.getTag().toString()), "b32");
        SettingsFragment fragment = generalFragment;
        fragment.setRadioChecked( PrefUtils.getInt( fragment.getActivity(), 2, "b32"), fragment.rootView.findViewById(R.id.speech_pronunciation));
	}

    public void onStartupKeyBoardEnableClick(View v) {
        android.widget.CompoundButton check = (CheckBox) v.findViewById(R.id.cb_start_up_key_board);
        // k62 defaults to false.
        check.setChecked( !PrefUtils.getBoolean( this, "k62", false));
        PrefUtils.putBoolean( this, "k62", check.isChecked());
    }

	public void onSuggestionClick(View v) {
		Intent intent = new Intent( this, SuggestionTypeActivity.class);
		// TYPE_KEY tells SuggestionTypeActivity which key to edit: b12 here and b44 in
		// onSuggestionWindowClick. Both return with code 108.
		intent.putExtra( "TYPE_KEY", "b12");
		startActivityForResult( intent, 108);
	}

    public void onSuggestionWindowClick(View v) {
        Intent intent = new Intent( this, SuggestionTypeActivity.class);
        intent.putExtra( "TYPE_KEY", "b44");
        startActivityForResult( intent, 108);
    }

    public void onSyncDarkModeClick(View v) {
        android.widget.CompoundButton check = (CheckBox) v.findViewById(R.id.cb_sync_dark_mode);
        // b69 defaults to false.
        check.setChecked( !PrefUtils.getBoolean( this, "b69", false));
        PrefUtils.putBoolean( this, "b69", check.isChecked());
    }

    public void onSynonymGroupedClick( View v){
        // Writes the inverse of the group checkbox to b59 and leaves the redraw to
        // bindSynonymGroup.
        PrefUtils.putBoolean( this, "b59", !((CompoundButton)findViewById(R.id.cb_group_synonym)).isChecked());
        displayFragment.bindSynonymGroup();
    }

    public void onSynonymMeaningAttached(View v) {
        // k54 is flipped and the cache reloaded even when the display fragment is missing; only
        // the redraw depends on it.
        PrefUtils.putBoolean(this, "k54", !PrefUtils.getBoolean(this, "k54", true));
        SettingsCache.getInstance( this).loadKeySettings( this);
        DisplaySettingsFragment fragment = displayFragment;
        if( fragment == null)
            return;
        ((CheckBox) fragment.rootView.findViewById( R.id.cb_synonym_attached)).setChecked( PrefUtils.getBoolean( fragment.getActivity(), "k54", true));
    }

    public void onSynonymeListStyle(View v) {
        // Returns when list style is already chosen. Otherwise k55 is set false (list), the two
        // style boxes are set so exactly one is checked, and the cache is reloaded. The paragraph
        // handler below mirrors this with k55 true.
        if( ((CompoundButton)findViewById(R.id.synonym_list_style)).isChecked())
            return;
        PrefUtils.putBoolean( this, "k55", false);
        ((CompoundButton)findViewById(R.id.synonym_list_style)).setChecked( true);
        ((CompoundButton)findViewById(R.id.synonym_paragraph_style)).setChecked( false);
        SettingsCache.getInstance( this).loadKeySettings( this);
    }

    public void onSynonymeParagrapStyle(View v) {
        if( ((CompoundButton)findViewById(R.id.synonym_paragraph_style)).isChecked())
            return;
        PrefUtils.putBoolean( this, "k55", true);
        ((CompoundButton)findViewById(R.id.synonym_list_style)).setChecked( false);
        ((CompoundButton)findViewById(R.id.synonym_paragraph_style)).setChecked( true);
        SettingsCache.getInstance( this).loadKeySettings( this);
    }

    public void onTabSelectionClick( View v)  {
        themeFragment.showChangerMenu( v, false);
    }

	public void onTextSizeBangla(View v) {
		showOptionsDialog( 8);
	}

	public void onTextSizeBanglaList(View v) {
		showOptionsDialog( 11);
	}

    public void onTextSizeBanglaToEnglish(View v) {
        showOptionsDialog( 44);
    }

	public void onTextSizeEnglish( View v) {
		showOptionsDialog( 9);
	}

	public void onTextSizeEnglishList(View v) {
		showOptionsDialog( 12);
	}

    public void onTopBackClick(View v) {
        // The top back arrow first closes an open search bar and leaves the screen only when
        // search is not showing.
        if(findViewById( R.id.search_layout).getVisibility() == View.VISIBLE) {
            onSearchBackClick(null);
            return;
        }
        exitSettings();
    }

	public void onTopClick(View v) {
        backgroundFragment.onRadioThirdClicked( 0, v);
	}

    public void onTouchOutsideClick(View v ) {
        backgroundFragment.toggleSetting( "k68", R.id.cb_touch_outside, PrefUtils.getBoolean( this, "k68", true));
    }

    public void onTranslationCheckClick(View v) {
        // a32 defaults to true and drives the cb_basic_relevant checkbox.
        PrefUtils.putBoolean( this, "a32", !PrefUtils.getBoolean( this, "a32", true));
        DisplaySettingsFragment fragment = displayFragment;
        ((CompoundButton) fragment.rootView.findViewById( R.id.cb_basic_relevant)).setChecked( PrefUtils.getBoolean( fragment.getActivity(), "a32", true));
    }

    public void onVerbClick(View v) {
		showOptionsDialog( 1);
	}

    public void onVoiceSearchTopResult(View v) {
        android.widget.CompoundButton check = (CheckBox) v.findViewById(R.id.cb_voice_search_top_result);
        check.setChecked( !PrefUtils.getBoolean( this, "a17", false));
        PrefUtils.putBoolean( this, "a17", check.isChecked());
    }

	public void onWallAdjectiveClick(View v) {
		showOptionsDialog( 26);
	}

	public void onWallAdverbClick(View v) {
		showOptionsDialog( 27);
	}

	public void onWallAlterFavoirte( View v) {
		// Wallpaper word sources by radio index: 0 favourites, 1 history, 2 log view, 3 TOEFL, 4
		// GRE.
		wallpaperFragment.selectRadioButton(0);
	}

    public void onWallAlterGRE(View v) {
        wallpaperFragment.selectRadioButton(4);
    }

	public void onWallAlterHistory(View v) {
		wallpaperFragment.selectRadioButton(1);
	}

	public void onWallAlterLogView(View v) {
		wallpaperFragment.selectRadioButton(2);
	}

    public void onWallAlterToefl(View v) {
        wallpaperFragment.selectRadioButton(3);
    }

	public void onWallAntonymClick(View v) {
		// Wallpaper boolean pattern: flip the stored value, read it back through the fragment's
		// activity with the same default, and set the fragment's checkbox. The handlers for K1,
		// K2, screenon, eachinterval and swiping do the same.
		PrefUtils.putBoolean( this, "K3", !PrefUtils.getBoolean( this, "K3", false));
        WallpaperSettingsFragment fragment = wallpaperFragment;
        boolean state = PrefUtils.getBoolean( fragment.getActivity(), "K3", false);
        ((android.widget.CompoundButton) fragment.rootView.findViewById( R.id.cb_antonym)).setChecked( state);
	}

    public void onWallBackgroundClick(View v) {
        // The dialog is kept in colorDialog because the image checkbox handler and the permission
        // result both update it later. K10 supplies the current colour.
        colorDialog = ColorPickerView.createColorDialog( this, new SettingsCallbacks( this, 2), PrefUtils.getInt( this, -16777216, "K10"));
        // Only the background dialog shows the extra layout with the image checkbox and preview;
        // the foreground and title colour dialogs do not.
        colorDialog.findViewById( R.id.extra_layout).setVisibility( View.VISIBLE);
        boolean state = PrefUtils.getBoolean( this, "k31", PrefUtils.getDefaultUseBackground( this));
        ((android.widget.CompoundButton) colorDialog.findViewById( R.id.cb)).setChecked( state);
        updateWallpaperPreview( state);
        if( state) {
            // Without read permission both storage permissions are requested with code 1 and the
            // method returns before loading any bitmap.
            if( checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                AppUtils.showToast(this, Toast.LENGTH_LONG, "Wallpaper can be used as background if you grant the storage permission");
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                return;
            }
            WallpaperSettingsFragment fragment = wallpaperFragment;
            // The wallpaper loader is created on first use and reused. Its bitmap is shown only
            // when it is non-null; otherwise the icon keeps whatever it had.
            if( fragment.listHelper == null) {
                fragment.listHelper = new androidx.recyclerview.widget.WallpaperBackgroundLoader(fragment.getActivity());
            }
            Bitmap bitmap = fragment.listHelper.b( -1);
            if( bitmap != null) {
                ((ImageView)colorDialog.findViewById( R.id.icon)).setImageBitmap( bitmap);
            }
        }
	}

    public void onWallBottomMarginClick(View v) {
        showOptionsDialog( 29);
    }

    public void onWallChangeWhileVisibleClick(View v) {
        PrefUtils.putBoolean( this, "screenon", !PrefUtils.getBoolean( this, "screenon", false));
        WallpaperSettingsFragment fragment = wallpaperFragment;
        ((android.widget.CompoundButton) fragment.rootView.findViewById( R.id.cb_screen_on)).setChecked( PrefUtils.getBoolean( fragment.getActivity(), "screenon", false));
    }

    public void onWallEnglishClick(View v) {
		// K4 is flipped and updateEnglishLayout redraws the English section from it.
		PrefUtils.putBoolean( this, "K4", !PrefUtils.getBoolean( this, "K4", false));
        wallpaperFragment.updateEnglishLayout();
    }

    public void onWallExampleClick(View v) {
		PrefUtils.putBoolean( this, "K1", !PrefUtils.getBoolean( this, "K1", false));
        WallpaperSettingsFragment fragment = wallpaperFragment;
        ((android.widget.CompoundButton) fragment.rootView.findViewById( R.id.cb_example)).setChecked( PrefUtils.getBoolean( fragment.getActivity(), "K1", false));
    }

    public void onWallForegroundClick(View v) {
		// The foreground colour uses SettingsCallbacks mode 0 with K11; the title colour uses mode
		// 1 with k39 and the background mode 2 with K10.
		ColorPickerView.createColorDialog( this, new SettingsCallbacks( this, 0), PrefUtils.getInt( this, -1, "K11"));
	}

	public void onWallMaxAntonymClick(View v) {
		showOptionsDialog( 32);
	}

	public void onWallMaxSynonymClick(View v) {
		showOptionsDialog( 31);
	}

	public void onWallNounClick(View v) {
		showOptionsDialog( 36);
	}

    public void onWallPeriodicClick(View v) {
        // eachinterval defaults to true.
        PrefUtils.putBoolean( this, "eachinterval", !PrefUtils.getBoolean( this, "eachinterval", true));
        WallpaperSettingsFragment fragment = wallpaperFragment;
        ((android.widget.CompoundButton) fragment.rootView.findViewById( R.id.cb_periodic)).setChecked( PrefUtils.getBoolean( fragment.getActivity(), "eachinterval", true));
    }

    public void onWallSizeClick(View v) {
		showOptionsDialog( 30);
	}

	public void onWallSortClick(View v) {
		showOptionsDialog( 17);
	}

    public void onWallSwipeClick(View v) {
        // swiping defaults to true.
        PrefUtils.putBoolean( this, "swiping", !PrefUtils.getBoolean( this, "swiping", true));
        WallpaperSettingsFragment fragment = wallpaperFragment;
        ((android.widget.CompoundButton) fragment.rootView.findViewById( R.id.cb_swipe)).setChecked( PrefUtils.getBoolean( fragment.getActivity(), "swiping", true));
    }

    public void onWallSwitchClick(View v) {
        // When the app's own live wallpaper is active the switch removes it. This happens only
        // while the wallpaper fragment is attached and has a root view: the label reads
        // "Removing.." and WallpaperResetTask in mode 1 runs on a new thread. Otherwise the tap
        // does nothing.
        if( AppUtils.isOwnWallpaperActive( this)) {
            WallpaperSettingsFragment fragment = wallpaperFragment;
            if( fragment.getActivity() != null && !fragment.isDetached()) {
                View rootView = fragment.rootView;
                if( rootView != null) {
                    try {
                        ((TextView) rootView.findViewById( R.id.set_as)).setText("Removing..");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    new Thread( new WallpaperResetTask( fragment, 1)).start();
                    return;
                }
            }
            return;
        }
        // When the wallpaper is not active, SettingsInitTask in mode 1 runs 50 ms later on the
        // main looper.
        handler.postDelayed( new SettingsInitTask( this, 1), 50L);
    }

    public void onWallSynonymClick(View v) {
		PrefUtils.putBoolean( this, "K2", !PrefUtils.getBoolean( this, "K2", false));
        WallpaperSettingsFragment fragment = wallpaperFragment;
        boolean state = PrefUtils.getBoolean( fragment.getActivity(), "K2", false);
        ((android.widget.CompoundButton) fragment.rootView.findViewById( R.id.cb_synonym)).setChecked( state);
	}

    public void onWallTimeAmountClick(View v) {
		// Code 34 picks the amount, code 38 the date range under k102, and code 33 the unit.
		showOptionsDialog( 34);
	}

	public void onWallTimeFrameClick(View v) {
		showOptionsDialog( 38);
	}

    public void onWallTopMarginClick(View v) {
		showOptionsDialog( 28);
	}

	public void onWallTtileClick(View v) {
		ColorPickerView.createColorDialog( this, new SettingsCallbacks( this, 1), PrefUtils.getInt( this, -1, "k39"));
	}

    public void onWallUnitClick(View v) {
        showOptionsDialog( 33);
    }

    public void onWallVerbClick(View v) {
		showOptionsDialog( 35);
	}

    public void onWordOfDayFromFavoirte(View v) {
        // Word-of-day source indices are 0 favourites, 1 history, 2 TOEFL, 3 GRE. This order
        // differs from the wallpaper radio indices.
        backgroundFragment.showWordOfDaySource(0);
    }

    public void onWordOfDayFromGre(View v) {
        backgroundFragment.showWordOfDaySource(3);
    }

    public void onWordOfDayFromHistory(View v) {
        backgroundFragment.showWordOfDaySource(1);
    }

    public void onWordOfDayFromToefl(View v) {
        backgroundFragment.showWordOfDaySource(2);
    }

    public void onWordOfTheDayClick( View v) {
        // k46 falls back to PrefUtils.defaultWordOfDay. The service is restarted and notification
        // permission requested so the schedule takes effect.
        boolean current = PrefUtils.getBoolean( this, "k46", PrefUtils.defaultWordOfDay);
        android.widget.CompoundButton check = (CompoundButton) v.findViewById(R.id.cb_word_of_day);
        boolean state = !current;
        check.setChecked( state);
        PrefUtils.putBoolean( this, "k46", state);
        AppUtils.startDictionaryService( this);
        AppUtils.requestNotificationPermission( this);
    }

	public void onWordsLimitClick(View v) {
		// Code 7 offers limits from 5 to 505 in steps of 5.
		showOptionsDialog( 7);
	}

    public final void exitSettings() {
        AppUtils.hideSoftKeyboard( this, searchText);
		// Reads the same keys and defaults as the onCreate snapshots. Any difference ends the
		// screen through finishWithChanges and skips the ad below.
		boolean iconic = PrefUtils.getBoolean( this, "kl00", PrefUtils.defaultColorTabs);
        boolean fixedSearch = PrefUtils.getBoolean( this, "k99", false);
        int limit = PrefUtils.getInt( this, 6, "b50");
        try {
            if( iconic != savedIconicTab || fixedSearch != savedFixedSearch || limit != savedHistoryLimit) {
                finishWithChanges();
                return;
            }
        } catch ( Exception e) {
            e.printStackTrace();
        }
        byte[] keyBytes = AppUtils.keyBytes;
        // The stored tab order is compared with the order the tab order fragment recorded. The
        // check is skipped when that fragment was never created.
        String savedTabNow = PrefUtils.getString( this, "k97", "0:1:2:3:4:5:6");
        try {
            if (tabOrderFragment != null && !savedTabNow.equals(tabOrderFragment.savedOrder)) {
                finishWithChanges();
                return;
            }
        } catch ( Exception e) {
            e.printStackTrace();
        }
        // A theme change also ends with finishWithChanges.
        int theme = PrefUtils.getInt( this, PrefUtils.defaultThemeColor, "b52");
        try {
            if( theme != savedTheme) {
                finishWithChanges();
                return;
            }
        } catch ( Exception e) {
            e.printStackTrace();
        }
		try {
			// Only when nothing changed is the ad attempted and the screen finished without a
			// result.
			DialogShower.instance.showAd();
		} catch (Exception e) {
			e.printStackTrace();
		}
        finish();
	}

	public final void updateWallpaperPreview( boolean switchOn) {
        // Needs colorDialog to be set. Image mode hides the colour grid and shows the image icon;
        // colour mode does the reverse.
        if( switchOn) {
            colorDialog.findViewById( R.id.color_layout).setVisibility( View.GONE);
            colorDialog.findViewById( R.id.icon).setVisibility( View.VISIBLE);
        } else {
            colorDialog.findViewById( R.id.color_layout).setVisibility( View.VISIBLE);
            colorDialog.findViewById( R.id.icon).setVisibility( View.GONE);
        }
        WallpaperSettingsFragment fragment = wallpaperFragment;
        View background = fragment.rootView.findViewById( R.id.wlp_background);
        // WordOfTheDayTask(22, ...) is posted on the page's background view so the preview redraws
        // after layout.
        background.post( new com.google.firebase.components.WordOfTheDayTask( 22, fragment, background, false));
    }

    public final void showOptionsDialog(int what) {
        // The dialog style follows night mode. The builder keeps the code so its callback knows
        // which setting the chosen index belongs to.
        boolean isLight = AppUtils.isNotNightMode( this);
        int style = isLight ? R.style.SimpleDialogLight : R.style.SimpleDialog;
        SettingsDialogBuilder builder = new SettingsDialogBuilder( this, style, what);
		switch (what) {
            case 0:
                // Each meaning-limit case preselects the stored index, which is also the count it
                // labels; index 0 is "All".
                builder.items(createMaxMeaningOptions(), PrefUtils.getInt( this, 5, "K18"));
                builder.title = "Max noun meaning";
                builder.positiveText = "OK";
                builder.negativeText = "CANCEL";
                break;
            case 1:
                builder.items(createMaxMeaningOptions(), PrefUtils.getInt( this, 5, "K19"));
                builder.title = "Max verb meaning";
                builder.positiveText = "OK";
                builder.negativeText = "CANCEL";
                break;
            case 2:
                builder.items(createMaxMeaningOptions(), PrefUtils.getInt( this, 5, "K21"));
                builder.title = "Max adjective meaning";
                builder.positiveText = "OK";
                builder.negativeText = "CANCEL";
                break;
            case 3:
                builder.items(createMaxMeaningOptions(), PrefUtils.getInt( this, 5, "K20"));
                builder.title = "Max adverb meaning";
                builder.positiveText = "OK";
                builder.negativeText = "CANCEL";
                break;
            case 5:
                builder.items(createMaxMeaningOptions(), PrefUtils.getInt( this, 8, "k32"));
                builder.title = "Show Max Synonym";
                builder.positiveText = "OK";
                builder.negativeText = "CANCEL";
                break;
            case 6:
                builder.items(createMaxMeaningOptions(), PrefUtils.getInt( this, 8, "k33"));
                builder.title = "Show Max Antonym";
                builder.positiveText = "OK";
                builder.negativeText = "CANCEL";
                break;
            case 7:
                // Index i is labelled (i+1)*5, so 101 entries run from "5" to "505". A stored K28
                // of 3 preselects "20".
                CharSequence[] max = new CharSequence[101];
                for( int i = 0; i <= 100; i++)
                    max[i] = ""+(i+1)*5;
                builder.items(max, PrefUtils.getInt( this, 0, "K28"));
                builder.title = "Max word suggestions";
                builder.positiveText = "OK";
                builder.negativeText = "CANCEL";
                break;
            case 17:
                try {
                    int def = PrefUtils.getInt( this, 0, "b14");
                    CharSequence sortOptions[] = new CharSequence[]{ "Word Asc", "Word Desc", "Time Asc",
                            "Time Desc", "Random Order"};
                    builder.items(sortOptions, def);
                    builder.title = "Select Sort Criteria";
                    builder.positiveText = "OK";
                    builder.negativeText = "CANCEL";
                } catch (Exception e) {
                    AppUtils.showToast(this, Toast.LENGTH_LONG, "Please try again");
                }
                break;
            case 26:
                builder.items(createMaxMeaningOptions(), PrefUtils.getInt( this, 5, "K7"));
                builder.title = "Max adjective meaning";
                builder.positiveText = "OK";
                builder.negativeText = "CANCEL";
                break;
            case 27:
                builder.items(createMaxMeaningOptions(), PrefUtils.getInt( this, 5, "K6"));
                builder.title = "Max adverb meaning";
                builder.positiveText = "OK";
                builder.negativeText = "CANCEL";
                break;
            case 28:
                // Top margin entries come from createTenOptions; the default index comes from
                // PrefUtils.getDefaultLineBase.
                builder.items(createTenOptions(), PrefUtils.getInt( this, PrefUtils.getDefaultLineBase( this), "K8"));
                builder.title = "setWall top margin for Favorite";
                builder.positiveText = "OK";
                builder.negativeText = "CANCEL";
                break;
            case 29:
                builder.items(createTenOptions(), PrefUtils.getInt( this, 2, "K9"));
                builder.title = "setWall bottom margin for Favorite";
                builder.positiveText = "OK";
                builder.negativeText = "CANCEL";
                break;
            case 30: {
                // min is the fitted size for the long sample and max_size is the count up to the
                // short sample's size. Sizes 14 and 40 give 26 entries, "14" to "39". The stored
                // K12 size minus min is the preselected index, so size 20 selects index 6.
                int min = AppUtils.fitTextSize( this, "destroy completely; damage irreparably;");
                int max_size = AppUtils.fitTextSize( this, "destroy complete") - min;
                CharSequence now [] = new CharSequence[max_size];
                for( int i = 0; i < max_size; i++)
                    now[i] = ""+(i+min);
                int current = PrefUtils.getInt( this, AppUtils.fitTextSize( this, "destroy completely; damage irreparably;destroy"), "K12") - min;
                builder.items(now, current);
                builder.title = "setWall Favorite text size";
                builder.positiveText = "OK";
                builder.negativeText = "CANCEL";
                break;
            }
            case 31:
                builder.items(createMaxMeaningOptions(), PrefUtils.getInt( this, 8, "k34"));
                builder.title = "Show Max Synonym";
                builder.positiveText = "OK";
                builder.negativeText = "CANCEL";
                break;
            case 32:
                builder.items(createMaxMeaningOptions(), PrefUtils.getInt( this, 8, "k35"));
                builder.title = "Show Max Antonym";
                builder.positiveText = "OK";
                builder.negativeText = "CANCEL";
                break;
            case 33: {
                // The stored unit multiplier maps to an index: 1 gives 0 (seconds), 60 gives 1
                // (minutes), 3600 gives 2 (hours). Any other value falls back to 0. Each label
                // shows the current amount with its unit.
                int multiple = PrefUtils.getInt( this, 1, "timeunit");
                int selected = 0;
                if( multiple == 60)
                    selected = 1;
                else if( multiple == 3600)
                    selected = 2;
                int time = PrefUtils.getInt( this, 10, "time");
                builder.items(new CharSequence[] { time + " " + getString(R.string.second), time + " " + getString( R.string.minute), time + " " + getString(R.string.hour)}, selected);
                builder.title = "setWall time";
                builder.positiveText = "OK";
                builder.negativeText = "CANCEL";
                break;
            }
            case 34: {
                // 59 entries label amounts 1 to 59 in the current unit, so index is amount minus
                // 1. The default amount 10 preselects index 9.
                CharSequence[] source = new CharSequence[59];
                int multiple = PrefUtils.getInt( this, 1, "timeunit");
                String label = getString(R.string.second);
                if( multiple == 60)
                    label = getString( R.string.minute);
                else if( multiple == 3600)
                    label = getString(R.string.hour);
                for( int i = 1; i <= 59; i++)
                    source[i - 1] = i + " " + label;
                builder.items(source, PrefUtils.getInt( this, 10, "time") - 1);
                builder.title = "setWall time";
                builder.positiveText = "OK";
                builder.negativeText = "CANCEL";
                break;
            }
            case 35:
                builder.items(createMaxMeaningOptions(), PrefUtils.getInt( this, 5, "K5"));
                builder.title = "Max verb meaning";
                builder.positiveText = "OK";
                builder.negativeText = "CANCEL";
                break;
            case 36:
                builder.items(createMaxMeaningOptions(), PrefUtils.getInt( this, 5, "K24"));
                builder.title = "Max noun meaning";
                builder.positiveText = "OK";
                builder.negativeText = "CANCEL";
                break;
            case 37:
                builder.title = "Select date range-(From & To)";
                builder.positiveText = "OK";
                builder.negativeText = "CANCEL";
                // The date-range dialog uses an inflated custom view instead of an item list.
                builder.contentView = dateRangeView = LayoutInflater.from(this).inflate( R.layout.dialog_date_reange, null);
                break;
            case 38:
                builder.items( AppUtils.getTimeRangeLabels(), PrefUtils.getInt( this, 0, "k102"));
                builder.title = "Select date range";
                builder.positiveText = "OK";
                builder.negativeText = "CANCEL";
                break;
            case 39:
                builder.items(createMaxMeaningOptions(), PrefUtils.getInt( this, 5, "a28"));
                builder.title = "Max Verb meaning";
                builder.positiveText = "OK";
                builder.negativeText = "CANCEL";
                break;
            case 40:
                builder.items(createMaxMeaningOptions(), PrefUtils.getInt( this, 5, "a27"));
                builder.title = "Max noun meaning";
                builder.positiveText = "OK";
                builder.negativeText = "CANCEL";
                break;
            case 41:
                builder.items(createMaxMeaningOptions(), PrefUtils.getInt( this, 5, "a29"));
                builder.title = "Max adjective meaning";
                builder.positiveText = "OK";
                builder.negativeText = "CANCEL";
                break;
            case 42:
                builder.items(createMaxMeaningOptions(), PrefUtils.getInt( this, 5, "a30"));
                builder.title = "Max adverb meaning";
                builder.positiveText = "OK";
                builder.negativeText = "CANCEL";
                break;
            case 43:
                builder.items(createMaxMeaningOptions(), PrefUtils.getInt( this, 5, "a31"));
                builder.title = "Max relevant meaning";
                builder.positiveText = "OK";
                builder.negativeText = "CANCEL";
                break;
            // Codes without a case get a builder with only its style and code.
            default:
                break;
		}
        DialogFragment dialog = DialogFragment.newInstance( builder);
		// Showing can throw once the fragment manager has saved its state; the catch keeps the
		// activity running.
		try {
            dialog.show( getSupportFragmentManager(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

    // Polls until overlay permission is granted, then restarts the service
    public final void scheduleOverlayCheck( ){
        try {
            // Removing first leaves at most one check pending. If permission is already granted
            // the service starts at once; otherwise the runnable is posted one second later.
            handler.removeCallbacks(hideOverlayRunnable);
            if (!Settings.canDrawOverlays(this))
                handler.postDelayed(hideOverlayRunnable, 1000L);
            else
                AppUtils.startDictionaryService( this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	public void saveHistoryFromInstantScanning(View v) {
        // k79 defaults to true and k86, below, to false.
        backgroundFragment.toggleSetting( "k79", R.id.cb_save_history, PrefUtils.getBoolean( this, "k79", true));
    }

    public void saveParagraphHistoryFromInstantScanning(View v) {
        backgroundFragment.toggleSetting( "k86", R.id.cb_save_paragraph_history, PrefUtils.getBoolean( this, "k86", false));
    }

    public void setTimeClick( View view) {
        // The tag holds the reminder's position. The label is parsed the same way as in
        // pickDarkModeTime, and ReminderTimeListener updates the reminder at that position.
        int position = (Integer)view.getTag();
        TextView textView = (TextView) view;
        String formated = AppUtils.reformatDate( textView.getText().toString(), "hh:mm aa", "HH:mm");
        String times[] = formated.split(":");
        int hour = Integer.parseInt( times[0]);
        int minute = Integer.parseInt( times[1]);
        AppUtils.showTimePicker( this, hour, minute, new ReminderTimeListener( this, position));
    }
}
