/*
 * Handles the time chosen in a TimePickerDialog for the reminder row at position in the
 * background-features settings page. The picked time is formatted and compared with the key of
 * every saved time; a match shows a toast and changes nothing. Otherwise the row's key becomes the
 * new time, the adapter's selectedTime is set to it and sortAndSave is called.
 */
package com.solrivo.android.main.activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;
import android.widget.Toast;

import app.ui2.TimeSettingsAdapter;
import com.solrivo.android.main.utility.AppUtils;
import app.model.Toggle;
import app.dictionary.ui.BackgroundFeaturesFragment;

import java.util.ArrayList;

public final class ReminderTimeListener implements TimePickerDialog.OnTimeSetListener {
    public final int position;
    public final ActivitySettings settings;

    public ReminderTimeListener(ActivitySettings settings, int position) {
        this.settings = settings;
        this.position = position;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        BackgroundFeaturesFragment fragment = this.settings.backgroundFragment;
        // Reads hour and minute from the picker's getters instead of the hourOfDay and minute
        // arguments.
        String formatTime = AppUtils.formatTime(timePicker.getHour(), timePicker.getMinute());
        ArrayList arrayList = fragment.sliderHelper.times;
        int size = arrayList.size();
        // The check compares formatted strings, so it depends on AppUtils.formatTime producing the
        // same text as the stored keys; it also covers the row being edited, so choosing its
        // current time again only shows the toast.
        for (int index = 0; index < size; index++) {
            if (((Toggle) arrayList.get(index)).key.equals(formatTime)) {
                // The existing time is shown converted from the "HH:mm" pattern to the "hh:mm aa"
                // pattern.
                Toast.makeText(fragment.getContext(), "This " + AppUtils.reformatDate(formatTime, "HH:mm", "hh:mm aa") + " is already added ", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        TimeSettingsAdapter timeSettingsAdapter = fragment.sliderHelper;
        ((Toggle) timeSettingsAdapter.times.get(this.position)).key = formatTime;
        timeSettingsAdapter.selectedTime = formatTime;
        timeSettingsAdapter.sortAndSave();
    }
}
