package com.solrivo.android.main.utility;

import com.rey.material.app.SimpleDialog$Builder;

import listener.DialogCallback;

import material.DialogFactory;

class Util$10 extends SimpleDialog$Builder {
	public final DialogCallback callback;

	public Util$10(int i, DialogCallback callback) {
		super(i);
		this.callback = callback;
	}

	@Override
	public final void b(final DialogFactory dialogFactory) {

		super.b(dialogFactory);
		if (callback != null)
			callback.onNegativeButtonClick();
	}

	@Override
	public final void c(final DialogFactory dialogFactory) {

		super.c(dialogFactory);
		if (callback != null)
			callback.onPositiveButtonClick();
	}
}
