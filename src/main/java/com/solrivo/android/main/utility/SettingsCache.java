/*
 * Caches limits, flags and scaled text sizes taken from preferences in one process-wide instance,
 * so callers read fields rather than preferences. getInstance builds the instance once through
 * loadSettings. loadSettings reads boolean and integer preferences, calls loadKeySettings for the
 * lower-case k keys, then turns the b50 index into three scale factors and applies them to
 * dimension resources. refresh and reload both rerun loadSettings on the same instance, so
 * references already held see the new values. The alias fields at the end copy sizes that were
 * just computed, so they have to be assigned after them.
 */
package com.solrivo.android.main.utility;

import android.content.Context;

import com.bddroid.android.bosnian.R;

public final class SettingsCache {
	public static SettingsCache INSTANCE;
	/**
	 * Item limits read from integer preferences; a stored 0 becomes 1000.
	 */
	public int maxItemsType14;
	public int maxItemsType13;
	public int maxItemsType12;
	public int maxItemsType11;
	public int maxItemsType18;
	public int maxItemsType16;
	public int maxItemsType15;
	public int maxItemsType17;
	public int maxItemsType20;
	public int maxItemsType21;
	/**
	 * Flags read from boolean preferences, each with its own default.
	 */
	public boolean showHintK17;
	public boolean showHintK16;
	public boolean showHintK15;
	public boolean showHintK22;
	public boolean showHintB58;
	public boolean showHintB59;
	public boolean showHintB60;
	public boolean showHintB61;
	public boolean showHintK53;
	public boolean showHintK54;
	public boolean showHintK55;
	public boolean showHintK56;
	public boolean showHintA32;
	/**
	 * Each size is a dimension resource combined with one of the three factors chosen by b50.
	 */
	public float circleTextSize;
	public float homeScreenTitleSize;
	public float homeScreenInstantScanningSize;
	public float emptyViewSize;
	public float copyScanSize;
	public float homeScreenWordSize;
	public float homeScreenMeaningSize;
	public float homeScreenSettingTextSize;
	public float listWordSize;
	public float listMeaningSize;
	public float listDateSize;
	public float searchItemHeaderSize;
	public float searchItemMeaningSize;
	public float searchItemUccharonSize;
	public float searchItemLevelSize;
	public float searchItemExampleEnglishSize;
	public float searchItemExampleMeaningSize;
	public float searchItemMoreOrLessSize;
	public float drawerTextNewSize;
	public float shareItemTextSize;
	public float settingScreenItemTitleSize;
	public float settingScreenItemSubTitleSize;
	public float settingScreenItemDescriptionSize;
	public float gameEndStateSize;
	public float upperTextSize;
	public float bottomTextSize;
	public int maxItemsType10;
	public float numberTextSize;
	public float optionTextSize;
	// Other names callers read for the sizes above.
	public float titleTextSize, settingScreenSubtitleSize, settingScreenItemSubtitleSize, valueTextSize, dialogTextSize;
	public float descriptionTextSize, settingDescriptionSize, settingScreenItemSmallSize;
	public float synonymTextSize, detailsTextSize, answerTextSize, itemTextSize, primaryTextSize, secondaryTextSize, noteTextSize;
	public float groupTextSize, questionTextSize, textSize;

	public static SettingsCache getInstance(Context context) {
		if (INSTANCE == null)
			synchronized (SettingsCache.class) {
				if (INSTANCE == null) {
					// loadSettings runs before INSTANCE is assigned, and the context of the first
					// caller is the one used to load the values.
					SettingsCache settings = new SettingsCache();
					settings.loadSettings(context);
					INSTANCE = settings;
					return settings;
				}
			}
		return INSTANCE;
	}

	public final void loadSettings(Context context) {
		// b61 defaults to false, while the other hint flags here default to true.
		showHintB60 = PrefUtils.getBoolean(context, "b60", true);
		showHintB61 = PrefUtils.getBoolean(context, "b61", false);
		this.showHintK22 = PrefUtils.getBoolean(context, "K22", true);
		showHintK15 = PrefUtils.getBoolean(context, "K15", true);
		byte[] keys = AppUtils.keyBytes;
		showHintK16 = PrefUtils.getBoolean(context, "K16", true);
		showHintK17 = PrefUtils.getBoolean(context, "K17", true);
		showHintB59 = PrefUtils.getBoolean(context, "b59", true);
		showHintB58 = PrefUtils.getBoolean(context, "b58", true);
		showHintA32 = PrefUtils.getBoolean(context, "a32", true);
		// Each limit defaults to 5 when it is unset.
		maxItemsType15 = PrefUtils.getInt(context, 5, "K18");
		this.maxItemsType16 = PrefUtils.getInt(context, 5, "K19");
		maxItemsType17 = PrefUtils.getInt(context, 5, "K21");
		this.maxItemsType18 = PrefUtils.getInt(context, 5, "K20");
		this.maxItemsType10 = PrefUtils.getInt(context, 5, "a27");
		this.maxItemsType11 = PrefUtils.getInt(context, 5, "a28");
		this.maxItemsType12 = PrefUtils.getInt(context, 5, "a29");
		this.maxItemsType13 = PrefUtils.getInt(context, 5, "a30");
		// A stored 0 for any limit is replaced with 1000. Defaults are 5 here and 8 in
		// loadKeySettings.
		int maxItemsType14 = this.maxItemsType14 = PrefUtils.getInt(context, 5, "a31");
		// Example: a31 stored as 0 makes maxItemsType14 1000, while a stored 7 stays 7.
		if (maxItemsType15 == 0)
			maxItemsType15 = 1000;
		if (this.maxItemsType16 == 0)
			this.maxItemsType16 = 1000;
		if (maxItemsType17 == 0)
			maxItemsType17 = 1000;
		if (this.maxItemsType18 == 0)
			this.maxItemsType18 = 1000;
		if (this.maxItemsType11 == 0)
			this.maxItemsType11 = 1000;
		if (this.maxItemsType10 == 0)
			this.maxItemsType10 = 1000;
		if (this.maxItemsType12 == 0)
			this.maxItemsType12 = 1000;
		if (this.maxItemsType13 == 0)
			this.maxItemsType13 = 1000;
		if (maxItemsType14 == 0)
			this.maxItemsType14 = 1000;
		// Called before the sizes are computed; it sets only showHintK53 to K56 and maxItemsType20
		// and 21.
		loadKeySettings(context);
		// The b50 value (default 6) indexes three parallel arrays in PrefUtils to pick the large,
		// medium and small factors; a stored index outside an array's bounds throws
		// ArrayIndexOutOfBoundsException.
		float scaleLarge = PrefUtils.largeTextScales[PrefUtils.getInt(context, 6, "b50")];
		float scaleMedium = PrefUtils.mediumTextScales[PrefUtils.getInt(context, 6, "b50")];
		float scaleSmall = PrefUtils.smallTextScales[PrefUtils.getInt(context, 6, "b50")];
		// Headings and home-screen text use the large factor, the empty-view and copy-scan sizes
		// use medium, and the upper and bottom text use small.
		this.circleTextSize = androidx.versionedparcelable.ViewHelpers.d(context, R.dimen.circle_text_size, scaleLarge);
		this.homeScreenTitleSize = androidx.versionedparcelable.ViewHelpers.d(context, R.dimen.home_screen_title, scaleLarge);
		this.homeScreenWordSize = androidx.versionedparcelable.ViewHelpers.d(context, R.dimen.home_screen_word, scaleLarge);
		this.homeScreenMeaningSize = androidx.versionedparcelable.ViewHelpers.d(context, R.dimen.home_screen_meaning, scaleLarge);
		this.homeScreenInstantScanningSize = androidx.versionedparcelable.ViewHelpers.d(context, R.dimen.home_screen_instant_scanning, scaleLarge);
		this.emptyViewSize = androidx.versionedparcelable.ViewHelpers.d(context, R.dimen.empty_view_size, scaleMedium);
		this.copyScanSize = androidx.versionedparcelable.ViewHelpers.d(context, R.dimen.copy_scan_size, scaleMedium);
		this.homeScreenSettingTextSize = androidx.versionedparcelable.ViewHelpers.d(context, R.dimen.home_screen_setting_text, scaleLarge);
		this.optionTextSize = androidx.versionedparcelable.ViewHelpers.d(context, R.dimen.home_screen_mcq_option_text_size, scaleLarge);
		// This size and two others are computed directly as getDimension (in pixels) times the
		// factor; for example, 40 px with a factor of 1.2 gives 48.
		this.listWordSize = context.getResources().getDimension(R.dimen.list_word) * scaleLarge;
		this.listMeaningSize = androidx.versionedparcelable.ViewHelpers.d(context, R.dimen.list_meaning, scaleLarge);
		this.listDateSize = androidx.versionedparcelable.ViewHelpers.d(context, R.dimen.list_date, scaleMedium);
		this.searchItemHeaderSize = androidx.versionedparcelable.ViewHelpers.d(context, R.dimen.search_item_header, scaleLarge);
		context.getResources().getDimension(R.dimen.search_item_tense);
		context.getResources().getDimension(R.dimen.search_item_tense1);
		this.searchItemMeaningSize = context.getResources().getDimension(R.dimen.search_item_meaning) * scaleLarge;
		this.searchItemUccharonSize = androidx.versionedparcelable.ViewHelpers.d(context, R.dimen.search_item_uccharon, scaleLarge);
		this.searchItemLevelSize = androidx.versionedparcelable.ViewHelpers.d(context, R.dimen.search_item_level, scaleLarge);
		this.numberTextSize = androidx.versionedparcelable.ViewHelpers.d(context, R.dimen.search_item_numbering, scaleLarge);
		this.searchItemExampleEnglishSize = context.getResources().getDimension(R.dimen.search_item_example_english) * scaleLarge;
		this.searchItemExampleMeaningSize = androidx.versionedparcelable.ViewHelpers.d(context, R.dimen.search_item_example_meaning, scaleLarge);
		this.searchItemMoreOrLessSize = androidx.versionedparcelable.ViewHelpers.d(context, R.dimen.search_item_more_or_less, scaleLarge);
		this.drawerTextNewSize = androidx.versionedparcelable.ViewHelpers.d(context, R.dimen.drawer_text_new_size, scaleMedium);
		this.shareItemTextSize = androidx.versionedparcelable.ViewHelpers.d(context, R.dimen.share_item_text, scaleMedium);
		this.settingScreenItemTitleSize = androidx.versionedparcelable.ViewHelpers.d(context, R.dimen.setting_screen_item_title, scaleMedium);
		this.settingScreenItemSubTitleSize = androidx.versionedparcelable.ViewHelpers.d(context, R.dimen.setting_screen_item_sub_title, scaleMedium);
		this.settingScreenItemDescriptionSize = androidx.versionedparcelable.ViewHelpers.d(context, R.dimen.setting_screen_item_description, scaleMedium);
		this.gameEndStateSize = androidx.versionedparcelable.ViewHelpers.d(context, R.dimen.game_end_state, scaleLarge);
		this.upperTextSize = androidx.versionedparcelable.ViewHelpers.d(context, R.dimen.upper_text, scaleSmall);
		this.bottomTextSize = androidx.versionedparcelable.ViewHelpers.d(context, R.dimen.bottom_text, scaleSmall);
		// The aliases copy values and do not track them; they change only when loadSettings runs
		// again.
		titleTextSize = settingScreenItemTitleSize;
		// Chained assignment evaluates right to left, so all four names receive
		// settingScreenItemSubTitleSize; note the lower-case t in settingScreenItemSubtitleSize.
		settingScreenSubtitleSize = settingScreenItemSubtitleSize = valueTextSize = dialogTextSize = settingScreenItemSubTitleSize;
		descriptionTextSize = settingDescriptionSize = settingScreenItemSmallSize = settingScreenItemDescriptionSize;
		synonymTextSize = searchItemExampleMeaningSize;
		detailsTextSize = answerTextSize = homeScreenMeaningSize;
		itemTextSize = homeScreenInstantScanningSize;
		primaryTextSize = listMeaningSize;
		secondaryTextSize = noteTextSize = listDateSize;
		groupTextSize = listWordSize;
		questionTextSize = textSize = homeScreenWordSize;
	}

	/**
	 * Another name for getInstance; it returns the same shared instance.
	 */
	public static SettingsCache getSetting(Context context) {
		return getInstance(context);
	}

	public final void refresh(Context context) {
		// Rereads every preference and resource, including the limits and the alias sizes.
		loadSettings(context);
	}

	public final void reload(Context context) {
		// Does exactly what refresh does.
		loadSettings(context);
	}

	public final void loadKeySettings(Context context) {
		showHintK55 = PrefUtils.getBoolean(context, "k55", false);
		showHintK56 = PrefUtils.getBoolean(context, "k56", false);
		showHintK54 = PrefUtils.getBoolean(context, "k54", true);
		showHintK53 = PrefUtils.getBoolean(context, "k53", true);
		// These two limits default to 8 rather than 5, and a stored 0 still becomes 1000; for
		// example, k32 unset gives 8.
		this.maxItemsType20 = PrefUtils.getInt(context, 8, "k32");
		int maxItemsType21 = this.maxItemsType21 = PrefUtils.getInt(context, 8, "k33");
		if (this.maxItemsType20 == 0)
			this.maxItemsType20 = 1000;
		if (maxItemsType21 == 0)
			this.maxItemsType21 = 1000;
	}
}
