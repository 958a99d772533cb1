/*
 * Builds an on-screen keyboard whose keys are given custom drawables in place of their plain
 * labels. While the parent Keyboard constructor parses the layout, it calls createKeyFromXml for
 * each key. Each such key becomes a LatinKey, which looks its first code up in a fixed table. On a
 * match, the key's codes are replaced by one or two characters that SpecialKeyDrawable draws as a
 * main and an upper glyph; other keys get an IconDrawable or DefaultKeyDrawable. The static
 * typeface is loaded before parsing starts, and the key with code 10 is remembered so
 * setImeOptions can later relabel it.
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

public class MyanmarKeyboard extends Keyboard {

    /**
     * Shared by every instance and set again each time a keyboard is constructed; it stays null
     * until the first construction.
     */
    private static Typeface typeface = null;
    /**
     * Assigned only after super() returns, so it is still null while keys are being built; the
     * drawables read it only in draw, once construction is finished.
     */
    Context context;
    /**
     * Holds the last parsed key whose first code is 10. It stays null if the layout has none, and
     * then setImeOptions does nothing.
     */
    private Key mEnterKey;
    public MyanmarKeyboard(Context context, int xmlLayoutResId) {
        // initilize runs as an argument to super, so the typeface is set before Keyboard parses
        // the layout and LatinKey passes getTypeface() to SpecialKeyDrawable.
        super(initilize(context), xmlLayoutResId);
        this.context = context;
    }

    public MyanmarKeyboard(Context context, int xmlLayoutResId,
                           CharSequence characters, int columns, int horizontalPadding) {
        // Same ordering as the other constructor: the typeface is loaded before the parent
        // constructor builds any keys.
        super(initilize(context), xmlLayoutResId, characters, columns, horizontalPadding);
        this.context = context;
    }

    /**
     * Returns the context unchanged so the call can sit inside a super(...) argument list. It
     * creates a fresh Typeface from the asset on every call.
     */
    private static Context initilize(Context context) {
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
        return context;
    }

    /**
     * Returns null if no MyanmarKeyboard has been constructed yet.
     */
    public static Typeface getTypeface() {
        return typeface;
    }

    @Override
    public Key createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
        // Every key parsed from XML is built as a LatinKey, which chooses its drawable and may
        // rewrite its codes in its own constructor.
        LatinKey key = new LatinKey(res, parent, x, y, parser);
        // The key that sends a newline is the enter key
        if (key.codes[0] == 10) {
            // If several keys send code 10, the last one parsed wins.
            mEnterKey = key;
        }
        return key;
    }

    /**
     * Needs a keyboard whose layout had an enter key. It replaces that key's icon or label to
     * match the editor's requested action.
     */
    public void setImeOptions(Resources res, int options) {
        if (mEnterKey == null) {
            return;
        }
        // The no-enter-action flag is kept in the mask, so an action combined with that flag
        // matches no case. For example, IME_ACTION_SEARCH alone selects the search case, while
        // IME_ACTION_SEARCH | IME_FLAG_NO_ENTER_ACTION falls through to default.
        switch (options&(EditorInfo.IME_MASK_ACTION|EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
            case EditorInfo.IME_ACTION_GO:
                // Text actions clear both icon and iconPreview so the key shows its label instead
                // of the drawable set in LatinKey.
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
                // The search case and the default case leave iconPreview as it was and show only
                // the icon.
                mEnterKey.icon = res.getDrawable(R.drawable.ic_search_black_24dp);

                mEnterKey.label = null;
                break;
            case EditorInfo.IME_ACTION_SEND:
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.send_key);
                break;
            default:
                mEnterKey.icon = res.getDrawable(R.drawable.ic_search_black_24dp);
                mEnterKey.label = null;
                break;
        }
    }

    public class LatinKey extends Key {

        /**
         * After super parses the XML attributes, the first code decides the drawable. Table
         * entries become a two-glyph SpecialKeyDrawable, -13 shows a custom label, and anything
         * else wraps the existing icon or label.
         */
        public LatinKey(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
            super(res, parent, x, y, parser);

            String special = null;

            // isShifted() here is the enclosing keyboard's shift state. Keys with no codes, or
            // built while shifted, keep the stock Key label and icon.
            if (codes != null && codes.length > 0 && !isShifted()) {
                // Keys with a mapped code get a main and an upper character
                switch (codes[0]) {
                    case -13:
                        // Keeps the XML codes and draws the text in PrefUtils.customKeyLabel with
                        // the default typeface.
                        label = null;
                        icon = new DefaultKeyDrawable(this, PrefUtils.customKeyLabel, width, height);
                        special = null;
                        break;
                    case 460:
                        // Each table entry is a one- or two-character string; its first character
                        // becomes the main glyph and first code, and its second becomes the upper
                        // glyph and second code.
                        special = ",|";
                        break;
                    case 650:
                        special = "\u1011\u100c";
                        break;
                    case 660:
                        special = "+";
                        break;
                    case 670:
                        special = "_";
                        break;
                    case 680:
                        special = "\u101c\u1020";
                        break;
                    case 690:
                        special = "\u1037\u1036";
                        break;
                    case 700:
                        special = "\u1018\u101a";
                        break;
                    case 710:
                        special = "\u100a\u1009";
                        break;
                    case 720:
                        special = "\u102c\u1026";
                        break;
                    case 730:
                        special = "'\"";
                        break;
                    case 740:
                        special = ",\u104a";
                        break;
                    case 750:
                        special = ".\u104b";
                        break;
                    case 760:
                        special = "/?";
                        break;
                    case 770:
                        special = "@";
                        break;
                    case 780:
                    // Two different XML codes share one string, so both keys end up sending
                    // identical codes.
                    case 880:
                        special = "-";
                        break;
                    case 790:
                    case 1180:
                        special = "\u104f\u1051";
                        break;
                    case 800:
                        special = "\u1016\u1007";
                        break;
                    case 810:
                        special = "\u103a\u1039";
                        break;
                    case 820:
                        special = "\u103c\u1032";
                        break;
                    case 830:
                        special = "\u1001\u1003";
                        break;
                    case 840:
                        special = "\u102f\u1012";
                        break;
                    case 850:
                        special = "\u1038\u1002";
                        break;
                    case 860:
                        special = "=";
                        break;
                    case 870:
                        special = "\u102b\u103d";
                        break;
                    case 890:
                        special = "\u1030\u1013";
                        break;
                    case 900:
                        special = "\u1050\u100e";
                        break;
                    case 970:
                        special = "\u1006\u1008";
                        break;
                    case 980:
                        special = "\u1031\u1017";
                        break;
                    case 990:
                        special = "\u1029\u102a";
                        break;
                    case 1000:
                        special = "\u1014\u1023";
                        break;
                    case 1010:
                        special = "\u1043\u100b";
                        break;
                    case 1020:
                        special = "\u1019\u104e";
                        break;
                    case 1030:
                        special = "\u1021\u1024";
                        break;
                    case 1040:
                        special = "\u1015\u104c";
                        break;
                    case 1050:
                        special = "\u1048*";
                        break;
                    case 1060:
                        special = "\u1000\u1025";
                        break;
                    case 1070:
                        special = "\u1004\u104d";
                        break;
                    case 1080:
                        special = "\u101e\u103f";
                        break;
                    case 1090:
                        special = "\u102d\u102e";
                        break;
                    case 1100:
                        special = "\u103b\u103e";
                        break;
                    case 1110:
                        special = "\u1049(";
                        break;
                    case 1120:
                        special = "\u1040)";
                        break;
                    case 1130:
                        special = "\u1041\u100d";
                        break;
                    case 1140:
                        special = "\u1044\u1053";
                        break;
                    case 1150:
                        special = "\u1010\u101d";
                        break;
                    case 1160:
                        special = "\u1045\u1054";
                        break;
                    case 1170:
                        special = "\u1047\u101b";
                        break;
                    case 1190:
                        special = "\u1042\u1052";
                        break;
                    case 1200:
                        special = "\u101f\u1027";
                        break;
                    case 1210:
                        special = "\u1046\u1055";
                        break;
                    case 1220:
                        special = "\u1005\u100f";
                        break;

                    default:

                        // Codes not in the table keep their XML codes. An XML icon is wrapped
                        // as-is; otherwise the label text is drawn, with a null label becoming "".
                        if (icon != null) {
                            label = null;
                            icon = new IconDrawable(this, icon, width, height);
                            special = null;
                        } else {
                            String value = label != null ? label.toString() : "";
                            label = null;
                            icon = new DefaultKeyDrawable(this, value, width, height);
                            special = null;
                        }

                }
            }

            // special is non-null only for table matches, so the -13 and default branches never
            // reach this block.
            if (special != null) {

                // The label is cleared so that the Key draws only the new icon.
                label = null;

                if (special.length() == 1) {
                    // With one character, for example code 660 mapping to "+", codes becomes {43}
                    // and the upper glyph is "".
                    codes = new int[]{(int) special.charAt(0)};
                    icon = new SpecialKeyDrawable(this, MyanmarKeyboard.getTypeface(), special.substring(0, 1), "", width, height);
                } else if (special.length() >= 2) {
                    // With two characters, for example code 760 mapping to "/?", codes becomes
                    // {47, 63}, "/" is the main glyph and "?" the upper one. Any characters past
                    // the second are ignored.
                    codes = new int[]{(int) special.charAt(0), (int) special.charAt(1)};
                    icon = new SpecialKeyDrawable(this, MyanmarKeyboard.getTypeface(), special.substring(0, 1), special.substring(1, 2), width, height);
                } else {
                    // An empty string would leave the key with no codes and two blank glyphs.
                    codes = new int[0];
                    icon = new SpecialKeyDrawable(this, MyanmarKeyboard.getTypeface(), "", "", width, height);
                }
            }
        }

        @Override
        public boolean isInside(int x, int y) {
            // For KEYCODE_CANCEL the test uses y - 10, so a touch counts when it lies between the
            // key's top + 10 and bottom + 10. In effect the hit area moves 10 pixels down.
            return super.isInside(x, codes[0]==KEYCODE_CANCEL ? y-10 : y);
        }

        @Override
        public void onReleased(boolean inside) {
            super.onReleased(inside);
        }
    }

    /**
     * Draws a key's whole label as a single centred string in the default typeface, in bold.
     */
    public class DefaultKeyDrawable extends Drawable {

        private final LatinKey latinKey;
        private final Paint paintMain = new Paint();
        private final String textMain;
        private final Paint.FontMetrics fmMain;

        public DefaultKeyDrawable(LatinKey latinKey, String label, int width, int height) {

            paintMain.setAntiAlias(true);
            paintMain.setFakeBoldText(true);
            paintMain.setStyle(Paint.Style.FILL);
            paintMain.setTextAlign(Paint.Align.CENTER);
            paintMain.setTypeface(Typeface.DEFAULT);

            this.latinKey = latinKey;
            textMain = label;
            // Multi-character labels are sized by the smaller side. For width 80 and height 120,
            // "abc" gets 0.2 × 80 = 16 and "a" gets 0.2 × 120 = 24.
            if (label.length() > 1) {
                paintMain.setTextSize(0.2f * Math.min(width, height));
            } else {
                paintMain.setTextSize(0.2f * height);
            }

            // Bounds are fixed at construction to the key's size, and the intrinsic width and
            // height report them back.
            Rect bounds = new Rect();
            bounds.left = 0;
            bounds.top = 0;
            bounds.right = width;
            bounds.bottom = height;

            setBounds(bounds);

            // Font metrics are read after the text size is set so that they match the size used in
            // draw; they must stay below setTextSize.
            fmMain = paintMain.getFontMetrics();
        }

        @Override
        public void draw(Canvas canvas) {
            // The colour is set again on every draw because pressed changes between draws.
            // Otherwise the paint is passed to ViewHelpers.y with the key_main_color resource.
            if (latinKey.pressed) {
                paintMain.setColor(Color.WHITE);
            } else {
                ViewHelpers.y(context,R.color.key_main_color,paintMain);
            }

            Rect bounds = getBounds();
            // Center alignment makes width / 2 the middle of the text. The baseline comes from
            // ViewHelpers.c given the ascent, descent, 2f and half the height (integer division).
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
     * Draws two glyphs on one key: a large main one centred low, and a smaller upper one to the
     * left near the top.
     */
    public class SpecialKeyDrawable extends Drawable {

        private final LatinKey latinKey;
        private final Paint paintMain;
        private final Paint paintUpper;
        private final String textMain;
        private final String textUpper;
        private final Paint.FontMetrics fmMain;
        private final Paint.FontMetrics fmUpper;

        public SpecialKeyDrawable(LatinKey latinKey, Typeface typeface, String main, String upper, int width, int height) {

            this.latinKey = latinKey;
            this.textMain = main;
            this.textUpper = upper;

            paintMain = new Paint();
            paintMain.setAntiAlias(true);
            paintMain.setFakeBoldText(true);
            paintMain.setStyle(Paint.Style.FILL);
            paintMain.setTextAlign(Paint.Align.CENTER);
            paintMain.setTypeface(typeface);

            // The copy takes paintMain's anti-alias, bold, fill, center alignment and typeface
            // before the two sizes are set apart.
            paintUpper = new Paint(paintMain);

            // Sizes are fractions of the key height. For height 100 the main glyph is 38 and the
            // upper 25.
            paintMain.setTextSize(0.38f * height);
            paintUpper.setTextSize(0.25f * height);

            Rect bounds = new Rect();
            bounds.left = 0;
            bounds.top = 0;
            bounds.right = width;
            bounds.bottom = height;
            setBounds(bounds);

            fmMain = paintMain.getFontMetrics();
            fmUpper = paintUpper.getFontMetrics();
        }

        @Override
        public void draw(Canvas canvas) {
            // While pressed, the main glyph is white and the upper one cyan. Otherwise each paint
            // is passed to ViewHelpers.y with its own colour resource.
            if (latinKey.pressed) {
                paintMain.setColor(Color.WHITE);
                paintUpper.setColor(Color.CYAN);
            } else {
                ViewHelpers.y(context,R.color.key_main_color,paintMain);
                ViewHelpers.y(context,R.color.key_upper_color,paintUpper);
            }

            Rect bounds = getBounds();
            // The main baseline input is at 5/7 of the height and the upper one at 1/5. For height
            // 140 that gives 100 and 28, and the upper glyph is centred at a quarter of the width.
            canvas.drawText(textMain, bounds.width() / 2, ViewHelpers.c(fmMain.ascent, fmMain.descent, 2f, bounds.height() * 5 / 7), paintMain);
            canvas.drawText(textUpper, bounds.width() / 4, ViewHelpers.c(fmUpper.ascent, fmUpper.descent, 2f, bounds.height() / 5), paintUpper);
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
            // Alpha and colour filter reach only the main paint; paintUpper keeps its own.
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
     * Wraps the icon a key got from XML, taking the wrapped drawable's bounds and sizes rather
     * than the key's width and height.
     */
    public class IconDrawable extends Drawable {

        private final LatinKey latinKey;
        private final Drawable drawable;

        public IconDrawable(LatinKey latinKey, Drawable drawable, int width, int height) {
            this.latinKey = latinKey;
            this.drawable = drawable;

            // Bounds are copied once here, so later bounds changes on the wrapped drawable are not
            // seen by this wrapper.
            setBounds(drawable.getBounds());
        }

        @Override
        public void draw(Canvas canvas) {
            // Drawing, alpha and colour filter are passed straight to the wrapped drawable, so the
            // icon does not react to the key's pressed state.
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
        public void setColorFilter(ColorFilter cf) {
            drawable.setColorFilter(cf);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }

}
