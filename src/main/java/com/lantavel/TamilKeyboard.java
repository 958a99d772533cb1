/*
 * Builds a Tamil keyboard from an XML layout in which each parsed key, through LatinKey, swaps its
 * XML label for a drawable that paints its own text. Before the base constructor parses the
 * layout, a shared font is loaded from assets, because key creation during that parse builds
 * drawables that use it. For most Tamil keys a table keyed on the first XML code picks one or two
 * characters, which become both the key's codes and its main and upper text. The enter key is
 * remembered while parsing so that setImeOptions can later relabel it for the current editor's
 * action.
 */
package com.lantavel;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Color;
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

public class TamilKeyboard extends Keyboard {

    /**
     * Static and shared by every instance, so each new keyboard reloads it and the last load wins;
     * it stays null until the first constructor runs.
     */
    private static Typeface typeface;
    /**
     * Set during the base constructor's parse and left null when no key's first code is a newline,
     * in which case setImeOptions does nothing.
     */
    private Key mEnterKey;
    /**
     * Assigned only after super returns, while keys and their drawables are built inside that
     * call; the drawables read this field only in draw, never in their constructors.
     */
    Context context;

    /**
     * Static so it can run as an argument expression of super(...), which is the only way to do
     * work before the base constructor parses the layout; it returns the same context it received.
     */
    private static Context initilize(Context context)
    {
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
        return context;
    }


    public TamilKeyboard(Context context, int xmlLayoutResId, CharSequence modeId, int width, int height)
    {
        super(initilize(context), xmlLayoutResId, modeId, width, height);
        this.context=context;
    }

    public TamilKeyboard(Context context, int xmlLayoutResId)
    {
        super(initilize(context), xmlLayoutResId);
        this.context=context;
    }

    /**
     * Returns the font from the most recent initilize call, or null if no keyboard has been built
     * yet.
     */
    public static Typeface getTypeface()
    {
        return typeface;
    }

    /**
     * Called by the base Keyboard for every key in the layout. The newline test reads codes after
     * LatinKey may have rewritten them, and when several keys qualify the last one parsed is kept.
     */
    @Override
    public Key createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser)
    {
        Key key = new LatinKey(res, parent, x, y, parser);
        if (key.codes[0] == '\n') mEnterKey = key;
        return key;
    }

    /**
     * Updates the enter key to match the IME action of the current editor.
     */
    public void setImeOptions(Resources res, int options)
    {
        if (mEnterKey == null)
        {
            return;
        }

        // The mask keeps the action bits and the no-enter-action flag together, so a flagged
        // action falls to default; for example GO combined with IME_FLAG_NO_ENTER_ACTION gives a
        // value that matches no case.
        switch (options & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION))
        {
            case EditorInfo.IME_ACTION_GO:
                // Text actions clear both icon and iconPreview so the key is shown by its label,
                // replacing the drawable LatinKey installed; the icon branches clear the label but
                // leave iconPreview as it was.
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.go_key);
                break;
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
            default:
                mEnterKey.icon = res.getDrawable(R.drawable.ic_search_black_24dp);
                mEnterKey.label = null;
                break;
        }
    }

    /**
     * Draws a large main string and a smaller-placed upper string on one key, and picks the
     * colours from the key's pressed state on every draw. Both strings use the same text size.
     */
    public class SpecialKeyDrawable extends Drawable
    {
        private final String textMain;
        private final String textUpper;
        private final Paint.FontMetrics fmMain;
        private final Paint.FontMetrics fmUpper;
        private final Paint paintMain;
        private final Paint paintUpper;
        private final LatinKey latinKey;

        public SpecialKeyDrawable(LatinKey latinKey, Typeface typeface, String textMain, String textUpper, int w, int h)
        {
            this.latinKey = latinKey;

            this.textMain = textMain;
            this.textUpper = textUpper;

            paintMain = new Paint();
            paintMain.setAntiAlias(true);
            paintMain.setFakeBoldText(true);
            paintMain.setStyle(Paint.Style.FILL);
            paintMain.setTextAlign(Paint.Align.CENTER);
            paintMain.setTypeface(typeface);

            // The copy takes the settings made so far (anti-alias, fake bold, fill, centre
            // alignment, typeface); text size and colour are set separately afterwards.
            paintUpper = new Paint(paintMain);

            // Text size is 30% of the key height, so a key 100 px high gets 30 px text.
            float t_s = (float)h * 3f / 10f;

            paintMain.setTextSize(t_s);
            paintUpper.setTextSize(t_s);

            {
                // The bounds are fixed at construction to a w by h box at the origin, and the
                // intrinsic width and height are read back from them.
                Rect bounds = new Rect();

                bounds.left = 0;
                bounds.top = 0;
                bounds.right = w;
                bounds.bottom = h;

                setBounds(bounds);
            }

            // Read after the text sizes are set so the cached ascent and descent match the size
            // actually drawn.
            fmMain = paintMain.getFontMetrics();
            fmUpper = paintUpper.getFontMetrics();
        }

        @Override
        public void draw(Canvas canvas)
        {
            // Colour is chosen again on each draw, so a redraw after the key's pressed flag
            // changes picks up the new colours.
            if (latinKey.pressed)
            {
                paintMain.setColor(Color.WHITE);
                paintUpper.setColor(Color.CYAN);
            }
            else {
                paintMain.setColor(Color.BLACK);
                paintUpper.setColor(Color.BLUE);
            }

            Rect bounds = getBounds();

            // With centre alignment x is the text's midpoint. For a 80 by 140 bounds the main text
            // is centred at x 40 with 100 (5/7 of 140) passed to ViewHelpers.c, and the upper text
            // at x 44 (11/20 of 80) with 35 (a quarter of 140); integer division drops fractions.
            canvas.drawText(textMain, bounds.width() / 2, ViewHelpers.c(fmMain.ascent, fmMain.descent, 2.0F, bounds.height() * 5 / 7), paintMain);
            canvas.drawText(textUpper, bounds.width() * 11 / 20, ViewHelpers.c(fmUpper.ascent, fmUpper.descent, 2.0F, bounds.height() / 4), paintUpper);
        }

        /**
         * Alpha and colour filter reach only the main paint; the upper text keeps its own.
         */
        @Override
        public void setAlpha(int alpha)
        {
            paintMain.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf)
        {
            paintMain.setColorFilter(cf);
        }

        @Override
        public int getOpacity()
        {
            // -1 is the value of PixelFormat.OPAQUE.
            return -1;
        }

        @Override
        public int getIntrinsicWidth()
        {
            return getBounds().width();
        }

        @Override
        public int getIntrinsicHeight()
        {
            return getBounds().height();
        }
    }

    /**
     * Like SpecialKeyDrawable, but the upper text is smaller and drawn left of centre, and
     * unpressed colours come from colour resources through ViewHelpers.y with the outer keyboard's
     * context.
     */
    public class SmallKeyDrawable extends Drawable
    {
        private final String textMain;
        private final String textUpper;
        private final Paint.FontMetrics fmMain;
        private final Paint.FontMetrics fmUpper;
        private final Paint paintMain;
        private final Paint paintUpper;
        private final LatinKey latinKey;

        public SmallKeyDrawable(LatinKey latinKey, Typeface typeface, String textMain, String textUpper, int w, int h)
        {
            this.latinKey = latinKey;

            this.textMain = textMain;
            this.textUpper = textUpper;

            paintMain = new Paint();
            paintMain.setAntiAlias(true);
            paintMain.setFakeBoldText(true);
            paintMain.setStyle(Paint.Style.FILL);
            paintMain.setTextAlign(Paint.Align.CENTER);
            paintMain.setTypeface(typeface);

            paintUpper = new Paint(paintMain);

            paintMain.setTextSize((float)h * 3f / 10f);
            // Upper text is 11/40 of the height against 3/10 for the main text, so an 80 px key
            // gets 22 px against 24 px.
            paintUpper.setTextSize((float)h * 11f / 40f);

            {
                Rect bounds = new Rect();

                bounds.left = 0;
                bounds.top = 0;
                bounds.right = w;
                bounds.bottom = h;

                setBounds(bounds);
            }

            fmMain = paintMain.getFontMetrics();
            fmUpper = paintUpper.getFontMetrics();
        }

        @Override
        public void draw(Canvas canvas)
        {
            if (latinKey.pressed)
            {
                paintMain.setColor(Color.WHITE);
                paintUpper.setColor(Color.CYAN);
            }
            else
            {
                ViewHelpers.y(context, R.color.key_main_color, paintMain);
                ViewHelpers.y(context, R.color.key_upper_color, paintUpper);

            }

            Rect bounds = getBounds();

            canvas.drawText(textMain, bounds.width() / 2, ViewHelpers.c(fmMain.ascent, fmMain.descent, 2.0F, bounds.height() * 5 / 7), paintMain);
            // The upper text is centred at a quarter of the width, e.g. x 20 on an 80 px key,
            // while the main text sits at the middle.
            canvas.drawText(textUpper, bounds.width() / 4, ViewHelpers.c(fmUpper.ascent, fmUpper.descent, 2.0F, bounds.height() / 4), paintUpper);
        }

        @Override
        public void setAlpha(int alpha)
        {
            paintMain.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf)
        {
            paintMain.setColorFilter(cf);
        }

        @Override
        public int getOpacity()
        {
            return -1;
        }

        @Override
        public int getIntrinsicWidth()
        {
            return getBounds().width();
        }

        @Override
        public int getIntrinsicHeight()
        {
            return getBounds().height();
        }
    }

    /**
     * Wraps a drawable taken from the key's XML and forwards drawing, alpha, colour filter and
     * intrinsic size to it.
     */
    public class IconDrawable extends Drawable
    {
        private final Drawable drawable;
        private final LatinKey latinKey;

        public IconDrawable(LatinKey latinKey, Drawable drawable, int w, int h)
        {
            this.latinKey = latinKey;

            this.drawable = drawable;

            // Copies the wrapped drawable's bounds as they stand at construction rather than using
            // w and h.
            setBounds(drawable.getBounds());
        }

        @Override
        public void draw(Canvas canvas)
        {
            drawable.draw(canvas);
        }

        @Override
        public void setAlpha(int alpha)
        {
            drawable.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf)
        {
            drawable.setColorFilter(cf);
        }

        @Override
        public int getOpacity()
        {
            return -1;
        }

        @Override
        public int getIntrinsicWidth()
        {
            return drawable.getIntrinsicWidth();
        }

        @Override
        public int getIntrinsicHeight()
        {
            return drawable.getIntrinsicHeight();
        }
    }

    /**
     * Draws one string centred on the key in Typeface.DEFAULT, not the font loaded from assets.
     */
    public class DefaultKeyDrawable extends Drawable
    {
        private final String textMain;
        private final Paint.FontMetrics fmMain;
        private final Paint paintMain = new Paint();
        private final LatinKey latinKey;

        public DefaultKeyDrawable(LatinKey latinKey, String textMain, int w, int h)
        {
            paintMain.setAntiAlias(true);
            paintMain.setFakeBoldText(true);
            paintMain.setStyle(Paint.Style.FILL);
            paintMain.setTextAlign(Paint.Align.CENTER);
            paintMain.setTypeface(Typeface.DEFAULT);

            this.latinKey = latinKey;

            this.textMain = textMain;

            // Longer labels scale with the smaller side so they fit narrow keys. For w 60 and h
            // 100, "abc" gets 18 px (30% of 60), while "a" or an empty label gets 35 px (35% of
            // 100).
            if (textMain.length() > 1)
            {
                paintMain.setTextSize(Math.min(w, h) * 3f / 10f);
            }
            else
            {
                paintMain.setTextSize((float) h * 0.35f);
            }

            {
                Rect bounds = new Rect();

                bounds.left = 0;
                bounds.top = 0;
                bounds.right = w;
                bounds.bottom = h;

                setBounds(bounds);
            }

            fmMain = paintMain.getFontMetrics();
        }

        @Override
        public void draw(Canvas canvas)
        {
            if (latinKey.pressed)
            {
                paintMain.setColor(Color.WHITE);
            }
            else
            {
                ViewHelpers.y(context, R.color.key_main_color, paintMain);
            }

            Rect bounds = getBounds();

            // The vertical argument is half the height, so the text sits around the key's middle
            // rather than low as in the two-string drawables.
            canvas.drawText(textMain, bounds.width() / 2, ViewHelpers.c(fmMain.ascent, fmMain.descent, 2.0F, bounds.height() / 2), paintMain);
        }

        @Override
        public void setAlpha(int alpha)
        {
            paintMain.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf)
        {
            paintMain.setColorFilter(cf);
        }

        @Override
        public int getOpacity()
        {
            return -1;
        }

        @Override
        public int getIntrinsicWidth()
        {
            return getBounds().width();
        }

        @Override
        public int getIntrinsicHeight()
        {
            return getBounds().height();
        }
    }

    /**
     * After the base Key parses its XML attributes, rewrites the key's codes, label and icon
     * according to its first code. A key always ends with label null and an icon drawable when it
     * is processed, which happens only while the keyboard is not shifted and the key has at least
     * one code.
     */
    public class LatinKey extends Key
    {

        public LatinKey(Resources res, Row parent, int x, int y,
                        XmlResourceParser parser)
        {
            super(res, parent, x, y, parser);

            // Keys with no codes, or built while isShifted() is true, keep the label and icon from
            // XML untouched.
            if (codes != null && codes.length > 0)
            {
                if (!isShifted())
                {
                    // Holds the one or two characters for table-driven keys; it stays null for
                    // cases that set their own icon and for the default case.
                    String t = null;

                    switch (codes[0])
                    {
                        // Shows the text from PrefUtils.customKeyLabel while keeping the key's XML
                        // codes.
                        case -13:
                            label = null;
                            icon = new DefaultKeyDrawable(this, PrefUtils.customKeyLabel, width, height);
                            break;
                        // Replaces the XML codes with fixed values and draws the first string
                        // large and the second as upper text; the codes sent and the text shown
                        // are set independently here.
                        case 460:
                            label = null;
                            codes = new int[]{46, 65527};
                            icon = new SmallKeyDrawable(this, getTypeface(), ".", "ஸ்ரீ", width, height);
                            break;
                        case 700:
                            label = null;
                            codes = new int[]{65525};
                            icon = new SmallKeyDrawable(this, getTypeface(), "க்ஷ", "", width, height);
                            break;
                        // The first character of t becomes codes[0] and the main text, the second
                        // becomes codes[1] and the upper text; e.g. "5௫" gives codes {'5', '௫'}
                        // with "5" drawn large.
                        case 1000:
                            t = "்அ";
                            break;
                        case 1010:
                            t = "ாஆ";
                            break;
                        case 1020:
                            t = "ிஇ";
                            break;
                        case 1140:
                            t = "ீஈ";
                            break;
                        case 840:
                            t = "5௫";
                            break;
                        case 1030:
                            t = "ுஉ";
                            break;
                        case 1160:
                            t = "ூஊ";
                            break;
                        case 970:
                            t = "ோஓ";
                            break;
                        case 1130:
                            t = "ௌஔ";
                            break;
                        case 730:
                            t = "8௮";
                            break;
                        case 1040:
                            t = "ரற";
                            break;
                        case 1110:
                            t = "த";
                            break;
                        case 740:
                            t = "௱";
                            break;
                        case 750:
                            t = "௲";
                            break;
                        // Several XML codes share one mapping, so two layout keys can produce the
                        // same characters.
                        case 900:
                        case 1220:
                            t = "ெஎ";
                            break;
                        case 680:
                            label = null;
                            codes = new int[]{65524};
                            icon = new SmallKeyDrawable(this, getTypeface(), "த்ர", "", width, height);
                            break;
                        case 1150:
                            t = "ேஏ";
                            break;
                        case 690:
                            t = "3௩";
                            break;
                        case 1050:
                            t = "க";
                            break;
                        case 1170:
                            t = "ஹங";
                            break;
                        case 760:
                            t = "-";
                            break;
                        case 790:
                            t = "9௯";
                            break;
                        case 1060:
                            t = "ச";
                            break;
                        case 1080:
                            t = "ஞ";
                            break;
                        case 810:
                            t = "1௧";
                            break;
                        case 1090:
                            t = ",ஷ";
                            break;
                        case 770:
                        case 1070:

                            // Code 770 falls through to share the mapping for 1070.
                            t = "ட";
                            break;
                        case 1210:
                            t = "ப";
                            break;
                        case 830:
                            t = "ய";
                            break;
                        case 880:
                        case 1200:
                            t = "மண";
                            break;
                        case 650:
                            t = "ொஒ";
                            break;
                        case 1190:
                            t = "ைஐ";
                            break;
                        case 990:
                        case 670:
                            t = "நன";
                            break;
                        case 850:
                            t = "7௭";
                            break;
                        case 660:
                        case 980:
                            t = "லள";
                            break;
                        case 870:
                            t = "2௨";
                            break;
                        case 820:
                            t = "4௪";
                            break;
                        case 890:
                            t = "6௬";
                            break;
                        case 800:
                            t = "0௰";
                            break;
                        case 860:
                        case 1180:
                            t = "வழ";
                            break;
                        case 1120:
                            t = "ஜச";
                            break;
                        case 780:
                        case 1100:
                            t = "ஸஷ";
                            break;
                        case 720:
                            t = "ஃ";
                            break;
                        case 710:
                            label = null;
                            codes = new int[]{65526};
                            icon = new SmallKeyDrawable(this, getTypeface(), "ஷ்ர", "", width, height);
                            break;
                        // Keys outside the table keep their XML codes; an XML icon is wrapped,
                        // otherwise the label text (or an empty string when the label is null) is
                        // drawn by DefaultKeyDrawable.
                        default:

                            if (icon != null)
                            {
                                this.icon = new IconDrawable(this, icon, width, height);
                                label = null;
                            }
                            else {
                                icon = new DefaultKeyDrawable(this, label != null ? label.toString() : "", width, height);
                                label = null;

                            }
                            break;
                    }

                    // The label is cleared so the key is drawn from its icon alone.
                    if (t != null)
                    {
                        label = null;

                        // charAt yields UTF-16 units, so each code is one unit of t; a
                        // one-character t such as "த" gives a single code and no upper text.
                        if (t.length() == 1)
                        {
                            codes = new int[1];
                            codes[0] = t.charAt(0);
                            icon = new SpecialKeyDrawable(this, getTypeface(), t.substring(0, 1), "", width, height);
                        }
                        else if (t.length() >= 2)
                        {
                            // Only the first two units are used; any further characters of t are
                            // ignored.
                            codes = new int[2];
                            codes[0] = t.charAt(0);
                            codes[1] = t.charAt(1);
                            icon = new SpecialKeyDrawable(this, getTypeface(), t.substring(0, 1), t.substring(1, 2), width, height);
                        }
                        else {
                            codes = new int[0];
                            icon = new SpecialKeyDrawable(this, getTypeface(), "", "", width, height);
                        }
                    }
                }
            }
        }

        @Override
        public void onReleased(boolean z)
        {
            super.onReleased(z);
        }

        /**
         * For a key whose first code is KEYCODE_CANCEL the touch is tested 10 px higher than it
         * is, so the hit area reaches 10 px below the key and loses 10 px at its top; with the key
         * spanning y 200 to 260, a touch at 265 is tested as 255 and counts.
         */
        @Override
        public boolean isInside(int x, int y)
        {
            return super.isInside(x,
                    codes[0] == KEYCODE_CANCEL?y-10:y
            );
        }

    }


}
