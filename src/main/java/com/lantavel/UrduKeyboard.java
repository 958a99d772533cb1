/*
 * Builds an Urdu soft keyboard on the platform Keyboard class and gives each parsed key its own
 * Drawable in place of a text label. The Keyboard constructor reads the XML layout and calls
 * createKeyFromXml once per key, which builds a LatinKey. The LatinKey constructor maps selector
 * codes to one or two Unicode characters and attaches a SpecialKeyDrawable (large main glyph plus
 * a small upper alternate), a DefaultKeyDrawable (one centred text) or an IconDrawable (wrapper
 * around the XML icon). A static typeface, loaded before parsing, is shared by every
 * SpecialKeyDrawable, and the enter key is kept so setImeOptions can later change it.
 */
package com.lantavel;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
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
 * It provides urdu keyboard.
 */

public class UrduKeyboard extends Keyboard {

    public static final int KEYCODE_MEDIA_PLAY = 126;

    /**
     * Read by every drawable's draw method to resolve resource colours. It is assigned only after
     * super returns, so it is still null while the layout is being parsed; this works because the
     * drawables touch it only at draw time, not in their constructors.
     */
    Context context;

    /**
     * The key whose first code is '\n', recorded by createKeyFromXml during parsing. If the layout
     * has several such keys, the last one parsed is kept. If there is none, the field stays null
     * and setImeOptions does nothing.
     */
    private Key mEnterKey;

    /**
     * initilize runs inside the super argument list because nothing may run before the super call,
     * and super parses the layout, building LatinKeys that already call getTypeface().
     */
    public UrduKeyboard(Context context, int xmlLayoutResId) {
        super(initilize(context), xmlLayoutResId);
        this.context = context;
    }

    /**
     * Same ordering as the other constructor: the typeface is loaded inside the super arguments,
     * so it exists before Keyboard builds keys from the template and the character list.
     */
    public UrduKeyboard(Context context, int layoutTemplateResId,
                        CharSequence characters, int columns, int horizontalPadding) {
        super(initilize(context), layoutTemplateResId, characters, columns,
                horizontalPadding);
        this.context = context;
    }

    // Loads the shared key typeface before the keyboard layout is parsed.
    private static Context initilize(Context context) {
        // The typeface is reloaded from the assets on each construction and overwrites the static
        // field, so all UrduKeyboard instances share whichever load ran last.
        sTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        return context;
    }

    /**
     * Returns null until the first UrduKeyboard constructor has run.
     */
    public static Typeface getTypeface() {
        return sTypeface;
    }

    private static Typeface sTypeface;

    /**
     * Key type created for every XML key. Its constructor chooses the drawing for the key and may
     * replace the key's codes with Unicode characters, so code that reads codes after parsing sees
     * the mapped values, not the XML ones.
     */
    public class LatinKey extends Keyboard.Key {

        public LatinKey(Resources res, Keyboard.Row parent, int x, int y,
                        XmlResourceParser parser) {
            // super fills codes, label, icon, width and height from the XML attributes; everything
            // below reads those fields.
            super(res, parent, x, y, parser);
            // isShifted() here is the outer keyboard's shift state, because LatinKey is an inner
            // class. A key with no codes, or one built while the keyboard is shifted, keeps its
            // XML label and icon unchanged.
            if (codes == null || codes.length < 1 || isShifted())
                return;

            // codes[0] from the XML acts as a selector. Each listed case sets label to null,
            // because the platform KeyboardView draws the label when it is non-null and the icon
            // only otherwise. Without this the custom drawable would never appear.
            switch (codes[0]) {
                // Shows the text held in PrefUtils.customKeyLabel, read once here. A later change
                // to that value does not reach a key that has already been built.
                case -13:
                    icon = new DefaultKeyDrawable(this, PrefUtils.customKeyLabel, width, height);
                    label = null;
                    break;

                // Pattern for the two-character cases: the codes array holds the main character
                // first and the alternate second, and the drawable shows the first large and the
                // second small in the upper-left area. For example, case 650 produces codes
                // {0x0627, 0x0622} and draws "ا" with "آ" above it.
                case 460:
                    label = null;
                    codes = new int[]{	0x060c,			// ،
                            0x06D4							// ۔
                    };
                    // Every special key is drawn with the shared typeface and sized to the key's
                    // own width and height, so the glyph fills exactly that key.
                    icon = new SpecialKeyDrawable(
                            this, getTypeface(), "،", "۔",
                            width, height);
                    break;
                case 650:
                    label = null;
                    codes = new int[]{	0x0627,			// ا
                            0x0622							// آ
                    };
                    icon = new SpecialKeyDrawable(
                            this, getTypeface(), "ا", "آ",
                            width, height);
                    break;
                case 660:
                    label = null;
                    codes = new int[]{	0x005D,			// ]
                            0x007B							// {
                    };
                    icon = new SpecialKeyDrawable(
                            this, getTypeface(), "ن", "ں",
                            width, height);
                    break;
                case 670:
                    label = null;
                    // Single-code pattern: only one character is emitted, and the drawable
                    // receives "" as its upper text, so nothing visible is drawn in the upper
                    // corner.
                    codes = new int[]{	0x061F
                    };
                    icon = new SpecialKeyDrawable(
                            this, getTypeface(), "؟", "",
                            width, height);
                    break;
                case 680:
                    label = null;
                    codes = new int[]{	0x06cc,			// ی
                            0x064a							// ي
                    };
                    icon = new SpecialKeyDrawable(
                            this, getTypeface(), "ی", "ي",
                            width, height);
                    break;
                case 690:
                    label = null;
                    codes = new int[]{	0x0033,			// 3
                            0x0023							// #
                    };
                    icon = new SpecialKeyDrawable(
                            this, getTypeface(), "3", "#",
                            width, height);
                    break;
                case 700:
                    label = null;
                    codes = new int[]{	0x061b
                    };
                    icon = new SpecialKeyDrawable(
                            this, getTypeface(), "؛", "",
                            width, height);
                    break;
                case 710:
                    label = null;
                    codes = new int[]{	0x0642
                    };
                    icon = new SpecialKeyDrawable(
                            this, getTypeface(), "ق", "",
                            width, height);
                    break;
                case 720:
                    label = null;
                    codes = new int[]{	0x0641
                    };
                    icon = new SpecialKeyDrawable(
                            this, getTypeface(), "ف", "",
                            width, height);
                    break;
                case 730:
                    label = null;
                    codes = new int[]{	0x0038,			// 8
                            0x0028							// (
                    };
                    icon = new SpecialKeyDrawable(
                            this, getTypeface(), "8", "(",
                            width, height);
                    break;
                case 740:
                    label = null;
                    codes = new int[]{	0x06D2,			// ے
                            0x06D3							// ۓ
                    };
                    icon = new SpecialKeyDrawable(
                            this, getTypeface(), "\u06d2", "\u06d3",
                            width, height);
                    break;
                case 750:
                    label = null;
                    codes = new int[]{	0x0633
                    };
                    icon = new SpecialKeyDrawable(
                            this, getTypeface(), "س", "",
                            width, height);
                    break;
                case 760:
                    label = null;
                    codes = new int[]{	0x0634,			// ش
                            0x0624							// ؤ
                    };
                    icon = new SpecialKeyDrawable(
                            this, getTypeface(), "ش", "ؤ",
                            width, height);
                    break;
                case 770:
                    label = null;
                    codes = new int[]{	0x0060
                    };
                    icon = new SpecialKeyDrawable(
                            this, getTypeface(), "`", "",
                            width, height);
                    break;
                case 780:
                    label = null;
                    codes = new int[]{	0x0027,			// '
                            0x0022							// "
                    };
                    icon = new SpecialKeyDrawable(
                            this, getTypeface(), "'", "\"",
                            width, height);
                    break;
                case 790:
                    label = null;
                    codes = new int[]{	0x0039,			// 9
                            0x0029							// )
                    };
                    icon = new SpecialKeyDrawable(
                            this, getTypeface(), "9", ")",
                            width, height);
                    break;
                case 800:
                    label = null;
                    codes = new int[]{	0x0030,			// 0
                            0x007E							// ~
                    };
                    icon = new SpecialKeyDrawable(
                            this, getTypeface(), "0", "~",
                            width, height);
                    break;
                case 810:
                    label = null;
                    codes = new int[]{	0x0031,			// 1
                            0x0021							// !
                    };
                    icon = new SpecialKeyDrawable(
                            this, getTypeface(), "1", "!",
                            width, height);
                    break;
                case 820:
                    label = null;
                    codes = new int[]{	0x0034,			// 4
                            0x066A							// ٪
                    };
                    icon = new SpecialKeyDrawable(
                            this, getTypeface(), "4", "٪",
                            width, height);
                    break;
                case 830:
                    label = null;
                    codes = new int[]{	0x06A9,			// ک
                            0x06AF							// گ
                    };
                    icon = new SpecialKeyDrawable(
                            this, getTypeface(), "ک", "گ",
                            width, height);
                    break;
                case 840:
                    label = null;
                    codes = new int[]{	0x0035,			// 5
                            0x005E							// ^
                    };
                    icon = new SpecialKeyDrawable(
                            this, getTypeface(), "5", "^",
                            width, height);
                    break;
                case 850:
                    label = null;
                    codes = new int[]{	0x0037,			// 7
                            0x066D							// ٭
                    };
                    icon = new SpecialKeyDrawable(
                            this, getTypeface(), "7", "٭",
                            width, height);
                    break;
                case 860:
                    label = null;
                    codes = new int[]{	0x005B,			// [
                            0x007D							// }
                    };
                    icon = new SpecialKeyDrawable(
                            this, getTypeface(), "ر", "ڑ",
                            width, height);
                    break;
                case 870:
                    label = null;
                    codes = new int[]{	0x0032,			// 2
                            0x0040							// @
                    };
                    icon = new SpecialKeyDrawable(
                            this, getTypeface(), "2", "@",
                            width, height);
                    break;
                case 880:
                    label = null;
                    codes = new int[]{	0x0639
                    };
                    icon = new SpecialKeyDrawable(
                            this, getTypeface(), "ع", "",
                            width, height);
                    break;
                case 890:
                    label = null;
                    codes = new int[]{	0x0036,			// 6
                            0x06D6							// ۖ
                    };
                    icon = new SpecialKeyDrawable(
                            this, getTypeface(), "6", "\u06d6",
                            width, height);
                    break;
                case 900:
                    label = null;
                    codes = new int[]{	0x063A,			// غ
                            0x0626							// ئ
                    };
                    icon = new SpecialKeyDrawable(
                            this, getTypeface(), "غ", "ئ",
                            width, height);
                    break;

                // Cases from 970 onward follow the same two-slot pattern. Some of them, for
                // example 1010 and 690, produce the same codes and glyphs as an earlier case, so
                // either selector gives an identical key.
                case 970:
                    label = null;
                    codes = new int[]{	0x0637,			// ط
                            0x0638							// ظ
                    };
                    icon = new SpecialKeyDrawable(
                            this, getTypeface(), "ط", "ظ",
                            width, height);
                    break;
                case 980:
                    label = null;
                    codes = new int[]{	0x0646,			// ن
                            0x06ba							// ں
                    };
                    icon = new SpecialKeyDrawable(
                            this, getTypeface(), "ن", "ں",
                            width, height);
                    break;
                case 990:
                    label = null;
                    codes = new int[]{	0x0648,			// و
                            0x0632							// ز
                    };
                    icon = new SpecialKeyDrawable(
                            this, getTypeface(), "و", "ز",
                            width, height);
                    break;
                case 1000:
                    label = null;
                    codes = new int[]{	0x06be,			// ھ
                            0x0630							// ذ
                    };
                    icon = new SpecialKeyDrawable(
                            this, getTypeface(), "ھ", "ذ",
                            width, height);
                    break;
                case 1010:
                    label = null;
                    codes = new int[]{	0x0033,			// 3
                            0x0023							// #
                    };
                    icon = new SpecialKeyDrawable(
                            this, getTypeface(), "3", "#",
                            width, height);
                    break;
                case 1020:
                    label = null;
                    codes = new int[]{	0x062f,			// د
                            0x0688							// ڈ
                    };
                    icon = new SpecialKeyDrawable(
                            this, getTypeface(), "د", "ڈ",
                            width, height);
                    break;
                case 1030:
                    label = null;
                    codes = new int[]{	0x0679,			// ٹ
                            0x062b							// ث
                    };
                    icon = new SpecialKeyDrawable(
                            this, getTypeface(), "ٹ", "ث",
                            width, height);
                    break;
                case 1040:
                    label = null;
                    codes = new int[]{	0x067e,			// پ
                            0x0651							// ّ
                    };
                    icon = new SpecialKeyDrawable(
                            this, getTypeface(), "پ", "\u0651",
                            width, height);
                    break;
                case 1050:
                    label = null;
                    codes = new int[]{	0x0038,			// 8
                            0x0028							// (
                    };
                    icon = new SpecialKeyDrawable(
                            this, getTypeface(), "8", "(",
                            width, height);
                    break;
                case 1060:
                    label = null;
                    codes = new int[]{	0x062a,			// ت
                            0x06c3							// ۃ
                    };
                    icon = new SpecialKeyDrawable(
                            this, getTypeface(), "ت", "\u06c3",
                            width, height);
                    break;
                case 1070:
                    label = null;
                    codes = new int[]{	0x0628,			// ب
                            0x0640							// ـ
                    };
                    icon = new SpecialKeyDrawable(
                            this, getTypeface(), "ب", "ـ",
                            width, height);
                    break;
                case 1080:
                    label = null;
                    codes = new int[]{	0x062c,			// ج
                            0x0686							// چ
                    };
                    icon = new SpecialKeyDrawable(
                            this, getTypeface(), "ج", "چ",
                            width, height);
                    break;
                case 1090:
                    label = null;
                    codes = new int[]{	0x06c1,			// ہ
                            0x0621							// ء
                    };
                    icon = new SpecialKeyDrawable(
                            this, getTypeface(), "ہ", "ء",
                            width, height);
                    break;
                case 1100:
                    label = null;
                    codes = new int[]{	0x0644,			// ل
                            0x06c2							// ۂ
                    };
                    icon = new SpecialKeyDrawable(
                            this, getTypeface(), "ل", "ۂ",
                            width, height);
                    break;
                case 1110:
                    label = null;
                    codes = new int[]{	0x0039,			// 9
                            0x0029							// )
                    };
                    icon = new SpecialKeyDrawable(
                            this, getTypeface(), "9", ")",
                            width, height);
                    break;
                case 1120:
                    label = null;
                    codes = new int[]{	0x0030,			// 0
                            0x007E							// ~
                    };
                    icon = new SpecialKeyDrawable(
                            this, getTypeface(), "0", "~",
                            width, height);
                    break;
                case 1130:
                    label = null;
                    codes = new int[]{	0x0031,			// 1
                            0x0021							// !
                    };
                    icon = new SpecialKeyDrawable(
                            this, getTypeface(), "1", "!",
                            width, height);
                    break;
                case 1140:
                    label = null;
                    codes = new int[]{	0x0034,			// 4
                            0x066A							// ٪
                    };
                    icon = new SpecialKeyDrawable(
                            this, getTypeface(), "4", "٪",
                            width, height);
                    break;
                case 1150:
                    label = null;
                    codes = new int[]{	0x0635,			// ص
                            0x0636							// ض
                    };
                    icon = new SpecialKeyDrawable(
                            this, getTypeface(), "ص", "ض",
                            width, height);
                    break;
                case 1160:
                    label = null;
                    codes = new int[]{	0x0035,			// 5
                            0x005E							// ^
                    };
                    icon = new SpecialKeyDrawable(
                            this, getTypeface(), "5", "^",
                            width, height);
                    break;
                case 1170:
                    label = null;
                    codes = new int[]{	0x0037,			// 7
                            0x066D							// ٭
                    };
                    icon = new SpecialKeyDrawable(
                            this, getTypeface(), "7", "٭",
                            width, height);
                    break;
                case 1180:
                    label = null;
                    codes = new int[]{	0x0631,			// ر
                            0x0691							// ڑ
                    };
                    icon = new SpecialKeyDrawable(
                            this, getTypeface(), "ر", "ڑ",
                            width, height);
                    break;
                case 1190:
                    label = null;
                    codes = new int[]{	0x0032,			// 2
                            0x0040							// @
                    };
                    icon = new SpecialKeyDrawable(
                            this, getTypeface(), "2", "@",
                            width, height);
                    break;
                case 1200:
                    label = null;
                    codes = new int[]{	0x0645,			// م
                            0x0698							// ژ
                    };
                    icon = new SpecialKeyDrawable(
                            this, getTypeface(), "م", "ژ",
                            width, height);
                    break;
                case 1210:
                    label = null;
                    codes = new int[]{	0x0036,			// 6
                            0x06D6							// ۖ
                    };
                    icon = new SpecialKeyDrawable(
                            this, getTypeface(), "6", "\u06d6",
                            width, height);
                    break;
                case 1220:
                    label = null;
                    codes = new int[]{	0x062D,			// ح
                            0x062E							// خ
                    };
                    icon = new SpecialKeyDrawable(
                            this, getTypeface(), "ح", "خ",
                            width, height);
                    break;
                // Keys with an unlisted selector, such as ordinary letters or function keys, take
                // this branch. They keep their XML codes and only have their appearance replaced.
                default:
                    if (icon == null) {
                        if (label != null) {
                            // toString turns any CharSequence label into a plain String, which
                            // DefaultKeyDrawable expects. A key with neither label nor icon gets
                            // "" and so draws as blank.
                            label = label.toString();
                        } else
                            label = "";

                        // label is cleared after the drawable has copied the text, so KeyboardView
                        // draws only this drawable and not the text a second time.
                        icon = new DefaultKeyDrawable(this, label.toString(), width, height);
                        label = null;
                    } else {
                        {
                            // The XML icon is wrapped rather than replaced, so the key keeps its
                            // original image and label is still cleared so the view shows that
                            // image.
                            icon = new IconDrawable(this, icon, width, height);
                            label = null;
                        }
                    }
                    break;
            }
        }

        /**
         * codes[0] is the value after any mapping done in the constructor. Shifting y by 10 makes
         * a touch count as inside the key when it lands up to 10 pixels lower than the key's drawn
         * area.
         */
        @Override
        public boolean isInside(int x, int y) {
            // The cancel key's touch area is shifted up by 10 pixels.
            return super.isInside(x, codes[0] == KEYCODE_CANCEL ? y - 10 : y);
        }

        /**
         * Only forwards to Key.onReleased, which updates the pressed flag that the drawables read
         * on their next draw.
         */
        @Override
        public void onReleased(boolean inside) {
            super.onReleased(inside);
        }
    }

    /**
     * Draws one string centred in a box the size of the key, in the system default typeface with
     * fake bold. The colour follows the owning key's pressed flag.
     */
    public class DefaultKeyDrawable extends Drawable {

        private final String textMain;
        private final LatinKey latinKey;

        /**
         * One Paint per drawable; draw changes its colour on every call, so the Paint is not
         * shared between keys.
         */
        private final Paint paintMain = new Paint();
        private final Paint.FontMetrics fmMain;

        public DefaultKeyDrawable(
                LatinKey latinKey, String textMain,
                int maxWidth, int maxHeight) {
            paintMain.setAntiAlias(true);
            paintMain.setFakeBoldText(true);
            paintMain.setStyle(Paint.Style.FILL);
            paintMain.setTextAlign(Paint.Align.CENTER);
            paintMain.setTypeface(Typeface.DEFAULT);

            this.latinKey = latinKey;
            this.textMain = textMain;
            // Longer texts are scaled to the smaller side of the key so they fit. For a 100×150
            // key, "Go" gets size 100×0.3 = 30, while a single letter gets 150×0.35 = 52.5.
            if (textMain.length() > 1) {
                paintMain.setTextSize(Math.min(maxWidth, maxHeight) * 0.3f);
            }
            else {
                paintMain.setTextSize(maxHeight * 0.35f);
            }

            // The bounds start at 0,0 and match the key size, so the intrinsic width and height
            // reported below equal the key's dimensions.
            Rect padding = new Rect();
            padding.left = 0;
            padding.top = 0;
            padding.right = maxWidth;
            padding.bottom = maxHeight;
            this.setBounds(padding);

            // Metrics are taken once, after the size is set. Changing the text size later without
            // refreshing fmMain would put the vertical centring off.
            fmMain = paintMain.getFontMetrics();
        }

        @Override
        public void draw(Canvas canvas) {
            // Pressed keys are drawn in opaque white; otherwise the colour comes from the
            // key_main_color resource through ViewHelpers.y.
            if (latinKey.pressed) {
                paintMain.setColor(0xFFFFFFFF);
            } else {
                ViewHelpers.y(context, R.color.key_main_color, paintMain);
            }
            // Uses the current bounds rather than the constructor's sizes, so centring still holds
            // if the view resizes the drawable.
            Rect bounds = getBounds();
            int w = bounds.width(), h = bounds.height();
            float fy;

            // ascent is negative and descent positive, so subtracting their mean moves the
            // baseline until the glyph box is centred. With h = 150, ascent = −40 and descent =
            // 10, fy = 75 − (−15) = 90. h / 2 is integer division, so an odd height rounds down.
            fy = h / 2 - (fmMain.ascent + fmMain.descent) / 2;
            // The Paint is centre-aligned, so w / 2 is the horizontal middle of the text, not its
            // left edge.
            canvas.drawText(textMain, w / 2, fy, paintMain);
        }

        /**
         * Reports the bounds set in the constructor, so the view sizes this drawable to match the
         * key.
         */
        @Override
        public int getIntrinsicHeight() {
            return getBounds().height();
        }

        @Override
        public int getIntrinsicWidth() {
            return getBounds().width();
        }

        /**
         * Alpha and colour filter reach only this drawable's Paint.
         */
        @Override
        public void setAlpha(int paramInt) {
            paintMain.setAlpha(paramInt);
        }

        @Override
        public void setColorFilter(ColorFilter paramColorFilter) {
            paintMain.setColorFilter(paramColorFilter);
        }

        /**
         * Always reports OPAQUE, whatever colour or alpha is in use.
         */
        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }

    /**
     * Passes every drawing call through to the XML icon, so the key looks exactly as it did, but
     * the result now goes through the same path as the other LatinKey drawables.
     */
    public class IconDrawable extends Drawable {
        private final LatinKey latinKey;
        private final Drawable drawable;

        public IconDrawable(LatinKey latinKey, Drawable drawable, int width, int height) {
            this.latinKey = latinKey;
            this.drawable = drawable;
            // Copies the wrapped drawable's bounds as they are at construction time. The width and
            // height parameters do not affect the result.
            setBounds(drawable.getBounds());
        }
        @Override
        public void draw(Canvas canvas) {
            // The wrapped drawable draws within its own bounds. Bounds later set on this wrapper
            // are not passed on to it.
            drawable.draw(canvas);
        }

        /**
         * Intrinsic sizes come from the wrapped drawable, not from this wrapper's bounds.
         */
        @Override
        public int getIntrinsicHeight() {
            return drawable.getIntrinsicHeight();
        }

        @Override
        public int getIntrinsicWidth() {
            return drawable.getIntrinsicWidth();
        }

        /**
         * Alpha and colour filter go to the wrapped drawable, which is what actually paints the
         * pixels.
         */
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
     * Draws a key with two glyphs: a large main character low in the centre, and a smaller
     * alternate in the upper left. Colours follow the owning key's pressed flag.
     */
    public class SpecialKeyDrawable extends Drawable {

        private final String textMain;
        private final String textUpper;
        private final LatinKey latinKey;

        private final Paint paintMain;
        private final Paint paintUpper;
        private final Paint.FontMetrics fmMain;
        private final Paint.FontMetrics fmUpper;

        public SpecialKeyDrawable(
                LatinKey latinKey, Typeface typeface, String textMain, String textUpper,
                int maxWidth, int maxHeight) {
            this.latinKey = latinKey;
            this.textMain = textMain;
            this.textUpper = textUpper;

            paintMain = new Paint();
            paintMain.setAntiAlias(true);
            paintMain.setFakeBoldText(true);
            paintMain.setStyle(Paint.Style.FILL);
            paintMain.setTextAlign(Paint.Align.CENTER);
            paintMain.setTypeface(typeface);

            // The copy-constructed Paint takes anti-alias, fake bold, fill style, centre alignment
            // and typeface from paintMain. The sizes are set afterwards, so the two paints differ
            // only in text size and colour.
            paintUpper = new Paint(paintMain);

            // Sizes scale with key height only. For a 150-pixel key the main glyph is 75 and the
            // upper glyph 45, whatever the key width.
            paintMain.setTextSize(maxHeight * 0.5f);
            paintUpper.setTextSize(maxHeight * 0.3f);

            Rect padding = new Rect();
            padding.left = 0;
            padding.top = 0;
            padding.right = maxWidth;
            padding.bottom = maxHeight;
            this.setBounds(padding);

            // Each paint's metrics are taken after its own size has been set, so main and upper
            // text are each centred by their own ascent and descent.
            fmMain = paintMain.getFontMetrics();
            fmUpper = paintUpper.getFontMetrics();
        }

        @Override
        public void draw(Canvas canvas) {
            // When pressed, the main glyph is drawn in opaque white and the upper glyph in opaque
            // cyan. Otherwise both colours are set from resources on every draw.
            if (latinKey.pressed) {
                paintMain.setColor(0xFFFFFFFF);
                paintUpper.setColor(0xFF00FFFF);
            } else {
                ViewHelpers.y(context, R.color.key_main_color, paintMain);
                ViewHelpers.y(context, R.color.key_upper_color, paintUpper);
            }
            Rect bounds = getBounds();
            int w = bounds.width(), h = bounds.height();
            float fx, fy;

            // Integer division: w / 2 and w / 4 drop fractions. With centre alignment, the main
            // glyph sits at the horizontal middle and the upper glyph is centred on the first
            // quarter.
            fx = w / 2;
            // h * 5/7 is computed in integers before the font-metric shift, so the main glyph is
            // centred about 5/7 of the way down. For h = 140 that point is 100.
            fy = h * 5/7 - (fmMain.ascent + fmMain.descent) / 2;
            canvas.drawText(textMain, fx, fy, paintMain);

            // The alternate U+0651 (from case 1040) is centred at mid-height, not in the upper
            // quarter. For h = 140 that is 70 instead of 35.
            if("\u0651".equals(textUpper)){
                fx = w / 4;
                fy = h * 2/4 - (fmUpper.ascent + fmUpper.descent) / 2;
                canvas.drawText(textUpper, fx, fy, paintUpper);
            }else{
                fx = w / 4;
                // Default upper placement: centred vertically on h / 4. An empty textUpper reaches
                // this line but draws nothing.
                fy = h * 1/4 - (fmUpper.ascent + fmUpper.descent) / 2;
                canvas.drawText(textUpper, fx, fy, paintUpper);
            }

        }

        /**
         * Intrinsic sizes equal the key dimensions given to the constructor, so the view fits the
         * drawable to the whole key.
         */
        @Override
        public int getIntrinsicHeight() {
            return getBounds().height();
        }

        @Override
        public int getIntrinsicWidth() {
            return getBounds().width();
        }

        /**
         * Only paintMain receives alpha and colour filter. The upper glyph keeps its own alpha and
         * filter.
         */
        @Override
        public void setAlpha(int paramInt) {
            paintMain.setAlpha(paramInt);
        }

        @Override
        public void setColorFilter(ColorFilter paramColorFilter) {
            paintMain.setColorFilter(paramColorFilter);
        }

        /**
         * Always reports OPAQUE, like the other two drawables.
         */
        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }


    /**
     * Based on the imeOptions, the enter key will appear to visually indicate what
     * action will be taken. Currently handled actions are: SEARCH, GO, NEXT,
     * and SEND.
     */
    public void setImeOptions(Resources res, int options) {
        if (mEnterKey == null) {
            return;
        }

        // The mask keeps the action bits together with the no-enter-action flag. So when that flag
        // is set, the value matches no action constant and falls to default. For example,
        // IME_ACTION_GO combined with IME_FLAG_NO_ENTER_ACTION shows the search icon.
        switch (options & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
            case EditorInfo.IME_ACTION_GO:
                // Clearing icon and iconPreview and setting a text label replaces the drawable
                // that LatinKey built. From then on KeyboardView draws the plain label text for
                // this key.
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.go_key);
                break;
            case EditorInfo.IME_ACTION_NEXT:
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.next_key);
                break;
            case EditorInfo.IME_ACTION_SEARCH:
                // This branch leaves iconPreview unchanged and puts the resource drawable directly
                // on the key, not a wrapped one.
                mEnterKey.icon = res.getDrawable(R.drawable.ic_search_black_24dp);
                mEnterKey.label = null;
                break;
            case EditorInfo.IME_ACTION_SEND:
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.send_key);
                break;
            // Any other action, including IME_ACTION_DONE or IME_ACTION_NONE, shows the same
            // search icon as the search branch.
            default:
                mEnterKey.icon = res.getDrawable(R.drawable.ic_search_black_24dp);
                mEnterKey.label = null;
                break;
        }
    }

    /**
     * Keyboard's parser calls this for each key element. Returning a LatinKey is what makes the
     * drawable setup and code mapping above apply to the whole layout.
     */
    @Override
    public Key createKeyFromXml(Resources res, Row parent, int x, int y,
                                   XmlResourceParser parser) {
        Key key = new LatinKey(res, parent, x, y, parser);
        // The check runs on the codes after LatinKey has mapped them. A key recognised as enter
        // here is the one setImeOptions will change later.
        if (key.codes[0] == '\n') {
            mEnterKey = key;
        }
        return key;
    }
}
