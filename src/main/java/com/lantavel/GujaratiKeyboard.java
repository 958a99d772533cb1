/*
 * Builds an Android input-method keyboard from an XML layout and draws each key parsed from it
 * with a custom Drawable instead of the platform label. Construction first loads a shared
 * typeface. The base Keyboard then parses the layout and calls createKeyFromXml for each key,
 * which builds a LatinKey and remembers the key whose first code is 10 as the enter key. Each
 * LatinKey picks a drawable from its first code: listed codes get a SpecialKeyDrawable with a
 * large main glyph, a small corner glyph and new codes, and other keys get a text drawable or a
 * wrapped icon. setImeOptions later relabels the remembered enter key from the editor's action,
 * and each drawable reads its key's pressed flag on every draw to choose colors.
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
 * Manages the key graphics and key codes for the GujaratiKeyboard class.
 */
public class GujaratiKeyboard extends Keyboard {

    /**
     * Outer context read by the drawables in draw; it is assigned only after the super constructor
     * returns, so it is still null while the keys are being built.
     */
    Context context;
    /**
     * Static, so it is shared by all instances: each constructor call reloads it from the font
     * asset and replaces the previous one, and LatinKey passes it to every SpecialKeyDrawable it
     * creates.
     */
    private static Typeface typeface;
    public static Typeface getTypeface(){
        return typeface;
    };
    /**
     * Last parsed key whose first code is 10, the line-feed character; it stays null if the layout
     * has no such key, and then setImeOptions does nothing.
     */
    private Key mEnterKey;
    /**
     * The typeface must exist before super runs, because the base constructor parses the layout
     * and builds every LatinKey through createKeyFromXml; Java allows no statement before super,
     * so the load happens inside the argument expression.
     */
    public GujaratiKeyboard(Context context, int xmlLayoutResId) {
        super(initilize(context), xmlLayoutResId);
        this.context = context;
    }

    // Loads the key typeface before the super constructor builds the keys
    private static Context initilize(Context context) {
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
        // Returns the same context so the call can sit inside the super argument list.
        return context;
    }

    /**
     * Called by the base Keyboard once per key element while it parses the layout, before this
     * constructor's own body runs.
     */
    @Override
    public Key createKeyFromXml(Resources res, Row parent, int x, int y,
                                   XmlResourceParser parser) {
        // The LatinKey constructor may already have replaced codes, label and icon; code 10 is not
        // among its listed cases, so the enter key is still found by its XML code, and if several
        // keys carry code 10 the last one parsed wins.
        Key key = new LatinKey(res, parent, x, y, parser);
        if (key.codes[0] == 10) {
            mEnterKey = key;
        }
        return key;
    }
    /**
     * This looks at the ime options given by the current editor, to set the
     * appropriate label on the keyboard's enter key (if it has one).
     */
    public void setImeOptions(Resources res, int options) {
        if (mEnterKey == null) {
            return;
        }

        // The mask keeps both the action bits and the no-enter flag, so an action combined with
        // IME_FLAG_NO_ENTER_ACTION matches no case and falls to default; for example IME_ACTION_GO
        // alone selects the go label, while IME_ACTION_GO with the flag set gets the search icon.
        switch (options&(EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
            case EditorInfo.IME_ACTION_GO:
                // Clearing icon and iconPreview lets the text label show in place of whatever
                // drawable LatinKey set on this key.
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                // Go, next and send labels come from string resources, so they follow the app's
                // resources and locale.
                mEnterKey.label = res.getText(R.string.go_key);
                break;
            case EditorInfo.IME_ACTION_NEXT:
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.next_key);
                break;
            case EditorInfo.IME_ACTION_SEARCH:
                // Icon and label are exclusive here: the icon is set and the label cleared.
                mEnterKey.icon = res.getDrawable(R.drawable.ic_search_black_24dp);
                mEnterKey.label = null;
                break;
            case EditorInfo.IME_ACTION_SEND:
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.send_key);
                break;
            default:
            {
                // Any other action, including IME_ACTION_DONE, IME_ACTION_NONE and
                // IME_ACTION_UNSPECIFIED, gets the same icon as search.
                mEnterKey.icon = res.getDrawable(R.drawable.ic_search_black_24dp);
                mEnterKey.label = null;
            }
        }
    }

    /**
     * Same typeface preload as the layout constructor, for keyboards the base class builds from a
     * template and a character sequence laid out in the given number of columns with the given
     * padding.
     */
    public GujaratiKeyboard(Context context, int layoutTemplateResId, CharSequence characters, int columns, int horizontalPadding) {
        super(initilize(context), layoutTemplateResId, characters, columns, horizontalPadding);
        this.context = context;
    }
    /**
     * Turns each parsed key into an icon-only key: the label is always cleared and a custom
     * drawable takes its place, unless the key has no codes or the keyboard reports shifted at
     * build time.
     */
    public class LatinKey extends Key {
        public LatinKey(Resources res, Keyboard.Row parent, int x, int y, XmlResourceParser parser) {
            // super parses codes, label, icon, width and height from the XML, so the fields read
            // below are already filled.
            super(res, parent, x, y, parser);

            // Guards the codes[0] read below; a key that returns here keeps its XML label, icon
            // and codes.
            if (this.codes == null || this.codes.length < 1 || isShifted()) {
                return;
            }

            // Replace the label with a drawn icon and map the key to its Gujarati codes
            switch (this.codes[0]) {
                // Code -13 draws the text from PrefUtils.customKeyLabel and keeps its original
                // code.
                case -13:
                    this.label = null;
                    this.icon = new DefaultKeyDrawable(this, PrefUtils.customKeyLabel, this.width, this.height);
                    break;
                // In every listed case the new codes equal the code points of the strings drawn,
                // the first for the large main glyph and the second for the small upper one; here
                // 0x2c matches the main string and 2701 is 0x0A8D, the upper string.
                case 460:
                    this.label = null;
                    this.codes = new int[] {0x2c, 2701};
                    this.icon = new SpecialKeyDrawable(this, getTypeface(), "\u002C", "\u0A8D", this.width, this.height);
                    break;
                case 650:
                    this.label = null;
                    this.codes = new int[] {2751, 2695};
                    this.icon = new SpecialKeyDrawable(this, getTypeface(), "\u0ABF", "\u0A87", this.width, this.height);
                    break;
                case 660:
                    this.label = null;
                    this.codes = new int[] {2744, 2742};
                    this.icon = new SpecialKeyDrawable(this, getTypeface(), "\u0AB8", "\u0AB6", this.width, this.height);
                    break;
                // Single-code keys pass an empty upper string, so nothing visible is drawn in the
                // corner.
                case 670:
                    this.label = null;
                    this.codes = new int[] {2741};
                    this.icon = new SpecialKeyDrawable(this, getTypeface(), "\u0AB5", "", this.width, this.height);
                    break;
                case 680:
                    this.label = null;
                    this.codes = new int[] {2730, 2731};
                    this.icon = new SpecialKeyDrawable(this, getTypeface(), "\u0AAA", "\u0AAB", this.width, this.height);
                    break;
                case 690:
                    this.label = null;
                    this.codes = new int[] {2793, 2755};
                    this.icon = new SpecialKeyDrawable(this, getTypeface(), "\u0AE9", "\u0AC3", this.width, this.height);
                    break;
                case 700:
                    this.label = null;
                    this.codes = new int[] {2736};
                    this.icon = new SpecialKeyDrawable(this, getTypeface(), "\u0AB0", "", this.width, this.height);
                    break;
                case 710:
                    this.label = null;
                    this.codes = new int[] {2709, 2710};
                    this.icon = new SpecialKeyDrawable(this, getTypeface(), "\u0A95", "\u0A96", this.width, this.height);
                    break;
                case 720:
                    this.label = null;
                    this.codes = new int[] {2724,  2725};
                    this.icon = new SpecialKeyDrawable(this, getTypeface(), "\u0AA4", "\u0AA5", this.width, this.height);
                    break;
                // 40 and 41 in these codes are the ASCII parentheses. Cases 730 and 1050 produce
                // the same codes, as do pairs such as 690 and 1010 or 790 and 1110, so editing one
                // case does not change its twin.
                case 730:
                    this.label = null;
                    this.codes = new int[] {2798, 40};
                    this.icon = new SpecialKeyDrawable(this, getTypeface(), "\u0AEE", "\u0028", this.width, this.height);
                    break;
                case 740:
                    this.label = null;
                    this.codes = new int[] {2714, 2715};
                    this.icon = new SpecialKeyDrawable(this, getTypeface(), "\u0A9A", "\u0A9B", this.width, this.height);
                    break;
                case 750:
                    this.label = null;
                    this.codes = new int[] {2719, 2720};
                    this.icon = new SpecialKeyDrawable(this, getTypeface(), "\u0A9F", "\u0AA0", this.width, this.height);
                    break;
                case 760:
                    this.label = null;
                    this.codes = new int[] {2690, 2689};
                    this.icon = new SpecialKeyDrawable(this, getTypeface(), "\u0A82", "\u0A81", this.width, this.height);
                    break;
                case 770:
                    this.label = null;
                    this.codes = new int[] {2735};
                    this.icon = new SpecialKeyDrawable(this, getTypeface(), "\u0AAF", "", this.width, this.height);
                    break;
                // 2404 is 0x0964, drawn as the upper string; cases 810 and 1130 reuse it.
                case 780:
                    this.label = null;
                    this.codes = new int[] {2743, 2404};
                    this.icon = new SpecialKeyDrawable(this, getTypeface(), "\u0AB7", "\u0964", this.width, this.height);
                    break;
                case 790:
                    this.label = null;
                    this.codes = new int[] {2799, 41};
                    this.icon = new SpecialKeyDrawable(this, getTypeface(), "\u0AEF", "\u0029", this.width, this.height);
                    break;
                case 800:
                    this.label = null;
                    this.codes = new int[] {2790, 2691};
                    this.icon = new SpecialKeyDrawable(this, getTypeface(), "\u0AE6", "\u0A83", this.width, this.height);
                    break;
                case 810:
                    this.label = null;
                    this.codes = new int[] {2791, 2404};
                    this.icon = new SpecialKeyDrawable(this, getTypeface(), "\u0AE7", "\u0964", this.width, this.height);
                    break;
                case 820:
                    this.label = null;
                    this.codes = new int[] {2794};
                    this.icon = new SpecialKeyDrawable(this, getTypeface(), "\u0AEA", "", this.width, this.height);
                    break;
                case 830:
                    this.label = null;
                    this.codes = new int[] {2753, 2697};
                    this.icon = new SpecialKeyDrawable(this, getTypeface(), "\u0AC1", "\u0A89", this.width, this.height);
                    break;
                case 840:
                    this.label = null;
                    this.codes = new int[] {2795};
                    this.icon = new SpecialKeyDrawable(this, getTypeface(), "\u0AEB", "", this.width, this.height);
                    break;
                case 850:
                    this.label = null;
                    this.codes = new int[] {2797};
                    this.icon = new SpecialKeyDrawable(this, getTypeface(), "\u0AED", "", this.width, this.height);
                    break;
                case 860:
                    this.label = null;
                    this.codes = new int[] {2738, 2739};
                    this.icon = new SpecialKeyDrawable(this, getTypeface(), "\u0AB2", "\u0AB3", this.width, this.height);
                    break;
                case 870:
                    this.label = null;
                    this.codes = new int[] {2792,2757};
                    this.icon = new SpecialKeyDrawable(this, getTypeface(), "\u0AE8",  "\u0AC5", this.width, this.height);
                    break;
                case 880:
                    this.label = null;
                    this.codes = new int[] {2728};
                    this.icon = new SpecialKeyDrawable(this, getTypeface(), "\u0AA8", "", this.width, this.height);
                    break;
                case 890:
                    this.label = null;
                    this.codes = new int[] {2796};
                    this.icon = new SpecialKeyDrawable(this, getTypeface(), "\u0AEC", "", this.width, this.height);
                    break;
                case 900:
                    this.label = null;
                    this.codes = new int[] {2734, 2723};
                    this.icon = new SpecialKeyDrawable(this, getTypeface(), "\u0AAE", "\u0AA3", this.width, this.height);
                    break;
                case 970:
                    this.label = null;
                    this.codes = new int[] {2764, 2707};
                    this.icon = new SpecialKeyDrawable(this, getTypeface(), "\u0ACC", "\u0A93", this.width, this.height);
                    break;
                case 980:
                    this.label = null;
                    this.codes = new int[] {2763, 2707};
                    this.icon = new SpecialKeyDrawable(this, getTypeface(), "\u0ACB", "\u0A93", this.width, this.height);
                    break;
                case 990:
                    this.label = null;
                    this.codes = new int[] {2748, 2718};
                    this.icon = new SpecialKeyDrawable(this, getTypeface(), "\u0ABC", "\u0A9E", this.width, this.height);
                    break;
                case 1000:
                    this.label = null;
                    this.codes = new int[] {2750, 2694};
                    this.icon = new SpecialKeyDrawable(this, getTypeface(), "\u0ABE", "\u0A86", this.width, this.height);
                    break;
                case 1010:
                    this.label = null;
                    this.codes = new int[] {2793,2755};
                    this.icon = new SpecialKeyDrawable(this, getTypeface(), "\u0AE9", "\u0AC3", this.width, this.height);
                    break;
                case 1020:
                    this.label = null;
                    this.codes = new int[] {2752, 2696};
                    this.icon = new SpecialKeyDrawable(this, getTypeface(), "\u0AC0", "\u0A88", this.width, this.height);
                    break;
                case 1030:
                    this.label = null;
                    this.codes = new int[] {2754, 2698};
                    this.icon = new SpecialKeyDrawable(this, getTypeface(), "\u0AC2", "\u0A8A", this.width, this.height);
                    break;
                case 1040:
                    this.label = null;
                    this.codes = new int[] {2732, 2733};
                    this.icon = new SpecialKeyDrawable(this, getTypeface(), "\u0AAC", "\u0AAD", this.width, this.height);
                    break;
                case 1050:
                    this.label = null;
                    this.codes = new int[] {2798, 40};
                    this.icon = new SpecialKeyDrawable(this, getTypeface(), "\u0AEE", "(", this.width, this.height);
                    break;
                case 1060:
                    this.label = null;
                    this.codes = new int[] {2745, 2713};
                    this.icon = new SpecialKeyDrawable(this, getTypeface(), "\u0AB9", "\u0A99", this.width, this.height);
                    break;
                case 1070:
                    this.label = null;
                    this.codes = new int[] {2711,  2712};
                    this.icon = new SpecialKeyDrawable(this, getTypeface(), "\u0A97", "\u0A98", this.width, this.height);
                    break;
                case 1080:
                    this.label = null;
                    this.codes = new int[] {2726, 2727};
                    this.icon = new SpecialKeyDrawable(this, getTypeface(), "\u0AA6", "\u0AA7", this.width, this.height);
                    break;
                case 1090:
                    this.label = null;
                    this.codes = new int[] {2765,  2693};
                    this.icon = new SpecialKeyDrawable(this, getTypeface(), "\u0ACD", "\u0A85", this.width, this.height);
                    break;
                case 1100:
                    this.label = null;
                    this.codes = new int[] {2759, 2703};
                    this.icon = new SpecialKeyDrawable(this, getTypeface(), "\u0AC7", "\u0A8F", this.width, this.height);
                    break;
                case 1110:
                    this.label = null;
                    this.codes = new int[] {2799, 41};
                    this.icon = new SpecialKeyDrawable(this, getTypeface(), "\u0AEF", "\u0029", this.width, this.height);
                    break;
                case 1120:
                    this.label = null;
                    this.codes = new int[] {2790, 2691};
                    this.icon = new SpecialKeyDrawable(this, getTypeface(), "\u0AE6", "\u0A83", this.width, this.height);
                    break;
                case 1130:
                    this.label = null;
                    this.codes = new int[] {2791, 2404};
                    this.icon = new SpecialKeyDrawable(this, getTypeface(), "\u0AE7", "\u0964", this.width, this.height);
                    break;
                case 1140:
                    this.label = null;
                    this.codes = new int[] {2794};
                    this.icon = new SpecialKeyDrawable(this, getTypeface(), "\u0AEA", "", this.width, this.height);
                    break;
                case 1150:
                    this.label = null;
                    this.codes = new int[] {2760, 2704};
                    this.icon = new SpecialKeyDrawable(this, getTypeface(), "\u0AC8", "\u0A90", this.width, this.height);
                    break;
                case 1160:
                    this.label = null;
                    this.codes = new int[] {2795};
                    this.icon = new SpecialKeyDrawable(this, getTypeface(), "\u0AEB", "", this.width, this.height);
                    break;
                case 1170:
                    this.label = null;
                    this.codes = new int[] {2797};
                    this.icon = new SpecialKeyDrawable(this, getTypeface(), "\u0AED", "", this.width, this.height);
                    break;
                case 1180:
                    this.label = null;
                    this.codes = new int[] {2761, 2705};
                    this.icon = new SpecialKeyDrawable(this, getTypeface(), "\u0AC9", "\u0A91", this.width, this.height);
                    break;
                case 1190:
                    this.label = null;
                    this.codes = new int[] {2792, 2757};
                    this.icon = new SpecialKeyDrawable(this, getTypeface(), "\u0AE8", "\u0AC5", this.width, this.height);
                    break;
                case 1200:
                    this.label = null;
                    this.codes = new int[] {2721, 2722};
                    this.icon = new SpecialKeyDrawable(this, getTypeface(), "\u0AA1", "\u0AA2", this.width, this.height);
                    break;
                case 1210:
                    this.label = null;
                    this.codes = new int[] {2796};
                    this.icon = new SpecialKeyDrawable(this, getTypeface(), "\u0AEC", "", this.width, this.height);
                    break;
                case 1220:
                    this.label = null;
                    this.codes = new int[] {2716, 2717};
                    this.icon = new SpecialKeyDrawable(this, getTypeface(), "\u0A9C", "\u0A9D", this.width, this.height);
                    break;
                // Layout codes not listed keep their XML codes; only the drawing changes.
                default:

                    // A key without an XML icon has its label text drawn by DefaultKeyDrawable, or
                    // an empty string when it has no label either.
                    if (icon == null) {
                        String text = label != null ? label.toString() : "";
                        this.label = null;
                        this.icon = new DefaultKeyDrawable(this, text, this.width, this.height);
                    }else{
                        // A key with an XML icon keeps that icon, wrapped so it is drawn through
                        // IconDrawable; the label is cleared in both branches so only the drawable
                        // shows.
                        this.label = null;
                        this.icon = new IconDrawable(this, icon, this.width, this.height);
                    }

            }
        }

        @Override
        public boolean isInside(int x, int y) {
            // For KEYCODE_CANCEL keys the hit test runs on a point 10 pixels higher, so the touch
            // region sits 10 pixels lower than the drawn key; for example a touch 5 pixels below
            // the key's bottom edge is tested as 5 pixels inside it.
            return super.isInside(x, codes[0] == KEYCODE_CANCEL ? y - 10 : y);
        }

        @Override
        public void onReleased(boolean inside) {
            // Delegates to Key.onReleased, which updates the pressed flag that the drawables read
            // on their next draw.
            super.onReleased(inside);
        }
    }

    /**
     * Draws one text string centered in a key-sized box; while its key is pressed the text is
     * white.
     */
    public class DefaultKeyDrawable extends Drawable {
        private final LatinKey latinKey;

        private final String textMain;

        private final Paint paintMain = new Paint();

        private final Paint.FontMetrics fmMain;

        public DefaultKeyDrawable(LatinKey latinKey, String main, int width, int height) {
            this.paintMain.setAntiAlias(true);
            this.paintMain.setFakeBoldText(true);
            this.paintMain.setStyle(Paint.Style.FILL);
            this.paintMain.setTextAlign(Paint.Align.CENTER);
            // Uses Typeface.DEFAULT rather than the shared asset typeface, so text keys and
            // special keys can render in different fonts.
            this.paintMain.setTypeface(Typeface.DEFAULT);

            this.latinKey = latinKey;

            this.textMain = main;
            // Text of two or more characters is sized from the smaller side: a key 100 wide and 60
            // high gives 18 px, while a single character uses 0.35 of the height, 21 px.
            if (main.length() > 1) {
                this.paintMain.setTextSize(Math.min(width, height) * 0.3f);
            } else {
                this.paintMain.setTextSize(height * 0.35f);
            }

            // Bounds are fixed to the key's size here and reported back as the intrinsic size
            // below, so a host that sizes icons by intrinsic dimensions gives the drawable the
            // whole key.
            Rect bounds = new Rect();
            bounds.left = 0;
            bounds.top = 0;
            bounds.right = width;
            bounds.bottom = height;

            this.setBounds(bounds);

            // Metrics are read after the text size is set because they scale with it; read
            // earlier, they would place the baseline for the wrong size. They are not refreshed if
            // the size changes later.
            this.fmMain = this.paintMain.getFontMetrics();
        }

        @Override
        public void draw(Canvas canvas) {
            // Change colors on press
            if (this.latinKey.pressed) {
                // Color is chosen again on every draw from latinKey.pressed, so the drawable keeps
                // no press state of its own; the unpressed branch passes the context, a color
                // resource and the paint to ViewHelpers.y.
                this.paintMain.setColor(0xFFFFFFFF);
            } else {
                ViewHelpers.y(context, R.color.key_main_color, this.paintMain);
            }

            // Draw key text
            Rect bounds = this.getBounds();
            // With center alignment, x = width / 2 marks the middle of the text, using integer
            // division, so 101 px gives 50; the baseline y comes from ViewHelpers.c, given the
            // ascent, the descent, 2 and the vertical middle.
            canvas.drawText(
                    this.textMain,
                    bounds.width() / 2,
                    ViewHelpers.c(
                            this.fmMain.ascent,
                            this.fmMain.descent,
                            2,
                            bounds.height() / 2), this.paintMain);
        }

        @Override
        public int getIntrinsicHeight() {
            return this.getBounds().height();
        }

        @Override
        public int getIntrinsicWidth() {
            return this.getBounds().width();
        }

        @Override
        public void setAlpha(int alpha) {
            this.paintMain.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            this.paintMain.setColorFilter(cf);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }
    /**
     * Draws two strings in the typeface passed in: a large main string below center and a small
     * upper string in the top-left quarter, both switching to fixed colors while the key is
     * pressed.
     */
    public class SpecialKeyDrawable extends Drawable {
        private final LatinKey latinKey;

        private final String textMain;
        private final String textUpper;

        private final Paint paintMain;
        private final Paint paintUpper;

        private final Paint.FontMetrics fmMain;
        private final Paint.FontMetrics fmUpper;

        public SpecialKeyDrawable(LatinKey latinKey, Typeface typeface, String main, String upper, int width, int height) {
            this.latinKey = latinKey;

            this.textMain = main;
            this.textUpper = upper;


            this.paintMain = new Paint();
            this.paintMain.setAntiAlias(true);
            this.paintMain.setFakeBoldText(true);
            this.paintMain.setStyle(Paint.Style.FILL);
            this.paintMain.setTextAlign(Paint.Align.CENTER);
            this.paintMain.setTypeface(typeface);

            // Copying after the shared setup gives the upper paint the same antialiasing, fake
            // bold, fill, alignment and typeface; only the text sizes set next differ.
            this.paintUpper = new Paint(this.paintMain);

            // For a key 60 px high the main text is 30 px and the upper text 18 px.
            this.paintMain.setTextSize(height * 0.50f);
            this.paintUpper.setTextSize(height * 0.30f);

            Rect bounds = new Rect();
            bounds.left = 0;
            bounds.top = 0;
            bounds.right = width;
            bounds.bottom = height;

            this.setBounds(bounds);

            // Each paint's metrics are taken after its own size is set, so the two baselines are
            // computed from different ascents and descents.
            this.fmMain = this.paintMain.getFontMetrics();
            this.fmUpper = this.paintUpper.getFontMetrics();
        }

        @Override
        public void draw(Canvas canvas) {
            // Change colors on press
            if (this.latinKey.pressed) {
                // Pressed colors are fixed opaque values; otherwise each paint is passed to
                // ViewHelpers.y with its own color resource.
                this.paintMain.setColor(0xFFFFFFFF);
                this.paintUpper.setColor(0xFF00FFFF);
            } else {
                ViewHelpers.y(context, R.color.key_main_color, this.paintMain);
                ViewHelpers.y(context, R.color.key_upper_color, this.paintUpper);
            }

            // Draw main text
            Rect bounds = this.getBounds();
            // Main text is centered horizontally and anchored at five sevenths of the height, so a
            // 70 px key gives 50 px and a 60 px key gives (5 * 60) / 7 = 42. The upper text is
            // drawn after it, centered at a quarter of the width and anchored at a quarter of the
            // height, near (25, 17) on a 100 by 70 key.
            canvas.drawText(
                    this.textMain,
                    bounds.width() / 2,
                    ViewHelpers.c(
                            this.fmMain.ascent,
                            this.fmMain.descent,
                            2,
                            (5 * bounds.height()) / 7),
                    this.paintMain);

            // Draw upper text
            canvas.drawText(
                    this.textUpper,
                    bounds.width() / 4,
                    ViewHelpers.c(
                            this.fmUpper.ascent,
                            this.fmUpper.descent,
                            2,
                            bounds.height() / 4),
                    this.paintUpper);

        }

        @Override
        public int getIntrinsicHeight() {
            return this.getBounds().height();
        }

        @Override
        public int getIntrinsicWidth() {
            return this.getBounds().width();
        }

        @Override
        public void setAlpha(int alpha) {
            this.paintMain.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            this.paintMain.setColorFilter(cf);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }
    /**
     * Wraps an icon from the layout so the key's icon is still drawn through a class in this file;
     * drawing, alpha, color filter and intrinsic size all pass straight to the wrapped drawable.
     */
    public class IconDrawable extends Drawable {
        private final LatinKey latinKey;
        private final Drawable drawable;

        public IconDrawable(LatinKey latinKey, Drawable drawable, int width, int height) {
            this.latinKey = latinKey;
            this.drawable = drawable;
            // Starts with the wrapped drawable's current bounds, so it reports the same rectangle
            // the layout icon had.
            this.setBounds(drawable.getBounds());
        }

        @Override
        public void draw(Canvas canvas) {
            // Draws with the wrapped drawable's own bounds and state.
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
