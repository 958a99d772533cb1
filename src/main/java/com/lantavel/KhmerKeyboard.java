/*
 * Builds a Khmer keyboard from an XML layout and redraws most of its keys with custom drawables.
 * The Keyboard super constructor parses the layout and calls createKeyFromXml for each key, which
 * builds a LatinKey. That constructor maps many codes to one or two characters, rewrites the key's
 * codes from them and replaces its label with a SpecialKeyDrawable, DefaultKeyDrawable or
 * IconDrawable. The shared Roboto Medium typeface is loaded into a static field before any key is
 * built. The key with code 10 is kept so setImeOptions can restyle it later, and the drawables
 * read the key's pressed flag and the keyboard's context each time they draw.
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

public class KhmerKeyboard extends Keyboard {

    /**
     * Set from inside the super constructor through createKeyFromXml, so it must keep having no
     * initializer: a field initializer runs after super returns and would wipe the stored key.
     * When several keys have code 10, the last one parsed is kept.
     */
    private Key mEnterKey;
    /**
     * Static, so all instances share it and each construction reloads it; LatinKey reads it
     * through getTypeface while the super constructor is still parsing keys.
     */
    private static Typeface typeface;
    /**
     * Assigned only after super returns, so it is null while keys are built; the drawables read it
     * only when drawing.
     */
    Context context;

    public KhmerKeyboard(Context context, int xmlLayoutResId) {
        // initilize runs as the super argument so the typeface exists before the Keyboard
        // constructor parses the XML and creates keys, since Java allows no statements before
        // super.
        super(initilize(context), xmlLayoutResId);
        this.context = context;
    }

    public static Typeface getTypeface() {
        return typeface;
    }

    /**
     * Loads the typeface as a side effect and hands back the same context so it fits inside the
     * super call.
     */
    private static Context initilize(Context context) {
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
        return context;
    }

    @Override
    public Key createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
        // The code 10 check sees the codes after LatinKey may have rewritten them; 10 is not among
        // its cases, so it reaches the default branch and keeps its code.
        Key key = new LatinKey(res, parent, x, y, parser);
        if (key.codes[0] == 10) {
            mEnterKey = key;
        }
        return key;
    }

    /**
     * Does nothing when the layout has no key with code 10. Go, send and next show their text
     * label; search and any other value show the search drawable with no label.
     * IME_FLAG_NO_ENTER_ACTION is part of the mask, so a flagged value matches no
     * action case and goes straight to default.
     */
    public void setImeOptions(Resources res, int options) {
        if (mEnterKey != null) {
            // Reset some of the rarely used attributes.
            // Each action sets its own icon or label.
            switch (options & (EditorInfo.IME_MASK_ACTION
                    | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
                case EditorInfo.IME_ACTION_GO:
                    // KeyboardView paints the label when it is non-null and the icon otherwise;
                    // clearing icon also drops the drawable LatinKey gave this key, and no case
                    // puts it back.
                    mEnterKey.iconPreview = null;
                    mEnterKey.icon = null;
                    mEnterKey.label = res.getText(R.string.go_key);
                    break;
                case EditorInfo.IME_ACTION_SEARCH:
                    mEnterKey.icon = res
                            .getDrawable(R.drawable.ic_search_black_24dp);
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
                    mEnterKey.icon = res
                            .getDrawable(R.drawable.ic_search_black_24dp);
                    mEnterKey.label = null;
                    break;
            }
        }
    }

    /**
     * Loads the typeface the same way as the XML constructor, then builds keys from the template
     * and the given characters.
     */
    public KhmerKeyboard(Context context, int layoutTemplateResId,
                         CharSequence characters, int columns, int horizontalPadding) {
        super(initilize(context), layoutTemplateResId, characters, columns, horizontalPadding);
        this.context = context;
    }

    /**
     * The local label chosen by the switch drives the step after it: its first character becomes
     * the first code and the large text, and its second becomes the second code and the small
     * upper text. The key's own label is cleared in every path so KeyboardView paints the icon.
     */
    public class LatinKey extends Key {
        public LatinKey(Resources res, Row parent, int x, int y,
                        XmlResourceParser parser) {
            super(res, parent, x, y, parser);
            // isShifted is the enclosing keyboard's method, since Key has none; a shifted keyboard
            // or a key without codes keeps its XML label and icon.
            if (this.codes == null || this.codes.length < 1 || isShifted()) {
                return;
            }
            // Shadows the label field; the cases fill this local, and the block after the switch
            // turns it into codes and a drawable.
            String label = null;
            switch (codes[0]) {
                case -13:
                    this.label = null;
                    icon = new DefaultKeyDrawable(this, PrefUtils.customKeyLabel, width, height);
                    break;
                case 460:
                    // Example: ",|" has two characters, so the key ends with codes {44, 124}, a
                    // large comma as its main text and a small bar at the upper left.
                    label = ",|";
                    this.label = null;
                    break;
                case 650:
                    label = "\u1781\u1783";
                    this.label = null;
                    break;
                case 660:
                    label = ".";
                    this.label = null;
                    break;
                case 670:
                    label = "\u1792";
                    this.label = null;
                    break;
                case 680:
                    this.label = null;
                    // Codes are set directly here, not from a local label, so the drawn texts and
                    // the codes are chosen separately; the local label stays null, so the block
                    // after the switch leaves them alone. A long press in LatinKeyboardView sends
                    // the second code.
                    this.codes = new int[]{6044, 65523};
                    icon = new SpecialKeyDrawable(this, KhmerKeyboard.getTypeface(), "\u179c", "\u17c1\u17c7", width, height);
                    break;
                case 690:
                    label = "\u17e3\"";
                    this.label = null;
                    break;
                case 700:
                    label = "\u1794\u1796";
                    this.label = null;
                    break;
                case 710:
                    label = "\u1793\u178e";
                    this.label = null;
                    break;
                case 720:
                    label = "\u1798\u17c6";
                    this.label = null;
                    break;
                case 730:
                    label = "\u17e8\u17cf";
                    this.label = null;
                    break;
                case 740:
                    label = "\u17c6\u17bb";
                    this.label = null;
                    break;
                case 750:
                    label = "\u17bb\u17c7";
                    this.label = null;
                    break;
                case 760:
                    label = "\u17d4\u17d5";
                    this.label = null;
                    break;
                case 770:
                    // A one-character label gives a single code, 64 here, and an empty upper text,
                    // so a long press has no second code to send.
                    label = "@";
                    this.label = null;
                    break;
                case 780:
                    label = "-";
                    this.label = null;
                    break;
                case 790:
                    label = "\u17e9(";
                    this.label = null;
                    break;
                case 800:
                    label = "\u17e0)";
                    this.label = null;
                    break;
                case 810:
                    label = "\u17e1!";
                    this.label = null;
                    break;
                case 820:
                    label = "\u17e4\u17db";
                    this.label = null;
                    break;
                case 830:
                    label = "\u1785\u1787";
                    this.label = null;
                    break;
                case 840:
                    label = "\u17e5%";
                    this.label = null;
                    break;
                case 850:
                    label = "\u17e7\u17d0";
                    this.label = null;
                    break;
                case 860:
                    label = "\u17aa";
                    this.label = null;
                    break;
                case 870:
                    label = "\u17e2\u17d7";
                    this.label = null;
                    break;
                case 880:
                    label = "\u1782";
                    this.label = null;
                    break;
                case 890:
                    label = "\u17e6\u17cc";
                    this.label = null;
                    break;
                case 900:
                    label = "\u17ca?";
                    this.label = null;
                    break;
                case 970:
                    label = "\u17c0\u17bf";
                    this.label = null;
                    break;
                case 980:
                    label = "\u17cb\u17c9";
                    this.label = null;
                    break;
                case 990:
                    label = "\u179b\u17a1";
                    this.label = null;
                    break;
                case 1000:
                    label = "\u17ae\u17ad";
                    this.label = null;
                    break;
                case 1010:
                    label = "\u17c1\u17c2";
                    this.label = null;
                    break;
                case 1020:
                    // Three characters: the block after the switch uses only the first two for
                    // codes and drawn text.
                    label = "\u17b6\u17b6\u17c6";
                    this.label = null;
                    break;
                case 1030:
                    label = "\u179f\u17c3";
                    this.label = null;
                    break;
                case 1040:
                    label = "\u178a\u178c";
                    this.label = null;
                    break;
                case 1050:
                    label = "\u17b7\u17b8";
                    this.label = null;
                    break;
                case 1060:
                    label = "\u1790\u1792";
                    this.label = null;
                    break;
                case 1070:
                    label = "\u1784\u17a3";
                    this.label = null;
                    break;
                case 1080:
                    label = "\u17a0\u17c7";
                    this.label = null;
                    break;
                case 1090:
                    label = "\u178b\u178d";
                    this.label = null;
                    break;
                case 1100:
                    label = "\\/";
                    this.label = null;
                    break;
                case 1110:
                    label = "\u17c4\u17c5";
                    this.label = null;
                    break;
                case 1120:
                    label = "\u1795\u1797";
                    this.label = null;
                    break;
                case 1130:
                    label = "\u1786\u1788";
                    this.label = null;
                    break;
                case 1140:
                    label = "\u179a\u17ac";
                    this.label = null;
                    break;
                case 1150:
                    label = "\u17a8\u17a7";
                    this.label = null;
                    break;
                case 1160:
                    label = "\u178f\u1791";
                    this.label = null;
                    break;
                case 1170:
                    label = "\u17bb\u17bc";
                    this.label = null;
                    break;
                case 1180:
                    label = "\u17be\u17c4\u17c8";
                    this.label = null;
                    break;
                case 1190:
                    label = "\u17b9\u17ba";
                    this.label = null;
                    break;
                case 1200:
                    label = "\u1780\u1782";
                    this.label = null;
                    break;
                case 1210:
                    label = "\u1799\u17bd";
                    this.label = null;
                    break;
                case 1220:
                    label = "\u17d2\u1789";
                    this.label = null;
                    break;
                default:
                    // For codes not listed, an XML icon is wrapped in IconDrawable; otherwise the
                    // XML label, or an empty string when there is none, is drawn by
                    // DefaultKeyDrawable. Codes stay unchanged.
                    if (icon != null) {
                        this.label = null;
                        icon = new IconDrawable(this, icon, width, height);
                    } else {
                        String text = this.label != null ? this.label.toString() : "";
                        this.label = null;
                        icon = new DefaultKeyDrawable(this, text, width, height);
                    }
            }
            if (label != null) {
                this.label = null;
                // Rewrites codes from the label's characters (a char widens to its UTF-16 value),
                // so the code a key sends matches the character it draws.
                if (label.length() == 1) {
                    codes = new int[]{label.charAt(0)};
                    icon = new SpecialKeyDrawable(this, KhmerKeyboard.getTypeface(), label.substring(0, 1), "", width, height);
                } else if (label.length() >= 2) {
                    codes = new int[]{label.charAt(0), label.charAt(1)};
                    icon = new SpecialKeyDrawable(this, KhmerKeyboard.getTypeface(), label.substring(0, 1), label.substring(1, 2), width, height);
                } else {
                    codes = new int[]{};
                    icon = new SpecialKeyDrawable(this, KhmerKeyboard.getTypeface(), "", "", width, height);
                }
            }
        }

        @Override
        public boolean isInside(int x, int y) {
            // For code -3 the touch is tested 10 pixels higher than it really is, which moves the
            // hit area down. With the key spanning y 100 to 150, a touch at 155 tests as 145 and
            // hits, while one at 105 tests as 95 and misses, apart from edge handling in
            // Key.isInside.
            return super.isInside(x, codes[0] == -3 ? y - 10 : y);
        }

        @Override
        public void onReleased(boolean inside) {
            super.onReleased(inside);
        }
    }

    /**
     * Wraps an XML icon so it can serve as the key's drawable. Drawing, alpha and color filter
     * pass to the wrapped drawable, it starts with that drawable's bounds, and it reports OPAQUE
     * whatever the drawable holds.
     */
    public class IconDrawable extends Drawable {

        private final Drawable drawable;
        private final LatinKey latinKey;

        public IconDrawable(LatinKey latinKey, Drawable drawable, int width, int height) {
            this.latinKey = latinKey;
            this.drawable = drawable;
            setBounds(drawable.getBounds());
        }

        @Override
        public void draw(Canvas canvas) {
            drawable.draw(canvas);
        }

        @Override
        public int getIntrinsicHeight() {
            // KeyboardView sizes key icons from their intrinsic size, so the wrapped drawable's
            // own size is used here, not the key's width and height.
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
     * Draws one text centred on the key in the default typeface with fake bold. Its bounds, and so
     * its intrinsic size, equal the key's width and height.
     */
    public class DefaultKeyDrawable extends Drawable {

        private final Paint paintMain = new Paint();
        private final Paint.FontMetrics fmMain;
        private final String textMain;
        private final LatinKey latinKey;

        public DefaultKeyDrawable(LatinKey latinKey, String textMain, int width, int height) {
            paintMain.setAntiAlias(true);
            paintMain.setFakeBoldText(true);
            paintMain.setStyle(Paint.Style.FILL);
            paintMain.setTextAlign(Paint.Align.CENTER);
            paintMain.setTypeface(Typeface.DEFAULT);
            this.latinKey = latinKey;
            this.textMain = textMain;
            // Example: width 100 and height 160 give size 30 for a multi-character text (0.3 of
            // the smaller side) and 56 for one character or an empty text (0.35 of the height).
            if (textMain.length() > 1) {
                paintMain.setTextSize(Math.min(width, height) * 0.3f);
            } else {
                paintMain.setTextSize(height * 0.35f);
            }
            Rect r = new Rect();
            r.left = 0;
            r.top = 0;
            r.right = width;
            r.bottom = height;
            setBounds(r);
            // Metrics are read once after the size is set; changing the text size later without
            // reading them again would leave draw using the old metrics.
            fmMain = paintMain.getFontMetrics();
        }

        @Override
        public void draw(Canvas canvas) {
            // The color is chosen on every draw from the key's pressed flag: white while pressed,
            // otherwise set through ViewHelpers.y with key_main_color and the keyboard's context.
            if (latinKey.pressed) {
                paintMain.setColor(0xFFFFFFFF);
            } else {
                ViewHelpers.y(context, R.color.key_main_color, paintMain);
            }
            Rect r = getBounds();
            // With center alignment, r.width() / 2 is the text's horizontal middle; the vertical
            // argument comes from ViewHelpers.c given the main metrics, 2.0f and half the height.
            canvas.drawText(textMain, r.width() / 2,
                    ViewHelpers.c(fmMain.ascent, fmMain.descent, 2.0f, r.height() / 2), paintMain);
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
        public void setColorFilter(ColorFilter colorFilter) {
            paintMain.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }

    }

    /**
     * Draws two texts in the keyboard's typeface: the main text large near the lower middle and
     * the upper text small at the upper left, matching the first and second codes LatinKey gives
     * the key.
     */
    public class SpecialKeyDrawable extends Drawable {

        private final Paint paintUpper;
        private final Paint paintMain;
        private final String textUpper;
        private final String textMain;
        private final Paint.FontMetrics fmUpper;
        private final Paint.FontMetrics fmMain;
        private final LatinKey latinKey;

        public SpecialKeyDrawable(LatinKey latinKey, Typeface typeface, String textMain,
                                  String textUpper, int width, int height) {
            this.latinKey = latinKey;
            this.textMain = textMain;
            this.textUpper = textUpper;
            paintMain = new Paint();
            paintMain.setAntiAlias(true);
            paintMain.setFakeBoldText(true);
            paintMain.setStyle(Paint.Style.FILL);
            paintMain.setTextAlign(Paint.Align.CENTER);
            paintMain.setTypeface(typeface);
            // The copy is taken before any size is set, so the upper paint shares antialias, bold,
            // fill, alignment and typeface but gets its own size; for example, height 140 gives
            // sizes 70 and 42.
            paintUpper = new Paint(paintMain);
            paintMain.setTextSize(0.50f * (float) height);
            paintUpper.setTextSize(0.30f * (float) height);
            Rect r = new Rect();
            r.left = 0;
            r.top = 0;
            r.right = width;
            r.bottom = height;
            setBounds(r);
            fmMain = paintMain.getFontMetrics();
            fmUpper = paintUpper.getFontMetrics();
        }

        @Override
        public void draw(Canvas canvas) {
            if (latinKey.pressed) {
                paintMain.setColor(0xffffffff);
                paintUpper.setColor(0xff00ffff);
            } else {
                ViewHelpers.y(context, R.color.key_main_color, paintMain);
                ViewHelpers.y(context, R.color.key_upper_color, paintUpper);
            }
            Rect r = getBounds();
            // With width 100 and height 140, the main text is centred at x 50 with 100 (5/7 of the
            // height) passed to ViewHelpers.c, and the upper text at x 25 with 35 passed.
            canvas.drawText(textMain, r.width() / 2,
                    ViewHelpers.c(fmMain.ascent, fmMain.descent, 2.0f, r.height() * 5 / 7), paintMain);
            canvas.drawText(textUpper, r.width() / 4,
                    ViewHelpers.c(fmUpper.ascent, fmUpper.descent, 2.0f, r.height() / 4), paintUpper);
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
            // Only the main paint takes alpha and color filter; the upper text keeps its own.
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

    }

}
