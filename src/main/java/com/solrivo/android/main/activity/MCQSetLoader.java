/*
 * Runnable for MCQActivity with two jobs chosen by mode. Mode 0 builds the question list from the
 * activity's settings, the stored integer under k107 (default 0) and a PrimaryProgressCalculator,
 * then posts UiTaskRunnable action 22 with that list to the UI thread. Any other mode shows
 * "Selecting Set ...." and hides the time-remaining text. Because it touches views, it must itself
 * run on the UI thread.
 */
package com.solrivo.android.main.activity;

import android.view.View;

import java.util.ArrayList;

import app.model.PrimaryProgressCalculator;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

public final class MCQSetLoader implements Runnable {
	public final int mode;
	public final MCQActivity activity;

	public MCQSetLoader(MCQActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final void run() {
		switch (mode) {
			case 0:
				MCQActivity mcqActivity = activity;
				ArrayList qList = AppUtils.buildQuestionList(mcqActivity.settings, mcqActivity, PrefUtils.getInt(mcqActivity, 0, "k107"),new PrimaryProgressCalculator(mcqActivity));
				((mcqActivity)).runOnUiThread(new UiTaskRunnable(this,qList,22));
				break;

			default:
				MCQActivity activity = this.activity;
				activity.generatingText.setText("Selecting Set ....");
				activity.timeRemainingText.setVisibility(View.GONE);
				break;
		}
	}
}
