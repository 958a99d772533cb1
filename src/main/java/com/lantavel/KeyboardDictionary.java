/*
 * Drives an in-app keyboard on a KeyboardViewCustom that types into the EditText focused in the
 * host activity, instead of using the system input method. The constructor builds the layouts
 * through initKeyboards, which picks a language-specific Keyboard subclass by reflection from
 * AppUtils.getDbName(). It also registers KeyActionListener for key events and Configuration, so
 * that a configuration change rebuilds every layout. KeyActionListener edits the field's Editable
 * directly or dispatches key events, and switches among the six layouts through the static
 * accessors. It finds its target field through getCurrentFocus, where a view set by
 * setCurrentFocussedView overrides window focus.
 */
package com.lantavel;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.utility.AppUtils;

import java.lang.reflect.InvocationTargetException;

public class KeyboardDictionary {
	
	/**
	 * Three layout pairs, each a plain and a shifted variant. onKey, handleShift and handleSwipe
	 * compare them by reference against the view's current keyboard, so each must be the same
	 * object the view was given.
	 */
	private Keyboard latinKeyboardQwerty, latinKeyboardQwertyShift, latinKeyboardSymbols, latinKeyboardSymbolsShift,
	englishKeyboardQwerty,englishKeyboardQwertyShift;

	private KeyboardViewCustom mKeyboardView;

	private Activity mHostActivity;

	/**
	 * Characters from the word_separators string resource. A key whose code, cast to char, appears
	 * here goes through sendKey instead of the other onKey branches.
	 */
	private String mWordSeparators;

	/**
	 * Key codes above the ordinary character range, which handleCharacter turns into
	 * multi-character sequences instead of a single char.
	 */
	public static final int BANGLA_ZA_FLA = 0xFFF1;

	public static final int BANGLA_RA_FLA = 0xFFF0;

	public static final int BANGLA_REF = 0xFFF2;

	public static final int KHEMER = 0xFFF3;

	public static final int TAMIL_1 = 0xFFF4;

	public static final int TAMIL_2 = 0xFFF5;

	public static final int TAMIL_3 = 0xFFF6;

	public static final int TAMIL_4 = 0xFFF7;

	public static final int ARABIC_1 = 0xFFF8;

	public static final int ARABIC_2 = 0xFFF9;

	public static final int ARABIC_3 = 0xFFFA;

	public static final int BANGLA_1 = 0xFFFB;

	public static final int BANGLA_2 = 0xFFFC;

	/**
	 * When non-null, this view is used as the target field in place of window focus; it changes
	 * only through setCurrentFocussedView.
	 */
	View currentFocussedView = null;

	/**
	 * Everything runs in one try, so a failure part way, for instance in initKeyboards, skips the
	 * later steps: no key listener is set and the system soft keyboard is not suppressed. The
	 * separators must load before any key arrives, because isWordSeparator reads them without a
	 * null check.
	 */
	public KeyboardDictionary(Activity hostActivity, KeyboardViewCustom keyboardView) {
		try {
			mHostActivity = hostActivity;
			mKeyboardView = keyboardView;
			mKeyboardView.setOnConfigurationChangeListener(new Configuration());
			
			mWordSeparators = mHostActivity.getResources().getString(R.string.word_separators);
			
			initKeyboards();

			mKeyboardView.setPreviewEnabled(false);
			mKeyboardView.setOnKeyboardActionListener(new KeyActionListener());
			// Keeps the system soft keyboard hidden so it does not appear next to this in-app one.
			hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds every layout through reinitKeyboards. Because the new objects differ from the old
	 * ones, setEnglishKeyboard at the end of initKeyboards puts the English layout back on the
	 * view unless the first layout fails to build.
	 */
	public class Configuration implements KeyboardViewCustom.OnConfigurationChangeListener {

		@Override
		public void onConfigurationChanged(android.content.res.Configuration newConfig) {
			reinitKeyboards(KeyboardDictionary.this);
		}
	}

	/**
	 * Builds all six layouts with the same language class. If the first one comes back null, the
	 * rest are not built and the view keeps its current keyboard; on a rebuild, the other fields
	 * then keep their old objects.
	 */
	private void initKeyboards()
	{
		String dbName = AppUtils.getDbName();
		latinKeyboardQwerty = getKeyboardObject(mHostActivity,dbName, R.xml.qwerty);
		
		if (latinKeyboardQwerty == null) {
			return;
		}

		latinKeyboardQwertyShift = getKeyboardObject(mHostActivity,dbName, R.xml.qwerty_shift);
		
		latinKeyboardSymbols =getKeyboardObject(mHostActivity, dbName, R.xml.symbols);
		latinKeyboardSymbolsShift = getKeyboardObject(mHostActivity, dbName, R.xml.symbols_shift);
		
		englishKeyboardQwerty = getKeyboardObject(mHostActivity, dbName, R.xml.qwerty_english);
		englishKeyboardQwertyShift  = getKeyboardObject(mHostActivity, dbName, R.xml.qwerty_english_shift);
		setEnglishKeyboard();
	
	}

	/**
	 * Builds the class name by capitalising only the first character. For example "bosnian"
	 * becomes "com.lantavel.BosnianKeyboard". An empty dbName throws
	 * StringIndexOutOfBoundsException, and a null dbName throws NullPointerException.
	 */
	public static Class<?> getKeyboardClass(String dbName)
			throws ClassNotFoundException {
		StringBuilder builder = new StringBuilder("com.lantavel");
		builder.append(".");
		builder.append(dbName.substring(0, 1).toUpperCase()+dbName.substring(1));
		builder.append("Keyboard");
		return Class.forName(builder.toString());
	}

	/**
	 * A language without its own class gets the plain Keyboard of the xml; any other reflection
	 * failure returns null. The chosen class must have a public constructor taking (Context, int).
	 */
	private static Keyboard getKeyboardObject(Activity activity,
			String dbName, int layoutId) {
		Keyboard object = null;
		try {
			object = (Keyboard) getKeyboardClass(dbName).getConstructor(Context.class ,int.class).newInstance(activity,layoutId);
		} catch (ClassNotFoundException e) {
			object = new Keyboard(activity, layoutId);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		// initKeyboards checks a null from a reflection failure only for the first layout; a null
		// for any later layout is stored as is.
		return object;
	}

	public static void reinitKeyboards(KeyboardDictionary dictionary)
	{
		dictionary.initKeyboards();
	}
	
	/**
	 * Receives all key events from the view. onKey tests special codes in order, so a code found
	 * in the word separators is sent before any other check, and anything unmatched falls through
	 * to handleCharacter.
	 */
	public class KeyActionListener implements KeyboardView.OnKeyboardActionListener {

		/**
		 * Read by updateShiftKeyState; nothing in this class changes it from 0.
		 */
		int caps = 0;
		
		/**
		 * Empties the target field after codes -13, -14 or -15 switch the layout. A missing or
		 * non-EditText focus throws here, and the exception is only logged.
		 */
		private void clearFocussedView() {
			try {
				EditText currentFocus = (EditText)getCurrentFocus();
				currentFocus.setText("");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private String getWordSeparators() {
			return mWordSeparators;
		}
		/**
		 * Inserts at the selection start, after applying Character.toUpperCase to the code point
		 * when the view is shifted. For the single-char cases, each insert goes at the same index,
		 * so a character inserted later lands in front: inserting A then B leaves B followed by A.
		 * The string cases insert in one call and keep their written order.
		 */
		private void handleCharacter(int primaryCode) {
			View focusCurrent = getCurrentFocus();
			if( focusCurrent==null ) return;
			EditText edittext = (EditText) focusCurrent;
			Editable editable = edittext.getText();
			int start = edittext.getSelectionStart();
			if (mKeyboardView.isShifted()) {
				primaryCode = Character.toUpperCase(primaryCode);
			}
			if(BANGLA_1 == primaryCode)
			{
				editable.insert(start, Character.toString('\u09B7'));
				editable.insert(start, Character.toString('\u09CD'));
				editable.insert(start, Character.toString('\u0995'));
				return;
			} else if(BANGLA_2 == primaryCode) {
				editable.insert(start, Character.toString('\u099E'));
				editable.insert(start, Character.toString('\u09CD'));
				editable.insert(start, Character.toString('\u099C'));
				return;
			} else if(BANGLA_RA_FLA == primaryCode) {
				editable.insert(start, Character.toString('\u09B0'));
				editable.insert(start, Character.toString('\u09CD'));
				return;
			}else if(BANGLA_ZA_FLA == primaryCode) {
				editable.insert(start, Character.toString('\u09AF'));
				editable.insert(start, Character.toString('\u09CD'));
				return;
			}
			else if(BANGLA_REF == primaryCode) {
				editable.insert(start, Character.toString('\u09CD'));
				editable.insert(start, Character.toString('\u09B0'));
				return;
			}else if(KHEMER == primaryCode) {
				editable.insert(start, "\u17C1\u17C7");
				return;
			}
			else if(TAMIL_1 == primaryCode) {
				editable.insert(start, "\u0BA4\u0BCD\u0BB0");
				return;
			}
			else if(TAMIL_2 == primaryCode) {
				editable.insert(start, "\u0B95\u0BCD\u0BB7");
				return;
			}
			else if(TAMIL_3 == primaryCode) {
				editable.insert(start, "\u0BB7\u0BCD\u0BB0");
				return;
			}
			else if(TAMIL_4 == primaryCode) {
				editable.insert(start, "\u0BB8\u0BCD\u0BB0\u0BC0");
				return;
			}
			else if(ARABIC_1 == primaryCode) {
				editable.insert(start, "\u0644\u0623");
				return;
			}
			else if(ARABIC_2 == primaryCode) {
				editable.insert(start, "\u0644\u0627");
				return;
			}
			else if(ARABIC_3 == primaryCode) {
				editable.insert(start, "\u0644\u0622");
				return;
			}
			
			// The cast keeps only the low 16 bits, so only codes up to 0xFFFF insert the character
			// they name.
			editable.insert(start, Character.toString((char) primaryCode));
		}

		@Override
		public void onKey(int primaryCode, int[] keyCodes) {
			View focusCurrent = getCurrentFocus();
			if( focusCurrent==null ) return;
			EditText edittext = (EditText) focusCurrent;
			Editable editable = edittext.getText();
			int start = edittext.getSelectionStart();
			if (isWordSeparator(primaryCode)) {
				sendKey(primaryCode);
				updateShiftKeyState();
			} else if (primaryCode == Keyboard.KEYCODE_DELETE) {
				if (editable != null && start > 0) {
					editable.delete(start - 1, start);
				}
			} else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
				handleShift();
			} else if (primaryCode == Keyboard.KEYCODE_CANCEL) {
				hideDictionaryKeyboard();
			} else if (primaryCode == -13) {
				mKeyboardView.setKeyboard(getLatinKeyboardQwerty(KeyboardDictionary.this));
				clearFocussedView();
			} else  if (primaryCode == -14 || primaryCode == -15) {
				mKeyboardView.setKeyboard(getEnglishKeyboardQwerty(KeyboardDictionary.this));
				clearFocussedView();
			}else if (primaryCode == -2 && mKeyboardView.getKeyboard() != getLatinKeyboardSymbols(KeyboardDictionary.this) && mKeyboardView.getKeyboard() != getLatinKeyboardSymbolsShift(KeyboardDictionary.this)) {
				mKeyboardView.setKeyboard(getLatinKeyboardSymbols(KeyboardDictionary.this));
			} else if (primaryCode == '\n') {
				// Enter reaches the field as a key-down and key-up pair instead of an inserted
				// character, so the EditText handles it as a key press. This branch runs only when
				// the newline is not among the word separators.
				final KeyEvent keyEventDown = new KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER, 0);
				edittext.dispatchKeyEvent(keyEventDown);
				final KeyEvent keyEventUp = new KeyEvent(0L, 0L, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER, 0);
				edittext.dispatchKeyEvent(keyEventUp);
			} else if (primaryCode == KeyboardViewCustom.KEYCODE_OPTIONS) {
				// options key (long press on cancel): nothing to do
			} else if (primaryCode == -2) {
				if (mKeyboardView != null) {
					Keyboard current = mKeyboardView.getKeyboard();
					if (current == getLatinKeyboardSymbols(KeyboardDictionary.this) || current == getLatinKeyboardSymbolsShift(KeyboardDictionary.this)) {
						current = getEnglishKeyboardQwerty(KeyboardDictionary.this);
						
					} else {
						current = getLatinKeyboardQwerty(KeyboardDictionary.this);
					}
					mKeyboardView.setKeyboard(current);
					if (current == getLatinKeyboardSymbols(KeyboardDictionary.this)) {
						current.setShifted(false);
					}
				}
			} else {
				handleCharacter(primaryCode);
			}
		}

		/**
		 * Toggles between each plain layout and its shifted twin, and sets the shifted flag on
		 * both objects so that the flag matches whichever one is shown. A keyboard outside the six
		 * leaves everything unchanged.
		 */
		private void handleShift() {
			if (mKeyboardView == null) {
				return;
			}
			
			Keyboard currentKeyboard = getKeyboardView(KeyboardDictionary.this)
					.getKeyboard();
			
			if (getLatinKeyboardQwerty(KeyboardDictionary.this) == currentKeyboard) {
				getLatinKeyboardQwerty(KeyboardDictionary.this).setShifted(true);
				getKeyboardView(KeyboardDictionary.this).setKeyboard(getLatinKeyboardQwertyShift(KeyboardDictionary.this));
				getLatinKeyboardQwertyShift(KeyboardDictionary.this).setShifted(true);
			} else if (getLatinKeyboardQwertyShift(KeyboardDictionary.this) == currentKeyboard) {
				getLatinKeyboardQwertyShift(KeyboardDictionary.this).setShifted(false);
				getKeyboardView(KeyboardDictionary.this).setKeyboard(getLatinKeyboardQwerty(KeyboardDictionary.this));
				getLatinKeyboardQwerty(KeyboardDictionary.this).setShifted(false);
			} else if (getLatinKeyboardSymbols(KeyboardDictionary.this) == currentKeyboard) {
				getLatinKeyboardSymbols(KeyboardDictionary.this).setShifted(true);
				getKeyboardView(KeyboardDictionary.this).setKeyboard(getLatinKeyboardSymbolsShift(KeyboardDictionary.this));
				getLatinKeyboardSymbolsShift(KeyboardDictionary.this).setShifted(true);
			} else if (getLatinKeyboardSymbolsShift(KeyboardDictionary.this) == currentKeyboard) {
				getLatinKeyboardSymbolsShift(KeyboardDictionary.this).setShifted(false);
				getKeyboardView(KeyboardDictionary.this).setKeyboard(getLatinKeyboardSymbols(KeyboardDictionary.this));
				getLatinKeyboardSymbols(KeyboardDictionary.this).setShifted(false);
			} else if (getEnglishKeyboardQwerty(KeyboardDictionary.this) == currentKeyboard) {
				getEnglishKeyboardQwerty(KeyboardDictionary.this).setShifted(true);
				getKeyboardView(KeyboardDictionary.this).setKeyboard(getEnglishKeyboardQwertyShift(KeyboardDictionary.this));
				getEnglishKeyboardQwertyShift(KeyboardDictionary.this).setShifted(true);
			} else if (getEnglishKeyboardQwertyShift(KeyboardDictionary.this) == currentKeyboard) {
				getEnglishKeyboardQwertyShift(KeyboardDictionary.this).setShifted(false);
				getKeyboardView(KeyboardDictionary.this).setKeyboard(getEnglishKeyboardQwerty(KeyboardDictionary.this));
				getEnglishKeyboardQwerty(KeyboardDictionary.this).setShifted(false);
			}
		}

		/**
		 * Casting to char maps a negative key code into the high range before the lookup; for
		 * example, -1 becomes 0xFFFF.
		 */
		public boolean isWordSeparator(int code) {
			String separators = getWordSeparators();
			return separators.contains(String.valueOf((char) code));
		}

		/**
		 * Each event is sent in its own try, so a failure on key down still lets key up go out.
		 */
		private void keyDownUp(int keyEventCode) {
			View focusCurrent = getCurrentFocus();
			if( focusCurrent==null ) return;
			EditText edittext = (EditText) focusCurrent;
			try {
				edittext.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyEventCode));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				edittext.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyEventCode));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		/**
		 * Helper to send a character to the editor as raw key events.
		 */
		private void sendKey(int keyCode) {
			if (keyCode == '\n') {
				keyDownUp(KeyEvent.KEYCODE_ENTER);
			}
			if (keyCode >= '0' && keyCode <= '9') {
				keyDownUp(keyCode - '0' + KeyEvent.KEYCODE_0);
			} else {
				View currentFocus = KeyboardDictionary.this.getCurrentFocus();
				if (currentFocus != null) {
					EditText currentEditTxt = (EditText) currentFocus;
					Editable editable = currentEditTxt.getText();
					int start = currentEditTxt.getSelectionStart();
					editable.insert(start, String.valueOf((char) keyCode));
				}

			}
		}

		@Override
		public void onPress(int primaryCode) {

		}

		@Override
		public void onRelease(int primaryCode) {

		}

		@Override
		public void onText(CharSequence text) {

		}

		/**
		 * Copies the caps flag to the view's shift state, but only while a Latin layout is
		 * showing. On the English or symbols layouts the shift state is left alone.
		 */
		private void updateShiftKeyState() {

			if (mKeyboardView == null) {
				return;
			}

			if (getLatinKeyboardQwerty(KeyboardDictionary.this) == mKeyboardView.getKeyboard()
					|| (getLatinKeyboardQwertyShift(KeyboardDictionary.this) == mKeyboardView.getKeyboard())) {
				mKeyboardView.setShifted(caps != 0);
			}

		}

		@Override
		public void swipeDown() {

		}

		@Override
		public void swipeLeft() {
			// Both horizontal swipes call the same toggle, so the direction makes no difference.
			handleSwipeFor(KeyboardDictionary.this);
		}

		@Override
		public void swipeRight() {
			handleSwipeFor(KeyboardDictionary.this);
		}

		@Override
		public void swipeUp() {

		}
	}

	/**
	 * From either English layout this goes to the plain language layout; from any other layout,
	 * symbols included, it goes to plain English. Exceptions, such as a null view, are only
	 * logged.
	 */
	private void handleSwipe() {
		try {
			Keyboard current = mKeyboardView.getKeyboard();
			if (current == this.englishKeyboardQwerty || current == this.englishKeyboardQwertyShift) {
				mKeyboardView.setKeyboard(this.latinKeyboardQwerty);
			} else {
				mKeyboardView.setKeyboard(this.englishKeyboardQwerty);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void handleSwipeFor(KeyboardDictionary dictionary) {
		dictionary.handleSwipe();
	}

	public static KeyboardViewCustom getKeyboardView(KeyboardDictionary dictionary) {
		return dictionary.mKeyboardView;
	}

	public static Keyboard getLatinKeyboardSymbols(KeyboardDictionary dictionary) {
		return dictionary.latinKeyboardSymbols;
	}

	public static Keyboard getEnglishKeyboardQwertyShift(KeyboardDictionary dictionary) {
		return dictionary.englishKeyboardQwertyShift;
	}
	
	public static Keyboard getEnglishKeyboardQwerty(KeyboardDictionary dictionary) {
		return dictionary.englishKeyboardQwerty;
	}
	
	public static Keyboard getLatinKeyboardSymbolsShift(KeyboardDictionary dictionary) {
		return dictionary.latinKeyboardSymbolsShift;
	}

	public static Keyboard getLatinKeyboardQwerty(KeyboardDictionary dictionary) {
		return dictionary.latinKeyboardQwerty;
	}

	public static Keyboard getLatinKeyboardQwertyShift(KeyboardDictionary dictionary) {
		return dictionary.latinKeyboardQwertyShift;
	}

	public static String getWordSeparators(KeyboardDictionary dictionary) {
		return dictionary.mWordSeparators;
	}

	/**
	 * An explicitly set view wins and is returned without the EditText check. Every caller casts
	 * the result to EditText, so a set view must be one. Window focus is returned only when it is
	 * an EditText.
	 */
	public View getCurrentFocus() {
		if( currentFocussedView!=null ) return currentFocussedView;
		View focus = mHostActivity.getWindow().getCurrentFocus();
		if (focus == null) {
			return null;
		}
		if (!(focus instanceof EditText)) {
			return null;
		}
		return focus;
	}
	
	public void setCurrentFocussedView(final View currentFocussedView) {
		this.currentFocussedView = currentFocussedView;
	}

	/**
	 * Skips setKeyboard when the same object is already shown. The check is by reference, so after
	 * a rebuild the new English layout always gets set.
	 */
	public void setEnglishKeyboard() {
				try {
					Keyboard current = mKeyboardView.getKeyboard();
					if( current==englishKeyboardQwerty ) return;
					mKeyboardView.setKeyboard(englishKeyboardQwerty);
				} catch (Exception e) {
					e.printStackTrace();
				}
	}
	
	/**
	 * Shows the plain language layout, the one built from the qwerty xml through the language
	 * class.
	 */
	public void setBanglaKeyboard() {
		try {
			Keyboard current = mKeyboardView.getKeyboard();
			if( current==latinKeyboardQwerty ) return;
			mKeyboardView.setKeyboard(latinKeyboardQwerty);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setKeyboard(boolean english) {
		
		if( english )
		{
			setEnglishKeyboard();
		}
		else
		{
			setBanglaKeyboard();
		}
		
	}

	/**
	 * GONE also removes the view's space from the layout, not just its drawing.
	 */
	public void hideDictionaryKeyboard() {
		try {
			mKeyboardView.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
