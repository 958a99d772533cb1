/*
 * Builds an Android soft-keyboard layout whose keys are repainted as custom drawables showing
 * Devanagari and digit glyphs, and whose Enter key changes with the editor's IME action. Each
 * constructor first loads a shared static typeface, then lets the platform Keyboard parse the XML
 * layout. For each parsed key the platform calls createKeyFromXml, which builds a LatinKey.
 * LatinKey's constructor replaces the key's codes and swaps its label for one of three drawable
 * types. Those drawables read the outer context and typeface only when drawing, and setImeOptions
 * later rewrites the remembered Enter key's label or icon.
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

public class NepaliKeyboard extends Keyboard {
    /**
     * Shared by every instance and overwritten by each construction, so all keyboards draw with
     * whichever font was loaded last.
     */
    private static Typeface typeface;

    /**
     * Assigned only after the superclass constructor returns, so it is still null while keys are
     * built; the drawables read it only in draw(), which runs later.
     */
    Context context;

    public NepaliKeyboard(Context context, int layoutTemplateResId) {
        // initilize runs as the super argument so the typeface is loaded before the Keyboard
        // constructor parses the layout and creates keys that ask getTypeface() for it.
        super(initilize(context), layoutTemplateResId);
        this.context = context;
    }

    /**
     * Returns null until a NepaliKeyboard constructor has run initilize at least once.
     */
    public static Typeface getTypeface() {
        return typeface;
    }

    /**
     * Loads the asset font as a side effect and passes the context through unchanged, which lets
     * it be called inside a super(...) argument list.
     */
    private static Context initilize(Context context) {
        // font shared by all special key drawables
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
        return context;
    }

    /**
     * Has no initializer on purpose in effect: it is set from createKeyFromXml during the
     * superclass constructor, and an explicit initializer would run after super() and reset it to
     * null.
     */
    private Key mEnterKey;

    public NepaliKeyboard(Context context, int layoutTemplateResId, CharSequence characters, int columns, int horizontalPadding) {
        // Loads the typeface before the superclass builds its keys from the given characters, the
        // same as the layout constructor.
        super(initilize(context), layoutTemplateResId, characters, columns, horizontalPadding);
        this.context = context;
    }

    @Override
    public Key createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
        // Every key parsed from XML becomes a LatinKey, whose constructor may rewrite codes, so
        // the Enter check below sees the rewritten first code.
        Key key = new LatinKey(res, parent, x, y, parser);
        // Code 10 is the line-feed character; if several keys carry it, the last one parsed is the
        // one setImeOptions changes.
        if (key.codes[0] == 10) {
            mEnterKey = key;
        }
        return key;
    }

    /**
     * Does nothing when the layout had no key with code 10; the caller must invalidate or redraw
     * the keyboard itself for the new label or icon to appear.
     */
    public void setImeOptions(Resources res, int options) {
        if (mEnterKey != null) {
            // Including IME_FLAG_NO_ENTER_ACTION in the mask means an editor that sets this flag
            // never matches an action case and falls to default, e.g. SEND plus the flag selects
            // the search icon.
            switch (options&(EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
                // For text labels both icons are cleared, since the platform key view draws the
                // icon in place of a label when one is set.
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
                // Unlike the text cases, this branch leaves iconPreview as it was and only swaps
                // in the search drawable.
                case EditorInfo.IME_ACTION_SEARCH:
                    mEnterKey.icon = res.getDrawable(R.drawable.ic_search_black_24dp);
                    mEnterKey.label = null;
                    break;
                case EditorInfo.IME_ACTION_SEND:
                    mEnterKey.iconPreview = null;
                    mEnterKey.icon = null;
                    mEnterKey.label = res.getText(R.string.send_key);
                    break;
                // Covers DONE, NONE, unspecified actions and any flagged value, all of which show
                // the same search icon as IME_ACTION_SEARCH.
                default:
                    mEnterKey.icon = res.getDrawable(R.drawable.ic_search_black_24dp);
                    mEnterKey.label = null;
                    break;
            }
        }
    }

    /**
     * Inner class, so it can reach the outer keyboard's isShifted() and each of its drawables can
     * reach the outer context.
     */
    public class LatinKey extends Key {

        public LatinKey(Resources res, Keyboard.Row parent, int x, int y, XmlResourceParser parser) {
            super(res, parent, x, y, parser);
            // isShifted() here is the enclosing keyboard's state; since keys are built during its
            // construction, rewriting happens only when the keyboard is not shifted at that point,
            // and keys with no codes keep their XML label and icon untouched.
            if (codes != null && codes.length > 0 && !isShifted()) {
                switch (codes[0]) {
                    // Draws the text held in PrefUtils.customKeyLabel; the key keeps the codes it
                    // was given in XML.
                    case -13:
                        label = null;
                        icon = new DefaultKeyDrawable(this, PrefUtils.customKeyLabel, width, height);
                        break;

                    // Each numbered case follows one pattern: the XML code is a placeholder, the
                    // real codes sent are replaced, the label is cleared so only the icon draws,
                    // and the icon shows a main glyph plus a smaller upper glyph.
                    case 460://,
                        label = null;
                        // Two codes on one key let the platform keyboard view choose between them
                        // on repeated taps; the two strings drawn match the two codes in order.
                        codes = new int[]{',', 2404};
                        icon = new SpecialKeyDrawable(this, NepaliKeyboard.getTypeface(), ",", "।", width, height);
                        break;

                    case 650://na
                        label = null;
                        codes = new int[]{2344};
                        // A single code is paired with an empty upper string, so nothing is drawn
                        // in the corner.
                        icon = new SpecialKeyDrawable(this, NepaliKeyboard.getTypeface(), "न", "", width, height);
                        break;

                    case 660://pha
                        label = null;
                        codes = new int[]{2347, 2307};
                        icon = new SpecialKeyDrawable(this, NepaliKeyboard.getTypeface(), "फ", "ः", width, height);
                        break;

                    case 670://da
                        label = null;
                        codes = new int[]{2342};
                        icon = new SpecialKeyDrawable(this, NepaliKeyboard.getTypeface(), "द", "", width, height);
                        break;

                    case 680://va
                        label = null;
                        codes = new int[]{2357};
                        icon = new SpecialKeyDrawable(this, NepaliKeyboard.getTypeface(), "व", "", width, height);
                        break;

                    case 690://3
                        label = null;
                        codes = new int[]{'3', 2409};
                        // The char is concatenated with an empty string to turn it into the String
                        // the drawable expects.
                        icon = new SpecialKeyDrawable(this, NepaliKeyboard.getTypeface(), "3", '३' + "", width, height);
                        break;

                    case 700://pa
                        label = null;
                        codes = new int[]{2346};
                        icon = new SpecialKeyDrawable(this, NepaliKeyboard.getTypeface(), "प", "", width, height);
                        break;

                    case 710://i
                        label = null;
                        codes = new int[]{2367, 2368};
                        icon = new SpecialKeyDrawable(this, NepaliKeyboard.getTypeface(), "ि", "ी", width, height);
                        break;

                    case 720://sa
                        label = null;
                        codes = new int[]{2360};
                        icon = new SpecialKeyDrawable(this, NepaliKeyboard.getTypeface(), "स", "", width, height);
                        break;

                    case 730://8
                        label = null;
                        codes = new int[]{'8', 2414};
                        icon = new SpecialKeyDrawable(this, NepaliKeyboard.getTypeface(), "8", '८' + "", width, height);
                        break;

                    case 740://u
                        label = null;
                        codes = new int[]{2369, 2370};
                        icon = new SpecialKeyDrawable(this, NepaliKeyboard.getTypeface(), "ु", "ू", width, height);
                        break;

                    case 750://sha
                        label = null;
                        codes = new int[]{2358, 2381};
                        icon = new SpecialKeyDrawable(this, NepaliKeyboard.getTypeface(), "श", "्", width, height);
                        break;

                    case 760://ha
                        label = null;
                        codes = new int[]{2361};
                        icon = new SpecialKeyDrawable(this, NepaliKeyboard.getTypeface(), "ह", "", width, height);
                        break;

                    case 770://()
                        label = null;
                        codes = new int[]{'(', ')'};
                        icon = new SpecialKeyDrawable(this, NepaliKeyboard.getTypeface(), "(", ")", width, height);
                        break;

                    case 780://ra
                        label = null;
                        codes = new int[]{2352, '?'};
                        icon = new SpecialKeyDrawable(this, NepaliKeyboard.getTypeface(), "र", "?", width, height);
                        break;

                    case 790://9
                        label = null;
                        codes = new int[]{'9', 2415};
                        icon = new SpecialKeyDrawable(this, NepaliKeyboard.getTypeface(), "9", '९' + "", width, height);
                        break;

                    case 800://0
                        label = null;
                        codes = new int[]{'0', 2406};
                        icon = new SpecialKeyDrawable(this, NepaliKeyboard.getTypeface(), "0", '०' + "", width, height);
                        break;

                    case 810://1
                        label = null;
                        codes = new int[]{'1', 2407};
                        icon = new SpecialKeyDrawable(this, NepaliKeyboard.getTypeface(), "1", '१' + "", width, height);
                        break;

                    case 820://4
                        label = null;
                        codes = new int[]{'4', 2410};
                        icon = new SpecialKeyDrawable(this, NepaliKeyboard.getTypeface(), "4", '४' + "", width, height);
                        break;

                    case 830://ja
                        label = null;
                        codes = new int[]{2332};
                        icon = new SpecialKeyDrawable(this, NepaliKeyboard.getTypeface(), "ज", "", width, height);
                        break;

                    case 840://5
                        label = null;
                        codes = new int[]{'5', 2411};
                        icon = new SpecialKeyDrawable(this, NepaliKeyboard.getTypeface(), "5", '५' + "", width, height);
                        break;

                    case 850://7
                        label = null;
                        codes = new int[]{'7', 2413};
                        icon = new SpecialKeyDrawable(this, NepaliKeyboard.getTypeface(), "7", '७' + "", width, height);
                        break;

                    case 860://la
                        label = null;
                        codes = new int[]{2354, 2306};
                        icon = new SpecialKeyDrawable(this, NepaliKeyboard.getTypeface(), "ल", "ं", width, height);
                        break;

                    case 870://2
                        label = null;
                        codes = new int[]{'2', 2408};
                        icon = new SpecialKeyDrawable(this, NepaliKeyboard.getTypeface(), "2", '२' + "", width, height);
                        break;

                    case 880://kha
                        label = null;
                        codes = new int[]{2326};
                        icon = new SpecialKeyDrawable(this, NepaliKeyboard.getTypeface(), "ख", "", width, height);
                        break;

                    case 890://6
                        label = null;
                        codes = new int[]{'6', 2412};
                        icon = new SpecialKeyDrawable(this, NepaliKeyboard.getTypeface(), "6", '६' + "", width, height);
                        break;

                    case 900://a
                        label = null;
                        codes = new int[]{2309, 2315};
                        icon = new SpecialKeyDrawable(this, NepaliKeyboard.getTypeface(), "अ", "ऋ", width, height);
                        break;

                    case 970://dha
                        label = null;
                        codes = new int[]{2343, 2379};
                        icon = new SpecialKeyDrawable(this, NepaliKeyboard.getTypeface(), "ध", "ो", width, height);
                        break;

                    case 980://ka
                        label = null;
                        codes = new int[]{2325};
                        icon = new SpecialKeyDrawable(this, NepaliKeyboard.getTypeface(), "क", "", width, height);
                        break;

                    case 990://hal ant
                        label = null;
                        codes = new int[]{2381};
                        icon = new SpecialKeyDrawable(this, NepaliKeyboard.getTypeface(), "्", "", width, height);
                        break;

                    case 1000://ca
                        label = null;
                        codes = new int[]{2330};
                        icon = new SpecialKeyDrawable(this, NepaliKeyboard.getTypeface(), "च", "", width, height);
                        break;

                    case 1010://nga
                        label = null;
                        // Several cases from here pair an ASCII digit as the first code with a
                        // consonant as the second, and the drawing puts the digit in the main
                        // position and the consonant in the upper corner.
                        codes = new int[]{'3', 2329};
                        icon = new SpecialKeyDrawable(this, NepaliKeyboard.getTypeface(), "3", "ङ", width, height);
                        break;

                    case 1020://ta
                        label = null;
                        codes = new int[]{2340};
                        icon = new SpecialKeyDrawable(this, NepaliKeyboard.getTypeface(), "त", "", width, height);
                        break;

                    case 1030://tha
                        label = null;
                        codes = new int[]{2341};
                        icon = new SpecialKeyDrawable(this, NepaliKeyboard.getTypeface(), "थ", "", width, height);
                        break;

                    case 1040://ga
                        label = null;
                        codes = new int[]{2327};
                        icon = new SpecialKeyDrawable(this, NepaliKeyboard.getTypeface(), "ग", "", width, height);
                        break;

                    case 1050://Da
                        label = null;
                        codes = new int[]{'8', 2337};
                        icon = new SpecialKeyDrawable(this, NepaliKeyboard.getTypeface(), "8", "ड", width, height);
                        break;

                    case 1060://sha
                        label = null;
                        codes = new int[]{2359};
                        icon = new SpecialKeyDrawable(this, NepaliKeyboard.getTypeface(), "ष", "", width, height);
                        break;

                    case 1070://ya
                        label = null;
                        codes = new int[]{2351, 2311};
                        icon = new SpecialKeyDrawable(this, NepaliKeyboard.getTypeface(), "य", "इ", width, height);
                        break;

                    case 1080://u
                        label = null;
                        codes = new int[]{2313, 2319};
                        icon = new SpecialKeyDrawable(this, NepaliKeyboard.getTypeface(), "उ", "ए", width, height);
                        break;

                    case 1090://aa
                        label = null;
                        codes = new int[]{2366, 2305};
                        icon = new SpecialKeyDrawable(this, NepaliKeyboard.getTypeface(), "ा", "ँ", width, height);
                        break;

                    case 1100://ma
                        label = null;
                        codes = new int[]{2350};
                        icon = new SpecialKeyDrawable(this, NepaliKeyboard.getTypeface(), "म", "", width, height);
                        break;

                    case 1110://Dha
                        label = null;
                        codes = new int[]{'9', 2338};
                        icon = new SpecialKeyDrawable(this, NepaliKeyboard.getTypeface(), "9", "ढ", width, height);
                        break;

                    case 1120://Na
                        label = null;
                        codes = new int[]{'0', 2339};
                        icon = new SpecialKeyDrawable(this, NepaliKeyboard.getTypeface(), "0", "ण", width, height);
                        break;

                    case 1130://nya
                        label = null;
                        codes = new int[]{'1', 2334};
                        icon = new SpecialKeyDrawable(this, NepaliKeyboard.getTypeface(), "1", "ञ", width, height);
                        break;

                    case 1140://jha
                        label = null;
                        codes = new int[]{'4', 2333};
                        icon = new SpecialKeyDrawable(this, NepaliKeyboard.getTypeface(), "4", "झ", width, height);
                        break;

                    case 1150://bha
                        label = null;
                        codes = new int[]{2349};
                        icon = new SpecialKeyDrawable(this, NepaliKeyboard.getTypeface(), "भ", "", width, height);
                        break;

                    case 1160://chha
                        label = null;
                        codes = new int[]{'5', 2331};
                        icon = new SpecialKeyDrawable(this, NepaliKeyboard.getTypeface(), "5", "छ", width, height);
                        break;

                    case 1170://Tha
                        label = null;
                        codes = new int[]{'7', 2336};
                        icon = new SpecialKeyDrawable(this, NepaliKeyboard.getTypeface(), "7", "ठ", width, height);
                        break;

                    case 1180://ba
                        label = null;
                        codes = new int[]{2348};
                        icon = new SpecialKeyDrawable(this, NepaliKeyboard.getTypeface(), "ब", "", width, height);
                        break;

                    case 1190://gha
                        label = null;
                        codes = new int[]{'2', 2328};
                        icon = new SpecialKeyDrawable(this, NepaliKeyboard.getTypeface(), "2", "घ", width, height);
                        break;

                    case 1200://e
                        label = null;
                        codes = new int[]{2375, 2376};
                        icon = new SpecialKeyDrawable(this, NepaliKeyboard.getTypeface(), "े", "ै", width, height);
                        break;

                    case 1210://6
                        label = null;
                        codes = new int[]{'6', 2335};
                        icon = new SpecialKeyDrawable(this, NepaliKeyboard.getTypeface(), "6", "ट", width, height);
                        break;

                    case 1220://ri
                        label = null;
                        codes = new int[]{2371};
                        icon = new SpecialKeyDrawable(this, NepaliKeyboard.getTypeface(), "ृ", "", width, height);
                        break;

                    // Keys with no matching code: with no XML icon the label text (or an empty
                    // string if there is no label) is drawn by DefaultKeyDrawable; with an icon it
                    // is wrapped so the view draws it as before.
                    default:
                        if (icon == null) {
                            String text = "";
                            if (label != null)
                                text = label.toString();
                            label = null;
                            icon = new DefaultKeyDrawable(this, text, width, height);
                        } else {
                            label = null;
                            icon = new IconDrawable(this, icon, width, height);
                        }
                        break;
                }
            }
        }

        /**
         * For the KEYCODE_CANCEL key the touch point is moved up 10 pixels before the normal test,
         * so its hit area sits 10 pixels lower than its drawn bounds; a touch 5 pixels below its
         * bottom edge still counts.
         */
        @Override
        public boolean isInside(int x, int y) {
            if (codes[0] == KEYCODE_CANCEL)
                y -= 10;
            return super.isInside(x, y);
        }

        /**
         * Only delegates, so release behaviour is the platform's.
         */
        @Override
        public void onReleased(boolean inside) {
            super.onReleased(inside);
        }
    }

    /**
     * Draws a key with a large centred glyph and a smaller glyph near the top-left, using the
     * pressed state of the key it belongs to.
     */
    public class SpecialKeyDrawable extends Drawable {
        private final String textMain;
        private final String textUpper;

        private final LatinKey latinKey;
        private final Paint paintMain;
        private final Paint paintUpper;

        /**
         * Captured once after the text sizes are set; if a size is changed later these metrics
         * would no longer match the paint.
         */
        private final Paint.FontMetrics fmMain;
        private final Paint.FontMetrics fmUpper;

        public SpecialKeyDrawable(LatinKey latinKey, Typeface typeface, String textMain, String textUpper, int width, int height) {
            this.latinKey = latinKey;
            this.textMain = textMain;
            this.textUpper = textUpper;

            paintMain = new Paint();
            paintMain.setAntiAlias(true);
            paintMain.setFakeBoldText(true);
            paintMain.setStyle(Paint.Style.FILL);
            paintMain.setTextAlign(Paint.Align.CENTER);
            paintMain.setTypeface(typeface);

            // Copied after the shared settings and before any size is set, so both paints share
            // typeface, alignment and boldness but get their own sizes.
            paintUpper = new Paint(paintMain);

            // Sizes follow key height: a 120-pixel key gives a 60-pixel main glyph and a 36-pixel
            // upper glyph.
            paintMain.setTextSize(height * 0.5f);
            paintUpper.setTextSize(height * 0.3f);

            Rect bounds = new Rect();
            bounds.left = 0;
            bounds.top = 0;
            bounds.right = width;
            bounds.bottom = height;
            // Bounds are fixed to the key size at creation, which is what the intrinsic size
            // methods report.
            setBounds(bounds);

            fmMain = paintMain.getFontMetrics();
            fmUpper = paintUpper.getFontMetrics();
        }

        /**
         * Reports OPAQUE even though only text is drawn and the background is left untouched.
         */
        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }

        /**
         * Only the main paint gets the filter and, below, the alpha; the upper glyph keeps its own
         * paint settings.
         */
        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paintMain.setColorFilter(colorFilter);
        }

        @Override
        public void setAlpha(int alpha) {
            paintMain.setAlpha(alpha);
        }

        /**
         * The colour is chosen on every draw because pressed changes between draws; pressed keys
         * use white main text and cyan upper text.
         */
        @Override
        public void draw(Canvas canvas) {
            if (latinKey.pressed) {
                paintMain.setColor(Color.WHITE);
                paintUpper.setColor(Color.CYAN);
            } else {
                // Otherwise each paint is passed through ViewHelpers.y with the outer context and
                // a key colour resource, which relies on context having been set by the
                // constructor.
                ViewHelpers.y(context, R.color.key_main_color, paintMain);
                ViewHelpers.y(context, R.color.key_upper_color, paintUpper);
            }

            Rect bounds = getBounds();
            {
                String text = textMain;
                // Integer division happens before the float conversion, so a 101-pixel key centres
                // at 50 rather than 50.5.
                float x = bounds.width() / 2;
                // The main baseline starts at five sevenths of the height, e.g. 120 * 5 / 7 = 85
                // with integer math, before ViewHelpers.c adjusts it with the ascent and descent.
                float y = bounds.height() * 5 / 7;
                y = ViewHelpers.c(fmMain.ascent, fmMain.descent, 2, y);

                canvas.drawText(text, x, y, paintMain);
            }
            {
                String text = textUpper;
                // The upper glyph is centred at a quarter of the width and height, e.g. (20, 30)
                // on an 80 by 120 key, placing it in the top-left area.
                float x = bounds.width() / 4;
                float y = bounds.height() / 4;
                y = ViewHelpers.c(fmUpper.ascent, fmUpper.descent, 2, y);

                canvas.drawText(text, x, y, paintUpper);
            }
        }

        /**
         * Both intrinsic sizes come from the fixed bounds, so they equal the key width and height
         * passed at creation.
         */
        @Override
        public int getIntrinsicWidth() {
            return getBounds().width();
        }

        @Override
        public int getIntrinsicHeight() {
            return getBounds().height();
        }
    }

    /**
     * Draws one centred text label in the system default typeface, used for keys without a custom
     * glyph pair.
     */
    public class DefaultKeyDrawable extends Drawable {
        private final String textMain;

        private final Paint paintMain = new Paint();
        private final Paint.FontMetrics fmMain;
        private final LatinKey latinKey;

        public DefaultKeyDrawable(LatinKey latinKey, String textMain, int width, int height) {
            paintMain.setAntiAlias(true);
            paintMain.setFakeBoldText(true);
            paintMain.setStyle(Paint.Style.FILL);
            paintMain.setTextAlign(Paint.Align.CENTER);
            paintMain.setTypeface(Typeface.DEFAULT);

            this.latinKey = latinKey;
            this.textMain = textMain;

            // Longer labels are scaled by the smaller side: an 80 by 120 key gives 24 pixels for
            // "ABC" but 42 pixels for "A"; an empty string takes the single-character branch.
            if (textMain.length() > 1)
                paintMain.setTextSize(Math.min(width, height) * 0.3f);
            else
                paintMain.setTextSize(height * 0.35f);


            Rect bounds = new Rect();
            bounds.left = 0;
            bounds.top = 0;
            bounds.right = width;
            bounds.bottom = height;
            setBounds(bounds);

            fmMain = paintMain.getFontMetrics();
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paintMain.setColorFilter(colorFilter);
        }

        @Override
        public void setAlpha(int alpha) {
            paintMain.setAlpha(alpha);
        }

        /**
         * Pressed keys draw white; otherwise the colour comes from ViewHelpers.y with the main key
         * colour resource and the outer context.
         */
        @Override
        public void draw(Canvas canvas) {
            if (latinKey.pressed)
                paintMain.setColor(Color.WHITE);
            else
                ViewHelpers.y(context, R.color.key_main_color, paintMain);

            Rect bounds = getBounds();
            {
                String text = textMain;
                float x = bounds.width() / 2;
                // Starts the baseline at half the height, then adjusts it through ViewHelpers.c
                // with this paint's ascent and descent, as the special drawable does.
                float y = bounds.height() / 2;
                y = ViewHelpers.c(fmMain.ascent, fmMain.descent, 2, y);

                canvas.drawText(text, x, y, paintMain);
            }
        }

        @Override
        public int getIntrinsicWidth() {
            return getBounds().width();
        }

        @Override
        public int getIntrinsicHeight() {
            return getBounds().height();
        }
    }

    /**
     * Wraps a key's existing XML icon so the key can hold it as its own drawable while drawing and
     * sizing stay those of the wrapped icon; it ignores the pressed state.
     */
    public class IconDrawable extends Drawable {
        private final LatinKey latinKey;
        private final Drawable drawable;

        public IconDrawable(LatinKey latinKey, Drawable drawable, int width, int height) {
            this.latinKey = latinKey;
            this.drawable = drawable;
            // Copies the wrapped drawable's bounds as they are at wrap time; the width and height
            // arguments are not used for sizing.
            setBounds(drawable.getBounds());
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            drawable.setColorFilter(colorFilter);
        }

        @Override
        public void setAlpha(int alpha) {
            drawable.setAlpha(alpha);
        }

        /**
         * Draws the wrapped drawable with its own bounds, not the bounds of this wrapper.
         */
        @Override
        public void draw(Canvas canvas) {
            drawable.draw(canvas);
        }

        @Override
        public int getIntrinsicWidth() {
            // Intrinsic sizes come from the wrapped drawable, so they may differ from the key's
            // width and height.
            return drawable.getIntrinsicWidth();
        }

        @Override
        public int getIntrinsicHeight() {
            return drawable.getIntrinsicHeight();
        }
    }
}
