package com.solrivo.android.main.activity;

import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bddroid.android.bosnian.R;
import com.rey.material.app.SimpleDialog$Builder;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

import dialog.DialogFactory;

/**
 * Dialog builder for the settings screen. actionId picks the preference key written from the
 * selected index and the fragment refreshed afterwards.
 */
class ActivitySettings$5 extends SimpleDialog$Builder {
	public final ActivitySettings settings;
	public final int actionId;
	public ActivitySettings$5 (ActivitySettings settings, int dialogId, int actionId)
	{
		super(dialogId);

		this.settings = settings;
		this.actionId = actionId;
	}

	@Override
	public final void c(final DialogFactory dialog) {
		super.c(dialog);

		// A negative index means nothing was selected; several branches replace it with a default
		// of 5 or 8.
		int f = f();

		if (actionId == 0) {
			f = (f < 0) ? 5 : f;

			PrefUtils.putInt(settings.getApplicationContext(), f, "K18");
			settings.displayFragment.onK18Changed();
		}

		else if (actionId == 1) {
			f = (f < 0) ? 5 : f;

			PrefUtils.putInt(settings.getApplicationContext(), f, "K19");
			settings.displayFragment.onK19Changed();
		}

		else if (actionId == 2) {
			f = (f < 0) ? 5 : f;

			PrefUtils.putInt(settings.getApplicationContext(), f, "K21");
			settings.displayFragment.onK21Changed();
		}

		else if (actionId == 3) {
			f = (f < 0) ? 5 : f;

			PrefUtils.putInt(settings.getApplicationContext(), f, "K20");
			settings.displayFragment.onK20Changed();
		}

		else if (actionId == 5) {
			f = (f < 0) ? 8 : f;

			PrefUtils.putInt(settings.getApplicationContext(), f, "k32");
			settings.displayFragment.onK32Changed();
		}

		else if (actionId == 6) {
			f = (f < 0) ? 8 : f;

			PrefUtils.putInt(settings.getApplicationContext(), f, "k33");
			settings.displayFragment.onK33Changed();
		}

		else if (actionId == 7) {
			PrefUtils.putInt(settings.getApplicationContext(), f, "K28");
			settings.generalFragment.onK28Changed();
		}

		else if (actionId == 17) {
			PrefUtils.putInt(settings.getApplicationContext(), f, "b14");
			settings.wallpaperFragment.onB14Changed(f);
			// continues with the same handling as action 7
			PrefUtils.putInt(settings.getApplicationContext(), f, "K28");
			settings.generalFragment.onK28Changed();
		}

		else if (actionId == 26) {
			PrefUtils.putInt(settings.getApplicationContext(), f, "K7");
			settings.wallpaperFragment.onK7Changed();
		}

		else if (actionId == 27) {
			PrefUtils.putInt(settings.getApplicationContext(), f, "K6");
			settings.wallpaperFragment.onK6Changed();
		}

		else if (actionId == 28) {
			PrefUtils.putInt(settings.getApplicationContext(), f, "K8");
			settings.wallpaperFragment.onK8Changed();
		}

		else if (actionId == 29) {
			PrefUtils.putInt(settings.getApplicationContext(), f, "K9");
			settings.wallpaperFragment.onK9Changed();
		}

		else if (actionId == 30) {
			// The stored size is the selected offset plus a base size fitted to the sample phrase,
			// so the selected index is not the size itself.
			f += AppUtils.fitTextSize(settings.getApplicationContext(),  "destroy completely; damage irreparably;");
			PrefUtils.putInt(settings.getApplicationContext(), f, "K12");
			settings.wallpaperFragment.onTextSizeChanged();
		}

		else if (actionId == 31) {
			f = (f < 0) ? 8 : f;
			PrefUtils.putInt(settings.getApplicationContext(), f, "k34");
			settings.wallpaperFragment.onK34Changed();
		}

		else if (actionId == 32) {
			f = (f < 0) ? 8 : f;
			PrefUtils.putInt(settings.getApplicationContext(), f, "k35");
			settings.wallpaperFragment.onK35Changed();
		}

		else if (actionId == 33) {

			// The choices 0, 1 and 2 become seconds per unit, 1, 60 and 3600; any other index
			// stores 0, and the label then shows hours.
			int unit = 0;
			switch(f) {
				case 0:
					unit = 1;
					break;

				case 1:
					unit = 60;
					break;

				case 2:
					unit = 3600;
					break;

			}

			PrefUtils.putInt(settings, unit, "timeunit");

			unit = PrefUtils.getInt(settings, 1, "timeunit");
			if(unit == 1) {
				((TextView) settings.findViewById(R.id.btn_unit)).setText(settings.getString(R.string.second));
			}
			else if(unit == 60) {
				((TextView) settings.findViewById(R.id.btn_unit)).setText(settings.getString(R.string.minute));
			}
			else {
				((TextView) settings.findViewById(R.id.btn_unit)).setText(settings.getString(R.string.hour));
			}

			Fragment fragment = settings.wallpaperFragment;
			unit = PrefUtils.getInt(fragment.getActivity(), 1, "timeunit");
			int time = PrefUtils.getInt(fragment.getActivity(), 10, "time");
			// The total is recomputed in seconds; with a unit of 60 and the default time of 10, it
			// stores 600.
			PrefUtils.putInt(fragment.getActivity(), unit * time, "timetotal");
		}

		else if (actionId == 34) {

			// The index is zero-based, so selecting index 0 stores a time of 1.
			f++;
			PrefUtils.putInt(settings, f, "time");

			// update view
			settings.wallpaperFragment.onTimeChanged();

			settings.wallpaperFragment.onTimeChanged();

			int unit = PrefUtils.getInt(settings, 1, "timeunit");
			int time = PrefUtils.getInt(settings, 10, "time");
			PrefUtils.putInt(settings, unit * time, "timetotal");
		}

		else if (actionId == 35) {

			PrefUtils.putInt(settings.getApplicationContext(), f, "K5");
			settings.wallpaperFragment.onK5Changed();
		}

		else if (actionId == 36) {

			PrefUtils.putInt(settings.getApplicationContext(), f, "K24");
			settings.wallpaperFragment.onK24Changed();
		}

		else if (actionId == 37) {

			// get date range
			long fDate = AppUtils.datePickerToMillisAdjusted((DatePicker)settings.dateRangeView.findViewById(R.id.date_from));
			long tDate = AppUtils.datePickerToMillis((DatePicker)settings.dateRangeView.findViewById(R.id.date_to));

			// check condition
			if(tDate < fDate) {
				AppUtils.showToast(settings, 1, "Invalid time range, end date less than start date!!");
				return;
			}

			// update pref
			PrefUtils.putInt(settings, 8, "k102");
			PrefUtils.putLong(settings, "k103", fDate);
			PrefUtils.putLong(settings, "k104", tDate);

			// update view
			settings.wallpaperFragment.onDateRangeChanged(8);
		}

		else if (actionId == 38) {

			// Choosing mode 8 opens the date picker (action 37) in place of saving, so k102
			// becomes 8 only after a valid range is picked.
			if(f == 8) {
				settings.showOptionsDialog(37);
				return;
			}

			PrefUtils.putInt(settings, f, "k102");

			// update view
			settings.wallpaperFragment.onDateRangeChanged(f);
		}

		else if (actionId == 39) {
			f = (f < 0) ? 5 : f;

			PrefUtils.putInt(settings.getApplicationContext(), f, "a28");
			settings.displayFragment.onA28Changed();
		}

		else if (actionId == 40) {
			f = (f < 0) ? 5 : f;

			PrefUtils.putInt(settings.getApplicationContext(), f, "a27");
			settings.displayFragment.onA27Changed();
		}

		else if (actionId == 41) {
			f = (f < 0) ? 5 : f;

			PrefUtils.putInt(settings.getApplicationContext(), f, "a29");
			settings.displayFragment.onA29Changed();
		}

		else if (actionId == 42) {

			f = (f < 0) ? 5 : f;

			PrefUtils.putInt(settings.getApplicationContext(), f, "a30");
			settings.displayFragment.onA30Changed();
		}

		else if (actionId == 43) {

			f = (f < 0) ? 5 : f;

			PrefUtils.putInt(settings.getApplicationContext(), f, "a31");
			settings.displayFragment.onA31Changed();
		}
	}
}
