/*
 * Extends KeyboardView with two hooks. Configuration changes pass to a single registered listener
 * after the base class handles them. Long presses on some keys become extra key events for the
 * action listener. KeyboardDictionary registers both listeners.
 */
package com.lantavel;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class KeyboardViewCustom extends KeyboardView {
    /**
     * Sent by a long press on the cancel key; KeyboardDictionary's onKey takes no action for it.
     */
    static final int KEYCODE_OPTIONS = -100;

    Context context;

	public interface OnConfigurationChangeListener {
		public void onConfigurationChanged(Configuration newConfig);
	}

	private OnConfigurationChangeListener onConfigurationChangeListener;

	public KeyboardViewCustom(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public KeyboardViewCustom(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (onConfigurationChangeListener != null) {
			onConfigurationChangeListener.onConfigurationChanged(newConfig);
		}
	}
	
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	
	@Override
	public boolean onLongPress(Keyboard.Key popupKey) {
		// Cancel sends KEYCODE_OPTIONS, a key with two or more codes sends its second code, and
		// any other key gets the default popup. Returning true stops the base popup; keyCodes is
		// passed as null.
		int code = popupKey.codes[0];
		if (code == Keyboard.KEYCODE_CANCEL) 
		{
			getOnKeyboardActionListener().onKey(KEYCODE_OPTIONS, null);
			return true;
		}
		else if(popupKey.codes.length>1)
		{
			getOnKeyboardActionListener().onKey(popupKey.codes[1], null);
			return true;
		}
		else
		{
			return super.onLongPress(popupKey);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent me) {
		return super.onTouchEvent(me);
	}

	public void setOnConfigurationChangeListener(OnConfigurationChangeListener listener) {
		this.onConfigurationChangeListener = listener;
	}


}
