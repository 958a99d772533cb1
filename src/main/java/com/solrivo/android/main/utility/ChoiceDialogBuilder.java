/*
 * Dialog builder for a single-choice list that, when OK is pressed, passes the index of the
 * selected item to the callback given at construction.
 */
package com.solrivo.android.main.utility;

import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;

import listener.StringCallback;

class ChoiceDialogBuilder extends SimpleDialog.Builder {
	public final StringCallback callback;

	public ChoiceDialogBuilder(int i, StringCallback callback) {
		super(i);
		this.callback = callback;
	}

	@Override
	public final void onPositiveActionClicked(final DialogFragment dialogFactory) {

		super.onPositiveActionClicked(dialogFactory);
		// This runs after the default positive handling. The callback is called without a null
		// check, so it must be non-null.
		callback.onResult(getSelectedIndex());
	}
}
