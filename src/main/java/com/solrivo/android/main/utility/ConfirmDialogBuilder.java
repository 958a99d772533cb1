/*
 * Two-button dialog builder that, after the dialog's default handling, forwards OK and cancel
 * presses to a DialogCallback. Either button is allowed to have no listener: with a null callback,
 * each press does only the default handling.
 */
package com.solrivo.android.main.utility;

import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;

import listener.DialogCallback;

class ConfirmDialogBuilder extends SimpleDialog.Builder {
	public final DialogCallback callback;

	public ConfirmDialogBuilder(int i, DialogCallback callback) {
		super(i);
		this.callback = callback;
	}

	@Override
	public final void onNegativeActionClicked(final DialogFragment dialogFactory) {

		super.onNegativeActionClicked(dialogFactory);
		if (callback != null)
			callback.onNegativeButtonClick();
	}

	@Override
	public final void onPositiveActionClicked(final DialogFragment dialogFactory) {

		super.onPositiveActionClicked(dialogFactory);
		if (callback != null)
			callback.onPositiveButtonClick();
	}
}
