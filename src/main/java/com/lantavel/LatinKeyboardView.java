/*
 * Extends the platform keyboard view in two ways. It passes configuration changes on to an
 * optional listener after handling them itself. It also remaps long presses: code -3 sends
 * KEYCODE_OPTIONS, and a key with more than one code sends its second code, which for keys
 * KhmerKeyboard builds is the small upper character.
 */
package com.lantavel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

@SuppressLint("NewApi")
public class LatinKeyboardView extends KeyboardView {

	public interface OnConfigurationChangeListener {
		public void onConfigurationChanged(Configuration newConfig);
	}

	static final int KEYCODE_OPTIONS = -100;

	private OnConfigurationChangeListener onConfigurationChangeListener;

	public LatinKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LatinKeyboardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (onConfigurationChangeListener != null)
			onConfigurationChangeListener.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onLongPress(Keyboard.Key key) {
		if (key.codes[0] == -3) {
			getOnKeyboardActionListener().onKey(KEYCODE_OPTIONS, null);
			return true;
		} else if (key.codes.length > 1) {
			getOnKeyboardActionListener().onKey(key.codes[1], null);
			return true;
		} else {
			return super.onLongPress(key);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	public void setOnConfigurationChangeListener(
			OnConfigurationChangeListener onConfigurationChangeListener) {
		// Replaces any earlier listener; passing null stops the forwarding.
		this.onConfigurationChangeListener = onConfigurationChangeListener;
	}

}
