/*
 * Builds a soft keyboard from an XML layout and redraws most keys with custom text drawables
 * instead of the framework's labels. While the base Keyboard parses the layout it calls
 * createKeyFromXml for each key. Each LatinKey maps its first code to a one- or two-character
 * string, rewrites its codes from that string, and swaps its label for a SpecialKeyDrawable,
 * DefaultKeyDrawable or IconDrawable. The static typeface is loaded before the base constructor
 * runs, so those drawables can use it during parsing. Later, setImeOptions relabels the remembered
 * enter key, and the drawables read the outer context only when they draw.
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

public class PunjabiKeyboard extends Keyboard {


    /**
     * Holds the last parsed key whose first code is 10 (newline), or null if the layout has none;
     * setImeOptions changes only this key.
     */
    private Key mEnterKey;

    Context context;

    /**
     * Static, so it is shared by every instance and replaced each time any instance is
     * constructed.
     */
    private static Typeface typeface;

    public static Typeface getTypeface() {
	return typeface;
    }

    /**
     * Runs inside the super(...) argument so the typeface is set before the base constructor
     * parses the XML, because key drawables created during that parse read it.
     */
    private static Context initilize(Context context) {
	typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
	return context;
    }

    public PunjabiKeyboard(Context context, int layoutTemplateResId) {
	super(initilize(context), layoutTemplateResId);
	// Assigned only after parsing, so drawables must not read context in their constructors; they
	// read it in draw().
	this.context = context;
    }

    public PunjabiKeyboard(Context context, int layoutTemplateResId, CharSequence characters, int columns, int horizontalPadding) {
	super(initilize(context), layoutTemplateResId, characters, columns, horizontalPadding);
	this.context = context;
    }

    @Override
    public Key createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
	// The code check runs after the LatinKey constructor, which leaves code 10 unchanged because
	// it falls to the default branch.
	Key key = new LatinKey(res, parent, x, y, parser);
	if (key.codes[0] == 10) {
	    mEnterKey = key;
	}
	return key;
    }

    //This looks at the ime options given by the current editor, to set the appropriate label on the keyboard's enter key (if it has one).
    public void setImeOptions(Resources res, int options) {
	// The mask also keeps IME_FLAG_NO_ENTER_ACTION, so GO with that flag set matches no action
	// case and takes the default branch.
	if (mEnterKey != null) {
	    // each case sets the enter key for its own action
	    switch (options & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
		case EditorInfo.IME_ACTION_GO:
		    mEnterKey.iconPreview = null;
		    mEnterKey.icon = null;
		    mEnterKey.label = res.getText(R.string.go_key);
		    break;
		case EditorInfo.IME_ACTION_SEARCH:
		    mEnterKey.icon = res.getDrawable(R.drawable.ic_search_black_24dp);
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
		// Any other action, including none, shows the same icon as search.
		default:
		    mEnterKey.icon = res.getDrawable(R.drawable.ic_search_black_24dp);
		    mEnterKey.label = null;
		    break;
	    }
	}
    }

    /**
     * Key whose constructor replaces the XML label with a drawable chosen by its first code.
     */
    public class LatinKey extends Keyboard.Key {

	public LatinKey(Resources res, Keyboard.Row parent, int x, int y, XmlResourceParser parser) {
	    super(res, parent, x, y, parser);
	    // Runs only when isShifted() reports false at construction, so keys built while shifted
	    // keep their XML label and codes.
	    if (codes != null && codes.length > 0 && !isShifted()) {

		int codeDefault = codes[0];

		String key = null;

		switch (codeDefault)
        {
            // The text comes from PrefUtils.customKeyLabel; key stays null so the shared string
            // handling below is skipped.
            case -13:
                key = null;
                label = null;
                icon = new DefaultKeyDrawable(this, PrefUtils.customKeyLabel, width, height);
                break;
            // Several pairs of codes map to the same string, for example 690 and 1010 both give
            // "3-".
            case 460:
                key = ",\u0964";
                break;
            case 650:
                key = "\u0A41\u0A09";
                break;
            case 660:
                key = ".";
                break;
            case 670:
                key = "\u0A32\u0A33";
                break;
            case 680:
                key = "\u0A30";
                break;
            case 690:
            case 1010:
                key = "3-";
                break;
            case 700:
                key = "\u0A15\u0A16";
                break;
            case 710:
                key = "\u0A24\u0A25";
                break;
            case 720:
                key = "\u0A1A\u0A1B";
                break;
            case 730:
            case 1050:
                key = "8";
                break;
            case 740:
                key = "\u0A1F\u0A20";
                break;
            case 750:
                key = "\u0A70\u0A02";
                break;
            case 760:
                key = "\u0A2E\u0A23";
                break;
            case 770:
                key = "\\";
                break;
            case 780:
                key = "\u0A2F";
                break;
            case 790:
            case 1110:
                key = "9(";
                break;
            case 800:
            case 1120:
                key = "0)";
                break;
            case 810:
            case 1130:
                key = "1`";
                break;
            case 820:
            case 1140:
                key = "4\u0A71";
                break;
            case 830:
                key = "\u0A2A\u0A2B";
                break;
            case 840:
            case 1160:
                key = "5=";
                break;
            case 850:
            case 1170:
                key = "7";
                break;
            case 860:
                key = "\u0A38\u0A36";
                break;
            case 870:
            case 1190:
                key = "2";
                break;
            case 880:
                key = "\u0A35\u0A72";
                break;
            case 890:
            case 1210:
                key = "6";
                break;
            case 900:
                key = "\u0A5C\u0A28";
                break;
            case 970:
                key = "\u0A4C\u0A14";
                break;
            case 980:
                key = "\u0A47\u0A0F";
                break;
            case 990:
                key = "\u0A3C\u0A1E";
                break;
            case 1000:
                key = "\u0A3E\u0A06";
                break;
            case 1020:
                key = "\u0A40\u0A08";
                break;
            case 1030:
                key = "\u0A42\u0A0A";
                break;
            case 1040:
                key = "\u0A2C\u0A2D";
                break;
            case 1060:
                key = "\u0A39\u0A19";
                break;
            case 1070:
                key = "\u0A17\u0A18";
                break;
            case 1080:
                key = "\u0A26\u0A27";
                break;
            case 1090:
                key = "\u0A3F\u0A07";
                break;
            case 1100:
                key = "\u0A4D\u0A05";
                break;
            case 1150:
                key = "\u0A48\u0A10";
                break;
            case 1180:
                key = "\u0A4B\u0A13";
                break;
            case 1200:
                key = "\u0A21\u0A22";
                break;
            case 1220:
                key = "\u0A1C\u0A1D";
                break;

            default:
                // An XML icon is kept but wrapped, so it is drawn through IconDrawable with its
                // original bounds.
                if (icon != null)
                    {
                        key = null;
                        label = null;
                        icon = new IconDrawable(this, icon, width, height);
                    } else
                    {
                        // A key with neither a label nor an icon draws an empty text. The drawable
                        // copies the text, so key is cleared afterwards, which keeps the shared
                        // two-character handling below from running.
                        key = label != null ? label.toString() : "";
                        label = null;
                        icon = new DefaultKeyDrawable(this, key, width, height);
                        key = null;
                    }
                            break;
        }

        // Only the explicit cases reach here; the codes come from the string's characters, so the
        // XML code values are discarded.
        if (key != null) {
            label = null;
            if (key.length() == 1) {
                codes = new int[]{key.charAt(0)};
                icon = new SpecialKeyDrawable(this, getTypeface(), key.substring(0, 1), "", width, height);
            } else if (key.length() >= 2) { //Assume 2 chars
                codes = new int[]{key.charAt(0), key.charAt(1)};
                icon = new SpecialKeyDrawable(this, getTypeface(), key.substring(0, 1), key.substring(1, 2), width, height);
            } else {
                codes = new int[]{};
                icon = new SpecialKeyDrawable(this, getTypeface(), "", "", width, height);
            }
        }
	    }
	}

	@Override
	public boolean isInside(int x, int y) {
	    // For cancel keys the touch is tested 10 pixels higher, so the hit area reaches 10 pixels
	    // below the key and loses 10 at its top.
	    return super.isInside(x, codes[0] == KEYCODE_CANCEL ? y-10 : y); // on press
	}


	@Override
	public void onReleased(boolean inside) {
	    super.onReleased(inside);
	}
    }

    /**
     * Wraps an existing icon and forwards size, alpha and colour filter to it.
     */
    public class IconDrawable extends Drawable {

	private final LatinKey latinKey;
	private final Drawable drawable;

	public IconDrawable(LatinKey latinKey, Drawable drawableIn, int width, int height) {
	    this.latinKey = latinKey;
	    this.drawable = drawableIn;
	    // Copies the wrapped icon's bounds, so it draws wherever that icon was placed; width and
	    // height do not size it.
	    setBounds(drawableIn.getBounds());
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
	public void setAlpha(int arg0) {
	    drawable.setAlpha(arg0);
	}

	@Override
	public void setColorFilter(ColorFilter colorfilter) {
	    drawable.setColorFilter(colorfilter);
	}

	@Override
	public int getOpacity() {
	    return PixelFormat.OPAQUE;
	}
    }

    /**
     * Draws a large main character and a smaller upper character on a single key.
     */
    public class SpecialKeyDrawable extends Drawable {

	private final LatinKey latinKey;
	private final Paint paintMain;
	private final Paint paintUpper;
	private final Paint.FontMetrics fmMain;
	private final Paint.FontMetrics fmUpper;
	private final String textMain;
	private final String textUpper;

	public SpecialKeyDrawable(LatinKey latinKey, Typeface typeface, String label, String labelSub, int width, int height) {
	    this.latinKey = latinKey;

	    this.textMain = label;
	    this.textUpper = labelSub;

	    paintMain = new Paint();
	    paintMain.setAntiAlias(true);
	    paintMain.setFakeBoldText(true);
	    paintMain.setStyle(Paint.Style.FILL);
	    paintMain.setTextAlign(Paint.Align.CENTER);
	    paintMain.setTypeface(typeface);

	    // Copied before any size is set, so both paints share anti-aliasing, bold, centre
	    // alignment and typeface.
	    paintUpper = new Paint(paintMain);

	    // At height 120 the main text is 60 and the upper text 36.
	    paintMain.setTextSize(height * 0.5f);
	    paintUpper.setTextSize(height * 0.3f);

        Rect bounds = new Rect();
	    bounds.left = 0;
	    bounds.top = 0;
	    bounds.right = width;
	    bounds.bottom = height;
	    setBounds(bounds);

	    // Metrics are read after the sizes are set because they depend on text size; changing the
	    // size later would leave them stale.
	    this.fmMain = paintMain.getFontMetrics();
	    this.fmUpper = paintUpper.getFontMetrics();
	}

	@Override
	public void draw(Canvas canvas) {
	    // Colours are set on every draw because the pressed state can change between draws.
	    if (latinKey.pressed) {
		paintMain.setColor(Color.WHITE);
		paintUpper.setColor(Color.CYAN);
	    } else {
		ViewHelpers.y(context, R.color.key_main_color, paintMain);
		ViewHelpers.y(context, R.color.key_upper_color, paintUpper);
	    }
	    Rect bounds = getBounds();

	    // Main text is centred horizontally; vertical placement is based on 5/7 of the height, and
	    // the upper text on a quarter, so at height 140 these are 100 and 35 (integer division).
	    canvas.drawText(textMain, bounds.width() / 2, ViewHelpers.c(fmMain.ascent, fmMain.descent, 2f, bounds.height() * 5 / 7), paintMain);
	    canvas.drawText(textUpper, bounds.width() / 4, ViewHelpers.c(fmUpper.ascent, fmUpper.descent, 2f, bounds.height() / 4), paintUpper);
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
	 * Only the main paint follows alpha and colour filter; the upper text keeps its own.
	 */
	@Override
	public void setAlpha(int arg0) {
	    paintMain.setAlpha(arg0);
	}

	@Override
	public void setColorFilter(ColorFilter colorfilter) {
	    paintMain.setColorFilter(colorfilter);
	}

	@Override
	public int getOpacity() {
	    return PixelFormat.OPAQUE;
	}
    }

    /**
     * Draws a single text centred on a key, using the default typeface rather than the loaded one.
     */
    public class DefaultKeyDrawable extends Drawable {

	private final LatinKey latinKey;
	private final Paint paintMain = new Paint();
	private final Paint.FontMetrics fmMain;
	private final String textMain;

	/**
	 * label must not be null, since its length is read to choose the size.
	 */
	public DefaultKeyDrawable(LatinKey latinKey, String label, int width, int height) {
	    paintMain.setAntiAlias(true);
	    paintMain.setFakeBoldText(true);
	    paintMain.setStyle(Paint.Style.FILL);
	    paintMain.setTextAlign(Paint.Align.CENTER);
	    paintMain.setTypeface(android.graphics.Typeface.DEFAULT);

	    this.latinKey = latinKey;
	    this.textMain = label;

	    // For an 80x120 key, "abc" gets min(80,120)*0.3 = 24 and "a" gets 120*0.35 = 42.
	    if (label.length() > 1) {
		paintMain.setTextSize(Math.min(width, height) * 0.3f);
	    } else {
		paintMain.setTextSize(height * 0.35f);
	    }

	    Rect bounds = new Rect();
	    bounds.left = 0;
	    bounds.top = 0;
	    bounds.right = width;
	    bounds.bottom = height;
	    setBounds(bounds);

	    // Read after the size is set, so the vertical offset in draw matches the text size.
	    this.fmMain = paintMain.getFontMetrics();
	}

	@Override
	public void draw(Canvas canvas) {
	    if (latinKey.pressed) {
		paintMain.setColor(Color.WHITE);
	    } else {
		ViewHelpers.y(context, R.color.key_main_color, paintMain);
	    }
	    Rect bounds = getBounds();

	    // Anchored at the horizontal centre and based on half the height, so the text sits
	    // mid-key.
	    canvas.drawText(textMain, bounds.width() / 2, ViewHelpers.c(fmMain.ascent, fmMain.descent, 2f, bounds.height() / 2), paintMain);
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
	public void setAlpha(int arg0) {
	    paintMain.setAlpha(arg0);
	}

	@Override
	public void setColorFilter(ColorFilter colorfilter) {
	    paintMain.setColorFilter(colorfilter);
	}

	@Override
	public int getOpacity() {
	    return PixelFormat.OPAQUE;
	}
    }
}
