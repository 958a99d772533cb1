package com.solrivo.android.main.utility;

import android.content.Context;

import com.bddroid.android.bosnian.R;

public final class SettingsCache {
	public static SettingsCache INSTANCE;
	public int timeoutK;
	public int timeoutJ;
	public int timeoutI;
	public int timeoutG;
	public int timeoutD;
	public int timeoutA;
	public int timeoutB;
	public int timeoutC;
	public int timeoutE;
	public int timeoutF;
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
	public int timeoutH;

	/**
	 * Double-checked lazy singleton. Settings are loaded before INSTANCE is published, so other
	 * callers never see a half-filled cache.
	 */
	public static SettingsCache getInstance(Context context) {
		if (INSTANCE == null)
			synchronized (SettingsCache.class) {
				if (INSTANCE == null) {
					SettingsCache settings = new SettingsCache();
					settings.loadSettings(context);
					INSTANCE = settings;
					return settings;
				}
			}
		return INSTANCE;
	}

	/**
	 * Fills the cache once. Pref changes made later are not seen unless loadSettings is called
	 * again.
	 */
	public final void loadSettings(Context context) {
		showHintB60 = AppPrefs.getBoolean(context, "b60", true);
		showHintB61 = AppPrefs.getBoolean(context, "b61", false);
		this.showHintK22 = AppPrefs.getBoolean(context, "K22", true);
		showHintK15 = AppPrefs.getBoolean(context, "K15", true);
		byte[] keys = AppUtils.keyBytes;
		showHintK16 = AppPrefs.getBoolean(context, "K16", true);
		showHintK17 = AppPrefs.getBoolean(context, "K17", true);
		showHintB59 = AppPrefs.getBoolean(context, "b59", true);
		showHintB58 = AppPrefs.getBoolean(context, "b58", true);
		showHintA32 = AppPrefs.getBoolean(context, "a32", true);
		timeoutB = AppPrefs.getInt(context, 5, "K18");
		this.timeoutA = AppPrefs.getInt(context, 5, "K19");
		timeoutC = AppPrefs.getInt(context, 5, "K21");
		this.timeoutD = AppPrefs.getInt(context, 5, "K20");
		this.timeoutH = AppPrefs.getInt(context, 5, "a27");
		this.timeoutG = AppPrefs.getInt(context, 5, "a28");
		this.timeoutI = AppPrefs.getInt(context, 5, "a29");
		this.timeoutJ = AppPrefs.getInt(context, 5, "a30");
		// A stored 0 for any timeout is replaced with 1000. Defaults are 5 here and 8 in
		// loadKeySettings.
		int timeoutK = this.timeoutK = AppPrefs.getInt(context, 5, "a31");
		if (timeoutB == 0)
			timeoutB = 1000;
		if (this.timeoutA == 0)
			this.timeoutA = 1000;
		if (timeoutC == 0)
			timeoutC = 1000;
		if (this.timeoutD == 0)
			this.timeoutD = 1000;
		if (this.timeoutG == 0)
			this.timeoutG = 1000;
		if (this.timeoutH == 0)
			this.timeoutH = 1000;
		if (this.timeoutI == 0)
			this.timeoutI = 1000;
		if (this.timeoutJ == 0)
			this.timeoutJ = 1000;
		if (timeoutK == 0)
			this.timeoutK = 1000;
		loadKeySettings(context);
		// Pref b50 (default 6) indexes the scale arrays, so a stored value outside their range
		// throws.
		float scaleLarge = AppPrefs.largeTextScales[AppPrefs.getInt(context, 6, "b50")];
		float scaleMedium = AppPrefs.mediumTextScales[AppPrefs.getInt(context, 6, "b50")];
		float scaleSmall = AppPrefs.smallTextScales[AppPrefs.getInt(context, 6, "b50")];
		this.circleTextSize = androidx.versionedparcelable.a_2.d(context, R.dimen.circle_text_size, scaleLarge);
		this.homeScreenTitleSize = androidx.versionedparcelable.a_2.d(context, R.dimen.home_screen_title, scaleLarge);
		this.homeScreenWordSize = androidx.versionedparcelable.a_2.d(context, R.dimen.home_screen_word, scaleLarge);
		this.homeScreenMeaningSize = androidx.versionedparcelable.a_2.d(context, R.dimen.home_screen_meaning, scaleLarge);
		this.homeScreenInstantScanningSize = androidx.versionedparcelable.a_2.d(context, R.dimen.home_screen_instant_scanning, scaleLarge);
		this.emptyViewSize = androidx.versionedparcelable.a_2.d(context, R.dimen.empty_view_size, scaleMedium);
		this.copyScanSize = androidx.versionedparcelable.a_2.d(context, R.dimen.copy_scan_size, scaleMedium);
		this.homeScreenSettingTextSize = androidx.versionedparcelable.a_2.d(context, R.dimen.home_screen_setting_text, scaleLarge);
		// These calls discard their results, so these dimensions are never cached.
		context.getResources().getDimension(R.dimen.home_screen_mcq_option_text_size);
		// A few sizes multiply the raw dimension directly by the scale instead of going through
		// a_2.d.
		this.listWordSize = context.getResources().getDimension(R.dimen.list_word) * scaleLarge;
		this.listMeaningSize = androidx.versionedparcelable.a_2.d(context, R.dimen.list_meaning, scaleLarge);
		this.listDateSize = androidx.versionedparcelable.a_2.d(context, R.dimen.list_date, scaleMedium);
		this.searchItemHeaderSize = androidx.versionedparcelable.a_2.d(context, R.dimen.search_item_header, scaleLarge);
		context.getResources().getDimension(R.dimen.search_item_tense);
		context.getResources().getDimension(R.dimen.search_item_tense1);
		this.searchItemMeaningSize = context.getResources().getDimension(R.dimen.search_item_meaning) * scaleLarge;
		this.searchItemUccharonSize = androidx.versionedparcelable.a_2.d(context, R.dimen.search_item_uccharon, scaleLarge);
		this.searchItemLevelSize = androidx.versionedparcelable.a_2.d(context, R.dimen.search_item_level, scaleLarge);
		context.getResources().getDimension(R.dimen.search_item_numbering);
		this.searchItemExampleEnglishSize = context.getResources().getDimension(R.dimen.search_item_example_english) * scaleLarge;
		this.searchItemExampleMeaningSize = androidx.versionedparcelable.a_2.d(context, R.dimen.search_item_example_meaning, scaleLarge);
		this.searchItemMoreOrLessSize = androidx.versionedparcelable.a_2.d(context, R.dimen.search_item_more_or_less, scaleLarge);
		this.drawerTextNewSize = androidx.versionedparcelable.a_2.d(context, R.dimen.drawer_text_new_size, scaleMedium);
		this.shareItemTextSize = androidx.versionedparcelable.a_2.d(context, R.dimen.share_item_text, scaleMedium);
		this.settingScreenItemTitleSize = androidx.versionedparcelable.a_2.d(context, R.dimen.setting_screen_item_title, scaleMedium);
		this.settingScreenItemSubTitleSize = androidx.versionedparcelable.a_2.d(context, R.dimen.setting_screen_item_sub_title, scaleMedium);
		this.settingScreenItemDescriptionSize = androidx.versionedparcelable.a_2.d(context, R.dimen.setting_screen_item_description, scaleMedium);
		this.gameEndStateSize = androidx.versionedparcelable.a_2.d(context, R.dimen.game_end_state, scaleLarge);
		this.upperTextSize = androidx.versionedparcelable.a_2.d(context, R.dimen.upper_text, scaleSmall);
		this.bottomTextSize = androidx.versionedparcelable.a_2.d(context, R.dimen.bottom_text, scaleSmall);
	}

	public final void loadKeySettings(Context context) {
		showHintK55 = AppPrefs.getBoolean(context, "k55", false);
		showHintK56 = AppPrefs.getBoolean(context, "k56", false);
		showHintK54 = AppPrefs.getBoolean(context, "k54", true);
		showHintK53 = AppPrefs.getBoolean(context, "k53", true);
		this.timeoutE = AppPrefs.getInt(context, 8, "k32");
		int timeoutF = this.timeoutF = AppPrefs.getInt(context, 8, "k33");
		if (this.timeoutE == 0)
			this.timeoutE = 1000;
		if (timeoutF == 0)
			this.timeoutF = 1000;
	}
}
