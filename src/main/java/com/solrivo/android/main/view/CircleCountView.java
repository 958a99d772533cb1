/*
 * Draws a filled circle with a border ring and a line of text centred in the view. The constructor
 * reads colours, border width and text from styled attributes. onMeasure makes the view square and
 * sets the text size from that side and the text length. onDraw works out the radius from the
 * measured size and paints the outer circle, the inner circle and then the text.
 */
package com.solrivo.android.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.attrs.StyleableIds;

import com.bddroid.android.bosnian.R;

public class CircleCountView extends View {
    public int radius;
    public final int borderColor;
    public final int fillColor;
    public int borderWidth;
    public String text;
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleCountView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleCountView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        DisplayMetrics metrics = getResources().getDisplayMetrics();

        // Indices are positions in StyleableIds.stateAttrs: 0 text colour, 1 text, 2 border
        // colour, 3 border width in pixels with a default of one density unit, and 4 fill colour.
        // The array is recycled once every value has been read.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.stateAttrs);

        // Get the border width
        borderWidth = a.getDimensionPixelSize(3, (int) metrics.density);
        borderColor = a.getColor(2, ContextCompat.getColor(context, R.color.default_circle_border_color));
        fillColor = a.getColor(4, ContextCompat.getColor(context, R.color.white));
        int textColor = a.getColor(0, ContextCompat.getColor(context, R.color.default_circle_text_color));

        // Without attribute 1 the text is empty, and onMeasure then divides by a text length of
        // zero in float arithmetic, which throws no exception.
        text = (a.hasValue(1)) ? a.getString(1) : "";

        a.recycle();
        // One FILL paint draws both circles, and onDraw switches its colour between them.
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setColor(this.borderColor);
        textPaint.setColor(textColor);
        textPaint.setTypeface(null);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Draw the border
        final int halfWidth = getMeasuredWidth();
        // halfWidth and halfHeight hold the full measured sizes; they are halved later with a
        // shift.
        final int halfHeight = getMeasuredHeight();
        final int min = Math.min(halfWidth, halfHeight);
        // Example: min 100 with borderWidth 3 gives radius 47.
        radius = (min - borderWidth * 2) / 2;
        if (min == 0) {
            return;
        }
        // The border is capped at a third of the side, e.g. min 6 turns border 3 into 2. The cap
        // is stored in the field, so it carries over to later draws.
        int viewWidthHalf = min / 3;
        if (viewWidthHalf < borderWidth)
            borderWidth = viewWidthHalf;
        borderPaint.setColor(borderColor);
        // The outer circle's centre and radius are both radius plus border, so it touches the top
        // and left edges; with radius 47 and border 3 it is centred at (50, 50).
        float fixedRadius = (radius + borderWidth);
        canvas.drawCircle(fixedRadius, fixedRadius, fixedRadius, borderPaint);
        // Draw the fill
        borderPaint.setColor(fillColor);
        // Painting the inner circle over the outer one leaves a ring as wide as the border.
        canvas.drawCircle(fixedRadius, fixedRadius, radius, borderPaint);


        float xPos = halfWidth >> 1;
        float yPos = halfHeight >> 1;

        xPos -= (int) textPaint.measureText(text, 0, text.length()) >> 1;
        // ascent is negative, so the sum is usually negative and subtracting half of it moves the
        // baseline down to centre the glyphs vertically.
        yPos -= (int) (textPaint.descent() + textPaint.ascent()) >> 1;

        // Draw the text
        canvas.drawText(text, 0, text.length(), xPos, -1 + yPos, textPaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = MeasureSpec.getMode(widthMeasureSpec);
        int dimension = MeasureSpec.getSize(widthMeasureSpec);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float defaultFontSize = metrics.scaledDensity;
        float scale_fator_defaultFontSize = metrics.density;
        // For AT_MOST the side becomes 55 density units, e.g. 110 px at density 2. Other modes
        // keep the size that was passed in.
        if (parentWidth == MeasureSpec.AT_MOST) {
            float defaultPixelSize = 55.0f;
            dimension = (int) (defaultPixelSize * scale_fator_defaultFontSize);
        }
        // Text size shrinks with the number of characters
        float dp = (dimension / scale_fator_defaultFontSize);
        // Example: 110 px at density 2 is 55 units; the text "12" gives 27.5, which becomes a text
        // size of 55 px at scaled density 2.
        float textDp = dp / text.length();
        float textPx = textDp * defaultFontSize;

        textPaint.setTextSize(textPx);

        setMeasuredDimension((int) (dimension), (int) (dimension));
    }


}
