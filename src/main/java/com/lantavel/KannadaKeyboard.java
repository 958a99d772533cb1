/*
 * Builds a soft keyboard from an XML layout in which many keys carry numeric placeholder codes
 * that are replaced, while each key is created, by one or two characters painted by custom
 * drawables. The superclass constructor parses the layout and calls createKeyFromXml for every
 * key, which builds a LatinKey whose constructor rewrites codes and swaps the label for a
 * Drawable. The shared font must therefore exist before parsing starts, which the static initilize
 * call inside super(...) arranges. The key whose first code is 10 is kept so setImeOptions can
 * later relabel it for the editor's action.
 */
package com.lantavel;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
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
 * Drawables created here read the outer context only in draw(), because that field is still null
 * while the superclass constructor builds the keys.
 */
public class KannadaKeyboard extends Keyboard {
    /**
     * Static, so every instance shares it and each new keyboard reloads and replaces it; LatinKey
     * reads it through getTypeface during key creation.
     */
    private static Typeface typeface;
    /**
     * Holds the last key created with first code 10; stays null if the layout has none, which
     * makes setImeOptions a no-op.
     */
    private Key mEnterKey;
    /**
     * Assigned only after super(...) returns, so it must not be read from the key constructors,
     * only later when drawing.
     */
    Context context;

    public static Typeface getTypeface() {
        return typeface;
    }

    /**
     * initilize runs as the argument to super so the typeface is set before the superclass parses
     * the layout and creates keys that need it.
     */
    public KannadaKeyboard(Context context, int xmlLayoutResId) {
        super(initilize(context), xmlLayoutResId);
        this.context = context;
    }


    /**
     * Same font-loading order as the other constructor; the extra arguments go unchanged to the
     * superclass constructor.
     */
    public KannadaKeyboard(Context context, int xmlLayoutResId, CharSequence characters, int columns, int horizontalPadding) {
        super(initilize(context), xmlLayoutResId, characters, columns, horizontalPadding);
        this.context = context;
    }

    /**
     * Java allows no statement before super(...), so this helper loads the asset font as a side
     * effect and hands the context back unchanged.
     */
    private static Context initilize(Context context) {
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
        return context;
    }

    /**
     * Called by the superclass once per key element; the LatinKey constructor has already replaced
     * codes for placeholder keys, so only keys keeping code 10 in XML are remembered as the enter
     * key.
     */
    @Override
    public Key createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
        Key key = new LatinKey(res, parent, x, y, parser);
        if (key.codes[0] == 10) {
            mEnterKey = key;
        }
        return key;
    }

    /**
     * The mask keeps the action bits plus the no-enter-action flag, so any value with that flag
     * set matches no case and takes the default branch; for example IME_ACTION_GO combined with
     * IME_FLAG_NO_ENTER_ACTION shows the search icon, not the Go label.
     */
    public void setImeOptions(Resources res, int options) {
        if (mEnterKey == null) {
            return;
        }
        switch (options & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
            // Text actions clear both icon and iconPreview so the key is drawn from its label
            // instead of the drawable set during key creation.
            case EditorInfo.IME_ACTION_GO:
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.go_key);
                break;
            case EditorInfo.IME_ACTION_NEXT:
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.next_key);
                break;
            // Unlike the text cases, iconPreview is left as it was and the label is cleared so the
            // search icon is what shows.
            case EditorInfo.IME_ACTION_SEARCH:
                mEnterKey.icon = res.getDrawable(R.drawable.ic_search_black_24dp_new);
                mEnterKey.label = null;
                break;
            case EditorInfo.IME_ACTION_SEND:
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.send_key);
                break;
            // Any other action, such as IME_ACTION_DONE or none, also gets the search icon.
            default:
                mEnterKey.icon = res.getDrawable(R.drawable.ic_search_black_24dp_new);
                mEnterKey.label = null;
                break;
        }
    }

    /**
     * Paints two characters on one key: a larger main one centred and a smaller upper one at a
     * quarter of the width, with colours chosen at draw time from the key's pressed state.
     */
    public class SpecialKeyDrawable extends Drawable {
        private final LatinKey latinKey;
        private final String textMain;
        private final String textUpper;
        private final Paint paintMain;
        private final Paint paintUpper;
        private final FontMetrics fmMain, fmUpper;

        public SpecialKeyDrawable(LatinKey key, Typeface typeface, String textMain, String textUpper, int width, int height) {
            super();
            this.latinKey = key;
            this.textMain = textMain;
            this.textUpper = textUpper;
            this.paintMain = new Paint();
            this.paintMain.setAntiAlias(true);
            this.paintMain.setFakeBoldText(true);
            this.paintMain.setStyle(Style.FILL);
            this.paintMain.setTextAlign(Align.CENTER);
            this.paintMain.setTypeface(typeface);
            // Copies paintMain before sizes are set, so both paints share anti-aliasing, fake
            // bold, fill, centre alignment and the typeface but get separate sizes below.
            this.paintUpper = new Paint(paintMain);
            // Sizes scale with key height: a 140 px key gives a 42 px main text and a 35 px upper
            // text.
            this.paintMain.setTextSize(0.30f * height);
            this.paintUpper.setTextSize(0.25f * height);
            // Bounds fixed at the key size starting at the origin; the intrinsic size methods
            // report these.
            Rect bounds = new Rect();
            bounds.left = 0;
            bounds.top = 0;
            bounds.right = width;
            bounds.bottom = height;
            setBounds(bounds);
            // Metrics are taken once, after the sizes are set, and reused on every draw.
            this.fmMain = this.paintMain.getFontMetrics();
            this.fmUpper = this.paintUpper.getFontMetrics();
        }

        /**
         * latinKey.pressed is toggled by the superclass on press and release, so each redraw picks
         * white and cyan or the resource colours.
         */
        public void draw(Canvas canvas) {
            if (latinKey.pressed) {
                paintMain.setColor(Color.WHITE);
                paintUpper.setColor(Color.CYAN);
            } else {
                ViewHelpers.y(KannadaKeyboard.this.context, R.color.key_main_color, paintMain);
                ViewHelpers.y(KannadaKeyboard.this.context, R.color.key_upper_color, paintUpper);
            }
            Rect bounds = getBounds();
            // Vertical position uses integer arithmetic: height 140 gives (140 * 5) / 7 = 100,
            // passed with the main font's ascent and descent.
            canvas.drawText(textMain, (bounds.width() / 2), ViewHelpers.c(fmMain.ascent, fmMain.descent, 2f, (bounds.height() * 5) / 7), paintMain);
            // Upper text sits left of centre at width / 4, with height / 4 as the vertical figure,
            // so a 140 px key passes 35.
            canvas.drawText(textUpper, (bounds.width() / 4), ViewHelpers.c(fmUpper.ascent, fmUpper.descent, 2f, (bounds.height() / 4)), paintUpper);
        }

        public int getIntrinsicHeight() {
            return getBounds().height();
        }

        public int getIntrinsicWidth() {
            return getBounds().width();
        }

        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }

        /**
         * Alpha and colour filter are applied to paintMain only.
         */
        public void setAlpha(int alpha) {
            paintMain.setAlpha(alpha);
        }

        public void setColorFilter(ColorFilter cf) {
            paintMain.setColorFilter(cf);

        }
    }

    /**
     * Paints a single label string centred on the key, in the default typeface, with the same
     * pressed-state colour switch as the two-character drawable.
     */
    public class DefaultKeyDrawable extends Drawable {
        private final LatinKey latinKey;
        private final String textMain;
        private final Paint paintMain = new Paint();
        private final FontMetrics fmMain;

        public DefaultKeyDrawable(LatinKey key, String textMain, int width, int height) {
            super();
            this.paintMain.setAntiAlias(true);
            this.paintMain.setFakeBoldText(true);
            this.paintMain.setStyle(Style.FILL);
            this.paintMain.setTextAlign(Align.CENTER);
            this.paintMain.setTypeface(Typeface.DEFAULT);
            this.latinKey = key;
            this.textMain = textMain;

            // Multi-character labels are sized from the smaller side: width 100, height 140 gives
            // 30 px for "abc" but 0.35 * 140 = 49 px for "a".
            if (textMain.length() > 1)
                this.paintMain.setTextSize(0.30f * Math.min(width, height));
            else
                this.paintMain.setTextSize(0.35f * height);

            Rect bounds = new Rect();
            bounds.left = 0;
            bounds.top = 0;
            bounds.right = width;
            bounds.bottom = height;

            setBounds(bounds);
            this.fmMain = this.paintMain.getFontMetrics();
        }

        /**
         * Horizontal centre is width / 2 and the vertical figure is height / 2, both integer
         * divisions, passed with the cached font metrics.
         */
        public void draw(Canvas canvas) {
            if (latinKey.pressed) {
                paintMain.setColor(Color.WHITE);
            } else {
                ViewHelpers.y(KannadaKeyboard.this.context, R.color.key_main_color, paintMain);
            }
            Rect bounds = getBounds();
            float f = fmMain.ascent;
            canvas.drawText(
                    textMain,
                    (bounds.width() / 2),
                    ViewHelpers.c(f, fmMain.descent, 2.0f, (bounds.height() / 2)),
                    paintMain);
        }

        public int getIntrinsicHeight() {
            return getBounds().height();
        }

        public int getIntrinsicWidth() {
            return getBounds().width();
        }

        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }

        public void setAlpha(int alpha) {
            paintMain.setAlpha(alpha);
        }

        public void setColorFilter(ColorFilter cf) {
            paintMain.setColorFilter(cf);
        }
    }

    /**
     * Wraps an icon from the layout so it becomes the key's icon; drawing and sizing go straight
     * to the wrapped icon, which does not react to the pressed state.
     */
    public class IconDrawable extends Drawable {
        private final LatinKey latinKey;
        private final Drawable icon;

        public IconDrawable(LatinKey key, Drawable icon, int width, int height) {
            super();
            this.latinKey = key;
            this.icon = icon;
            // Takes the wrapped icon's current bounds; the width and height arguments do not
            // affect them.
            setBounds(icon.getBounds());
        }

        public void draw(Canvas canvas) {
            icon.draw(canvas);
        }

        public int getIntrinsicHeight() {
            return icon.getIntrinsicHeight();
        }

        public int getIntrinsicWidth() {
            return icon.getIntrinsicWidth();
        }

        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }

        public void setAlpha(int alpha) {
            icon.setAlpha(alpha);
        }

        public void setColorFilter(ColorFilter cf) {
            icon.setColorFilter(cf);
        }
    }

    /**
     * Inner class, so isShifted and getTypeface resolve against the enclosing keyboard; its
     * constructor decides which drawable and codes each key ends up with.
     */
    public class LatinKey extends Key {
        public LatinKey(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
            super(res, parent, x, y, parser);

            // Keys without codes, or created while the keyboard reports shifted, keep their XML
            // codes, label and icon untouched.
            if (codes != null && codes.length > 0 && !isShifted()) {
                String mainText = null;

                // Each code maps to the main character and the upper character shown on the key
                switch (codes[0]) {
                    // Shows the static custom label from PrefUtils but keeps the key's XML codes,
                    // because mainText stays null and the method returns after the switch.
                    case -13:
                        icon = new DefaultKeyDrawable(this, PrefUtils.customKeyLabel, width, height);
                        label = null;
                        break;
                    // Placeholder codes map to a string whose first character becomes the main
                    // text and second the upper text; ",." draws a large comma and a small full
                    // stop.
                    case 460:
                        mainText = ",.";
                        break;
                    case 650:
                        mainText = "\u0c82";
                        break;
                    case 660:
                        mainText = ".,";
                        break;
                    case 670:
                        mainText = "\u0cd5";
                        break;
                    case 680:
                        mainText = "\u0ca8";
                        break;
                    case 690:
                        mainText = "3\u0ce9";
                        break;
                    case 700:
                        mainText = "\u0cb5";
                        break;
                    case 710:
                        mainText = "\u0cb2\u0cb3";
                        break;
                    case 720:
                        mainText = "\u0cb8\u0cb6";
                        break;
                    case 730:
                        mainText = "8\u0cee";
                        break;
                    case 740:
                        mainText = "\u0cb7";
                        break;
                    case 750:
                        mainText = "\u0caf";
                        break;
                    case 760:
                        mainText = "\u0ccd";
                        break;
                    case 770:
                        mainText = ")@";
                        break;
                    case 780:
                        mainText = "(-";
                        break;
                    case 790:
                        mainText = "9\u0cef";
                        break;
                    case 800:
                        mainText = "0\u0ce6";
                        break;
                    case 810:
                        mainText = "1\u0ce7";
                        break;
                    case 820:
                        mainText = "4\u0cea";
                        break;
                    case 830:
                        mainText = "\u0cae\u0ca3";
                        break;
                    case 840:
                        mainText = "5\u0ceb";
                        break;
                    case 850:
                        mainText = "7\u0ced";
                        break;
                    case 860:
                        mainText = "|\\";
                        break;
                    case 870:
                        mainText = "2\u0ce8";
                        break;
                    case 880:
                        mainText = "\u0cd6";
                        break;
                    case 890:
                        mainText = "6\u0cec";
                        break;
                    case 900:
                        mainText = "\u0cc4";
                        break;
                    case 970:
                        mainText = "\u0ca1\u0ca2";
                        break;
                    case 980:
                        mainText = "\u0c9a\u0c9b";
                        break;
                    case 990:
                        mainText = "\u0c95\u0c96";
                        break;
                    case 1000:
                        mainText = "\u0cc3\u0c8b";
                        break;
                    case 1010:
                        mainText = "\u0cbe\u0c86";
                        break;
                    case 1020:
                        mainText = "\u0c9e\u0c83";
                        break;
                    case 1030:
                        mainText = "\u0ccb\u0c93";
                        break;
                    case 1040:
                        mainText = "\u0cc7\u0c8f";
                        break;
                    case 1050:
                        mainText = "\u0c97\u0c98";
                        break;
                    case 1060:
                        mainText = "\u0ccd\u0c85";
                        break;
                    case 1070:
                        mainText = "\u0cbf\u0c87";
                        break;
                    case 1080:
                        mainText = "\u0cc1\u0c89";
                        break;
                    case 1090:
                        mainText = "\u0cc6\u0c8e";
                        break;
                    case 1100:
                        mainText = "\u0c9f\u0ca0";
                        break;
                    case 1110:
                        mainText = "\u0ca6\u0ca7";
                        break;
                    case 1120:
                        mainText = "\u0c9c\u0c9d";
                        break;
                    case 1130:
                        mainText = "\u0ccc\u0c94";
                        break;
                    case 1140:
                        mainText = "\u0cc0\u0c88";
                        break;
                    case 1150:
                        mainText = "\u0cca\u0c92";
                        break;
                    case 1160:
                        mainText = "\u0cc2\u0c8a";
                        break;
                    case 1170:
                        mainText = "\u0cb9\u0c99";
                        break;
                    case 1180:
                        mainText = "\u0ca4\u0ca5";
                        break;
                    case 1190:
                        mainText = "\u0cc8\u0c90";
                        break;
                    case 1200:
                        mainText = "\u0cb0\u0cb1";
                        break;
                    case 1210:
                        mainText = "\u0cac\u0cad";
                        break;
                    case 1220:
                        mainText = "\u0caa\u0cab";
                        break;
                    // Keys without a placeholder code keep their codes; an XML icon is wrapped,
                    // otherwise the label text is drawn by a DefaultKeyDrawable.
                    default:
                        if (icon != null) {
                            icon = new IconDrawable(this, icon, width, height);
                            label = null;
                        } else {
                            // A key with neither icon nor label gets an empty string, so the
                            // drawable has text to measure and draws nothing visible.
                            String labelText = "";
                            if (label != null) {
                                labelText = label.toString();
                            }
                            icon = new DefaultKeyDrawable(this, labelText, width, height);
                            label = null;
                        }
                        break;
                }

                // Only placeholder keys reach the code rewrite below; the -13 key and all default
                // keys return here.
                if (mainText != null) {
                    label = null;
                } else {
                    return;
                }

                // The placeholder code is discarded and replaced by the character values
                // themselves, so the key sends the character shown.
                if (mainText.length() == 1) {
                    codes = new int[]{mainText.charAt(0)};
                    icon = new SpecialKeyDrawable(this, getTypeface(), mainText.substring(0, 1), "", width, height);
                } else if (mainText.length() >= 2) {
                    codes = new int[]{mainText.charAt(0), mainText.charAt(1)};
                    icon = new SpecialKeyDrawable(this, getTypeface(), mainText.substring(0, 1), mainText.substring(1, 2), width, height);
                } else {
                    codes = new int[]{};
                    icon = new SpecialKeyDrawable(this, getTypeface(), "", "", width, height);
                }
            }
        }

        /**
         * For the cancel key the touch y is moved up 10 px before the normal test, shifting its
         * hit area down: a key spanning y 100 to 150 rejects a touch at 105 (tested as 95) but
         * accepts 155 (tested as 145).
         */
        public boolean isInside(int x, int y) {
            return super.isInside(x, codes[0] == KEYCODE_CANCEL ? y - 10 : y);
        }

        /**
         * The superclass clears the pressed flag here; the drawables read that flag on their next
         * draw to return to the unpressed colours.
         */
        public void onReleased(boolean isInside) {
            super.onReleased(isInside);
        }
    }
}
