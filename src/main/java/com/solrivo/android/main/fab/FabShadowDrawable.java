/*
 * Paints the circular backdrop behind a floating action button: an anti-aliased filled disc that
 * carries the button's drop shadow, then a second pass over the same disc using the button's
 * clearing transfer mode. Each constructor copies colour, shadow and size settings from one of the
 * two button classes and records which one in type. On every call, draw reads the owning view's
 * measured size, so the circle stays centred after a relayout.
 */
package com.solrivo.android.main.fab;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;

import com.bddroid.android.bosnian.R;

public final class FabShadowDrawable extends Drawable
{
    public final ImageButton button;
    public final Paint clearPaint;
    public final Paint fillPaint;
    public float radius;
    // 0 = FloatingActionButton, 1 = FloatingActionButtonSmall
    public final int type;
    
    /**
     * Paint flag 1 is ANTI_ALIAS_FLAG. Layer type 1 puts the button on a software layer, which
     * Android needs before setShadowLayer on shapes renders under hardware acceleration. In the
     * layout editor's edit mode the shadow is left out.
     */
    public FabShadowDrawable(final FloatingActionButton button) {
        this.type = 0;
        this.fillPaint = new Paint(1);
        this.clearPaint = new Paint(1);
        this.button = (ImageButton)button;
        button.setLayerType(1, (Paint)null);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setColor(button.colorNormal);
        this.clearPaint.setXfermode(FloatingActionButton.PORTER_DUFF_CLEAR);
        if (!((View)button).isInEditMode()) {
            this.fillPaint.setShadowLayer((float)button.shadowRadius, (float)button.shadowXOffset, (float)button.shadowYOffset, button.shadowColor);
        }
        // The radius is half the dimension in whole pixels, using integer division, so a 57 px
        // size gives 28. When the progress ring and its background are both on, the ring width is
        // added so the disc reaches under the ring.
        this.radius = button.getResources().getDimensionPixelSize(R.dimen.floating_button_radius) / 2;
        if (button.progressBarEnabled && button.showProgressBackground) {
            this.radius += button.progressWidth;
        }
    }
    
    public FabShadowDrawable(final FloatingActionButtonSmall floatingActionButtonSmall) {
        this.type = 1;
        this.fillPaint = new Paint(1);
        this.clearPaint = new Paint(1);
        this.button = (ImageButton)floatingActionButtonSmall;
        floatingActionButtonSmall.setLayerType(1, (Paint)null);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setColor(floatingActionButtonSmall.colorNormal);
        this.clearPaint.setXfermode(FloatingActionButtonSmall.PORTER_DUFF_CLEAR);
        if (!((View)floatingActionButtonSmall).isInEditMode()) {
            this.fillPaint.setShadowLayer((float)floatingActionButtonSmall.shadowRadius, (float)floatingActionButtonSmall.shadowXOffset, (float)floatingActionButtonSmall.shadowYOffset, floatingActionButtonSmall.shadowColor);
        }
        // Same sizing rule as the regular constructor, but based on the drawer header's button
        // dimension.
        this.radius = floatingActionButtonSmall.getResources().getDimensionPixelSize(R.dimen.drawer_header_floating_button_radius) / 2;
        if (floatingActionButtonSmall.progressBarEnabled && floatingActionButtonSmall.showProgressBackground) {
            this.radius += floatingActionButtonSmall.progressWidth;
        }
    }
    
    @Override
    public final void draw(final Canvas canvas) {
        // The centre is the measured width and height halved with integer division, so a view 113
        // px wide centres at x 56. The second circle repeats the first with clearPaint, so it
        // covers exactly the disc area and not any shadow the fill pass cast beyond the radius.
        switch (this.type) {
            case 0: {
                View view = (FloatingActionButton) this.button;
                canvas.drawCircle(view.getMeasuredWidth() / 2, view.getMeasuredHeight() / 2, this.radius, this.fillPaint);
                canvas.drawCircle(view.getMeasuredWidth() / 2, view.getMeasuredHeight() / 2, this.radius, this.clearPaint);
                break;
            }
            default: {
                View view = (FloatingActionButtonSmall) this.button;
                canvas.drawCircle(view.getMeasuredWidth() / 2, view.getMeasuredHeight() / 2, this.radius, this.fillPaint);
                canvas.drawCircle(view.getMeasuredWidth() / 2, view.getMeasuredHeight() / 2, this.radius, this.clearPaint);
                break;
            }
        }
    }
    
    @Override
    public final int getOpacity() {
        // For both button types, opacity 0 is PixelFormat.UNKNOWN.
        switch (this.type) {
            case 0: {
                return 0;
            }
            default: {
                return 0;
            }
        }
    }
    
    @Override
    public final void setAlpha(final int n) {
        int type = this.type;
    }
    
    @Override
    public final void setColorFilter(final ColorFilter colorFilter) {
        int type = this.type;
    }

    private final void setOverlayFilter(ColorFilter colorFilter) {
    }

    private final void setTintFilter(ColorFilter colorFilter) {
    }

    private final void setSize(int size) {
    }

    private final void setMode(int mode) {
    }
}
