/*
 * Builds a soft keyboard from an XML layout in which most keys paint their own text instead of
 * using the keyboard view's label drawing. The superclass constructor calls createKeyFromXml for
 * each key, which builds a LatinKey and remembers the key whose code is 10 so setImeOptions can
 * restyle it later. Each LatinKey maps its layout code to a pair of signs, or falls back to its
 * label or icon, and installs one of the three Drawable types defined here. The static typeface is
 * loaded before the superclass constructor runs because the keys read it while they are built. The
 * drawables read the outer context only when they draw.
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
 * Keys are built inside the superclass constructor, before the context field below is assigned, so
 * key construction must not depend on that field.
 */
public class ThaiKeyboard extends Keyboard {

    Context context;
    private Key mEnterKey;
    /**
     * Shared by every instance; each construction reloads it from the assets and overwrites the
     * previous value.
     */
    private static Typeface typeface;

    public static Typeface getTypeface() {
        return typeface;
    }
    /**
     * Runs as the argument to super(...), so the font is loaded before the Keyboard constructor
     * parses the layout and the LatinKey constructors call getTypeface(); it returns the context
     * unchanged so it can sit inline.
     */
    private static Context initilize(Context context) {
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
        return context;
    }

    public ThaiKeyboard(Context context, int layoutTemplateResId) {
        super(initilize(context), layoutTemplateResId);
        this.context = context;
    }

    public ThaiKeyboard(Context context, int layoutTemplateResId,
            CharSequence characters, int columns, int horizontalPadding) {
        // Same ordering as the other constructor; the characters, columns and padding go straight
        // to the superclass.
        super(initilize(context), layoutTemplateResId, characters, columns, horizontalPadding);
        this.context = context;
    }

    @Override
    public Key createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
        // Every key in the layout becomes a LatinKey, and the code is checked after that
        // constructor may have replaced it; if several keys match, the last one built wins.
        Key k = new LatinKey(res, parent, x, y, parser);
        if (k.codes[0] == 10) {
            mEnterKey = k;
        }
        return k;
    }

    public void setImeOptions(Resources res, int options) {
        // Does nothing unless createKeyFromXml has already met a key whose code is 10.
        if (mEnterKey == null) {
            return;
        }

        // Each case sets the enter key's look for its own action
        switch (options&(EditorInfo.IME_MASK_ACTION|EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
            case EditorInfo.IME_ACTION_GO:
                // Clearing both icons leaves only the label, so the key shows the resource text
                // instead of the drawable set by LatinKey.
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.go_key);
                break;
            case EditorInfo.IME_ACTION_SEARCH:
                // This replaces the drawable LatinKey installed; iconPreview is left as it was.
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
            // Any other action shows the search drawable and no label.
            default:
                // This covers IME_ACTION_DONE, IME_ACTION_NONE and any action sent together with
                // the no-enter-action flag.
                mEnterKey.icon = res.getDrawable(R.drawable.ic_search_black_24dp);
                mEnterKey.label = null;
        }
    }

    /**
     * After the superclass has read the key's XML attributes, this constructor swaps the label for
     * a self-drawn Drawable so the keyboard view draws the key through its icon.
     */
    public class LatinKey extends Key {
        public LatinKey(Resources res, Keyboard.Row parent, int x, int y, XmlResourceParser parser) {
            super(res, parent, x, y, parser);
            // Keys without codes, or built while isShifted() is true, keep the label and icon from
            // the XML unchanged.
            if (codes == null || codes.length <= 0 || isShifted()) {
                return;
            }
            // First char is the main sign, the second one is drawn above it
            String keySigns = null;
            // The layout code only chooses a case, and several codes share one pair; for example,
            // 660 and 1010 give the same two signs.
            switch (codes[0]) {
                case -13:
                    // The label is cleared so only the drawable shows; the text is passed once at
                    // construction, so a later change to PrefUtils.customKeyLabel does not reach
                    // an existing key.
                    label = null;
                    // Language key is drawn as text using PrefUtils.customKeyLabel instead of an icon.
                    icon = new DefaultKeyDrawable(this, PrefUtils.customKeyLabel, width, height);
                    break;
                case 460:
                    keySigns = ",."; break;
                case 650:
                    keySigns = "\u0e2d\u0e2e"; break;
                case 660:
                case 1010:
                    keySigns = "\u0e33\u0e0e"; break;
                case 670:
                case 1130:
                    keySigns = "\u0e46\u0e50"; break;
                case 680:
                    keySigns = "\u0e37\u0e4c"; break;
                case 690:
                    keySigns = "\u0e20\u0e53"; break;
                case 700:
                    keySigns = "\u0e17?"; break;
                case 710:
                    keySigns = "\u0e21\u0e12"; break;
                case 720:
                    keySigns = "\u0e43\u0e2c"; break;
                case 730:
                    keySigns = "\u0e15\u0e56"; break;
                case 740:
                    keySigns = "\u0e1d\u0e26"; break;
                case 750:
                    keySigns = "_%"; break;
                case 760:
                    keySigns = "\u0e45+"; break;
                case 770:
                case 1160:
                    keySigns = "\u0e30\u0e18"; break;
                case 780:
                case 1140:
                    keySigns = "\u0e1e\u0e11"; break;
                case 790:
                    keySigns = "\u0e08\u0e57"; break;
                case 800:
                    keySigns = "\u0e02\u0e58"; break;
                case 810:
                    keySigns = "/\u0e51"; break;
                case 820:
                    keySigns = "\u0e16\u0e54"; break;
                case 830:
                    keySigns = "\u0e34\u0e3a"; break;
                case 840:
                    keySigns = "\u0e38\u0e39"; break;
                case 850:
                    keySigns = "\u0e04\u0e55"; break;
                case 860:
                case 1190:
                    keySigns = "\u0e44\""; break;
                case 870:
                    keySigns = "-\u0e52"; break;
                case 880:
                    keySigns = "\u0e03\u0e05"; break;
                case 890:
                    keySigns = "\u0e36\u0e3f"; break;
                case 900:
                    keySigns = "\u0e0a\u0e59"; break;
                case 970:
                    keySigns = "\u0e1a\u0e10"; break;
                case 980:
                    keySigns = "\u0e1c("; break;
                case 990:
                    keySigns = "\u0e27\u0e0b"; break;
                case 1000:
                    keySigns = "\u0e1f\u0e24"; break;
                case 1020:
                    keySigns = "\u0e2b\u0e06"; break;
                case 1030:
                    keySigns = "\u0e01\u0e0f"; break;
                case 1040:
                    keySigns = "\u0e14\u0e42"; break;
                case 1050:
                    keySigns = "\u0e23\u0e13"; break;
                case 1060:
                    keySigns = "\u0e40\u0e0c"; break;
                case 1070:
                    keySigns = "\u0e49\u0e47"; break;
                case 1080:
                    keySigns = "\u0e48\u0e4b"; break;
                case 1090:
                    keySigns = "\u0e41\u0e09"; break;
                case 1100:
                    keySigns = "\u0e1b)"; break;
                case 1110:
                    keySigns = "\u0e19\u0e2f"; break;
                case 1120:
                    keySigns = "\u0e22\u0e0d"; break;
                case 1150:
                    keySigns = "\u0e25\u0e21"; break;
                case 1170:
                    keySigns = "\u0e35\u0e4a"; break;
                case 1180:
                    keySigns = "\u0e07\u0e43"; break;
                case 1200:
                    keySigns = "\u0e2a\u0e28"; break;
                case 1210:
                    keySigns = "\u0e31\u0e4d"; break;
                case 1220:
                    keySigns = "\u0e32\u0e29"; break;
                default:
                    // A key with an XML icon gets it wrapped; a key without one has its label
                    // drawn as text, and a null label becomes an empty string, which is sized like
                    // a single character.
                    if (icon != null) {
                        icon = new IconDrawable(this, icon, width, height);
                        label = null;
                    } else {
                        icon = new DefaultKeyDrawable(this,
                                label != null ? label.toString() : "",
                                width, height);
                        label = null;
                    }
                    break;
            }

            // The codes are replaced by the signs' own char values, so after case 460 the key
            // carries the two chars of ",." rather than 460, and later checks on codes (enter key,
            // isInside) see those values.
            if (keySigns != null) {
                label = null;

                if (keySigns.length() == 1) {
                    codes = new int[]{keySigns.charAt(0)};
                    icon = new SpecialKeyDrawable(this, getTypeface(),
                            keySigns.substring(0, 1),
                            "",
                            width, height);
                } else if (keySigns.length() >= 2) {
                    // The first sign becomes codes[0] and is drawn large in the centre; the second
                    // becomes codes[1] and is drawn smaller toward the upper left.
                    codes = new int[]{keySigns.charAt(0), keySigns.charAt(1)};
                    icon = new SpecialKeyDrawable(this, getTypeface(),
                            keySigns.substring(0, 1),
                            keySigns.substring(1, 2),
                            width, height);
                } else {
                    codes = new int[0];
                    icon = new SpecialKeyDrawable(this, getTypeface(),
                            "",
                            "",
                            width, height);
                }
            }

        }

        @Override
        public boolean isInside(int dX, int dY) {
            // For a key whose first code is -3, the touch is tested 10 pixels higher, so its hit
            // area shifts down by 10: touches up to 10 pixels below the key count, and its top 10
            // pixels do not.
            boolean isInside = super.isInside(dX, codes[0] == -3 ? dY-10 : dY);
            return isInside;
        }

        @Override
        public void onReleased(boolean inside) {
            super.onReleased(inside);
        }
    }

    /**
     * Wraps the XML icon so it goes through the same path as the other drawables; drawing, alpha,
     * colour filter and intrinsic size all go to the wrapped drawable.
     */
    public class IconDrawable extends Drawable {
        private final LatinKey latinKey;
        private final Drawable drawable;

        public IconDrawable (LatinKey latinKey, Drawable drawable, int width, int height) {
            this.latinKey = latinKey;
            this.drawable = drawable;

            // The wrapped drawable's bounds are copied once here, so that drawable must already
            // have its bounds; later changes to them are not mirrored.
            setBounds(drawable.getBounds());
        }

        @Override
        public void draw(Canvas canvas) {
            drawable.draw(canvas);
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

        @Override
        public int getIntrinsicHeight() {
            return drawable.getIntrinsicHeight();
        }

        @Override
        public int getIntrinsicWidth() {
            return drawable.getIntrinsicWidth();
        }
    }

    /**
     * Draws two signs with the shared typeface: the main one centred and the upper one centred on
     * the left quarter of the key.
     */
    public class SpecialKeyDrawable extends Drawable {
        private final LatinKey latinKey;

        private final String textMain;
        private final String textUpper;

        private final Paint paintMain = new Paint();
        private final Paint paintUpper;

        private final Paint.FontMetrics fmMain;
        private final Paint.FontMetrics fmUpper;

        public SpecialKeyDrawable(LatinKey latinKey, Typeface typeface, String textMain, String textUpper, int width, int height) {
            paintMain.setAntiAlias(true);
            paintMain.setFakeBoldText(true);
            paintMain.setStyle(Paint.Style.FILL);
            paintMain.setTextAlign(Paint.Align.CENTER);
            paintMain.setTypeface(typeface);

            // The copy is taken before either text size is set, so both paints share
            // anti-aliasing, fake bold, fill, centre alignment and typeface, and differ only in
            // size and colour; for a key 160 pixels high, the sizes are 80 and 72.
            paintUpper = new Paint(paintMain);
            paintMain.setTextSize(height * 0.5f);
            paintUpper.setTextSize(height * 0.45f);

            this.latinKey = latinKey;
            this.textMain = textMain;
            this.textUpper = textUpper;

            Rect drawableBounds = new Rect();
            drawableBounds.left = 0;
            drawableBounds.top = 0;
            drawableBounds.right = width;
            drawableBounds.bottom = height;
            setBounds(drawableBounds);

            // Metrics are read after setTextSize because ascent and descent scale with the size;
            // they are cached so draw does not measure again.
            fmMain = paintMain.getFontMetrics();
            fmUpper = paintUpper.getFontMetrics();
        }

        @Override
        public void draw(Canvas canvas) {
            // The colours are chosen on every draw, so the pressed state shows at once: white and
            // cyan while pressed, otherwise ViewHelpers.y is called with the two colour resources.
            if (latinKey.pressed) {
                paintMain.setColor(Color.WHITE);
                paintUpper.setColor(Color.CYAN);
            } else {
                ViewHelpers.y(context, R.color.key_main_color, paintMain);
                ViewHelpers.y(context, R.color.key_upper_color, paintUpper);
            }

            Rect bounds = getBounds();

            //Draw main text
            float textY = ViewHelpers.c(fmMain.ascent, fmMain.descent, 2f, bounds.height() * 11 / 16);
            // The baseline is derived from bounds.height() * 11 / 16 in integer math (110 for a
            // height of 160); the listed main signs are then moved down or up by height / 10,
            // which is 16 for that height.
            if ("\u0e49".equals(textMain) || "\u0e48".equals(textMain)) {
                textY += bounds.height() / 10;
            } else if ("_".equals(textMain) || "\u0e38".equals(textMain)) {
                textY -= bounds.height() / 10;
            }

            // With centre alignment, an x of width / 2 centres the main sign horizontally.
            canvas.drawText(textMain, bounds.width() / 2, textY, paintMain);

            //Draw upper text
            float upperY = ViewHelpers.c(fmUpper.ascent, fmUpper.descent, 2f, bounds.height() / 5);
            // The upper baseline is derived from height / 5 (32 for 160); the listed signs are
            // pushed down by height / 5 or height / 10, or raised by height / 10.
            if ("\u0e4d".equals(textUpper) || "\u0e4a".equals(textUpper) || "\u0e47".equals(textUpper) || "\u0e4b".equals(textUpper) || "\u0e4c".equals(textUpper)) {
                upperY += bounds.height() / 5;
            } else if ("\"".equals(textUpper) || "\u0e42".equals(textUpper) || "\u0e43".equals(textUpper)) {
                upperY += bounds.height() / 10;
            } else if ("\u0e3a".equals(textUpper)) {
                upperY -= bounds.height() / 10;
            }
            // With centre alignment, an x of width / 4 centres this sign on the left quarter, so
            // it does not overlap the main sign.
            canvas.drawText(textUpper, bounds.width() / 4, upperY, paintUpper);
        }

        @Override
        public void setAlpha(int alpha) {
            paintMain.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paintMain.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }

        @Override
        public int getIntrinsicHeight() {
            // The bounds come from the constructor, so the reported intrinsic size is the key's
            // own width and height.
            return getBounds().height();
        }

        @Override
        public int getIntrinsicWidth() {
            return getBounds().width();
        }
    }

    /**
     * Draws one string in the default typeface, centred horizontally and built around half the
     * key's height; used for label-only keys and the -13 key.
     */
    public class DefaultKeyDrawable extends Drawable {
        private final LatinKey latinKey;

        private final String textMain;

        private final Paint paintMain;

        private final Paint.FontMetrics fmMain;

        public DefaultKeyDrawable(LatinKey latinKey, String textMain, int width, int height) {
            paintMain = new Paint();
            paintMain.setAntiAlias(true);
            paintMain.setFakeBoldText(true);
            paintMain.setStyle(Paint.Style.FILL);
            paintMain.setTextAlign(Paint.Align.CENTER);
            paintMain.setTypeface(Typeface.DEFAULT);

            this.latinKey = latinKey;
            this.textMain = textMain;

            // Longer text is sized from the smaller side, and a single character from the height;
            // for a 100 × 160 key, "abc" gets 30 and "a" gets 56.
            if (textMain.length() > 1) {
                paintMain.setTextSize(Math.min(width, height) * 0.3f);
            } else {
                paintMain.setTextSize(height * 0.35f);
            }

            Rect drawableBounds = new Rect();
            drawableBounds.left = 0;
            drawableBounds.top = 0;
            drawableBounds.right = width;
            drawableBounds.bottom = height;
            setBounds(drawableBounds);

            fmMain = paintMain.getFontMetrics();
        }

        @Override
        public void draw(Canvas canvas) {
            // Pressed keys draw in white; otherwise the colour resource is passed to ViewHelpers.y
            // on each draw.
            if (latinKey.pressed) {
                paintMain.setColor(Color.WHITE);
            } else {
                ViewHelpers.y(context, R.color.key_main_color, paintMain);

            }

            Rect bounds = getBounds();

            //Draw main text
            float textY = ViewHelpers.c(fmMain.ascent, fmMain.descent, 2f, bounds.height() / 2);
            // The baseline comes from ViewHelpers.c with height / 2 (80 for a height of 160), and
            // x is width / 2 with centre alignment.
            canvas.drawText(textMain, bounds.width() / 2, textY, paintMain);
        }

        @Override
        public void setAlpha(int alpha) {
            paintMain.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paintMain.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }

        @Override
        public int getIntrinsicHeight() {
            return getBounds().height();
        }

        @Override
        public int getIntrinsicWidth() {
            return getBounds().width();
        }
    }

}
