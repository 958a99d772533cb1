/*
 * Builds the settings screen's option dialogs and handles their confirm button. The caller first
 * sets the public text and view fields. onBuildDone then copies them onto the dialog, and
 * onPositiveActionClicked dispatches on actionId: it writes one preference from the selected index
 * and asks the fragment that shows it to refresh. ActivitySettings supplies the context, the
 * fragments and the date range view; the builder only reads them, so those fragments must exist
 * before the click.
 */
package com.solrivo.android.main.activity;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bddroid.android.bosnian.R;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;


/**
 * Dialog builder for the settings screen. actionId picks the preference key written from the
 * selected index and the fragment refreshed afterwards.
 */
class SettingsDialogBuilder extends SimpleDialog.Builder {
	public final ActivitySettings settings;
	/**
	 * Chooses the branch in onPositiveActionClicked. A value with no branch does nothing beyond
	 * the superclass call.
	 */
	public final int actionId;
	// Set by ActivitySettings.showOptionsDialog before the dialog is built.
	public CharSequence title, positiveText, negativeText;
	public View contentView;
	public SettingsDialogBuilder (ActivitySettings settings, int dialogId, int actionId)
	{
		// dialogId goes to SimpleDialog.Builder unchanged; actionId is kept only here.
		super(dialogId);

		this.settings = settings;
		this.actionId = actionId;
	}

	@Override
	protected final void onBuildDone(Dialog dialog) {
		// All three texts are applied, even when null. The content view is set only when one was
		// given, so otherwise the dialog keeps what the superclass builds.
		dialog.title(title).positiveAction(positiveText).negativeAction(negativeText);
		if (contentView != null) {
			dialog.contentView(contentView);
		}
		// Called last, so the superclass finishes a dialog that already has its title and actions.
		super.onBuildDone(dialog);
	}

	@Override
	public final void onPositiveActionClicked(final DialogFragment dialog) {
		// The superclass handles the click first; the index read below is the builder's selection
		// at that moment.
		super.onPositiveActionClicked(dialog);

		// A negative index means nothing was selected; several branches replace it with a default
		// of 5 or 8.
		int f = getSelectedIndex();

		if (actionId == 0) {
			// For example, with no row selected f is -1, and 5 is stored under K18.
			f = (f < 0) ? 5 : f;

			PrefUtils.putInt(settings.getApplicationContext(), f, "K18");
			// Every branch writes the preference first and then refreshes the fragment. The
			// fragment must already exist, or this line throws NullPointerException after the
			// value has been saved.
			settings.displayFragment.updateMaxNounText();
		}

		else if (actionId == 1) {
			f = (f < 0) ? 5 : f;

			PrefUtils.putInt(settings.getApplicationContext(), f, "K19");
			settings.displayFragment.updateMaxVerbText();
		}

		else if (actionId == 2) {
			f = (f < 0) ? 5 : f;

			PrefUtils.putInt(settings.getApplicationContext(), f, "K21");
			settings.displayFragment.updateMaxAdjText();
		}

		else if (actionId == 3) {
			f = (f < 0) ? 5 : f;

			PrefUtils.putInt(settings.getApplicationContext(), f, "K20");
			settings.displayFragment.updateMaxAdverbText();
		}

		else if (actionId == 5) {
			// The synonym and antonym counts fall back to 8 instead of 5.
			f = (f < 0) ? 8 : f;

			PrefUtils.putInt(settings.getApplicationContext(), f, "k32");
			settings.displayFragment.updateMaxSynonymText();
		}

		else if (actionId == 6) {
			f = (f < 0) ? 8 : f;

			PrefUtils.putInt(settings.getApplicationContext(), f, "k33");
			settings.displayFragment.updateMaxAntonymText();
		}

		else if (actionId == 7) {
			// This branch has no default, so the selected index is stored exactly as given.
			PrefUtils.putInt(settings.getApplicationContext(), f, "K28");
			settings.generalFragment.bindWordLimit();
		}

		else if (actionId == 17) {
			PrefUtils.putInt(settings.getApplicationContext(), f, "b14");
			// The fragment receives f directly instead of re-reading b14.
			settings.wallpaperFragment.updateSortOrder(f);
		}

		else if (actionId == 26) {
			PrefUtils.putInt(settings.getApplicationContext(), f, "K7");
			settings.wallpaperFragment.updateMaxAdjective();
		}

		else if (actionId == 27) {
			PrefUtils.putInt(settings.getApplicationContext(), f, "K6");
			settings.wallpaperFragment.updateMaxAdverb();
		}

		else if (actionId == 28) {
			PrefUtils.putInt(settings.getApplicationContext(), f, "K8");
			settings.wallpaperFragment.updateMarginTop();
		}

		else if (actionId == 29) {
			PrefUtils.putInt(settings.getApplicationContext(), f, "K9");
			settings.wallpaperFragment.updateMarginBottom();
		}

		else if (actionId == 30) {
			// The stored size is the selected offset plus a base size fitted to the sample phrase,
			// so the selected index is not the size itself.
			f += AppUtils.fitTextSize(settings.getApplicationContext(),  "destroy completely; damage irreparably;");
			// For example, offset 2 on a fitted base of 40 stores 42. With no selection, f is -1,
			// so one less than the base is stored.
			PrefUtils.putInt(settings.getApplicationContext(), f, "K12");
			settings.wallpaperFragment.applyTextSizes();
		}

		else if (actionId == 31) {
			f = (f < 0) ? 8 : f;
			PrefUtils.putInt(settings.getApplicationContext(), f, "k34");
			settings.wallpaperFragment.updateMaxSynonym();
		}

		else if (actionId == 32) {
			f = (f < 0) ? 8 : f;
			PrefUtils.putInt(settings.getApplicationContext(), f, "k35");
			settings.wallpaperFragment.updateMaxAntonym();
		}

		else if (actionId == 33) {

			// The choices 0, 1 and 2 become seconds per unit, 1, 60 and 3600; any other index
			// keeps the stored unit.
			int unit = PrefUtils.getInt(settings, 1, "timeunit");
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

			// The unit is written back even when it did not change, then read again so the label
			// follows the stored value.
			PrefUtils.putInt(settings, unit, "timeunit");

			unit = PrefUtils.getInt(settings, 1, "timeunit");
			// Any unit other than 1 and 60 shows the hour label.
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
			// These values are read back through the wallpaper fragment's activity rather than
			// through settings.
			unit = PrefUtils.getInt(fragment.getActivity(), 1, "timeunit");
			int time = PrefUtils.getInt(fragment.getActivity(), 10, "time");
			// The total is recomputed in seconds; with a unit of 60 and the default time of 10, it
			// stores 600.
			PrefUtils.putInt(fragment.getActivity(), unit * time, "timetotal");
		}

		else if (actionId == 34) {

			// The index is zero-based, so selecting index 0 stores a time of 1; no selection keeps
			// the stored time.
			f = (f < 0) ? PrefUtils.getInt(settings, 10, "time") - 1 : f;
			f++;
			// For example, index 4 stores 5. With no selection and a stored 10, f becomes 9 and
			// then 10 again, so the value is unchanged.
			PrefUtils.putInt(settings, f, "time");

			// update view
			settings.wallpaperFragment.updateEachInterval();

			settings.wallpaperFragment.updateEachInterval();

			int unit = PrefUtils.getInt(settings, 1, "timeunit");
			int time = PrefUtils.getInt(settings, 10, "time");
			// This is the same product as in action 33. For example, unit 60 and time 5 store 300.
			PrefUtils.putInt(settings, unit * time, "timetotal");
		}

		else if (actionId == 35) {

			PrefUtils.putInt(settings.getApplicationContext(), f, "K5");
			settings.wallpaperFragment.updateMaxVerb();
		}

		else if (actionId == 36) {

			PrefUtils.putInt(settings.getApplicationContext(), f, "K24");
			settings.wallpaperFragment.updateMaxNoun();
		}

		else if (actionId == 37) {

			// get date range
			long fDate = AppUtils.getStartOfDayMillis((DatePicker)settings.dateRangeView.findViewById(R.id.date_from));
			// Start is midnight of the from date and end is the last millisecond of the to date,
			// so equal dates give a one-day range.
			long tDate = AppUtils.getEndOfDayMillis((DatePicker)settings.dateRangeView.findViewById(R.id.date_to));

			// check condition
			if(tDate < fDate) {
				AppUtils.showToast(settings, 1, "Invalid time range, end date less than start date!!");
				return;
			}

			// update pref
			PrefUtils.putInt(settings, 8, "k102");
			// A mode of 8 is stored only here, together with the two bounds the custom range
			// needs.
			PrefUtils.putLong(settings, "k103", fDate);
			PrefUtils.putLong(settings, "k104", tDate);

			// update view
			settings.wallpaperFragment.updateTimeFrame(8);
		}

		else if (actionId == 38) {

			// Choosing mode 8 opens the date picker (action 37) in place of saving, so k102
			// becomes 8 only after a valid range is picked.
			if(f == 8) {
				settings.showOptionsDialog(37);
				return;
			}

			// Every other range index is stored as given and passed on to the fragment.
			PrefUtils.putInt(settings, f, "k102");

			// update view
			settings.wallpaperFragment.updateTimeFrame(f);
		}

		else if (actionId == 39) {
			f = (f < 0) ? 5 : f;

			// The basic counts a27 to a31 fall back to 5, just like the maximum counts.
			PrefUtils.putInt(settings.getApplicationContext(), f, "a28");
			settings.displayFragment.updateBasicVerbText();
		}

		else if (actionId == 40) {
			f = (f < 0) ? 5 : f;

			PrefUtils.putInt(settings.getApplicationContext(), f, "a27");
			settings.displayFragment.updateBasicNounText();
		}

		else if (actionId == 41) {
			f = (f < 0) ? 5 : f;

			PrefUtils.putInt(settings.getApplicationContext(), f, "a29");
			settings.displayFragment.updateBasicAdjText();
		}

		else if (actionId == 42) {

			f = (f < 0) ? 5 : f;

			PrefUtils.putInt(settings.getApplicationContext(), f, "a30");
			settings.displayFragment.updateBasicAdverbText();
		}

		else if (actionId == 43) {

			f = (f < 0) ? 5 : f;

			PrefUtils.putInt(settings.getApplicationContext(), f, "a31");
			settings.displayFragment.updateBasicRelevantText();
		}
	}
}
