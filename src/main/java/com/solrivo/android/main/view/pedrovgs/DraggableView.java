/*
 * Touch events go to a ViewDragHelper, which moves dragView; a wrapper callback forwards capture,
 * clamping, position changes and release to DragCallback. Settling slides advance frame by frame
 * through computeScroll. The public slide methods take their target tops from
 * transformer.getMinimizedHeight, while restore() resets offsets, alpha, scale and secondView's
 * translation directly. onFinishInflate sets every field, so it must have run, with at least two
 * children, before anything else is called.
 */
package com.solrivo.android.main.view.pedrovgs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.customview.widget.ViewDragHelper;

import app.ui.drag.DragCallback;

/**
 * Panel of two stacked views: dragView (its first child) drags by DragCallback's rules between the
 * top (maximized) and the bottom with half of it in view (minimized), where it can be swiped off to
 * either side; on the way it shrinks, and secondView (its second child) follows below it and fades.
 * show() brings it back in place.
 */
public class DraggableView extends LinearLayout {
    public View dragView;
    public View secondView;
    public Transformer transformer;
    public boolean fadeOnHorizontalDrag = true;
    public ViewDragHelper dragHelper;

    public DraggableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        dragView = getChildAt(0);
        secondView = getChildAt(1);
        transformer = new Transformer(dragView, this);
        final DragCallback callback = new DragCallback(dragView, this);
        // Forwards to DragCallback, whose capture and position-change methods take other arguments.
        dragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return callback.tryCaptureView(child);
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return callback.clampViewPositionHorizontal(child, left, dx);
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                return callback.clampViewPositionVertical(child, top, dy);
            }

            @Override
            public void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
                // Only the new top is passed on, so a purely sideways move gives DragCallback the
                // same top as before.
                callback.onViewPositionChanged(top, child);
            }

            @Override
            public void onViewReleased(View child, float xvel, float yvel) {
                callback.onViewReleased(child, xvel, yvel);
            }

            // The drag view is looked for first: the second view follows it by translation only, so
            // its layout box still covers the minimized drag view.
            @Override
            public int getOrderedChildIndex(int index) {
                // ViewDragHelper asks for i from childCount - 1 down to 0. With two children, i =
                // 1 maps to 0 (the drag view), so the drag view is tested before the second view.
                return getChildCount() - 1 - index;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Once the helper reports that a drag has started, this returns true and the children stop
        // receiving the gesture.
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    /** Touches that catch no drag view pass to the screen below. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // On ACTION_DOWN the helper captures the view under the finger if DragCallback accepts it,
        // and enters DRAGGING at once. That makes this return true, so the rest of the gesture
        // comes here.
        return dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING;
    }

    @Override
    public void computeScroll() {
        // With true, the final change to the idle state is posted rather than made inside this
        // call. While the slide is still moving, each frame schedules the next one.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    /** At the bottom and at its right edge: not dragged aside. */
    public boolean isMinimized() {
        // The right edge is compared exactly, so a drag view moved sideways by even one pixel does
        // not count as minimized.
        return transformer.isViewAtBottom() && transformer.isViewAtRight();
    }

    public void maximize() {
        // smoothSlideViewTo returns false when the view is already at the target, and then no
        // frame is posted.
        slideTo(getPaddingLeft(), getPaddingTop());
    }

    public void minimize() {
        // Example: with a height of 1000 and a drag view 600 tall, the minimized height is 300, so
        // the top goes to 700.
        slideTo(getPaddingLeft(), getHeight() - transformer.getMinimizedHeight());
    }

    public void closeToLeft() {
        // The view slides a full width past the left edge at the minimized top; it stays VISIBLE
        // and is only moved off screen.
        slideTo(-getWidth(), getHeight() - transformer.getMinimizedHeight());
    }

    public void closeToRight() {
        slideTo(getWidth(), getHeight() - transformer.getMinimizedHeight());
    }

    void slideTo(int left, int top) {
        if (dragHelper.smoothSlideViewTo(dragView, left, top)) {
            postInvalidateOnAnimation();
        }
    }

    public void show() {
        setVisibility(View.VISIBLE);
        // Whatever state hide left behind, show always returns to the maximized position.
        restore();
    }

    public void hide() {
        // Only visibility changes; position, scale and alpha stay as they were until show restores
        // them.
        setVisibility(View.GONE);
    }

    public void dismiss() {
        hide();
    }

    /** Back at the top at full size, the second view below it. */
    public void restore() {
        // The offset methods move by a difference, so the distance to the padded corner is passed.
        // Example: with a left of 40 and no padding, the view moves by -40.
        dragView.offsetLeftAndRight(getPaddingLeft() - dragView.getLeft());
        dragView.offsetTopAndBottom(getPaddingTop() - dragView.getTop());
        dragView.setAlpha(1.0f);
        // An offset of 0 gives a scale of 1; the pivot is left as it is.
        transformer.updateScale(0.0f);
        secondView.setAlpha(1.0f);
        secondView.setTranslationY(0.0f);
    }

    /**
     * Where the drag view stands in its parent, and its size on the way down: from full size at the
     * top to half size at the bottom, about its top right corner.
     */
    public static final class Transformer {
        public final View view;
        public final View parentView;

        public Transformer(View view, View parentView) {
            this.view = view;
            this.parentView = parentView;
        }

        public int getMinimizedHeight() {
            // The layout height is used, not the scaled height.
            return view.getHeight() / 2;
        }

        public boolean isViewAtRight() {
            return view.getRight() == parentView.getWidth() - parentView.getPaddingRight();
        }

        public boolean isViewAtBottom() {
            // Because the test is >=, a drag view pulled below the minimized top still counts as
            // at the bottom.
            return view.getTop() >= parentView.getHeight() - getMinimizedHeight();
        }

        /** Dragged sideways by more than a quarter of the parent's width. */
        public boolean isNextToLeftBound() {
            // Example: a width of 800 gives a bound of -200, so a left of -201 is past it and a
            // left of -200 is not.
            return view.getLeft() < -parentView.getWidth() / 4;
        }

        public boolean isNextToRightBound() {
            return view.getLeft() > parentView.getWidth() / 4;
        }

        /** offset runs from 0 at the top to 1 at the bottom. */
        public void updateScale(float offset) {
            // An offset of 1 gives 0.5 and an offset of 0.5 gives 0.75; values outside 0..1 are
            // not clamped.
            view.setScaleX(1.0f - offset / 2);
            view.setScaleY(1.0f - offset / 2);
        }

        public void updatePosition(float offset) {
            // With the pivot at the top right corner, shrinking keeps the right and top edges in
            // place.
            view.setPivotX(view.getWidth());
            view.setPivotY(0.0f);
        }
    }
}
