package com.solrivo.android.main.view.pedrovgs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

/**
 * Panel holding one view (dragView, its first child) that can be swiped off to either side;
 * show() brings it back in place.
 */
public class DraggableView extends FrameLayout {
    public View dragView;
    public final ViewDragHelper dragHelper;

    public DraggableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == dragView;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return left;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                return child.getTop();
            }

            @Override
            public void onViewReleased(View child, float xvel, float yvel) {
                // Released past a third of the width it leaves the screen on that side, else it
                // slides back.
                int left = child.getLeft();
                int target = Math.abs(left - getPaddingLeft()) > getWidth() / 3 ? (left > 0 ? getWidth() : -getWidth()) : getPaddingLeft();
                dragHelper.settleCapturedViewAt(target, child.getTop());
                invalidate();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        dragView = getChildAt(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    public void show() {
        setVisibility(View.VISIBLE);
        restore();
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void dismiss() {
        hide();
    }

    public void restore() {
        dragView.offsetLeftAndRight(getPaddingLeft() - dragView.getLeft());
    }
}
