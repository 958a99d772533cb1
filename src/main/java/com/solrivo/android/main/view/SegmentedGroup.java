/*
 * RadioGroup that, once inflated, gives each child a two-layer TransitionDrawable: white first,
 * then the button colour, with corners from SegmentedCorners. The internal SegmentedCheckListener
 * is registered through super and is given this group, so it can reach transitionDrawables,
 * lastCheckedId and checkedChangeListener when a segment is checked.
 */
package com.solrivo.android.main.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bddroid.android.bosnian.R;

import java.util.HashMap;

import app.ui.SegmentedCheckListener;
import app.ui.SegmentedCorners;

/**
 * Radio buttons drawn as one bar of joined segments (rounded only at the bar's ends); the checked
 * segment fades from white to the button colour and the one checked before fades back.
 */
public class SegmentedGroup extends RadioGroup {
    /**
     * Keyed by child view id, so every child needs its own id. Children without one share the
     * View.NO_ID key and overwrite each other's entry.
     */
    public final HashMap<Integer, TransitionDrawable> transitionDrawables = new HashMap<>();
    public int lastCheckedId;
    public RadioGroup.OnCheckedChangeListener checkedChangeListener;

    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        SegmentedCorners corners = new SegmentedCorners(this,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            TransitionDrawable drawable = new TransitionDrawable(new Drawable[]{
                segment(R.color.white, corners.getRadii(child)), segment(R.color.sheet_button, corners.getRadii(child))});
            // Every child is cast to RadioButton, so this group may hold only RadioButtons.
            if (((RadioButton) child).isChecked()) {
                // A TransitionDrawable starts on its first layer. reverseTransition(0) from that
                // state moves at once to the second layer, so the initially checked segment is
                // coloured without an animation.
                drawable.reverseTransition(0);
                lastCheckedId = child.getId();
            }
            transitionDrawables.put(child.getId(), drawable);
            child.setBackground(drawable);
        }
        // The call goes through super because this class's own setOnCheckedChangeListener only
        // stores the listener.
        super.setOnCheckedChangeListener(new SegmentedCheckListener(this));
    }

    GradientDrawable segment(int color, float[] radii) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(getResources().getColor(color, null));
        // The stroke width of 2 is in pixels, not dp; getColor(int, Theme) needs API 23 or later.
        shape.setStroke(2, getResources().getColor(R.color.sheet_button, null));
        shape.setCornerRadii(radii);
        return shape;
    }

    /** The outer listener, which SegmentedCheckListener calls once the segments' fades have started. */
    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }
}
