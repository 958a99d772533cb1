/*
 * Builds an Android soft keyboard from an XML layout and replaces each key's plain label with a
 * custom-painted drawable. Each constructor first loads a typeface from the app assets into a
 * static field, then the base Keyboard parses the layout and calls createKeyFromXml once per key.
 * That method wraps each key in LatinKey, which turns the key's first code into a one- or
 * two-character string, rewrites the codes from it and attaches a SpecialKeyDrawable,
 * DefaultKeyDrawable or IconDrawable to paint the key face. The key whose first code is 10 is
 * remembered, so setImeOptions can later relabel it for the current editor's action.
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

public class TeluguKeyboard extends Keyboard {

    /**
     * Static, so every instance shares it; it is set inside the super(...) call of each
     * constructor, before the layout is parsed, so keys built from XML can already read it through
     * getTypeface.
     */
    private static Typeface typeface;
    /**
     * Last key seen whose first code is 10; stays null when the layout has no such key, and then
     * setImeOptions changes nothing.
     */
    private Key mEnterKey;
    /**
     * Assigned only after super(...) returns, so it is still null while keys are built; the
     * drawables read it in draw, which runs later.
     */
    Context context;

    public TeluguKeyboard(Context context, int xmlLayoutResId) {
        // initilize runs as the argument to super so the typeface exists before Keyboard's
        // constructor parses the layout and creates the keys.
        super(initilize(context), xmlLayoutResId);
        this.context = context;
    }

    public TeluguKeyboard(Context context, int layoutTemplateResId,
                          CharSequence characters, int columns, int horizontalPadding) {
        // Same ordering as the other constructor; characters, columns and horizontalPadding go
        // straight to Keyboard's template constructor.
        super(initilize(context), layoutTemplateResId, characters, columns, horizontalPadding);
        this.context = context;
    }

    public static Typeface getTypeface() {
        return typeface;
    }

    /**
     * Returns the context unchanged so it can sit inline in the super(...) call; each call
     * replaces the static typeface with a newly loaded one.
     */
    private static Context initilize(Context context) {
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
        return context;
    }

    @Override
    public Key createKeyFromXml(Resources res, Row parent, int x, int y,
                                XmlResourceParser parser) {
        Key key = new LatinKey(res, parent, x, y, parser);
        // Code 10 is the newline character, so this key is treated as enter; if several keys carry
        // it, the last one created wins.
        if (key.codes[0] == 10) {
            mEnterKey = key;
        }
        return key;
    }

    public void setImeOptions(Resources res, int imeOptions) {
        if (mEnterKey != null) {
            // Masking with IME_FLAG_NO_ENTER_ACTION as well as the action bits means a flagged
            // value matches none of the action cases; for example GO plus that flag falls to
            // default and shows the search icon.
            switch (imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
                // Text actions clear both icon and iconPreview so the key view draws the label
                // string instead.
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
                case EditorInfo.IME_ACTION_SEARCH:
                    // Search shows an icon, so the label is nulled; iconPreview is left as it was.
                    mEnterKey.icon = res.getDrawable(R.drawable.ic_search_black_24dp);
                    mEnterKey.label = null;
                    break;
                case EditorInfo.IME_ACTION_SEND:
                    mEnterKey.iconPreview = null;
                    mEnterKey.icon = null;
                    mEnterKey.label = res.getText(R.string.send_key);
                    break;
                // Covers every other action, such as DONE or NONE, and any value carrying
                // IME_FLAG_NO_ENTER_ACTION.
                default:
                    mEnterKey.icon = res.getDrawable(R.drawable.ic_search_black_24dp);
                    mEnterKey.label = null;
                    break;
            }
        }
    }

    /**
     * Key whose constructor swaps the XML label for a drawable and may replace the codes the key
     * sends.
     */
    public class LatinKey extends Key {

        public LatinKey(Resources res, Row parent, int x, int y,
                        XmlResourceParser parser) {
            super(res, parent, x, y, parser);
            // Keys with no codes, or built as shifted, keep the label, icon and codes exactly as
            // parsed from XML.
            if (this.codes != null && this.codes.length > 0 && !isShifted()) {// only for the
                // unshifted layout
                String textMain = "0";
                switch (codes[0]) {
                    // Draws the text in PrefUtils.customKeyLabel and sets textMain to null, so the
                    // block after the switch leaves this key's codes unchanged.
                    case -13:
                        this.label = null;
                        this.icon = new DefaultKeyDrawable(this, PrefUtils.customKeyLabel, width, height);
                        textMain = null;
                        break;
                    case 820:
                        textMain = "4";
                        break;
                    case 1150:
                        textMain = "ైఐ";
                        break;
                    case 870:
                        textMain = "2";
                        break;
                    case 1190:
                        // Each two-character string splits into a large main character and a small
                        // upper one; here "2\\" is the two characters 2 and backslash, drawn as
                        // main "2" and upper "\".
                        textMain = "2\\";
                        break;
                    case 1110:
                        textMain = "9ః";
                        break;
                    case 790:
                        textMain = "9";
                        break;
                    case 720:
                        textMain = "చఛ";
                        break;
                    case 1220:
                        textMain = "జఝ";
                        break;
                    case 710:
                        textMain = "తథ";
                        break;
                    case 1210:
                        textMain = "6}";
                        break;
                    case 890:
                        textMain = "6";
                        break;
                    case 700:
                        textMain = "కఖ";
                        break;
                    case 1070:
                        textMain = "గఘ";
                        break;
                    case 900:
                        textMain = "మణ";
                        break;
                    case 1160:
                        textMain = "5{";
                        break;
                    case 840:
                        textMain = "5";
                        break;
                    case 860:
                        textMain = "సశ";
                        break;
                    case 1200:
                        textMain = "డఢ";
                        break;
                    case 850:
                        textMain = "7";
                        break;
                    case 1170:
                        textMain = "7[";
                        break;
                    case 880:
                        textMain = "నవ";
                        break;
                    case 1080:
                        textMain = "దధ";
                        break;
                    case 1060:
                        textMain = "హఙ";
                        break;
                    case 1140:
                        textMain = "4)";
                        break;
                    case 460:
                        textMain = ",.";
                        break;
                    case 810:
                        textMain = "1";
                        break;
                    case 1130:
                        textMain = "1-";
                        break;
                    case 830:
                        textMain = "పఫ";
                        break;
                    case 1040:
                        textMain = "బభ";
                        break;
                    case 650:
                        textMain = "ుఉ";
                        break;
                    case 1100:
                        textMain = "్అ";
                        break;
                    case 680:
                        textMain = "రఱ";
                        break;
                    case 780:
                        textMain = "ొఒ";
                        break;
                    case 1180:
                        // Written as escapes, but it is still a two-character string handled like
                        // the others.
                        textMain = "\u0c4b\u0c13";
                        break;
                    case 970:
                        textMain = "ౌఔ";
                        break;
                    case 770:
                        textMain = "ృఋ";
                        break;
                    case 750:
                        textMain = "ెఎ";
                        break;
                    case 980:
                        textMain = "ేఏ";
                        break;
                    case 1000:
                        textMain = "ాఆ";
                        break;
                    case 1090:
                        textMain = "ిఇ";
                        break;
                    case 1020:
                        textMain = "ీఈ";
                        break;
                    case 1030:
                        textMain = "ూఊ";
                        break;
                    case 1120:
                        // keeps the default "0"
                        break;
                    case 1050:
                        textMain = "8]";
                        break;
                    case 990:
                        textMain = "ఞ";
                        break;
                    case 730:
                        textMain = "8";
                        break;
                    case 740:
                        textMain = "టఠ";
                        break;
                    case 1010:
                        textMain = "3(";
                        break;
                    case 690:
                        textMain = "3";
                        break;
                    case 670:
                        textMain = "లళ";
                        break;
                    case 660:
                        textMain = "షయ";
                        break;
                    case 800:
                        // keeps the default "0"
                        break;
                    case 760:
                        textMain = "ంఁ";
                        break;

                    // Unlisted codes keep their parsed codes; a key with an XML icon gets it
                    // wrapped, while any other key draws its label text.
                    default:
                        if (this.icon != null) {
                            this.label = null;
                            // IconDrawable takes its bounds from the original icon rather than
                            // from the key's width and height.
                            this.icon = new IconDrawable(this, this.icon, width, height);
                            textMain = null;
                        } else {
                            // A key with neither a label nor an icon draws an empty text.
                            String label = this.label != null ? this.label.toString() : "";
                            this.icon = new DefaultKeyDrawable(this, label, width, height);
                            // Clear the label so the view draws the icon instead
                            this.label = null;
                            // Returning here skips the block below; textMain is still "0" at this
                            // point, so without the return the key would be redrawn and recoded as
                            // "0".
                            return;
                        }
                }
                // Draw the key's characters with a custom drawable
                if (textMain != null) {
                    // A null label makes the key view draw the icon instead of text.
                    this.label = null;
                    if (textMain.length() == 1) {
                        // The key now sends the character values of what it shows; for "5" the
                        // codes become {53}.
                        this.codes = new int[]{textMain.charAt(0)};
                        this.icon = new SpecialKeyDrawable(this, getTypeface(),
                                textMain.substring(0, 1), "", width, height);
                    } else if (textMain.length() >= 2) {
                        // Only the first two characters are used; for "5{" the codes become {53,
                        // 123}, with "5" drawn large and "{" small.
                        this.codes = new int[]{textMain.charAt(0),
                                textMain.charAt(1)};
                        this.icon = new SpecialKeyDrawable(this, getTypeface(),
                                textMain.substring(0, 1),
                                textMain.substring(1, 2), width, height);

                    } else {
                        // An empty string gives no codes and a blank key face.
                        this.codes = new int[]{};
                        this.icon = new SpecialKeyDrawable(this, getTypeface(), "",
                                "", width, height);
                    }
                }
            }
        }

        @Override
        public boolean isInside(int x, int y) {
            // Cancel keys test the touch 10 pixels higher; for a key spanning y 100 to 150, a
            // touch at 155 becomes 145 and counts as inside, while one at 105 becomes 95 and is
            // tested as outside.
            y = (codes[0] == Keyboard.KEYCODE_CANCEL) ? y - 10 : y;
            return super.isInside(x, y);
        }

        @Override
        public void onReleased(boolean inside) {
            super.onReleased(inside);
        }

    }

    /**
     * Draws one centred string in the default typeface, used for the custom-label key and for keys
     * with neither icon nor mapped code.
     */
    public class DefaultKeyDrawable extends Drawable {

        private final LatinKey latinKey;
        private final String textMain;
        private final Paint paintMain;
        private final Paint.FontMetrics fmMain;

        public DefaultKeyDrawable(LatinKey latinKey, String text, int width, int height) {
            paintMain = new Paint();
            paintMain.setAntiAlias(true);
            paintMain.setFakeBoldText(true);
            paintMain.setStyle(Paint.Style.FILL);
            paintMain.setTextAlign(Paint.Align.CENTER);
            paintMain.setTypeface(Typeface.DEFAULT);
            this.latinKey = latinKey;

            this.textMain = text;

            // Longer text is sized from the smaller side so it fits; with width 100 and height
            // 160, two or more characters get size 30 and a single character gets 56.
            if (text.length() > 1) {
                paintMain.setTextSize(Math.min(width, height) * 0.3f);
            } else {
                paintMain.setTextSize(height * 0.35f);
            }
            // Setup bounds for this drawable
            Rect bounds = new Rect();
            bounds.left = 0;
            bounds.top = 0;
            bounds.right = width;
            bounds.bottom = height;
            // Bounds are fixed to the key's size at construction, and both intrinsic size methods
            // report them.
            setBounds(bounds);
            // Cache metrics for main text
            fmMain = paintMain.getFontMetrics();
        }

        @Override
        public void draw(Canvas canvas) {

            // pressed is read on every draw, so the colour follows the key's state without
            // rebuilding the drawable: white while pressed, otherwise the key_main_color resource
            // goes through ViewHelpers.y.
            if (latinKey.pressed) {
                paintMain.setColor(Color.WHITE);
            } else {
                ViewHelpers.y(context, R.color.key_main_color, paintMain);
            }

            // Draw the text
            Rect bounds = getBounds();

            // With CENTER alignment, centerX places the middle of the text at the middle of the
            // key.
            float centerX = bounds.width() / 2;
            float centerY = bounds.height() / 2;

            canvas.drawText(textMain, centerX, ViewHelpers.c(fmMain.ascent, fmMain.descent, 2.0f,
                    centerY), paintMain);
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
     * Paints two characters with the loaded typeface: a large main one low in the centre and a
     * small upper one towards the top-left corner.
     */
    public class SpecialKeyDrawable extends Drawable {

        private final LatinKey latinKey;
        private final String textMain;
        private final Paint paintMain;
        private final Paint.FontMetrics fmMain;
        private final String textUpper;
        private final Paint paintUpper;
        private final Paint.FontMetrics fmUpper;

        public SpecialKeyDrawable(LatinKey latinKey, Typeface typeface,
                                  String textMain, String textUpper, int width, int height) {
            this.latinKey = latinKey;
            this.textMain = textMain;
            this.textUpper = textUpper;

            paintMain = new Paint();
            paintMain.setAntiAlias(true);
            paintMain.setFakeBoldText(true);
            paintMain.setStyle(Paint.Style.FILL);
            paintMain.setTextAlign(Paint.Align.CENTER);
            paintMain.setTypeface(typeface);

            // Copying paintMain before any size is set gives paintUpper the same antialiasing,
            // fake bold, alignment and typeface; only size and colour differ.
            paintUpper = new Paint(paintMain);

            // Sizes follow key height only; for height 160 the main text is 80 and the upper text
            // 48.
            paintMain.setTextSize(height * 0.5f);
            paintUpper.setTextSize(height * 0.3f);

            // Setup bounds for this drawable
            Rect bounds = new Rect();
            bounds.left = 0;
            bounds.top = 0;
            bounds.right = width;
            bounds.bottom = height;
            setBounds(bounds);

            // Cache metrics for main text
            fmMain = paintMain.getFontMetrics();

            // Cache metrics for upper text
            fmUpper = paintUpper.getFontMetrics();

        }

        @Override
        public void draw(Canvas canvas) {

            // Pressed keys use white for the main text and cyan for the upper text; unpressed keys
            // take their colours from key_main_color and key_upper_color.
            if (latinKey.pressed) {
                paintMain.setColor(Color.WHITE);
                paintUpper.setColor(Color.CYAN);
            } else {
                ViewHelpers.y(context, R.color.key_main_color, paintMain);
                ViewHelpers.y(context, R.color.key_upper_color, paintUpper);
            }

            // Draw the text
            Rect bounds = getBounds();

            float centerX = bounds.width() / 2;
            // The main text sits below the middle; for height 140 the vertical reference is 140 *
            // 5 / 7 = 100 in integer arithmetic.
            float centerY = bounds.height() * 5 / 7;

            canvas.drawText(textMain, centerX, ViewHelpers.c(fmMain.ascent, fmMain.descent, 2.0f,
                    centerY), paintMain);

            // The upper text is centred on a quarter of the width and height; for a 100 by 140 key
            // that point is (25, 35).
            float upperCenterX = bounds.width() / 4;
            float upperCenterY = bounds.height() / 4;

            canvas.drawText(textUpper, upperCenterX, ViewHelpers.c(fmUpper.ascent, fmUpper.descent, 2.0f,
                    upperCenterY), paintUpper);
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
     * Wraps the key's XML icon so the icon still draws itself, sizes itself and takes alpha and
     * colour filters while the key uses this wrapper.
     */
    public class IconDrawable extends Drawable {

        private final LatinKey latinKey;
        private final Drawable backDrawable;

        public IconDrawable(LatinKey latinKey, Drawable icon, int width,
                            int height) {
            this.latinKey = latinKey;
            this.backDrawable = icon;
            // Setup bounds for this drawable
            setBounds(icon.getBounds());
        }

        @Override
        public void draw(Canvas canvas) {
            // The wrapped drawable draws within its own bounds, which match this wrapper's bounds
            // as copied at construction.
            backDrawable.draw(canvas);
        }

        @Override
        public int getIntrinsicHeight() {
            return backDrawable.getIntrinsicHeight();
        }

        @Override
        public int getIntrinsicWidth() {
            return backDrawable.getIntrinsicWidth();
        }

        @Override
        public void setAlpha(int alpha) {
            backDrawable.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            backDrawable.setColorFilter(cf);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }

    }

}
