package com.solrivo.android.main.activity;

import android.os.Build;
import android.widget.ArrayAdapter;

import androidx.versionedparcelable.a_2;
import com.android.billingclient.api.SettingsSearchIndex;
import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.view.MyAutoComplete;

import java.util.ArrayList;
import java.util.HashMap;

public final class SettingsInitTask implements Runnable
{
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
				SettingsSearchIndex st = new SettingsSearchIndex(3, false);
				SettingsSearchIndex.c = new HashMap<>();
				
				a_2.v(21, 0, SettingsSearchIndex.c, "Suggestion type");
				a_2.v(22, 0, SettingsSearchIndex.c, "Word limit");
				a_2.v(23, 0, SettingsSearchIndex.c, "Speech pronunciation");
				a_2.v(0, 0, SettingsSearchIndex.c, "Speak meaning automatically after english");
				a_2.v(0, 0, SettingsSearchIndex.c, "Speak meaning automatically");
				a_2.v(6, 0, SettingsSearchIndex.c, "Include meaning from other apps");
				a_2.v(18, 0, SettingsSearchIndex.c, "History list while searching");
				a_2.v(19, 0, SettingsSearchIndex.c, "Voice search top order only");
				a_2.v(20, 0, SettingsSearchIndex.c, "Show TTS warning toast");
				
				a_2.v(1, 1, SettingsSearchIndex.c, settings.getString(R.string.keyboard_details));
		        a_2.v(2, 1, SettingsSearchIndex.c, "Show search order at right side");
		        a_2.v(3, 1, SettingsSearchIndex.c, "Remove animation delay");
		        a_2.v(4, 1, SettingsSearchIndex.c, "Show Exit warning dialog");
		        
				a_2.v(5, 0, SettingsSearchIndex.c, settings.getString(R.string.keyboard_checkbox));
				a_2.v(7, 1, SettingsSearchIndex.c, "Fixed search layout");
				a_2.v(8, 1, SettingsSearchIndex.c, "Iconic tab");
				a_2.v(9, 1, SettingsSearchIndex.c, "Search action on bottom floating icon");
				a_2.v(10, 1, SettingsSearchIndex.c, "Always keep screen on");
				a_2.v(12, 1, SettingsSearchIndex.c, "Show copied text");
				a_2.v(13, 1, SettingsSearchIndex.c, "Show word of the day");
				a_2.v(14, 1, SettingsSearchIndex.c, "Show quote of the day");
				a_2.v(15, 1, SettingsSearchIndex.c, "Show mcq of the day");
				a_2.v(16, 1, SettingsSearchIndex.c, "Show history of the day");
				a_2.v(11, 1, SettingsSearchIndex.c, "Initial home screen");
				a_2.v(17, 1, SettingsSearchIndex.c, "Application screen rotation");
				
				a_2.v(24, 1, SettingsSearchIndex.c, "Parts of speech");
				a_2.v(25, 1, SettingsSearchIndex.c, "Details example");
				a_2.v(26, 1, SettingsSearchIndex.c, "Synonyms");
				a_2.v(27, 1, SettingsSearchIndex.c, "Antonym");
				
				a_2.v(33, 2, SettingsSearchIndex.c, "Keep running by notification");
				a_2.v(34, 2, SettingsSearchIndex.c, "Show floating icon");
				
				if(Build.VERSION.SDK_INT < 29)a_2.v(54, 2, SettingsSearchIndex.c, "Enable Instant Scanning");
				
				a_2.v(35, 2, SettingsSearchIndex.c, "Instant windows");
				a_2.v(36, 2, SettingsSearchIndex.c, "Word of the day");
				a_2.v(37, 2, SettingsSearchIndex.c, "Show disable notification indicator");
				a_2.v(38, 2, SettingsSearchIndex.c, "Show application on notification");
				a_2.v(38, 2, SettingsSearchIndex.c, "Quick launch notification");
				a_2.v(39, 2, SettingsSearchIndex.c, "Allow auto backup");
				a_2.v(39, 2, SettingsSearchIndex.c, "Auto backup on SD Card");
				a_2.v(39, 2, SettingsSearchIndex.c, "Auto backup on Google drive");
				a_2.v(39, 2, SettingsSearchIndex.c, "Auto backup on dropbox");
				
				a_2.v(40, 3, SettingsSearchIndex.c, "Live wallpaper");
				a_2.v(40, 3, SettingsSearchIndex.c, "Set live wallpaper");
				a_2.v(41, 3, SettingsSearchIndex.c, "Wallpaper word from history");
				a_2.v(41, 3, SettingsSearchIndex.c, "Wallpaper word from favorite");
				a_2.v(41, 3, SettingsSearchIndex.c, "Wallpaper word from Log");
				a_2.v(41, 3, SettingsSearchIndex.c, "Wallpaper time frame");
				a_2.v(41, 3, SettingsSearchIndex.c, "Wallpaper sort order");
				a_2.v(44, 3, SettingsSearchIndex.c, "Wallpaper english meaning");
				a_2.v(45, 3, SettingsSearchIndex.c, "Wallpaper synonym");
				a_2.v(46, 3, SettingsSearchIndex.c, "Wallpaper antonym");
				a_2.v(47, 3, SettingsSearchIndex.c, "Wallpaper background");
				a_2.v(48, 3, SettingsSearchIndex.c, "Wallpaper text size");
				a_2.v(49, 3, SettingsSearchIndex.c, "Wallpaper change on periodic");
				a_2.v(50, 3, SettingsSearchIndex.c, "Wallpaper change on visible");
				a_2.v(51, 3, SettingsSearchIndex.c, "Wallpaper change on swipe");
				
				a_2.v(52, 4, SettingsSearchIndex.c, "Tab Order");
				a_2.v(53, 5, SettingsSearchIndex.c, "Theme");
				
				settings.settingsIndex = st;
				settings.searchText = settings.findViewById(R.id.auto_text);
				//******** Fast search *********
				if(settings.searchText != null)
				{
					settings.searchText.setHint("Search setting ....");
					
					// Setting titles are built lazily from the index keys
					SettingsSearchIndex index = settings.settingsIndex;
					ArrayList<String> menuList = index.b;
					if(menuList == null)
					{
						menuList = index.b = new ArrayList<>(SettingsSearchIndex.c.keySet());
					}
					settings.adapter = new ArrayAdapter<String>(settings, R.layout.item_suggestion, menuList);
					settings.searchText.setAdapter(settings.adapter);
					settings.searchText.setThreshold(1);
					
					//set listener for fast search scroll
					
					if(settings.searchText != null)settings.searchText.setOnItemClickListener(new DialogKeyListener(settings));
					if(settings.searchText != null)((MyAutoComplete)settings.searchText).onCalculateHeightListener = new SettingsCallbacks(settings, 3);
					if(settings.searchText != null)settings.searchText.setOnEditorActionListener(new EditorActionListener(settings, 0));
					if(settings.searchText != null)settings.searchText.addTextChangedListener(new ModeTextWatcher(settings, 2));
				}
				
				break;
			}
		}
	}
	
}
