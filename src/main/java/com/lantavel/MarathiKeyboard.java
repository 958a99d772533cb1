/*
 * Builds an Android soft keyboard whose keys are redrawn as they are parsed from an XML layout:
 * placeholder key codes are swapped for one or two Unicode characters, and each key's label is
 * replaced by a drawable that paints them. Each constructor first loads a shared typeface from
 * assets and then hands control to Keyboard, which calls createKeyFromXml for every key element.
 * That creates a LatinKey, whose constructor picks SpecialKeyDrawable, DefaultKeyDrawable or
 * IconDrawable and lets the keyboard remember the enter key. setImeOptions, called after
 * construction, rewrites that remembered enter key for the editor's action. The drawables read the
 * key's pressed flag on every draw and take their idle colors from the keyboard's Context.
 */
package com.lantavel;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.versionedparcelable.ViewHelpers;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.utility.PrefUtils;

public class MarathiKeyboard extends Keyboard {

    /**
     * Shared by all instances and replaced each time any MarathiKeyboard is constructed. LatinKey
     * reads it while building SpecialKeyDrawables, and getTypeface hands it to other code.
     */
    private static Typeface typeface;
    /**
     * Assigned only after super() returns, so it is still null while Keyboard parses the layout
     * and builds keys. The drawables read it only inside draw(), which runs later.
     */
    Context context;
    /**
     * Holds the last parsed key whose first code is 10. It stays null if the layout has no such
     * key, and then setImeOptions does nothing.
     */
    private Key mEnterKey;

    /**
     * The context passes through initilize inside the super(...) argument list. That is the only
     * place code can run before Keyboard's constructor parses the layout, and LatinKey needs the
     * typeface during that parse.
     */
    public MarathiKeyboard(Context context, int xmlLayoutResId) {
        super(initilize(context), xmlLayoutResId);
        this.context = context;
    }

    public static Typeface getTypeface() {
        return typeface;
    }

    /**
     * Returns its argument unchanged so it can sit inside a super(...) call. The font asset is
     * read again on every call, and the static field is overwritten.
     */
    private static Context initilize(Context context) {
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
        return context;
    }

    /**
     * Uses the same loading order as the other constructor, so the typeface exists before
     * Keyboard's constructor starts building keys.
     */
    public MarathiKeyboard(Context context, int layoutTemplateResId, CharSequence characters, int columns, int horizontalPadding) {
        super(initilize(context), layoutTemplateResId, characters, columns, horizontalPadding);
        this.context = context;
    }

    /**
     * Keyboard calls this once per key element while parsing. Returning a LatinKey makes every XML
     * key go through its code substitution. If several keys carry code 10, the later one replaces
     * the earlier as mEnterKey.
     */
    @Override
    public Key createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
        Key key = new LatinKey(res, parent, x, y, parser);
        // 10 is the newline / enter key code
        if (key.codes[0] == 10)
            mEnterKey = key;
        return key;
    }

    /**
     * Has effect only after construction, once mEnterKey has been found. The text cases clear icon
     * and iconPreview so that the label is shown instead.
     */
    public void setImeOptions(Resources res, int options) {
        if (mEnterKey != null) {
            // IME action bits plus the "no enter action" flag
            int f = options & 0x400000ff;
            // Worked example: IME_ACTION_SEARCH (3) combined with IME_FLAG_NO_EXTRACT_UI
            // (0x10000000) masks to 3 and gets the search icon. IME_ACTION_GO (2) combined with
            // IME_FLAG_NO_ENTER_ACTION (0x40000000) masks to 0x40000002, which matches no case and
            // falls to default.
            switch (f) {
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
                // The search case and the default case replace icon and clear label but leave
                // iconPreview as it was.
                case EditorInfo.IME_ACTION_SEARCH:
                    mEnterKey.icon = res.getDrawable(R.drawable.ic_search_black_24dp);
                    mEnterKey.label = null;
                    break;
                case EditorInfo.IME_ACTION_SEND:
                    mEnterKey.iconPreview = null;
                    mEnterKey.icon = null;
                    mEnterKey.label = res.getText(R.string.send_key);
                    break;
                // Reached by every masked value other than GO, NEXT, SEARCH and SEND. That
                // includes any value carrying the no-enter-action flag.
                default:
                    mEnterKey.icon = res.getDrawable(R.drawable.ic_search_black_24dp);
                    mEnterKey.label = null;
                    break;
            }
        }
    }


    /**
     * As an inner class, its unqualified isShifted(), typeface and context refer to the enclosing
     * MarathiKeyboard.
     */
    public class LatinKey extends Keyboard.Key {

        /**
         * Key's constructor has already read codes, label, icon, width and height from the XML.
         * This body then replaces label and icon, and for placeholder codes it also replaces
         * codes.
         */
        public LatinKey(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
            super(res, parent, x, y, parser);
            // A key with missing or empty codes, or built while the enclosing keyboard's
            // isShifted() is true, keeps its parsed label and icon untouched.
            if (codes == null || codes.length <= 0 || isShifted())
                return;

            // Layout codes are placeholders; each is replaced by a main/upper character pair
            switch (codes[0]) {

                // Each placeholder case nulls label so that only the icon is drawn, then rewrites
                // codes as main character followed by upper character. Example, case 690: codes
                // become {'3', 0x0943}, "3" is drawn large and U+0943 small. Cases whose upper
                // string is empty get a one-element codes array, and the upper slot draws nothing.
                case 650:
                    label=null;
                    icon = new SpecialKeyDrawable(this, typeface, "\u093F", "\u0907", width, height);
                    codes = new int[] { 0x093F, 0x0907 };
                    break;
                case 660:
                    label=null;
                    icon = new SpecialKeyDrawable(this, typeface, "\u0938", "\u0936", width, height);
                    codes = new int[] { 0x0938, 0x0936 };
                    break;
                case 670:
                    label=null;
                    icon = new SpecialKeyDrawable(this, typeface, "\u0935", "", width, height);
                    codes = new int[] { 0x0935 };
                    break;
                case 680:
                    label=null;
                    icon = new SpecialKeyDrawable(this, typeface, "\u092A", "\u092B", width, height);
                    codes = new int[] { 0x092A, 0x092B };
                    break;
                case 690:
                    label=null;
                    icon = new SpecialKeyDrawable(this, typeface, "3", "\u0943", width, height);
                    codes = new int[] { '3', 0x0943 };
                    break;
                case 700:
                    label=null;
                    icon = new SpecialKeyDrawable(this, typeface, "\u0930", "\u0931", width, height);
                    codes = new int[] { 0x0930, 0x0931 };
                    break;
                case 710:
                    label=null;
                    icon = new SpecialKeyDrawable(this, typeface, "\u0915", "\u0916", width, height);
                    codes = new int[] { 0x0915, 0x0916 };
                    break;
                case 720:
                    label=null;
                    icon = new SpecialKeyDrawable(this, typeface, "\u0924", "\u0925", width, height);
                    codes = new int[] { 0x0924, 0x0925 };
                    break;
                case 740:
                    label=null;
                    icon = new SpecialKeyDrawable(this, typeface, "\u091A", "\u091B", width, height);
                    codes = new int[] { 0x091A, 0x091B };
                    break;
                case 750:
                    label=null;
                    icon = new SpecialKeyDrawable(this, typeface, "\u091F", "\u0920", width, height);
                    codes = new int[] { 0x091F, 0x0920 };
                    break;
                case 760:
                    label=null;
                    icon = new SpecialKeyDrawable(this, typeface, "\u0902", "\u0901", width, height);
                    codes = new int[] { 0x0902, 0x0901 };
                    break;
                case 770:
                    label=null;
                    icon = new SpecialKeyDrawable(this, typeface, "\u092F", "\u095F", width, height);
                    codes = new int[] { 0x092F, 0x095F };
                    break;
                case 780:
                    label=null;
                    icon = new SpecialKeyDrawable(this, typeface, "\u0937", "", width, height);
                    codes = new int[] { 0x0937 };
                    break;

                case 800:
                    label=null;
                    icon = new SpecialKeyDrawable(this, typeface, "0", "\u0903", width, height);
                    codes = new int[] { '0', 0x0903 };
                    break;
                case 810:
                    label=null;
                    icon = new SpecialKeyDrawable(this, typeface, "1", "\u090D", width, height);
                    codes = new int[] { '1', 0x090D };
                    break;
                case 820:
                    label=null;
                    icon = new SpecialKeyDrawable(this, typeface, "4", "", width, height);
                    codes = new int[] { '4' };
                    break;
                case 830:
                    label=null;
                    icon = new SpecialKeyDrawable(this, typeface, "\u0941", "\u0909", width, height);
                    codes = new int[] { 0x0941, 0x0909 };
                    break;
                case 840:
                    label=null;
                    icon = new SpecialKeyDrawable(this, typeface, "5", "", width, height);
                    codes = new int[] { '5' };
                    break;
                case 850:
                    label=null;
                    icon = new SpecialKeyDrawable(this, typeface, "7", "\u090B", width, height);
                    codes = new int[] { '7', 0x090B };
                    break;
                case 860:
                    label=null;
                    icon = new SpecialKeyDrawable(this, typeface, "\u0932", "\u0933", width, height);
                    codes = new int[] { 0x0932, 0x0933 };
                    break;
                case 870:
                    label=null;
                    icon = new SpecialKeyDrawable(this, typeface, "2", "\u0945", width, height);
                    codes = new int[] { '2', 0x0945 };
                    break;
                case 880:
                    label=null;
                    icon = new SpecialKeyDrawable(this, typeface, "\u0928", "", width, height);
                    codes = new int[] { 0x0928 };
                    break;
                case 890:
                    label=null;
                    icon = new SpecialKeyDrawable(this, typeface, "6", "", width, height);
                    codes = new int[] { '6' };
                    break;
                case 900:
                    label=null;
                    icon = new SpecialKeyDrawable(this, typeface, "\u092E", "\u0923", width, height);
                    codes = new int[] { 0x092E, 0x0923 };
                    break;
                case 790:
                    label=null;
                    icon = new SpecialKeyDrawable(this, typeface, "9", ")", width, height);
                    codes = new int[] { '9', 0x0029 };
                    break;
                case 730:
                    label=null;
                    icon = new SpecialKeyDrawable(this, typeface, "8", "(", width, height);
                    codes = new int[] { '8', 0x0028 };
                    break;
                case 1040:
                    label=null;
                    icon = new SpecialKeyDrawable(this, typeface, "\u092C", "\u092D", width, height);
                    codes = new int[] { 0x092C, 0x092D };
                    break;
                case 1160:
                    label=null;
                    icon = new SpecialKeyDrawable(this, typeface, "5", "\u096B", width, height);
                    codes = new int[] { '5', 0x096B };
                    break;
                case 1130:
                    label=null;
                    icon = new SpecialKeyDrawable(this, typeface, "1", "\u0967", width, height);
                    codes = new int[] { '1', 0x0967 };
                    break;
                case 1140:
                    label=null;
                    icon = new SpecialKeyDrawable(this, typeface, "4", "\u096A", width, height);
                    codes = new int[] { '4', 0x096A };
                    break;
                case 1110:
                    label=null;
                    icon = new SpecialKeyDrawable(this, typeface, "9", "\u096F", width, height);
                    codes = new int[] { '9', 0x096F };
                    break;
                case 1150:
                    label=null;
                    icon = new SpecialKeyDrawable(this, typeface, "\u0948", "\u0910", width, height);
                    codes = new int[] { 0x0948, 0x0910 };
                    break;

                case 1050:
                    label=null;
                    icon = new SpecialKeyDrawable(this, typeface, "8", "\u096E", width, height);
                    codes = new int[] { '8', 0x096E };
                    break;
                case 1100:
                    label=null;
                    icon = new SpecialKeyDrawable(this, typeface, "\u0947", "\u090F", width, height);
                    codes = new int[] { 0x0947, 0x090F };
                    break;
                case 980:
                    label=null;
                    icon = new SpecialKeyDrawable(this, typeface, "\u094B", "\u0913", width, height);
                    codes = new int[] { 0x094B, 0x0913 };
                    break;
                case 990:
                    label=null;
                    icon = new SpecialKeyDrawable(this, typeface, "\u093C", "\u091E", width, height);
                    codes = new int[] { 0x093C, 0x091E };
                    break;
                case 1190:
                    label=null;
                    icon = new SpecialKeyDrawable(this, typeface, "2", "\u0968", width, height);
                    codes = new int[] { '2', 0x0968 };
                    break;
                case 1200:
                    label=null;
                    icon = new SpecialKeyDrawable(this, typeface, "\u0921", "\u0922", width, height);
                    codes = new int[] { 0x0921, 0x0922 };
                    break;
                case 1030:
                    label=null;
                    icon = new SpecialKeyDrawable(this, typeface, "\u0942", "\u090A", width, height);
                    codes = new int[] { 0x0942, 0x090A };
                    break;
                case 1170:
                    label=null;
                    icon = new SpecialKeyDrawable(this, typeface, "7", "\u096D", width, height);
                    codes = new int[] { '7', 0x096D };
                    break;
                case 1000:
                    label=null;
                    icon = new SpecialKeyDrawable(this, typeface, "\u093E", "\u0906", width, height);
                    codes = new int[] { 0x093E, 0x0906 };
                    break;
                case 1180:
                    label=null;
                    icon = new SpecialKeyDrawable(this, typeface, "\u0949", "\u0911", width, height);
                    codes = new int[] { 0x0949, 0x0911 };
                    break;
                case 1070:
                    label=null;
                    icon = new SpecialKeyDrawable(this, typeface, "\u0917", "\u0918", width, height);
                    codes = new int[] { 0x0917, 0x0918 };
                    break;
                case 1060:
                    label=null;
                    icon = new SpecialKeyDrawable(this, typeface, "\u0939", "\u0919", width, height);
                    codes = new int[] { 0x0939, 0x0919 };
                    break;
                case 1010:
                    label=null;
                    icon = new SpecialKeyDrawable(this, typeface, "3", "\u0969", width, height);
                    codes = new int[] { '3', 0x0969 };
                    break;
                case 1020:
                    label=null;
                    icon = new SpecialKeyDrawable(this, typeface, "\u0940", "\u0908", width, height);
                    codes = new int[] { 0x0940, 0x0908 };
                    break;
                case 970:
                    label=null;
                    icon = new SpecialKeyDrawable(this, typeface, "\u094C", "\u0914", width, height);
                    codes = new int[] { 0x094C, 0x0914 };
                    break;
                case 1210:
                    label=null;
                    icon = new SpecialKeyDrawable(this, typeface, "6", "\u096C", width, height);
                    codes = new int[] { '6', 0x096C };
                    break;

                case 1120:
                    label=null;
                    icon = new SpecialKeyDrawable(this, typeface, "0", "\u0966", width, height);
                    codes = new int[] { '0', 0x0966 };
                    break;

                case 1090:
                    label=null;
                    icon = new SpecialKeyDrawable(this, typeface, "\u094D", "\u0905", width, height);
                    codes = new int[] { 0x094D, 0x0905 };
                    break;

                case 1220:
                    label=null;
                    icon = new SpecialKeyDrawable(this, typeface, "\u091C", "\u091D", width, height);
                    codes = new int[] { 0x091C, 0x091D };
                    break;
                case 1080:
                    label=null;
                    icon = new SpecialKeyDrawable(this, typeface, "\u0926", "\u0927", width, height);
                    codes = new int[] { 0x0926, 0x0927 };
                    break;

                // Keeps its parsed codes and shows PrefUtils.customKeyLabel in the default font.
                // The text is captured when the key is built, so a later change to that field does
                // not reach this key until it is rebuilt.
                case -13:
                    label=null;
                    icon = new DefaultKeyDrawable(this, PrefUtils.customKeyLabel, width, height);
                    break;
                // Comma key: main ',' with U+0964 as the upper character.
                case 460:
                    label=null;
                    icon = new SpecialKeyDrawable(this, typeface, ",", "\u0964", width, height);
                    codes = new int[] { ',', 0x0964 };
                    break;

                // Any code not listed above keeps its parsed codes. Only its label or icon is
                // converted, so the view never draws a plain text label for it.
                default:
                    // A key with no XML icon draws its label text. A null label becomes "", so the
                    // drawable paints nothing visible.
                    if (icon == null) {
                        String text = label != null ? label.toString() : "";
                        label=null;
                        icon = new DefaultKeyDrawable(this, text, width, height);
                    } else {
                        label=null;
                        icon = new IconDrawable(this, icon, width, height);
                    }
                    break;
            }
        }

        /**
         * For KEYCODE_CANCEL (-3), y is moved up 10 pixels before the parent test, which in effect
         * shifts that key's touch area 10 pixels down. Example: a key spanning y 100–160 accepts a
         * touch at y 165, tested as 155, and rejects y 105, tested as 95, subject to the parent's
         * edge handling.
         */
        @Override
        public boolean isInside(int x, int y) {
            if (codes[0] == Keyboard.KEYCODE_CANCEL)
                y -= 10;
            return super.isInside(x, y);
        }

        /**
         * Only delegates. The pressed flag that Key's press and release handling updates is what
         * all three drawables read in draw().
         */
        @Override
        public void onReleased(boolean inside) {
            super.onReleased(inside);
        }
    }


    /**
     * Paints two strings for one key. The main text is large and centered horizontally in the
     * lower part of the key. The upper text is small and centered on the first quarter of the
     * width near the top.
     */
    public class SpecialKeyDrawable extends Drawable {

        private final LatinKey latinKey;
        private final String textUpper, textMain;
        private final Paint paintMain, paintUpper;
        /**
         * Metrics are captured once, after each paint's text size is set, and are reused in every
         * draw.
         */
        private final FontMetrics fmMain, fmUpper;

        /**
         * The width and height come from the key's parsed size. Both text sizes derive from height
         * alone.
         */
        public SpecialKeyDrawable(LatinKey latinKey, Typeface typeface, String textMain, String textUpper, int width, int height) {
            this.latinKey = latinKey;
            this.textMain = textMain;
            this.textUpper = textUpper;

            paintMain = new Paint();
            paintMain.setAntiAlias(true);
            paintMain.setFakeBoldText(true);
            paintMain.setStyle(Style.FILL);
            paintMain.setTextAlign(Paint.Align.CENTER);
            paintMain.setTypeface(typeface);

            // The copy is made before any size is set, so the upper paint inherits antialiasing,
            // fake bold, fill, center alignment and typeface, and the sizes then diverge. Example:
            // height 120 gives a main size of 60 and an upper size of 36.
            paintUpper = new Paint(paintMain);
            paintMain.setTextSize(height * 0.5f);
            paintUpper.setTextSize(height * 0.3f);

            // Bounds start at 0,0 and match the key's size, so every drawing coordinate below is
            // relative to the key's top-left corner.
            Rect bound = new Rect();
            bound.left = 0;
            bound.top = 0;
            bound.right = width;
            bound.bottom = height;
            setBounds(bound);

            // Font metrics depend on the text size, so they must be read after setTextSize or the
            // baseline math would use the wrong ascent and descent.
            fmMain = paintMain.getFontMetrics();
            fmUpper = paintUpper.getFontMetrics();
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            // Colors are reassigned on every draw, so any color set from outside is overwritten. A
            // pressed key gets white main text and cyan upper text, and an idle key gets colors
            // from ViewHelpers.y with the two color resources.
            if (latinKey.pressed) {
                paintMain.setColor(Color.WHITE);
                paintUpper.setColor(Color.CYAN);
            } else {
                ViewHelpers.y(context,R.color.key_main_color,paintMain);
                ViewHelpers.y(context,R.color.key_upper_color,paintUpper);
            }
            Rect bound = getBounds();

            // Center alignment makes width/2 the horizontal middle. Each baseline comes from
            // ViewHelpers.c given the metrics' ascent and descent, 2, and a target in integer
            // pixels. Example, height 120 and width 100: the main target is 120*5/7 = 85, the
            // upper target is 30, and the upper text is centered at x = 25.
            canvas.drawText(textMain, bound.width() / 2, ViewHelpers.c(fmMain.ascent, fmMain.descent, 2, bound.height() * 5 / 7), paintMain);
            canvas.drawText(textUpper, bound.width() / 4, ViewHelpers.c(fmUpper.ascent, fmUpper.descent, 2, bound.height() / 4), paintUpper);
        }


        @Override
        public void setAlpha(int alpha) {
            paintMain.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paintMain.setColorFilter(colorFilter);
        }

        /**
         * Reports the key size fixed in the constructor, not a measurement of the text.
         */
        @Override
        public int getIntrinsicWidth() {
            return getBounds().width();
        }

        @Override
        public int getIntrinsicHeight() {
            return getBounds().height();
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }

    /**
     * Wraps an icon taken from the layout XML and forwards drawing, alpha and color filter to it.
     */
    public class IconDrawable extends Drawable {

        private final LatinKey latinKey;
        private final Drawable drawable;

        public IconDrawable(LatinKey latinKey, Drawable drawable, int width, int height) {
            this.latinKey = latinKey;
            this.drawable = drawable;
            // The wrapped drawable's bounds are copied once. draw() paints the wrapped drawable
            // with its own bounds, and onBoundsChange is not overridden, so a later setBounds on
            // this wrapper does not move the image.
            setBounds(drawable.getBounds());
        }


        @Override
        public void draw(@NonNull Canvas canvas) {
            drawable.draw(canvas);
        }


        @Override
        public void setAlpha(int i) {
            drawable.setAlpha(i);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            drawable.setColorFilter(colorFilter);
        }

        /**
         * Both intrinsic sizes come from the wrapped drawable rather than from the copied bounds.
         */
        @Override
        public int getIntrinsicWidth() {
            return drawable.getIntrinsicWidth();
        }

        @Override
        public int getIntrinsicHeight() {
            return drawable.getIntrinsicHeight();
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }

    /**
     * Paints one string centered on the key in the system default typeface. It turns white while
     * pressed and otherwise takes its idle color from ViewHelpers.y.
     */
    public class DefaultKeyDrawable extends Drawable {

        /**
         * Created at field initialization so the constructor can style it before the text size is
         * chosen.
         */
        private final Paint paintMain = new Paint();
        private final LatinKey latinKey;
        private final String textMain;
        private final FontMetrics fmMain;

        public DefaultKeyDrawable(LatinKey latinKey, String textMain, int width, int height) {
            paintMain.setAntiAlias(true);
            paintMain.setFakeBoldText(true);
            paintMain.setStyle(Style.FILL);
            paintMain.setTextAlign(Paint.Align.CENTER);
            paintMain.setTypeface(Typeface.DEFAULT);

            this.latinKey = latinKey;
            this.textMain = textMain;
            // Example, width 200 and height 120: a label of several characters gets
            // 0.3*min(200,120) = 36, while a one-character or empty label gets 0.35*120 = 42.
            // Using the smaller side keeps longer text smaller on narrow keys.
            if (textMain.length() > 1) {
                paintMain.setTextSize(Math.min(width, height) * 0.3f);
            } else {
                paintMain.setTextSize(height * 0.35f);
            }

            Rect bound = new Rect();
            bound.left = 0;
            bound.top = 0;
            bound.right = width;
            bound.bottom = height;
            setBounds(bound);

            // Read after the size is set, so the ascent and descent match the size used in draw().
            fmMain = paintMain.getFontMetrics();
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            if (latinKey.pressed) {
                paintMain.setColor(Color.WHITE);
            } else {
                ViewHelpers.y(context,R.color.key_main_color,paintMain);
            }
            Rect bound = getBounds();

            // Horizontally centered through center alignment. The baseline comes from
            // ViewHelpers.c with the metrics, 2, and half the height as target, for example 60 for
            // a 120-pixel key.
            canvas.drawText(textMain, bound.width() / 2, ViewHelpers.c(fmMain.ascent, fmMain.descent, 2, bound.height() / 2), paintMain);

        }

        @Override
        public void setAlpha(int i) {
            paintMain.setAlpha(i);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paintMain.setColorFilter(colorFilter);
        }

        /**
         * Width and height are those of the key, fixed when the bounds were set in the
         * constructor.
         */
        @Override
        public int getIntrinsicWidth() {
            return getBounds().width();
        }

        @Override
        public int getIntrinsicHeight() {
            return getBounds().height();
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }
}
