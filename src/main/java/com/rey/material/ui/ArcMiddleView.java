/*
 * Draws a translucent black ring centred on the bottom-left corner when direction equals
 * RingMenuView.DIRECTION_LEFT and on the bottom-right corner otherwise. It is sized by the
 * Density.get factor and measured as a square of size.
 */
package com.rey.material.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import w4.Density;

public class ArcMiddleView extends View {

	public ArcIndicatorView indicator;

	public int size = 240;
	public int radius = 170;

	public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public int direction = 1;
	
	public ArcMiddleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());
		
		float density = Density.get(context);
		
		size = (int) (380 * density + 0.5f);
		int innerRadius = (int) (110 * density + 0.5f);
		// A stroke of width size - innerRadius centred on this midpoint covers the band from
		// innerRadius to size; at factor 1, radius 245 and stroke 270 span 110 to 380.
		radius = (size + innerRadius) / 2;
		
		paint.setStrokeWidth(size - innerRadius);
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
