/*
 * Adds the time chosen in a time picker to the background features list of reminder times,
 * refusing one that is already there.
 */
package com.solrivo.android.main.activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;
import android.widget.Toast;

import app.ui2.TimeSettingsAdapter;
import app.dictionary.ui.BackgroundFeaturesFragment;
import app.model.Toggle;
import com.solrivo.android.main.utility.AppUtils;

import java.util.ArrayList;

public final class ReminderAddListener implements TimePickerDialog.OnTimeSetListener
{
	public final ActivitySettings settings;
    public ReminderAddListener(ActivitySettings settings) 
	{
		this.settings = settings;
	}
    @Override
     public void onTimeSet(TimePicker timePicker, int hour, int minute)
	{
	 	BackgroundFeaturesFragment df2 = settings.backgroundFragment;
			
		// Reads the picker's own hour and minute rather than the callback arguments; the result is
		// the key that existing entries are compared against.
		String time1 = AppUtils.formatTime(timePicker.getHour(), timePicker.getMinute());

	 	//Custom adapter
	 	TimeSettingsAdapter a = df2.sliderHelper;
	 	
	 	ArrayList<Toggle> toggleLIst = a.times;
	 	int size = toggleLIst.size();
	 	for(int i=0; i<size; i++)
	 	{
	 		// An exact string match on the key counts as a duplicate. The user gets a toast with
	 		// the time in 12-hour form, and the list is left unchanged.
	 		if(toggleLIst.get(i).key.equals(time1))
	 		{
	 			Toast.makeText(df2.getContext(), "This "+ AppUtils.reformatDate(time1, "HH:mm", "hh:mm aa")+" is already added ", Toast.LENGTH_SHORT).show();
	 			return;
	 		}
	 	}

	 	a.times.add(new Toggle(time1,  true));
		//select newly added
		a.selectedTime = time1;
		// Called last, once the new entry and the selection are both in place.
		a.sortAndSave();
	}
}
