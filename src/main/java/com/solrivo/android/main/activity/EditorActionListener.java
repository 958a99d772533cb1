/*
 * Keyboard action handler with two hosts chosen by mode. Mode 0 closes the search on
 * ActivitySettings and returns false. Any other mode saves the user name on ActivityWordMatching
 * and reports whether it consumed the action.
 */
package com.solrivo.android.main.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;

public final class EditorActionListener implements TextView.OnEditorActionListener {

    public final BannerAppCompatActivity activity;
	public final int mode;

    public EditorActionListener(BannerAppCompatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean returnValue = false;
    	switch (mode) {
		case 0:
			try {
				try {
					// Done, Go or Search close the search. If none of them matched, a non-null
					// Enter key event also closes it. When event is null and no action matched,
					// the NullPointerException is caught by the nested handlers, and false is
					// still returned.
					if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEARCH || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
						try {
							((ActivitySettings) activity).onSearchBackClick(null);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Throwable e) {
			}
			break;

		default:
			// Returning true marks the action as consumed. Enter by itself is not handled here, so
			// returnValue stays false.
			if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEARCH) {
				ActivityWordMatching.saveUserName(((ActivityWordMatching) activity));
				returnValue = true;
			}
			else {
				returnValue = false;
			}
			break;
		}
		return returnValue;
    }

}
