/*
 * Draws a quarter-circle indicator anchored at the bottom-left corner when direction equals
 * RingMenuView.DIRECTION_LEFT and at the bottom-right corner otherwise. It shows a filled
 * highlight outline rotated by currentArc and three white labels fanned 30 degrees apart.
 * animateSnap animates currentArc toward targetArc. finishAnimation rounds the settled angle to
 * selectedIndex and copies it into menu when one is set. hitTest sorts a touch by its distance
 * from the same corner, and all sizes are scaled by the Density.get factor in the constructor.
 */
package com.rey.material.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.bddroid.android.bosnian.R;

import w4.ActivityRunnable;
import w4.AppPrefs;
import w4.Density;
import w4.TouchTarget;

public class ArcIndicatorView extends View {

	/**
	 * Degrees between neighbouring labels, and the unit used for snapping, rounding and animation
	 * duration.
	 */
	private static final int ARC_ANGLE = 30;
	private static final int ANIMATE_DURATION = 300;
	
	/**
	 * Set to the Density.get factor; it multiplies every outline coordinate.
	 */
	public float scale = 1;

	public int textRadius = 180;
	public int textSize = 24;
	
	/**
	 * Distance thresholds for hitTest; diameter is also the measured width and height.
	 */
	public int innerRadius = 100;
	public int middleRadius = 240;
	public int diameter = 450;
	
public Path arcPath = new Path();

/**
 * Quadratic control-point x for each outline point; a point whose controlX2 and controlY2 are both
 * zero is joined by a straight line instead.
 */
public final int[] controlX2 = //
{ 0, 0, 369, 369, 321, 0, 106, 120, 120 };

	public final String[] labels = new String[3];
			
	public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	public int selectedIndex = 0;
	
	/**
	 * Degrees added to the outline's base rotation in onDraw; currentArc is what the animator
	 * moves toward targetArc.
	 */
	public float targetArc = 0;
	public float currentArc = 0;

	/**
	 * Set by animateSnap and cleared by finishAnimation, which does nothing while it is null.
	 */
	public ObjectAnimator animator = null;
	
	public int direction = 1;
	
	public ArcIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Points of the selection arc outline, with quadratic control points where non-zero
		int[] controlX = //
		{ 130, 360, 369, 326, 313, 114, 111, 120, 130 };
		int[] controlY = //
		{ 5, 5, 14, 171, 174, 60, 47, 14, 5 };
		int[] controlY2 = //
		{ 0, 0, 5, 98, 179, 0, 55, 31, 5 };

		setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());
		
		float density = Density.get(context);
		
		scale = density;

		// Adding 0.5 before the int cast rounds to the nearest integer: at factor 1.5, 245 * 1.5 +
		// 0.5 = 368.0 gives 368.
		textRadius = (int) (245 * density + 0.5f);
		textSize = (int) (36 * density + 0.5);
		
		innerRadius = (int) (110 * density + 0.5f);
		middleRadius = (int) (380 * density + 0.5f);
		diameter = (int) (960 * density + 0.5f);
		
		// Builds the outline in unrotated local coordinates starting at point 0, so entry 0 of
		// controlX2 and controlY2 is never read.
		Path path = new Path();
		path.moveTo(controlX[0] * scale, controlY[0] * scale);
		for (int i = 1; i < controlX.length; i++) {
			if (controlX2[i] == 0 && controlY2[i] == 0) {
				path.lineTo(controlX[i] * scale, controlY[i] * scale);
			} else {
				path.quadTo(controlX2[i] * scale, controlY2[i] * scale, controlX[i] * scale, controlY[i] * scale);
			}
		}
		arcPath = path;
		
		labels[0] = "Tool";
		labels[1] = "Game";
		labels[2] = "Settings";
		
	}

	/**
	 * Example: i = 2 gives 60 for left and -60 otherwise.
	 */
	public final float angleForIndex(int i) {
		return ARC_ANGLE * (direction == RingMenuView.DIRECTION_LEFT ? i : -i);
	}

	/**
	 * With immediately set, currentArc first jumps one step past the opposite end, so the arc
	 * wraps the short way between index 0 and index 2.
	 */
	public final void animateSnap(boolean immediately) {
		
		if (immediately) {
			//snap to other arc
			if (direction == RingMenuView.DIRECTION_LEFT) {
				// Left example: currentArc 60 with targetArc 0 becomes -30, so the animation
				// covers 30 degrees instead of 60.
				if (currentArc >= 2 * ARC_ANGLE && targetArc == 0)
					currentArc = targetArc - ARC_ANGLE;
				else if (currentArc <= 0 && targetArc == 2 * ARC_ANGLE)
					currentArc = targetArc + ARC_ANGLE;
			} else {
				if (currentArc <= -2 * ARC_ANGLE && targetArc == 0)
					currentArc = targetArc + ARC_ANGLE;
				else if (currentArc >= 0 && targetArc == -2 * ARC_ANGLE)
					currentArc = targetArc - ARC_ANGLE;
			}
		}
		
		animator = ObjectAnimator.ofFloat(this, "currentArc", currentArc, targetArc);
		// Duration scales with distance and is capped at 300 ms: 15 degrees gives 150 ms, and 30
		// or more gives 300 ms.
		long duration = Math.min((long) (ANIMATE_DURATION * Math.abs((targetArc - currentArc) / ARC_ANGLE)), ANIMATE_DURATION);
		animator.setDuration(duration);
		animator.setInterpolator(new DecelerateInterpolator());
		animator.addUpdateListener(new AppPrefs(this));
		animator.addListener(new ActivityRunnable(0, this));
		animator.start();
	}
	
	public final void finishAnimation() {
		if (animator != null) {
			if (direction == RingMenuView.DIRECTION_LEFT) {
				// Adds half a step (integer 15), then truncates: 44 gives 1 and 46 gives 2.
				selectedIndex = (int) ((currentArc + ARC_ANGLE / 2) / ARC_ANGLE);
			} else {
				// Mirror for negative angles: currentArc -60 gives -(int)(-2.5) = 2.
				selectedIndex = -(int) ((currentArc - ARC_ANGLE / 2) / ARC_ANGLE);
			}
			if (menu != null)
				menu.currentPosition = selectedIndex;

			animator = null;
			invalidate();
		}

	}

	/**
	 * Returns type 1 inside innerRadius, type 2 inside middleRadius with a label index, type 3
	 * inside diameter, and type 4 beyond that, all measured from the anchor corner.
	 */
	public final TouchTarget hitTest(float x, float y) {
		TouchTarget target = new TouchTarget();
		target.type = 4;
		target.index = 0;
		target.angle = 0;

		PointF d;
		if (direction == RingMenuView.DIRECTION_LEFT)
		    d = new PointF(0, getMeasuredHeight());
		else
		    d = new PointF(getMeasuredWidth(), getMeasuredHeight());
		// x and y are in parent coordinates; subtracting getLeft and getTop moves them into this
		// view.
		PointF p = new PointF(x - getLeft(), y - getTop());
		PointF q = new PointF(p.x - d.x, p.y - d.y);

		float len = (float) Math.sqrt(q.x * q.x + q.y * q.y);
		
		// inside the inner circle
		if (len < innerRadius) {
			target.type = 1;
			return target;
		}


		// Both branches divide by the horizontal distance measured away from the corner, so a
		// point above the corner inside the view gives 0 to 90 degrees above the horizontal.
		if (direction == RingMenuView.DIRECTION_LEFT)
			target.angle = (float) Math.toDegrees((float) Math.atan((double) -q.y / q.x));
		else
			target.angle = (float) Math.toDegrees((float) Math.atan((double) -q.y / -q.x));
		
		// on the middle ring
		if (len < middleRadius) {
			target.type = 2;
			// Labels sit at 75, 45 and 15 degrees, which give indexes 0, 1 and 2; for example
			// (int)(3 - 45 / 30) = 1.
			target.index = (int) (3 - target.angle / 30);
			return target;
		}

		// on the outside ring
		if (len < diameter) {
			target.type = 3;
			return target;
		}

		target.type = 4;
		return target;

	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Rotation is applied before the translation that moves the origin to the anchor corner,
		// so the outline turns about that corner.
		Matrix m = new Matrix();
		if (direction == RingMenuView.DIRECTION_LEFT) {
		    m.preRotate(-90 + currentArc, 0, 0);
		    m.postTranslate(0, getMeasuredHeight());
		} else {
			m.preRotate(240 + currentArc, 0, 0);
			m.postTranslate(getMeasuredWidth(), getMeasuredHeight());
		}
		Path path = new Path();
		arcPath.transform(m, path);
		
		int color = getResources().getColor(R.color.arc_selection_bg);
    	paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        canvas.drawPath(path, paint);

        canvas.save();
        paint.setColor(0xFFFFFFFF);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        Rect bounds = new Rect();
		if (direction == RingMenuView.DIRECTION_LEFT) {
			canvas.translate(0, getMeasuredHeight());
	
			canvas.rotate(-90, 0, 0);
			// Starts at -75 degrees and steps 30 per label, which centres each label in its sector
			// at 75, 45 and 15 degrees above the horizontal.
			canvas.rotate(15, 0, 0);
	        for (int i = 0; i < labels.length; i++) {
	        	paint.getTextBounds(labels[i], 0, labels[i].length(), bounds);
	            // Subtracting exactCenterY centres the text vertically on the ray.
	            canvas.drawText(labels[i], textRadius, 0 - bounds.exactCenterY(), paint);
	            canvas.rotate(30, 0, 0);
	        }
		} else {
			int x = getMeasuredWidth();
			canvas.translate(0, getMeasuredHeight());
			// Rotations pivot on (x, 0), which after the translation is the bottom-right corner;
			// text is drawn textRadius to its left.
			canvas.rotate(90, x, 0);
			canvas.rotate(-15, x, 0);
	        for (int i = 0; i < labels.length; i++) {
	        	paint.getTextBounds(labels[i], 0, labels[i].length(), bounds);
	            canvas.drawText(labels[i], 0 + x - textRadius, 0 - bounds.exactCenterY(), paint);
	            canvas.rotate(-30, x, 0);
	        }
		}
		canvas.restore();
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the measure specs and reports a diameter-sized square.
		setMeasuredDimension(diameter, diameter);
	}

    public RoundMenu menu;
}
