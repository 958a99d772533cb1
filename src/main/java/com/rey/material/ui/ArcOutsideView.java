/*
 * Draws the translucent black outer ring centred on the bottom-left corner for DIRECTION_LEFT and
 * on the bottom-right corner otherwise. It is measured as a square of size, with radii scaled by
 * the Density.get factor.
 */
package com.rey.material.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import w4.Density;

public class ArcOutsideView extends View {
	
	public int size = 450;
	public int strokeWidth = 208;
	public int radius = 346;

	public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public int direction = 1;
	
	public ArcOutsideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());
		
		float density = Density.get(context);
		
		size = (int) (960 * density + 0.5f);
		int innerRadius = (int) (390 * density + 0.5f);
		strokeWidth = size - innerRadius;
		
        /*
		 * Round an odd stroke width up to an even number.
		 */
		if (strokeWidth % 2 == 1) {
			strokeWidth += 1;
		}
		
		// The integer midpoint keeps the band ending at size: at factor 1.5, size 1440 and
		// innerRadius 585 give stroke 856 and radius 1012, spanning 584 to 1440.
		radius = (size + innerRadius) / 2;
		
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.BLACK);
		paint.setAlpha(180);
		paint.setAntiAlias(true);
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (direction == RingMenuView.DIRECTION_LEFT)
			canvas.drawCircle(0, getMeasuredHeight(), radius, paint);
		else
		    canvas.drawCircle(getMeasuredWidth(), getMeasuredHeight(), radius, paint);
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(size, size);
	}
}
