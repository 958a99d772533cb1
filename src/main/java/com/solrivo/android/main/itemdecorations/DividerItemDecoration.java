package com.solrivo.android.main.itemdecorations;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public final Drawable divider;

    /**
     * The given divider will be used
     */
    public DividerItemDecoration(Context context, Drawable divider) {
        // These styled attributes are read and recycled without being used. The divider passed in
        // is kept as given.
        final TypedArray styledAttributes = context.obtainStyledAttributes(null,
                new int[]{android.R.attr.listDivider});
        this.divider = divider;
        styledAttributes.recycle();
    }

    /**
     * The divider is read from the listDivider attribute
     */
    public DividerItemDecoration(Context context, AttributeSet attrs) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.listDivider});
        divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
    }


    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        if (divider == null) {
            return;
        }
        if (parent.getChildAdapterPosition(view) < 1) {
            return;
        }

        RecyclerView.LayoutManager layout = parent.getLayoutManager();
        if (layout instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) layout;
            // An orientation of 1 is treated as vertical, matching the VERTICAL check in onDraw.
            if (layoutManager.getOrientation() == 1) {
                outRect.top = divider.getIntrinsicHeight();
            } else {
                outRect.left = divider.getIntrinsicWidth();
            }

        } else {
            // Any other layout manager fails fast here. Only a null divider returns before this
            // check.
            throw new IllegalStateException("DividerItemDecoration can only be used with a LinearLayoutManager.");
        }

    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent) {

        if (divider == null) {
            return;
        }

        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            throw new IllegalStateException("DividerItemDecoration can only be used with a LinearLayoutManager.");
        }

        int left = 0;
        int right = 0;
        int top = 0;
        int bottom = 0;
        int size;

        final LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int orientation = layoutManager.getOrientation();

        // detect in which direction is our list oriented and based on that
        // set values of the rectangle
        if (orientation == LinearLayoutManager.VERTICAL) {
            size = divider.getIntrinsicHeight();
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            top = 0;
            bottom = 0;
        } else { // horizontal
            size = divider.getIntrinsicWidth();
            left = 0;
            right = 0;
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
        }

        final int childCount = parent.getChildCount();
        // Starting at child 1 skips the first attached view, which is not always adapter position
        // 0 after scrolling. This can differ from the offsets in getItemOffsets.
        for (int i = 1; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            if (orientation == LinearLayoutManager.VERTICAL) {
                // The divider is drawn in the gap reserved by getItemOffsets, just before the
                // child's leading margin; the same holds across for a horizontal list.
                top = child.getTop() - params.topMargin - size;
                bottom = top + size;
            } else { //horizontal
                left = child.getLeft() - params.leftMargin - size;
                right = left + size;
            }


            // now set rectangle... compute left, top, right and bottom
            divider.setBounds(left, top, right, bottom);
            // and at the end draw the divider within the prepared rectangle
            divider.draw(canvas);
        }

    }
}
