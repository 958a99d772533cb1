package com.solrivo.android.main.utility;

import com.rey.material.app.SimpleDialog$Builder;

import listener.StringCallback;

import material.DialogFactory;

class NewUtil$1 extends SimpleDialog$Builder {
	public final StringCallback callback;

	public NewUtil$1(int i, StringCallback callback) {
		super(i);
		this.callback = callback;
	}

	@Override
	public final void c(final DialogFactory dialogFactory) {

		super.c(dialogFactory);
		callback.onResult(f());
	}
}
