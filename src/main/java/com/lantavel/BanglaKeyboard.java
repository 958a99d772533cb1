/*
 * Builds an Android soft keyboard from an XML layout and replaces key faces with custom drawables.
 * Keyboard's constructor calls createKeyFromXml for each key, which builds a LatinKey. When the
 * keyboard is not shifted, LatinKey rewrites recognised numeric codes into Bengali code points and
 * gets a SutonyMjDrawable whose glyphs come from getSutonyMjmapping; other keys keep their codes
 * and get an IconDrawable or DefaultKeyDrawable. Both static typefaces are loaded before that
 * parsing starts and are shared by all instances. setImeOptions later relabels whichever Enter key
 * was recorded during creation.
 */
package com.lantavel;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.view.inputmethod.EditorInfo;

import androidx.versionedparcelable.ViewHelpers;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.utility.PrefUtils;

/**
 * Subclass of the framework Keyboard. Its inner key and drawable classes are non-static, so each
 * one reaches this instance's shift state, mapping and context.
 */
public class BanglaKeyboard extends Keyboard {
	/**
	 * Last key created with code 10 (line feed). It stays null if the layout has no such key, and
	 * then setImeOptions does nothing.
	 */
	private Key mEnterKey;
	/**
	 * Static, so all instances share the typefaces. Each constructor reloads both from assets and
	 * overwrites them.
	 */
	private static Typeface sutonyMj;
	private static Typeface RobotoLight;
	/**
	 * Assigned only after super() returns, so it is still null while keys are being created; the
	 * drawables read it only when drawing.
	 */
	Context context;

	public static final int STATUS_CONFLICT = 2;
	public static final int STATUS_CANCELED = 3;


	public static String mapSutonyMj(BanglaKeyboard banglaKeyboard, String code) {
		return banglaKeyboard.getSutonyMjmapping(code);
	}

	public static Typeface getRobotoLight() {
		return RobotoLight;
	}

	public static Typeface getSutonyMj() {
		return sutonyMj;
	}

	/**
	 * initilize runs as the super argument so the typefaces exist before Keyboard parses the
	 * layout and SutonyMjDrawable calls getSutonyMj().
	 */
	public BanglaKeyboard(Context context, int xmlLayoutResId) {
		super(initilize(context), xmlLayoutResId);
		this.context = context;
	}

	private String getSutonyMjmapping(String input) {
		try {
			if ("\u0995\u09CD\u09B7".equals(input)) {

				return "¶";
			} else if ("\u099C\u09CD\u099E".equals(input)) {

				return "Á";
			} else if ("\u09CB".equals(input)) {

				return "‡ v";
			} else if ("\u09CC".equals(input)) {

				return "‡ Š";
			} else if ("\u09B0\u09CD".equals(input)) {

				return "©";
			} else if ("\u09CD\u09B0".equals(input)) {

				return "«";
			} else if ("\u09CD\u09AF".equals(input)) {

				return "¨";
			} else if ("\u09CD".equals(input)) {

				return "&";
			} else if ("\u0986".equals(input)) {

				return "Av";
			} else if ("\u0985".equals(input)) {

				return "A";
			} else if ("\u0987".equals(input)) {

				return "B";
			} else if ("\u0988".equals(input)) {

				return "C";
			} else if ("\u0989".equals(input)) {

				return "D";
			} else if ("\u098A".equals(input)) {

				return "E";
			} else if ("\u098B".equals(input)) {

				return "F";
			} else if ("\u098F".equals(input)) {

				return "G";
			} else if ("\u0990".equals(input)) {

				return "H";
			} else if ("\u0993".equals(input)) {

				return "I";
			} else if ("\u0994".equals(input)) {

				return "J";
			} else if ("\u0995".equals(input)) {

				return "K";
			} else if ("\u0996".equals(input)) {

				return "L";
			} else if ("\u0997".equals(input)) {

				return "M";
			} else if ("\u0998".equals(input)) {

				return "N";
			} else if ("\u0999".equals(input)) {

				return "O";
			} else if ("\u099A".equals(input)) {

				return "P";
			} else if ("\u099B".equals(input)) {

				return "Q";
			} else if ("\u099C".equals(input)) {

				return "R";
			} else if ("\u099D".equals(input)) {

				return "S";
			} else if ("\u099E".equals(input)) {

				return "T";
			} else if ("\u099F".equals(input)) {

				return "U";
			} else if ("\u09A0".equals(input)) {

				return "V";
			} else if ("\u09A1".equals(input)) {

				return "W";
			} else if ("\u09A2".equals(input)) {

				return "X";
			} else if ("\u09A3".equals(input)) {

				return "Y";
			} else if ("\u09A4".equals(input)) {

				return "Z";
			} else if ("\u09A5".equals(input)) {

				return "_";
			} else if ("\u09A6".equals(input)) {

				return "`";
			} else if ("\u09A7".equals(input)) {

				return "a";
			} else if ("\u09A8".equals(input)) {

				return "b";
			} else if ("\u09AA".equals(input)) {

				return "c";
			} else if ("\u09AB".equals(input)) {

				return "d";
			} else if ("\u09AC".equals(input)) {

				return "e";
			} else if ("\u09AD".equals(input)) {

				return "f";
			} else if ("\u09AE".equals(input)) {

				return "g";
			} else if ("\u09AF".equals(input)) {

				return "h";
			} else if ("\u09B0".equals(input)) {

				return "i";
			} else if ("\u09B2".equals(input)) {

				return "j";
			} else if ("\u09B6".equals(input)) {

				return "k";
			} else if ("\u09B7".equals(input)) {

				return "l";
			} else if ("\u09B8".equals(input)) {

				return "m";
			} else if ("\u09B9".equals(input)) {

				return "n";
			} else if ("\u09DC".equals(input)) {

				return "o";
			} else if ("\u09DD".equals(input)) {

				return "p";
			} else if ("\u09DF".equals(input)) {

				return "q";
			} else if ("\u09CE".equals(input)) {

				return "r";
			} else if ("\u09E6".equals(input)) {

				return "0";
			} else if ("\u09E7".equals(input)) {

				return "1";
			} else if ("\u09E8".equals(input)) {

				return "2";
			} else if ("\u09E9".equals(input)) {

				return "3";
			} else if ("\u09EA".equals(input)) {

				return "4";
			} else if ("\u09EB".equals(input)) {

				return "5";
			} else if ("\u09EC".equals(input)) {

				return "6";
			} else if ("\u09ED".equals(input)) {

				return "7";
			} else if ("\u09EE".equals(input)) {

				return "8";
			} else if ("\u09EF".equals(input)) {

				return "9";
			} else if ("\u09BE".equals(input)) {

				return "v";
			} else if ("\u09BF".equals(input)) {

				return "w";
			} else if ("\u09C0".equals(input)) {

				return "x";
			} else if ("\u09C1".equals(input)) {

				return "y";
			} else if ("\u09C2".equals(input)) {

				return "~";
			} else if ("\u09C3".equals(input)) {

				return "…";
			} else if ("\u09C7".equals(input)) {

				return "‡";
			} else if ("\u09C8".equals(input)) {

				return "‰";
			} else if ("\u09D7".equals(input)) {

				return "Š";
			} else if ("\u0982".equals(input)) {

				return "s";
			} else if ("\u0983".equals(input)) {

				return "t";
			} else if ("\u0981".equals(input)) {

				return "u";
			} else {

				return input;
			}

		}catch (Exception ex) {
			// Any exception also yields the input unchanged, the same as the fallback.
			ex.printStackTrace();

			return input;
		}
	}

	/**
	 * Loads both fonts from the assets folder and returns the context untouched, so the call can
	 * sit inside super(...).
	 */
	private static Context initilize(Context context) {
		RobotoLight = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
		sutonyMj = Typeface.createFromAsset(context.getAssets(), "fonts/sutony.ttf");
		return context;
	}

	/**
	 * Called by Keyboard's constructor once per key element. The code 10 check sees the codes
	 * after LatinKey may have rewritten them, and if several keys have code 10 the last one wins.
	 */
	@Override
	public Key createKeyFromXml(Resources res, Row parent, int x, int y,
			XmlResourceParser parser) {
		Key key = new LatinKey(res, parent, x, y, parser);
		if (key.codes[0] == 10)
			mEnterKey = key;
		return key;
	}

	/**
	 * Call this after construction with the editor's imeOptions. Because IME_FLAG_NO_ENTER_ACTION
	 * is part of the mask, a field with that flag set matches no case and falls to default, as
	 * does IME_ACTION_DONE.
	 */
	public void setImeOptions(Resources res, int options) {
		if (mEnterKey == null)
			return;

		// Each action sets its own label or icon; any other action gets the search icon.
		switch (options & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
			// The label cases clear both icons so the label is what the key shows; the icon cases
			// leave iconPreview as it was.
			case EditorInfo.IME_ACTION_GO:
				mEnterKey.iconPreview = null;
				mEnterKey.icon = null;
				mEnterKey.label = res.getText(R.string.go_key);
				break;
			case EditorInfo.IME_ACTION_SEARCH:
				mEnterKey.icon = res.getDrawable(R.drawable.ic_search_black_24dp_new);
				mEnterKey.label = null;
				break;
			case EditorInfo.IME_ACTION_SEND:
				mEnterKey.iconPreview = null;
				mEnterKey.icon = null;
				mEnterKey.label = res.getText(R.string.send_key);
				break;
			case EditorInfo.IME_ACTION_NEXT:
				mEnterKey.iconPreview = null;
				mEnterKey.icon = null;
				mEnterKey.label = res.getText(R.string.next_key);
				break;
			default:
				mEnterKey.icon = res.getDrawable(R.drawable.ic_search_black_24dp_new);
				mEnterKey.label = null;
				break;
		}
	}

	/**
	 * Rewrites the parsed key only when it has codes and the keyboard is not shifted at
	 * construction time; otherwise the key is left as the XML parsed it.
	 */
	public class LatinKey extends Key {
		public LatinKey(Resources res, Keyboard.Row parent, int x, int y,
				XmlResourceParser parser) {
			super(res, parent, x, y, parser);
			if (codes != null && codes.length > 0 && !BanglaKeyboard.this.isShifted()) {
				String sl = null;

				// Only the first code selects the rewrite. The numbers are layout values matched
				// literally.
				int code = codes[0];
				
				switch(code) {
					case 650:		sl = "\u09DC"; 	break;
					case 720:		sl = "\u0983"; 	break;
					case 690:		sl = "\u09E8"; 	break;
					case 730:		sl = "\u09ED"; 	break;
					// Conjunct keys get a private code in the 65520–65532 range and show one
					// glyph. sl stays null so the block after the switch does not overwrite them.
					case 670:
						label = null;
						icon = new SutonyMjDrawable(this, BanglaKeyboard.mapSutonyMj(BanglaKeyboard.this, "\u09B0\u09CD"),  "", width, height);
						codes = new int[] {65522};
						sl=null; 
						break;
					case 790:		sl = "\u09EE";	break;
					case 800:		sl = "\u09EF";	break;
					case 810:		sl = "\u09E6";	break;
					case 820:		sl = "\u09E9";	break;
					case 830:		sl = "\u09DD";	break;
					case 660:		sl = "\u09AE\u09B6";	break;
					case 750:
						label = null;
						icon = new SutonyMjDrawable(this, BanglaKeyboard.mapSutonyMj(BanglaKeyboard.this, "\u0995\u09CD\u09B7"),  "", width, height);
						codes = new int[] {65531};
						sl=null; 
						break;
					case 870:		sl = "\u09E7";	break;
					case 760:
					label = null;
					icon = new SutonyMjDrawable(this, BanglaKeyboard.mapSutonyMj(BanglaKeyboard.this, "\u099C\u09CD\u099E"),  "", width, height);
					codes = new int[] {65532};
					sl=null; 
					break;
					case 700:		sl = "\u09CE"; break;
					case 680:		sl = "\u09DF"; break;
					case 1160:	sl = "\u09C2\u098A"; break;
					case 740:		sl = "\u0981"; break;
					case 1010:	sl = "\u09C0\u0988"; break;
					case 980:		sl = "\u09AE\u09B6"; break;
					case 1170:	sl = "\u09C7\u098F"; break;
					case 1150:	sl = "\u0995\u0996"; break;
					case 1220:	sl = "\u09A6\u09A7"; break;
					case 1000:	sl = "\u0997\u0998"; break;
					case 710:		sl = "\u0982"; break;
					case 1120:	sl = "\u09CC\u0994"; break;
					case 1110:	sl = "\u09CB\u0993"; break;
					case 1190:	sl = "\u09BF\u0987"; break;
					case 1180:	sl = "\u09AC\u09AD"; break;
					// Duplicate targets: 780 and 1100 share a case, and the pairs 660/980 and
					// 770/1090 produce identical keys.
					case 780:
					case 1100:	sl = "\u09B0\u09B2"; break;
					case 1200:	sl = "\u09A8\u09A3"; break;
					case 770:		sl = "\u09B8\u09B7"; break;
					case 460:		sl = "\u09AF\u09B9"; break;
					case 860:		sl = "\u09CD"; break;
					// Keeps its XML code, and sl stays null, so the block below skips it.
					case -13:
					label = null;
					// The language key draws PrefUtils.customKeyLabel in place of any XML
					// icon.
					icon = new DefaultKeyDrawable(this, PrefUtils.customKeyLabel, width, height);
					break;
					case 970:		sl = "\u09CD\u0985"; break;
					case 990:		sl = "\u09AA\u09AB"; break;
					case 1020:	sl = "\u0999\u099E"; break;
					case 1030:	sl = "\u099A\u099B"; break;
					case 1060:	sl = "\u099F\u09A0"; break;
					case 1090:	sl = "\u09B8\u09B7"; break;
					case 1080:	sl = "\u09A4\u09A5"; break;
					case 1130:	sl = "\u09BE\u0986"; break;
					case 1050:	sl = "\u09C8\u0990"; break;
					case 1210:	sl = "\u09C3\u098B"; break;
					case 890:		sl = "\u09EB"; break;
					case 880:
						label = null;
						icon = new SutonyMjDrawable(this, BanglaKeyboard.mapSutonyMj(BanglaKeyboard.this, "\u09CD\u09AF"),  "", width, height);
						codes = new int[] {65521};
						sl=null; 
						break;
					case 900:
						label = null;
						icon = new SutonyMjDrawable(this, BanglaKeyboard.mapSutonyMj(BanglaKeyboard.this, "\u09CD\u09B0"),  "", width, height);
						codes = new int[] {65520};
						sl=null; 
						break;
					case 840:		sl = "\u09EA"; break;
					case 1140:	sl = "\u09C1\u0989"; break;
					case 850:		sl = "\u09EC"; break;
					case 1070:	sl = "\u09A1\u09A2"; break;
					case 1040:	sl = "\u099C\u099D"; break;
					// Unlisted codes keep their XML codes. An XML icon is wrapped so it keeps its
					// bounds; otherwise the label text, or an empty string, is drawn.
					default:
						if (icon != null) {
							label = null;
							icon = new IconDrawable(icon);
						}
						else {
							String l = label != null? label.toString() : "";
							label = null;
							icon = new DefaultKeyDrawable(this, l, width, height);
						}
				}
				if (sl != null) {
					label = null;
					if (sl.length() == 1) {
						codes = new int[] {sl.charAt(0)};
						icon = new SutonyMjDrawable(this, BanglaKeyboard.mapSutonyMj(BanglaKeyboard.this, sl.substring(0, 1)), "", width, height);
					}
					else if (sl.length() >= 2) {
						codes = new int[] {sl.charAt(0), sl.charAt(1)};
						icon = new SutonyMjDrawable(this, BanglaKeyboard.mapSutonyMj(BanglaKeyboard.this, sl.substring(0, 1)), BanglaKeyboard.mapSutonyMj(BanglaKeyboard.this, sl.substring(1, 2)), width, height);
					}
					else {
						codes = new int[] {};
						icon = new SutonyMjDrawable(this, "", "", width, height);
					}
				}
			}
		}

		/**
		 * For the cancel key the touch is tested 10 px higher than where it landed, which moves
		 * the hit area down. With a key spanning y 100–160, a touch at 165 is tested as 155 and
		 * hits, while one at 105 is tested as 95, above the key's top.
		 */
		@Override
		public boolean isInside(int x, int y) {
			if (codes[0] == Keyboard.KEYCODE_CANCEL)
				y = y - 10;
			return super.isInside(x, y);
		}

		@Override
		public void onReleased(boolean inside) {
			super.onReleased(inside);
		}
	}

	/**
	 * Same layout as KeyDrawable, but both paints switch to the SutonyMJ typeface after the base
	 * constructor has already measured the font metrics with Roboto Light.
	 */
	public class SutonyMjDrawable extends KeyDrawable {

		public SutonyMjDrawable(LatinKey key, String text, String textUpper, int width, int height) {
			super(key, text, textUpper, width, height);
			paint.setTypeface(getSutonyMj());
			paintUpper.setTypeface(getSutonyMj());
		}
	}

	/**
	 * Draws a main glyph and an optional upper hint. When textUpper is empty, only the main text
	 * is drawn, centred.
	 */
	public class KeyDrawable extends Drawable {
		protected final Paint paint;
		protected final Paint paintUpper;
		private final LatinKey key;
		private final String text;
		private final String textUpper;
		private final Paint.FontMetrics fm;
		private final Paint.FontMetrics fmUpper;

		public KeyDrawable(LatinKey key, String text, String textUpper, int width, int height) {

			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTypeface(BanglaKeyboard.getRobotoLight());

			// Copied before the sizes are set, so both paints share anti-aliasing, centre
			// alignment and typeface but get separate sizes: for height 100 the main text is 55
			// and the hint 28.
			paintUpper = new Paint(paint);

			paint.setTextSize(height*0.55f);
			paintUpper.setTextSize(height*0.28f);

			this.key = key;
			this.text = text;
			this.textUpper = textUpper;

			Rect rect = new Rect();
			rect.left = 0;
			rect.top = 0;
			rect.right = width;
			rect.bottom = height;
			// Bounds are fixed to the key size here, and draw positions text from them.
			setBounds(rect);

			fm = paint.getFontMetrics();
			fmUpper = paintUpper.getFontMetrics();
		}

		@Override
		public void draw(Canvas canvas) {
			// Pressed state is read from the key on every draw, so the colour follows the press
			// without rebuilding the drawable.
			if (key.pressed) {
				paint.setColor(Color.parseColor("#ffffffff"));
				paintUpper.setColor(Color.parseColor("#aa3399FF"));
			}
			else {
				// Unpressed colours use the key_main_color and key_upper_color resources with the
				// outer context, which has been set by the time any draw happens.
				ViewHelpers.y(context, R.color.key_main_color, paint);
				ViewHelpers.y(context, R.color.key_upper_color, paintUpper);
			}

			Rect bounds = getBounds();
			if (textUpper.length() == 0) {
				// Baseline that centres the text vertically: with height 100, ascent -40 and
				// descent 10 it is (100 - (-30)) / 2 = 65.
				canvas.drawText(text, bounds.width()/2, (bounds.height() - (fm.ascent + fm.descent))/2,  	paint);
			}
			else {
				float y = ViewHelpers.c(fm.ascent, fm.descent, 2.0f, bounds.height()*5/8);
				if (text.equals("~") || text.equals("…") || text.equals("&") || text.equals("y"))
					y = ViewHelpers.c(fm.ascent, fm.descent, 2.0f, bounds.height()*5/9);
				// The hint sits at a quarter of the width, left of the centred main glyph, and is
				// placed from a quarter of the height.
				canvas.drawText(this.textUpper, bounds.width()/4, ViewHelpers.c(fmUpper.ascent, fmUpper.descent, 2.0f, bounds.height()/4), paintUpper);
				canvas.drawText(this.text, bounds.width()/2, y, 	paint);
			}
		}

		@Override
		public int getIntrinsicHeight() {
			return getBounds().height();
		}

		@Override
		public int getIntrinsicWidth() {
			return getBounds().width();
		}

		/**
		 * Alpha and colour filter go only to the main paint; paintUpper keeps its own.
		 */
		@Override
		public void setAlpha(int alpha) {
			paint.setAlpha(alpha);
		}

		@Override
		public void setColorFilter(ColorFilter colorFilter) {
			paint.setColorFilter(colorFilter);
		}

		@Override
		public int getOpacity() {
			return PixelFormat.OPAQUE;
		}
	}

	/**
	 * Wraps the key's XML icon. Bounds are copied once at construction, while the intrinsic size
	 * and draw calls go to the wrapped drawable.
	 */
	public class IconDrawable extends Drawable {
		private final Drawable drawable;

		public IconDrawable(Drawable icon) {
			drawable = icon;
			setBounds(icon.getBounds());
		}

		@Override
		public void draw(Canvas canvas) {
			drawable.draw(canvas);
		}

		@Override
		public int getIntrinsicHeight() {
			return drawable.getIntrinsicHeight();
		}

		@Override
		public int getIntrinsicWidth() {
			return drawable.getIntrinsicWidth();
		}

		@Override
		public void setAlpha(int alpha) {
			drawable.setAlpha(alpha);
		}

		@Override
		public void setColorFilter(ColorFilter colorFilter) {
			drawable.setColorFilter(colorFilter);
		}

		@Override
		public int getOpacity() {
			return PixelFormat.OPAQUE;
		}
	}

	/**
	 * Plain text face for keys without a Bengali mapping, drawn in the default typeface with fake
	 * bold.
	 */
	public class DefaultKeyDrawable extends Drawable {
		private final Paint paint;
		private final LatinKey key;
		private final String text;
		private final Paint.FontMetrics fontMetrics;

		public DefaultKeyDrawable(LatinKey key, String text, int width, int height) {
			this.key = key;
			this.text = text;

			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setFakeBoldText(true);
			paint.setStyle(Paint.Style.FILL);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTypeface(Typeface.DEFAULT);
			// Multi-character labels shrink to 43% of the smaller side: a 60×100 key gets size
			// 25.8 for two or more characters, but 48 for one character or an empty label.
			if (text.length() > 1)
				paint.setTextSize(Math.min(width, height)*0.43f);
			else
				paint.setTextSize(height*0.48f);
			Rect rect = new Rect();
			rect.left = 0;
			rect.top = 0;
			rect.right = width;
			rect.bottom = height;
			setBounds(rect);

			fontMetrics = paint.getFontMetrics();
		}

		@Override
		public void draw(Canvas canvas) {
			if (key.pressed) {
				paint.setColor(Color.parseColor("#aa3399FF"));
			}
			else {
				ViewHelpers.y(context, R.color.key_main_color, paint);
			}

			Rect bounds = getBounds();

			canvas.drawText(this.text, bounds.width()/2, ViewHelpers.c(fontMetrics.ascent, fontMetrics.descent, 2.0f, bounds.height()/2),  	paint);
		}

		@Override
		public int getIntrinsicHeight() {
			return getBounds().height();
		}

		@Override
		public int getIntrinsicWidth() {
			return getBounds().width();
		}

		@Override
		public void setAlpha(int alpha) {
			paint.setAlpha(alpha);
		}

		@Override
		public void setColorFilter(ColorFilter colorFilter) {
			paint.setColorFilter(colorFilter);
		}

		@Override
		public int getOpacity() {
			return PixelFormat.OPAQUE;
		}
	}
}
