/*
 * The smaller variant of the round action button, with the same background: a FabShadowDrawable
 * layer under an oval in colorNormal. The constructor builds this background once. setButtonColor
 * stores a new colour and rebuilds the background immediately. show and hide switch visibility and
 * play the given animation only when asked and set. v keeps the last click listener.
 */
package com.solrivo.android.main.fab;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Parcel;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;

/**
 * Small round floating action button: a filled circle in colorNormal over its shadow, shown and hidden
 * with the given animations.
 */
public class FloatingActionButtonSmall extends ImageButton {

    public static final PorterDuffXfermode PORTER_DUFF_CLEAR = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

    public int colorNormal = 0xFF1E88E5;
    public int shadowColor = 0x66000000;
    public int shadowRadius = 4;
    public int shadowXOffset = 1;
    public int shadowYOffset = 3;
    public boolean progressBarEnabled;
    public boolean showProgressBackground;
    public int progressWidth;
    public Animation showAnimation;
    public Animation hideAnimation;
    public View.OnClickListener v;

    public FloatingActionButtonSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after the field initialisers, so the first background already uses the default
        // colorNormal.
        updateBackground();
    }

    public final void setButtonColor(int color) {
        // The colour is stored before the rebuild because updateBackground reads colorNormal. For
        // example, setButtonColor(Color.BLACK) gives a black circle right away.
        colorNormal = color;
        updateBackground();
    }

    public final void updateBackground() {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(colorNormal);
        // Array order puts the shadow under the circle, and both layers fill the view's bounds.
        setBackground(new LayerDrawable(new Drawable[]{new FabShadowDrawable(this), circle}));
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // The listener is stored before it is registered, so v always matches the active listener.
        this.v = listener;
        super.setOnClickListener(listener);
    }

    public final void show(boolean animate) {
        // Already visible means nothing to do, so a repeated call never restarts the animation.
        if (getVisibility() == View.VISIBLE) {
            return;
        }
        // Visibility comes first so that the animation plays on a drawn view.
        setVisibility(View.VISIBLE);
        if (animate && showAnimation != null) {
            startAnimation(showAnimation);
        }
    }

    public final void hide(boolean animate) {
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        if (animate && hideAnimation != null) {
            // The animation starts and the view turns invisible at once. INVISIBLE keeps the
            // button's place in the layout, unlike GONE.
            startAnimation(hideAnimation);
        }
        setVisibility(View.INVISIBLE);
    }

    /**
     * Progress state for saving and restoring. It is created from a Parcel through CREATOR. The
     * constructor reads only the base state, so all fields start at Java defaults.
     */
    public static class ProgressSavedState extends View.BaseSavedState {
        public float currentProgress;
        public float targetProgress;
        public boolean progressVisibilityChanged;
        public float spinSpeed;
        public int progress;
        public int progressWidth;
        public int progressColor;
        public int progressBackgroundColor;
        public boolean progressBarEnabled;
        public boolean progressIndeterminate;
        public boolean shouldProgressIndeterminate;
        public boolean shouldSetProgress;
        public boolean animateProgress;
        public boolean showProgressBackground;

        public static final Creator CREATOR = new FloatingActionButtonSmallSavedStateCreator();

        public ProgressSavedState(Parcel source) {
            super(source);
        }
    }
}
