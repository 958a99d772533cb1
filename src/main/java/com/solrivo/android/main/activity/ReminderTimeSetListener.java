/*
 * Saves a picked time under timeKey in preferences and shows it in 12-hour form in the display
 * settings view whose id is viewId.
 */
package com.solrivo.android.main.activity;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

import app.dictionary.ui.DisplaySettingsFragment;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

public final class ReminderTimeSetListener implements TimePickerDialog.OnTimeSetListener
{
	public final ActivitySettings settings;
	public final String timeKey;
	public final int viewId;
	
	public ReminderTimeSetListener(ActivitySettings settings, String timeKey, int viewId) 
	{
		this.settings = settings;
		this.timeKey = timeKey;
		this.viewId = viewId;
	}
	
	@Override
	public void onTimeSet(TimePicker timePicker, int hour, int minute)
	{
		// Uses the picker's values, not the hour and minute parameters.
		String str = AppUtils.formatTime(timePicker.getHour(), timePicker.getMinute());
		
		String time1 = str;
		// Stored in the HH:mm form that reformatDate reads back. Only the displayed text is
		// converted, so 19:05 is shown as 07:05 PM.
		PrefUtils.putString(settings, timeKey, time1);
		
		DisplaySettingsFragment df = settings.displayFragment;
		
		String time2 = AppUtils.reformatDate(time1, "HH:mm", "hh:mm aa");
		
		TextView tv = df.rootView.findViewById(viewId);
		tv.setText(time2);
	}
}
