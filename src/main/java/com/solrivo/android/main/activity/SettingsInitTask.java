/*
 * Runs one of three settings-screen jobs chosen by mode: scheduling the overlay check, opening the
 * live wallpaper picker with 107, or building the settings search. The search job fills the static
 * map SettingsSearchIndex.c through ViewHelpers.v calls and stores a new index on the activity.
 * When the auto_text view exists, it also turns the keys of c into an autocomplete suggestion list
 * and wires the listeners that act on the picks.
 */
package com.solrivo.android.main.activity;

import android.os.Build;
import android.widget.ArrayAdapter;

import androidx.versionedparcelable.ViewHelpers;
import com.android.billingclient.api.SettingsSearchIndex;
import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.view.MyAutoComplete;

import java.util.ArrayList;
import java.util.HashMap;

public final class SettingsInitTask implements Runnable
{
	/**
	 * 0 and 1 select the short jobs; any other value builds the search index.
	 */
	public final int mode;
	public final ActivitySettings settings;
	
	public SettingsInitTask(ActivitySettings settings, int mode) 
	{
		this.mode=mode;
		this.settings=settings;
	}
	
	@Override
	public void run() 
	{	
		switch(mode)
		{
			case 0:
			{
				settings.scheduleOverlayCheck();
				break;
			}
			
			case 1:
			{
				AppUtils.openLiveWallpaperPicker(settings, 107);
				break;
			}
			
			default:
			{	
				// Created before c is replaced. Because c is static, each run of this branch
				// discards every entry a previous run put there.
				SettingsSearchIndex st = new SettingsSearchIndex(3, false);
				SettingsSearchIndex.c = new HashMap<>();
				
				// Each call passes two numbers, the shared map and a title. The first number
				// repeats for some titles, for example 39 for all four backup titles and 41 for
				// five wallpaper titles.
				ViewHelpers.v(21, 0, SettingsSearchIndex.c, "Suggestion type");
				ViewHelpers.v(22, 0, SettingsSearchIndex.c, "Word limit");
				ViewHelpers.v(23, 0, SettingsSearchIndex.c, "Speech pronunciation");
				ViewHelpers.v(0, 0, SettingsSearchIndex.c, "Speak meaning automatically after english");
				ViewHelpers.v(0, 0, SettingsSearchIndex.c, "Speak meaning automatically");
				ViewHelpers.v(6, 0, SettingsSearchIndex.c, "Include meaning from other apps");
				ViewHelpers.v(18, 0, SettingsSearchIndex.c, "History list while searching");
				ViewHelpers.v(19, 0, SettingsSearchIndex.c, "Voice search top order only");
				ViewHelpers.v(20, 0, SettingsSearchIndex.c, "Show TTS warning toast");
				
				ViewHelpers.v(1, 1, SettingsSearchIndex.c, settings.getString(R.string.keyboard_details));
		        ViewHelpers.v(2, 1, SettingsSearchIndex.c, "Show search order at right side");
		        ViewHelpers.v(3, 1, SettingsSearchIndex.c, "Remove animation delay");
		        ViewHelpers.v(4, 1, SettingsSearchIndex.c, "Show Exit warning dialog");
		        
				ViewHelpers.v(5, 0, SettingsSearchIndex.c, settings.getString(R.string.keyboard_checkbox));
				ViewHelpers.v(7, 1, SettingsSearchIndex.c, "Fixed search layout");
				ViewHelpers.v(8, 1, SettingsSearchIndex.c, "Iconic tab");
				ViewHelpers.v(9, 1, SettingsSearchIndex.c, "Search action on bottom floating icon");
				ViewHelpers.v(10, 1, SettingsSearchIndex.c, "Always keep screen on");
				ViewHelpers.v(12, 1, SettingsSearchIndex.c, "Show copied text");
				ViewHelpers.v(13, 1, SettingsSearchIndex.c, "Show word of the day");
				ViewHelpers.v(14, 1, SettingsSearchIndex.c, "Show quote of the day");
				ViewHelpers.v(15, 1, SettingsSearchIndex.c, "Show mcq of the day");
				ViewHelpers.v(16, 1, SettingsSearchIndex.c, "Show history of the day");
				ViewHelpers.v(11, 1, SettingsSearchIndex.c, "Initial home screen");
				ViewHelpers.v(17, 1, SettingsSearchIndex.c, "Application screen rotation");
				
				ViewHelpers.v(24, 1, SettingsSearchIndex.c, "Parts of speech");
				ViewHelpers.v(25, 1, SettingsSearchIndex.c, "Details example");
				ViewHelpers.v(26, 1, SettingsSearchIndex.c, "Synonyms");
				ViewHelpers.v(27, 1, SettingsSearchIndex.c, "Antonym");
				
				ViewHelpers.v(33, 2, SettingsSearchIndex.c, "Keep running by notification");
				ViewHelpers.v(34, 2, SettingsSearchIndex.c, "Show floating icon");
				
				// This call is made only below API 29, so newer devices never pass this title in.
				if(Build.VERSION.SDK_INT < 29)ViewHelpers.v(54, 2, SettingsSearchIndex.c, "Enable Instant Scanning");
				
				ViewHelpers.v(35, 2, SettingsSearchIndex.c, "Instant windows");
				ViewHelpers.v(36, 2, SettingsSearchIndex.c, "Word of the day");
				ViewHelpers.v(37, 2, SettingsSearchIndex.c, "Show disable notification indicator");
				ViewHelpers.v(38, 2, SettingsSearchIndex.c, "Show application on notification");
				ViewHelpers.v(38, 2, SettingsSearchIndex.c, "Quick launch notification");
				ViewHelpers.v(39, 2, SettingsSearchIndex.c, "Allow auto backup");
				ViewHelpers.v(39, 2, SettingsSearchIndex.c, "Auto backup on SD Card");
				ViewHelpers.v(39, 2, SettingsSearchIndex.c, "Auto backup on Google drive");
				ViewHelpers.v(39, 2, SettingsSearchIndex.c, "Auto backup on dropbox");
				
				ViewHelpers.v(40, 3, SettingsSearchIndex.c, "Live wallpaper");
				ViewHelpers.v(40, 3, SettingsSearchIndex.c, "Set live wallpaper");
				ViewHelpers.v(41, 3, SettingsSearchIndex.c, "Wallpaper word from history");
				ViewHelpers.v(41, 3, SettingsSearchIndex.c, "Wallpaper word from favorite");
				ViewHelpers.v(41, 3, SettingsSearchIndex.c, "Wallpaper word from Log");
				ViewHelpers.v(41, 3, SettingsSearchIndex.c, "Wallpaper time frame");
				ViewHelpers.v(41, 3, SettingsSearchIndex.c, "Wallpaper sort order");
				ViewHelpers.v(44, 3, SettingsSearchIndex.c, "Wallpaper english meaning");
				ViewHelpers.v(45, 3, SettingsSearchIndex.c, "Wallpaper synonym");
				ViewHelpers.v(46, 3, SettingsSearchIndex.c, "Wallpaper antonym");
				ViewHelpers.v(47, 3, SettingsSearchIndex.c, "Wallpaper background");
				ViewHelpers.v(48, 3, SettingsSearchIndex.c, "Wallpaper text size");
				ViewHelpers.v(49, 3, SettingsSearchIndex.c, "Wallpaper change on periodic");
				ViewHelpers.v(50, 3, SettingsSearchIndex.c, "Wallpaper change on visible");
				ViewHelpers.v(51, 3, SettingsSearchIndex.c, "Wallpaper change on swipe");
				
				ViewHelpers.v(52, 4, SettingsSearchIndex.c, "Tab Order");
				ViewHelpers.v(53, 5, SettingsSearchIndex.c, "Theme");
				
				// The index is stored before the view lookup, so it is set even when auto_text is
				// missing and no suggestions are wired.
				settings.settingsIndex = st;
				settings.searchText = settings.findViewById(R.id.auto_text);
				//******** Fast search *********
				if(settings.searchText != null)
				{
					settings.searchText.setHint("Search setting ....");
					
					// Setting titles are built lazily from the index keys
					SettingsSearchIndex index = settings.settingsIndex;
					ArrayList<String> menuList = index.b;
					// b is filled once, as a copy of c's keys taken now. Because c is complete by
					// this point, the list holds every key, but changes made to c after the copy
					// don't reach it. Key order follows the HashMap, not the order of the calls
					// above.
					if(menuList == null)
					{
						menuList = index.b = new ArrayList<>(SettingsSearchIndex.c.keySet());
					}
					// ArrayAdapter keeps this list as its backing data, so index.b and the shown
					// suggestions are the same list.
					settings.adapter = new ArrayAdapter<String>(settings, R.layout.item_suggestion, menuList);
					settings.searchText.setAdapter(settings.adapter);
					// Suggestions appear after a single typed character.
					settings.searchText.setThreshold(1);
					
					//set listener for fast search scroll
					
					if(settings.searchText != null)settings.searchText.setOnItemClickListener(new DialogKeyListener(settings));
					// The cast requires the auto_text view to be a MyAutoComplete; otherwise it
					// throws ClassCastException.
					if(settings.searchText != null)((MyAutoComplete)settings.searchText).onCalculateHeightListener = new SettingsCallbacks(settings, 3);
					if(settings.searchText != null)settings.searchText.setOnEditorActionListener(new EditorActionListener(settings, 0));
					if(settings.searchText != null)settings.searchText.addTextChangedListener(new ModeTextWatcher(settings, 2));
				}
				
				break;
			}
		}
	}
	
}
