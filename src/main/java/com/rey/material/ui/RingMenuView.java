/*
 * Lays out three RingItemLayout children in the quadrants of a 2x2 grid and turns the whole frame
 * in 90 degree steps. currentIndex counts those steps; getSegmentSlot maps it to each segment's
 * slot, and placeSegment positions and rotates the segment there. animateRotation animates the
 * view's rotation. finishAnimation then places the segments for targetIndex, adopts it as
 * currentIndex, sets the final rotation and derives selectedIndex from getSelectedSlot.
 */
package com.rey.material.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import w4.ActivityRunnable;
import w4.AppPrefs;
import w4.RingItemLayout;

public class RingMenuView extends FrameLayout {

	public final RingItemLayout[] segments = {null, null, null};
	
	public int targetIndex = 0;
	/**
	 * Count of 90 degree steps; it may be negative, so the slot methods normalise remainders.
	 */
	public int currentIndex = 0;
	public float angle = 0;
	public ObjectAnimator animator = null;

	public int direction = 1;
	public int selectedIndex = 0;
	/** The category (0..2) last chosen on the indicator arc. */
	public int selectedPosition = 0;
	
	public static final int DIRECTION_LEFT = 1;
	
	public RingMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());
		
		segments[0] = new RingItemLayout(context.getApplicationContext(), 0);
		segments[1] = new RingItemLayout(context.getApplicationContext(), 1);
		segments[2] = new RingItemLayout(context.getApplicationContext(), 2);
		for (RingItemLayout ringItemLayout : segments) {
			addView(ringItemLayout);
		}
	}

	/**
	 * Returns null while an animation is pending, or when selectedIndex is -1 or otherwise out of
	 * range.
	 */
	public final RingItemLayout getSelectedSegment() {
		if (animator != null || selectedIndex < 0 || selectedIndex >= segments.length)
			return null;
		return segments[selectedIndex];
	}

	public final int getDirectionAngle() {
		return (direction == DIRECTION_LEFT) ? 90 : -90;
	}
	
	public final int getSelectedSlot() {
		int[] b = {0, 1, 3};
		if (direction == DIRECTION_LEFT) {
			int a = currentIndex % 3;
			// Java's % keeps the sign, so negative remainders are shifted into 0..2: currentIndex
			// -4 gives 2 and, on the left, slot 3.
			if (a < 0)
				a += 3;
			return b[a];
		} else {
			b = new int[]{3, 2, 0};
			int a = currentIndex % 3;
			if (a < 0)
				a += 3;	
			return b[a];
		}
	}

	public final int getSegmentSlot(int index, int i) {
		int diff;
		if (direction == DIRECTION_LEFT) {
			// Each segment has its own offset, and the remainder modulo 12 is normalised to 0..11
			// and divided by 3; index 0 gives left slots 0, 1 and 3 for segments 0, 1 and 2.
			diff = ((index - new int[] {-1, -5, 3}[i]) % 12);
			if (diff < 0)
				diff += 12;
			return diff / 3;
		}
		diff = ((index - new int[] {-1, -5, 3}[i]) % 12);
		if (diff < 0)
			diff += 12;
		return 3 - diff / 3;
	}
	
	/**
	 * Uses measured height as the cell size: slot 0 is top-right, 1 bottom-right, 2 bottom-left
	 * and 3 top-left; a slot outside 0..3 only makes the segment visible.
	 */
	public final void placeSegment(RingItemLayout segment, int slot) {
		if (direction == DIRECTION_LEFT) {
			int size = segment.getMeasuredHeight();
			segment.setVisibility(VISIBLE);
			if (slot == 0) {
				segment.layout(size, 0, size * 2, size);
				segment.setRotation(0);
			} else if (slot == 1) {
				segment.layout(size, size, size * 2, size * 2);
				segment.setRotation(90);
			} else if (slot == 2) {
				segment.layout(0, size, size, size * 2);
				segment.setRotation(180);
			} else if (slot == 3) {
				segment.layout(0, 0, size, size);
				segment.setRotation(270);
			}
		} else {
			// For the same slot, right-side rotations are a quarter turn ahead of the left-side
			// ones.
			int size = segment.getMeasuredHeight();
			segment.setVisibility(VISIBLE);
			if (slot == 0) {
				segment.layout(size, 0, size * 2, size);
				segment.setRotation(90);
			} else if (slot == 1) {
				segment.layout(size, size, size * 2, size * 2);
				segment.setRotation(180);
			} else if (slot == 2) {
				segment.layout(0, size, size, size * 2);
				segment.setRotation(270);
			} else if (slot == 3) {
				segment.layout(0, 0, size, size);
				segment.setRotation(0);
			}
		}
	}
	
	@Override
	public final void onLayout(boolean changed, int leftPos, int topPos, int rightPos, int bottomPos) {
		for (int i = 0; i < segments.length; i++) {
			placeSegment(segments[i], getSegmentSlot(currentIndex, i));
		}
		
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Only segments[0] sets the frame size, at twice its measured width and height.
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(segments[0].getMeasuredWidth() * 2,
				segments[0].getMeasuredHeight() * 2);
	}

	public final void finishAnimation() {
		if (animator != null) {
			animator = null;
			// Segments are placed for targetIndex, the index that currentIndex takes next and that
			// the view's rotation and selection then follow.
			for (int i = 0; i < segments.length; i++) {
				placeSegment(segments[i], getSegmentSlot(targetIndex, i));
			}
			currentIndex = targetIndex;
			// The rotation is 90 degrees times currentIndex, negated for the right side.
			setRotation(getDirectionAngle() * currentIndex);

			if (direction == DIRECTION_LEFT)
				selectedIndex = new int[]{0, 2, -1, 1}[getSelectedSlot()];
			else
				selectedIndex = new int[]{1, -1, 2, 0}[getSelectedSlot()];

			invalidate();
		}
	}

	/** The items for the category that a step from index brings into view. */
	public final java.util.ArrayList segmentItems(int index, int step) {
		// floorMod keeps the category in 0..2: index 0 with step 1 gives 2.
		return RingItemLayout.items(Math.floorMod(index - step, 3));
	}

	public final void fillSegment(RingItemLayout segment, java.util.ArrayList items) {
		segment.fill(items);
	}

	private static final int ANIMATE_DURATION = 300;

	/**
	 * Duration grows with the square root of the turn and is capped at 300 ms: 22.5 degrees gives
	 * 150 ms, and 90 or more gives 300 ms.
	 */
	public final void animateRotation(float angle) {
		animator = ObjectAnimator.ofFloat(this, "rotation", getRotation(),
				angle);
		long duration = Math.min((long) (ANIMATE_DURATION * (float) Math
				.sqrt(Math.abs((angle - getRotation()) / 90))), ANIMATE_DURATION);
		animator.setDuration(duration);
		animator.setInterpolator(new DecelerateInterpolator());
		animator.addUpdateListener(new AppPrefs(this));
		animator.addListener(new ActivityRunnable(1, this));
		animator.start();
	}

}
