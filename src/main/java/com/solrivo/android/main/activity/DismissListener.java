/*
 * Dialog dismiss handler whose mode picks the host. Mode 0 treats the activity as a
 * BottomSheetActivity and closes its bottom sheet. Any other mode treats it as an MCQActivity and
 * either restarts the quiz timer or refreshes the quiz adapter.
 */
package com.solrivo.android.main.activity;

import android.content.DialogInterface;

import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;

public final class DismissListener implements DialogInterface.OnDismissListener {
	public final int mode;
	public final BannerAppCompatActivity activity;

	public DismissListener(BannerAppCompatActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
    public final void onDismiss(DialogInterface dialog) {
		switch (mode) {
			case 0:
				BottomSheetActivity sheetActivity = ((BottomSheetActivity) activity);
				sheetActivity.dismissBottomSheet();
				break;
			default:
				MCQActivity mcqActivity = ((MCQActivity) activity);
				try {
					// With no quiz adapter, or with revealAll off, the timer restarts. Otherwise
					// the adapter is redrawn in reveal-all state. Exceptions inside this branch
					// are printed and not rethrown.
					if(mcqActivity.quizAdapter==null || !mcqActivity.quizAdapter.revealAll) {
						mcqActivity.startTimer();
					}
					else {
						try {
							mcqActivity.quizAdapter.revealAll = true;
							mcqActivity.quizAdapter.refresh();
						} catch (Exception ignored) {
							ignored.printStackTrace();
						}
					}
				} catch (Exception ignored) {
					ignored.printStackTrace();
				}
				break;
		}
	}
}
