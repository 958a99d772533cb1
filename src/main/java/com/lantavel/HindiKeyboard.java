/*
 * Builds a soft keyboard from an XML layout in which most keys are repainted by custom drawables
 * instead of the framework's plain label or icon. The superclass calls createKeyFromXml for each
 * key element, which creates a LatinKey whose constructor looks up the key's first code. A listed
 * code gets a character pair that replaces the key's codes and is drawn by SpecialKeyDrawable. Any
 * other key has its icon wrapped or its label redrawn. The enter key is remembered during parsing
 * so setImeOptions can later relabel it for the editor's action, and a typeface loaded from assets
 * is kept in a static field that the pair drawables read when built.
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

public class HindiKeyboard extends Keyboard {

    /**
     * Read by the inner drawables each time they draw in the unpressed state, to look up key
     * colors. It is assigned only after super returns, so it is still null while the superclass
     * constructor parses the layout and builds the keys; drawing happens later.
     */
    Context context;
    /**
     * Set to the last parsed key whose first code is a newline; stays null if the layout has none,
     * in which case setImeOptions changes nothing.
     */
    private Key mEnterKey;

    public HindiKeyboard(Context context, int xmlLayoutResId) {
        // The static helper runs inside the super call, so the typeface field is filled before the
        // superclass parses the layout and createKeyFromXml builds keys that read it.
        super(initilize(context), xmlLayoutResId);
        this.context = context;
    }

    public HindiKeyboard(Context context, int xmlLayoutResId, CharSequence modeId,
                         int width, int height) {
        super(initilize(context), xmlLayoutResId, modeId, width, height);
        this.context = context;
    }

    /**
     * Shared by every instance and replaced by each construction. A SpecialKeyDrawable copies it
     * into its paint when built, so keys that already exist keep the font they got.
     */
    private static Typeface typeface;

    public static Typeface getTypeface() {
        return typeface;
    }

    /**
     * Returns its argument unchanged so it can sit inside the super(...) argument list, the only
     * place code can run before the superclass constructor.
     */
    private static Context initilize(Context context) {
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Thin.ttf");
        return context;
    }

    /**
     * Creates a new LatinKey, which is a derived class of Keyboard.Key.
     * This enables us to change the creation of the key.
     */
    @Override
    public Key createKeyFromXml(Resources res, Row parent, int x, int y,
                                XmlResourceParser parser) {
        // The superclass calls this once per key element while the layout is parsed.
        LatinKey key = new LatinKey(res, parent, x, y, parser);

        // Checked after LatinKey may have replaced codes, so a pair key no longer matches here; if
        // several keys start with a newline, the last one parsed wins.
        if (key.codes[0] == '\n') {
            mEnterKey = key;
        }
        return key;
    }

    /**
     * This looks at the ime options given by the current editor, to set up
     * the keyboard's enter key (if it has one).
     */
    public void setImeOptions(Resources res, int options) {
        if (mEnterKey == null) {
            return;
        }

        // Each known action sets its own label or icon; anything else gets the search icon.
        switch (options & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
            // IME_FLAG_NO_ENTER_ACTION is part of the mask, so an action combined with that flag
            // matches no case; for example, GO with that flag set takes the default branch and
            // shows the search icon.
            case EditorInfo.IME_ACTION_GO:
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.go_key);
                break;
            // Unlike the three text branches, this one leaves iconPreview as it was and clears
            // only the label.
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
            // Reached by every action without its own case, such as done or none, and by any
            // action carrying the no-enter flag.
            default:
                mEnterKey.icon = res.getDrawable(R.drawable.ic_search_black_24dp);
                mEnterKey.label = null;
                break;
        }
    }

    /**
     * Draws a key as two strings: a large main text centered horizontally in the lower part of the
     * key and a smaller upper text in its upper-left quarter, with colors chosen from the key's
     * pressed state on each draw.
     */
    public class SpecialKeyDrawable extends Drawable {

        private final LatinKey latinKey;
        private final Paint paintMain;
        private final Paint paintUpper;
        private final String textMain;
        private final String textUpper;
        private final Paint.FontMetrics fmMain;
        private final Paint.FontMetrics fmUpper;

        public SpecialKeyDrawable(LatinKey key, Typeface font, String textMain, String textUpper, int intrinsicWidth, int intrinsicHeight) {
            latinKey = key;
            this.textMain = textMain;
            this.textUpper = textUpper;

            paintMain = new Paint();
            paintMain.setAntiAlias(true);
            paintMain.setFakeBoldText(true);
            paintMain.setStyle(Paint.Style.FILL);
            paintMain.setTextAlign(Paint.Align.CENTER);
            paintMain.setTypeface(font);
            // Copied before any text size is set, so both paints share antialiasing, fake bold,
            // fill, center alignment and the typeface, and differ only in size.
            paintUpper = new Paint(paintMain);

            // Sizes follow the key height; a key 140 pixels tall gets main text of 70 and upper
            // text of 42.
            paintMain.setTextSize(intrinsicHeight * 0.50f);
            paintUpper.setTextSize(intrinsicHeight * 0.30f);

            Rect bounds = new Rect();
            bounds.left = 0;
            bounds.top = 0;
            bounds.right = intrinsicWidth;
            bounds.bottom = intrinsicHeight;
            // Bounds start at the origin with the key's size; the intrinsic size getters below
            // report these bounds back.
            setBounds(bounds);

            // Metrics depend only on size and typeface, both fixed by now; the color changes in
            // draw do not affect them, so reading them once is enough.
            fmMain = paintMain.getFontMetrics();
            fmUpper = paintUpper.getFontMetrics();
        }

        @Override
        public void draw(Canvas canvas) {
            // Color is picked on every draw, so one drawable renders both the pressed and released
            // look.
            if (latinKey.pressed) {
                paintMain.setColor(Color.WHITE);
                paintUpper.setColor(Color.CYAN);
            } else {
                ViewHelpers.y(context, R.color.key_main_color, paintMain);
                ViewHelpers.y(context, R.color.key_upper_color, paintUpper);
            }
            Rect bounds = getBounds();
            // With center alignment this x is the text's midpoint; the vertical position uses 5/7
            // of the height in integer math, e.g. 100 for a height of 140.
            canvas.drawText(textMain,
                    bounds.width() / 2,
                    ViewHelpers.c(fmMain.ascent, fmMain.descent, 2, bounds.height() * 5 / 7),
                    paintMain);
            // Centered at a quarter of the width, e.g. x of 25 on a key 100 wide; the vertical
            // value passed is height / 4, e.g. 35 for a height of 140.
            canvas.drawText(textUpper,
                    bounds.width() / 4,
                    ViewHelpers.c(fmUpper.ascent, fmUpper.descent, 2, bounds.height() / 4),
                    paintUpper);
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
            paintMain.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            paintMain.setColorFilter(cf);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }

    }

    /**
     * Draws one string centered in the key, used for keys without a pair, including the label for
     * code -13.
     */
    public class DefaultKeyDrawable extends Drawable {
        private final Paint paintMain = new Paint();
        private final String textMain;
        private final LatinKey latinKey;
        private final Paint.FontMetrics fmMain;

        /**
         * The text must not be null, since its length is read below; LatinKey passes an empty
         * string when a key has no label.
         */
        public DefaultKeyDrawable(LatinKey key, String text, int intrinsicWidth, int intrinsicHeight) {
            paintMain.setAntiAlias(true);
            paintMain.setFakeBoldText(true);
            latinKey = key;
            textMain = text;
            paintMain.setStyle(Paint.Style.FILL);
            paintMain.setTextAlign(Paint.Align.CENTER);
            paintMain.setTypeface(Typeface.DEFAULT);

            // Longer text is sized from the smaller side so it fits narrow keys. For width 80 and
            // height 120, "abc" gets 80 * 0.3 = 24 and a single character gets 120 * 0.35 = 42.
            // Length counts chars, so one character stored as a surrogate pair takes the first
            // branch.
            if (textMain.length()>1)
                paintMain.setTextSize(Math.min(intrinsicHeight,intrinsicWidth)*0.3f);
            else
                paintMain.setTextSize(intrinsicHeight * 0.35f);

            Rect bounds = new Rect();
            bounds.left = 0;
            bounds.top = 0;
            bounds.right = intrinsicWidth;
            bounds.bottom = intrinsicHeight;
            setBounds(bounds);

            fmMain = paintMain.getFontMetrics();
        }

        @Override
        public void draw(Canvas canvas) {
            // Same pressed-state switch as the pair drawable, but with only one paint to color.
            if (latinKey.pressed) {
                paintMain.setColor(Color.WHITE);
            } else {
                ViewHelpers.y(context, R.color.key_main_color, paintMain);
            }
            Rect bounds = getBounds();
            // x is the text midpoint; the vertical value passed is height / 2 in integer math.
            canvas.drawText(textMain,
                    bounds.width() / 2,
                    ViewHelpers.c(fmMain.ascent, fmMain.descent, 2, bounds.height() / 2),
                    paintMain);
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
            paintMain.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            paintMain.setColorFilter(cf);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }

    /**
     * Wraps an icon parsed from XML so it is drawn, sized, faded and filtered by delegating to
     * that drawable.
     */
    public class IconDrawable extends Drawable {

        private final Drawable drawable;
        private final LatinKey latinKey;

        public IconDrawable(LatinKey key, Drawable drawable, int intrinsicWidth, int intrinsicHeight) {
            this.latinKey = key;
            this.drawable = drawable;

            // Starts from the wrapped drawable's bounds; draw delegates to the wrapped drawable,
            // which paints within its own bounds.
            setBounds(drawable.getBounds());
        }

        @Override
        public void draw(Canvas canvas) {
            drawable.draw(canvas);
        }

        @Override
        public int getIntrinsicHeight() {
            // Size comes from the wrapped drawable, unlike the text drawables, which report their
            // bounds.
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
        public void setColorFilter(ColorFilter cf) {
            drawable.setColorFilter(cf);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }

    }

    /**
     * This is a custom class extending Keyboard.Key to provide better touch registration
     */
    public class LatinKey extends Key {

        public LatinKey(Resources res, Keyboard.Row parent, int x, int y,
                        XmlResourceParser parser) {
            super(res, parent, x, y, parser);
            // Keys with no codes, or created while isShifted() returns true, keep the label and
            // icon parsed from XML.
            if (codes == null || codes.length <= 0 || isShifted())
                return;

            // Only the first code chooses the drawing; several codes share one pair, for example
            // 690 and 1010.
            int primaryCode = codes[0];
            String special = null;
            switch (primaryCode) {
                // Special stays null here, so the pair step after the switch is skipped and the
                // key keeps its codes from XML.
                case -13:
                    special = null;
                    label = null;
                    // Code -13 is drawn from PrefUtils.customKeyLabel as read at construction
                    // time, so a later change to that value needs the keyboard rebuilt.
                    icon = new DefaultKeyDrawable(this, PrefUtils.customKeyLabel, width, height);
                    break;
                case 650:
                    special = "\u093f\u0907";
                    break;
                case 660:
                    special = "\u0938\u0936";
                    break;
                case 670:
                    special = "\u0928\u0935";
                    break;
                case 680:
                    special = "\u092a\u092b";
                    break;
                case 690:
                case 1010:
                    special = "\u0969\u090b";
                    break;
                case 700:
                    special = "\u0930\u0931";
                    break;
                case 710:
                    special = "\u0915\u0916";
                    break;
                case 720:
                    special = "\u0924\u0925";
                    break;
                case 730:
                case 1050:
                    special = "\u096e*";
                    break;
                case 740:
                    special = "\u091a\u091b";
                    break;
                case 750:
                    special = "\u091f\u0920";
                    break;
                case 760:
                case 1180:
                    special = "\u0949\u0911";
                    break;
                case 770:
                    special = "\u092f\u095f";
                    break;
                case 780:
                    // A single character, so this key takes the one-code branch after the switch
                    // and draws no upper text.
                    special = "\u0937";
                    break;
                case 790:
                case 1110:
                    special = "\u096f(";
                    break;
                case 800:
                case 1120:
                    special = "\u0966)";
                    break;
                case 810:
                case 1130:
                    special = "\u0967\u090d";
                    break;
                case 820:
                case 1140:
                    special = "\u096a\u0943";
                    break;
                case 830:
                    special = "\u0941\u0909";
                    break;
                case 840:
                case 1160:
                    special = "\u096b\u0903";
                    break;
                case 850:
                case 1170:
                    special = "\u096d-";
                    break;
                case 860:
                    special = "\u0932\u0933";
                    break;
                case 870:
                case 1190:
                    special = "\u0968\u0945";
                    break;
                case 880:
                    special = "\u092e\u0923";
                    break;
                case 890:
                case 1210:
                    special = "\u096c+";
                    break;
                case 900:
                    special = "\u0902\u0901";
                    break;
                case 970:
                    special = "\u094c\u0914";
                    break;
                case 980:
                    special = "\u094b\u0913";
                    break;
                case 990:
                    special = "\u093c\u091e";
                    break;
                case 1000:
                    special = "\u093e\u0906";
                    break;
                case 1020:
                    special = "\u0940\u0908";
                    break;
                case 1030:
                    special = "\u0942\u090a";
                    break;
                case 1040:
                    special = "\u092c\u092d";
                    break;
                case 1060:
                    special = "\u0939\u0919";
                    break;
                case 1070:
                    special = "\u0917\u0918";
                    break;
                case 1080:
                    special = "\u0926\u0927";
                    break;
                case 1090:
                    special = "\u094d\u0905";
                    break;
                case 1100:
                    special = "\u0947\u090f";
                    break;
                case 1150:
                    special = "\u0948\u0910";
                    break;
                case 1200:
                    special = "\u0921\u0922";
                    break;
                case 1220:
                    special = "\u091c\u091d";
                    break;
                case 460:
                    special = ",\u0964";
                    break;
                // Keys not listed keep their XML codes; only how they look changes.
                default:
                    if (icon != null) {
                        special = null;
                        label = null;
                        icon = new IconDrawable(this, icon, width, height);
                    } else {
                        // A missing label becomes an empty string, so the drawable gets non-null
                        // text; empty text takes the 0.35 size branch and draws nothing.
                        String text = label != null ? label.toString() : "";
                        special = null;
                        label = null;
                        icon = new DefaultKeyDrawable(this, text, width, height);
                    }
                    break;
            }
            // The label is cleared so only the new icon shows, and codes are replaced by the
            // pair's characters. For code 700 the key ends with two codes, the first shown as main
            // text and the second as upper text.
            if (special != null) {
                label = null;
                if (special.length() == 1) {
                    codes = new int[1];
                    codes[0] = special.charAt(0);
                    icon = new SpecialKeyDrawable(this, typeface, special.substring(0, 1), "", width, height);
                } else if (special.length() >= 2) {
                    codes = new int[2];
                    codes[0] = special.charAt(0);
                    codes[1] = special.charAt(1);
                    icon = new SpecialKeyDrawable(this, typeface, special.substring(0, 1), special.substring(1, 2), width, height);
                } else {
                    codes = new int[0];
                    icon = new SpecialKeyDrawable(this, typeface, "", "", width, height);
                }
            }
        }

        @Override
        public void onReleased(boolean inside) {
            super.onReleased(inside);
        }

        /**
         * Overriding this method so that we can reduce the target area for certain keys.
         */
        @Override
        public boolean isInside(int x, int y) {
            // Keys whose first code is KEYCODE_CANCEL are tested 10 pixels higher, moving their
            // hit area down. For a key from y 100 to 160, a touch at 105 becomes 95 and misses,
            // while one at 165 becomes 155 and hits, edge flags aside.
            return super.isInside(x, codes[0] == KEYCODE_CANCEL ? y - 10 : y);
        }

    }
}
