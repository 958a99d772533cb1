/*
 * Lays out an Android Keyboard from an XML resource and paints every key itself. While Keyboard
 * parses the layout it calls createKeyFromXml, which builds each key as a LatinKey. When the
 * keyboard is not shifted, LatinKey maps the key's first code to a one- or two-character string,
 * rewrites the key's codes to those characters, and swaps its label for a drawable showing a large
 * main glyph and a small upper glyph. The key whose code is 10 is kept so setImeOptions can
 * relabel it for the editor's action.
 */
package com.lantavel;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.view.inputmethod.EditorInfo;

import androidx.versionedparcelable.ViewHelpers;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.utility.PrefUtils;

public class ArabicKeyboard extends Keyboard {
    /**
     * Static, so every instance shares it; each constructor replaces it, and SpecialKeyDrawable
     * copies the current value into its paints when built.
     */
    private static Typeface typeface;
    /**
     * The last key created whose first code is 10, a newline character; it stays null when the
     * layout has none, which makes setImeOptions do nothing.
     */
    private Key mEnterKey;
    /**
     * Assigned only after the Keyboard constructor returns, so it is still null while keys and
     * their drawables are being created; the drawables read it only in draw.
     */
    Context context;


    public ArabicKeyboard(Context context, int xmlLayoutResId) {
        // initilize runs as an argument to super so the typeface is loaded before Keyboard parses
        // the layout, because key creation during that parse already calls getTypeface.
        super(initilize(context), xmlLayoutResId);
        this.context = context;
    }

    public static Typeface getTypeface() {
        return typeface;
    }

    /**
     * Loads the typeface from the app's assets into the static field and hands the same context
     * back, which lets the load happen inside the super call before any instance field exists.
     */
    private static Context initilize(Context context) {

        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");


        return context;
    }

    /**
     * Uses the same ordering; keys that Keyboard's character-based constructor builds from the
     * characters do not go through createKeyFromXml and stay plain keys.
     */
    public ArabicKeyboard(Context context, int xmlLayoutResId, CharSequence characters, int columns, int horizontalPadding) {
        super(initilize(context), xmlLayoutResId, characters, columns, horizontalPadding);
        this.context = context;
    }

    /**
     * Keyboard calls this for every key element while parsing, inside the super constructor, so it
     * runs before this.context is set; the codes checked here are the ones LatinKey may already
     * have rewritten.
     */
    @Override
    public Key createKeyFromXml(Resources res, Row parent, int x, int y,
                                   XmlResourceParser parser) {
        Key key = new LatinKey(res, parent, x, y, parser);
        // If several keys qualify, the last one parsed wins.
        if (key.codes[0] == 10) {
            mEnterKey = key;
        }
        return key;
    }

    public void setImeOptions(Resources res, int options) {
        // Only the action bits and the no-enter-action flag take part in the switch below.
        if (mEnterKey != null) {
            // each action sets its own label or icon on the enter key
            switch (options & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
                case EditorInfo.IME_ACTION_GO:
                    mEnterKey.iconPreview = null;
                    mEnterKey.icon = null;
                    mEnterKey.label = res.getText(R.string.go_key);
                    break;
                // Unlike the text cases, search and the default leave iconPreview as it was and
                // switch the key to an icon by clearing the label.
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
                // Covers every other action and any value with IME_FLAG_NO_ENTER_ACTION set:
                // IME_ACTION_GO combined with that flag no longer equals IME_ACTION_GO after
                // masking, so the key gets the search icon.
                default:
                    mEnterKey.icon = res.getDrawable(R.drawable.ic_search_black_24dp);
                    mEnterKey.label = null;
                    break;
            }
        }
    }

    /**
     * A key built from layout XML that, on an unshifted keyboard, replaces its parsed label or
     * icon with one of the drawables below and may rewrite its codes so the characters it sends
     * match what it shows.
     */
    public class LatinKey extends Key {
        public LatinKey(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
            super(res, parent, x, y, parser);
            // Keys with no codes, and every key while the keyboard is shifted, keep the label and
            // icon Keyboard parsed.
            if (this.codes != null && codes.length > 0 && !ArabicKeyboard.this.isShifted()) {
                // Two-character default kept by the cases that do not assign str, here codes 660
                // and 1050.
                String str = "\u062d\u061b";
                // Each case either picks a string for the tail below or, for -13, 1000, 1200 and
                // the default, sets the icon itself and clears str so the tail is skipped.
                switch (codes[0]) {
                    case 460:
                        str = ",.";
                        break;
                    case 650:
                        str = "\u0636\u064e";
                        break;
                    case 660:
                    case 1050:
                        break;
                    case 670:
                    case 1210:
                        str = "\u0647";
                        break;
                    case 680:
                        str = "\u0634\u0650";
                        break;
                    case 690:
                        str = "3\u0663";
                        break;
                    case 700:
                        str = "\u0633\u064d";
                        break;
                    case 710:
                        str = "\u0626";
                        break;
                    case 720:
                        str = "\u0621";
                        break;
                    case 730:
                        str = "8\u0668";
                        break;
                    case 740:
                        str = "\u0624";
                        break;
                    case 750:
                        str = "\u0630";
                        break;
                    case 760:
                        str = "-";
                        break;
                    case 770:
                    case 1120:
                        str = "\u062f";
                        break;
                    case 780:
                    case 1110:
                        str = "\u062c";
                        break;
                    case 790:
                        str = "9\u0669";
                        break;
                    case 800:
                        str = "0\u0660";
                        break;
                    case 810:
                        str = "1\u0661";
                        break;
                    case 820:
                        str = "4\u0664";
                        break;
                    case 830:
                        // Three characters, but the tail keeps only the first two.
                        str = "\u0635\u064b\u064b";
                        break;
                    case 840:
                        str = "5\u0665";
                        break;
                    case 850:
                        str = "7\u0667";
                        break;
                    case 860:
                    case 1170:
                        str = "\u062e";
                        break;
                    case 870:
                        str = "2\u0662";
                        break;
                    case 880:
                        str = "\\";
                        break;
                    case 890:
                        str = "6\u0666";
                        break;
                    case 900:
                        str = "=";
                        break;
                    // Shows PrefUtils.customKeyLabel as plain text and keeps the key's parsed
                    // codes.
                    case -13:
                        label = null;
                        icon = new DefaultKeyDrawable(this, PrefUtils.customKeyLabel, width, height);
                        str = null;
                        break;
                    case 970:
                        str = "\u064a";
                        break;
                    case 980:
                        str = "\u0648,";
                        break;
                    case 990:
                        str = "\u0649\u0622";
                        break;
                    case 1000:
                        // Codes are set directly and str is cleared, so the tail leaves them
                        // alone; the drawable gets a one-character main text and a two-character
                        // upper text.
                        label = null;
                        codes = new int[]{1604, 65528};
                        icon = new SpecialKeyDrawable(this, getTypeface(), "\u0644", "\u0644\u0623", width, height);
                        str = null;
                        break;
                    case 1010:
                        str = "\u0641";
                        break;
                    case 1020:
                        str = "\u0627\u0623";
                        break;
                    case 1030:
                        str = "\u062a\u0640";
                        break;
                    case 1040:
                        str = "\u0646\u060c";
                        break;
                    case 1060:
                        str = "\u0645";
                        break;
                    case 1070:
                        str = "\u0643";
                        break;
                    case 1080:
                        str = "\u0637";
                        break;
                    case 1090:
                        str = "\u0638\u061f";
                        break;
                    case 1100:
                        str = "\u0632.";
                        break;
                    case 1130:
                        str = "\u062b\u064f";
                        break;
                    case 1140:
                        str = "\u063a\u0625";
                        break;
                    case 1150:
                        str = "\u0628";
                        break;
                    case 1160:
                        str = "\u0639";
                        break;
                    case 1180:
                        str = "\u0629";
                        break;
                    case 1190:
                        str = "\u0642\u064c";
                        break;
                    case 1200:
                        // Same pattern as code 1000, with a two-character main text.
                        label = null;
                        codes = new int[]{65529, 65530};

                        icon = new SpecialKeyDrawable(this, getTypeface(), "\u0644\u0627", "\u0644\u0622", width, height);
                        str = null;
                        break;
                    case 1220:
                        str = "\u0631";
                        break;
                    default:
                        // Keys with no icon get their label text, or an empty string when they
                        // have no label, drawn by DefaultKeyDrawable; keys with an icon keep it
                        // wrapped in IconDrawable. Either way the codes stay as parsed.
                        if (icon == null) {
                            if (label != null) {
                                str = label.toString();
                            } else {
                                str = "";
                            }
                            label = null;
                            icon = new DefaultKeyDrawable(this, str, width, height);
                            str = null;
                            break;
                        } else {
                            label = null;
                            icon = new IconDrawable(this, icon, width, height);
                            str = null;
                            break;
                        }
                }
                if (str != null) {
                    label = null;
                    // A single character sends only itself and has an empty upper text.
                    if (str.length() == 1) {
                        codes = new int[]{(int) str.charAt(0)};
                        icon = new SpecialKeyDrawable(this, getTypeface(), str.substring(0, 1), "", width, height);
                    } else if (str.length() >= 2) {
                        codes = new int[]{(int) str.charAt(0), (int) str.charAt(1)};
                        icon = new SpecialKeyDrawable(this, getTypeface(), str.substring(0, 1), str.substring(1, 2), width, height);
                    } else {
                        codes = new int[0];
                        icon = new SpecialKeyDrawable(this, getTypeface(), "", "", width, height);
                    }
                }
            }
        }

        /**
         * For keys whose first code is -3 the touch point is moved up 10 pixels before the base
         * test, so the hit area sits 10 pixels lower than the key's bounds.
         */
        @Override
        public boolean isInside(int x, int y) {
            return super.isInside(x, this.codes[0] == -3 ? y - 10 : y);
        }

        @Override
        public void onReleased(boolean pressed) {
            super.onReleased(pressed);
        }
    }

    /**
     * Draws a key's main text with a smaller upper text toward the left, both in the typeface
     * passed in; bounds are fixed to the key's size at construction.
     */
    public class SpecialKeyDrawable extends Drawable {
        private final Paint.FontMetrics fmMain;
        private final Paint.FontMetrics fmUpper;
        private final Paint paintMain;
        private final Paint paintUpper;
        private final String textMain;
        private final String textUpper;
        private final ArabicKeyboard.LatinKey latinKey;

        public SpecialKeyDrawable(LatinKey latinKey, Typeface typeface, String main, String upper, int width, int height) {
            this.latinKey = latinKey;
            this.textMain = main;
            this.textUpper = upper;
            this.paintMain = new Paint();
            paintMain.setAntiAlias(true);
            paintMain.setFakeBoldText(true);
            paintMain.setStyle(Paint.Style.FILL);
            paintMain.setTextAlign(Paint.Align.CENTER);
            paintMain.setTypeface(typeface);
            // Copied before any text size is set, so the upper paint shares style, alignment and
            // typeface but gets its own size below.
            this.paintUpper = new Paint(paintMain);
            paintMain.setTextSize(((float) height) * 0.4f);
            // Sizes scale with key height: for height 100 the main text is 40 and the upper text
            // 25, or 65 when the upper text is that one particular mark.
            if ("\u064f".equals(upper)) {
                this.paintUpper.setTextSize(((float) height) * 0.65f);
            } else {
                paintUpper.setTextSize(((float) height) * 0.25f);
            }
            Rect rect = new Rect();
            rect.left = 0;
            rect.top = 0;
            rect.right = width;
            rect.bottom = height;
            setBounds(rect);
            // Metrics are read once, after the sizes are final; draw uses these cached values.
            this.fmMain = paintMain.getFontMetrics();
            this.fmUpper = paintUpper.getFontMetrics();
        }

        @Override
        public void draw(Canvas canvas) {
            String str;
            // Pressed keys use fixed colors; otherwise the paints are passed to ViewHelpers.y with
            // the key color resources and the outer context, which must be set by then.
            if (this.latinKey.pressed) {
                paintMain.setColor(-1);
                paintUpper.setColor(-16711681);
            } else {
                ViewHelpers.y(context, R.color.key_main_color, paintMain);
                ViewHelpers.y(context, R.color.key_upper_color, paintUpper);
            }
            Rect bounds = getBounds();
            // With no upper text the main text sits at half width and half height; with one it
            // moves right and down. For a key 90 wide and 60 high: x 45 and base 30 without upper
            // text, x 50 and base 40 with it.
            if (this.textUpper == null || (str = this.textUpper) == null || str.isEmpty()) {
                canvas.drawText(this.textMain, (float) (bounds.width() / 2), ViewHelpers.c(this.fmMain.ascent, this.fmMain.descent, 2.0f, (float) (bounds.height() / 2)), this.paintMain);
            } else {
                canvas.drawText(this.textMain, (float) (bounds.width() / 1.8), ViewHelpers.c(this.fmMain.ascent, this.fmMain.descent, 2.0f, (float) (bounds.height() / 1.5)), this.paintMain);
            }
            // Upper text goes at a quarter of the width, with a base height that depends on which
            // mark it is, using integer division before the final /1.8. For height 70: four marks
            // use 70*4/7 = 40, giving about 22.2; two others use 21, about 11.7; one character
            // uses 23, about 12.8; everything else uses 30, about 16.7. An empty upper text draws
            // nothing, and every caller here passes a non-null one.
            canvas.drawText(this.textUpper, (float) (bounds.width() / 4), ViewHelpers.c(this.fmUpper.ascent, this.fmUpper.descent, 2.0f, ((float) (!"\u064f".equals(this.textUpper) && !"\u064c".equals(this.textUpper) && !"\u064b".equals(this.textUpper) && !"\u064e".equals(this.textUpper) ? ("\u064d".equals(this.textUpper) || "\u0650".equals(this.textUpper)) ? (bounds.height() * 3) / 10 : "\u0625".equals(this.textUpper) ? bounds.height() / 3 : (bounds.height() * 3) / 7 : (bounds.height() * 4) / 7) / 1.8f)), this.paintUpper);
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
         * setAlpha and setColorFilter reach only the main paint; the upper paint keeps its own
         * alpha and filter.
         */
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
            return -1;
        }
    }

    /**
     * Wraps a key's parsed icon, delegating drawing, sizing, alpha and color filter to it.
     */
    public class IconDrawable extends Drawable {
        private final Drawable drawable;
        private final ArabicKeyboard.LatinKey latinKey;

        public IconDrawable(LatinKey latinKey, Drawable drawable, int width, int height) {
            this.latinKey = latinKey;
            this.drawable = drawable;
            // Copies the wrapped icon's bounds as they are at construction.
            setBounds(drawable.getBounds());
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
            return -1;
        }
    }

    /**
     * Draws one text string centred in the key with the default typeface, for keys with no special
     * mapping.
     */
    public class DefaultKeyDrawable extends Drawable {
        private final Paint.FontMetrics fmMain;
        private final Paint paintMain = new Paint();
        private final LatinKey latinKey;
        private final String textMain;

        public DefaultKeyDrawable(LatinKey latinKey, String main, int width, int height) {
            this.paintMain.setAntiAlias(true);
            this.paintMain.setFakeBoldText(true);
            this.paintMain.setStyle(Paint.Style.FILL);
            this.paintMain.setTextAlign(Paint.Align.CENTER);
            this.paintMain.setTypeface(Typeface.DEFAULT);
            this.latinKey = latinKey;
            this.textMain = main;
            // Longer text is sized from the smaller side: for width 60 and height 100, "abc" gets
            // 18 and "a" gets 35; an empty string takes the single-character size.
            if (main.length() > 1) {
                this.paintMain.setTextSize(((float) Math.min(width, height)) * 0.3f);
            } else {
                paintMain.setTextSize(((float) height) * 0.35f);
            }
            Rect rect = new Rect();
            rect.left = 0;
            rect.top = 0;
            rect.right = width;
            rect.bottom = height;
            setBounds(rect);
            this.fmMain = this.paintMain.getFontMetrics();
        }

        @Override
        public void draw(Canvas canvas) {
            // Same color rule as SpecialKeyDrawable, without an upper paint.
            if (this.latinKey.pressed) {
                this.paintMain.setColor(-1);
            } else {
                ViewHelpers.y(context, R.color.key_main_color, paintMain);
            }
            Rect bounds = getBounds();
            String str = this.textMain;
            // Integer halves of the bounds; with Align.CENTER the x value is the centre of the
            // text.
            int width = bounds.width() / 2;
            int height = bounds.height() / 2;
            Paint.FontMetrics fontMetrics = this.fmMain;
            canvas.drawText(str, (float) width, ViewHelpers.c(fontMetrics.ascent, fontMetrics.descent, 2.0f, (float) height), this.paintMain);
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
            return -1;
        }
    }
}
