/*
 * Keeps a rectangle centred on a movable point, with the starting centre kept in originX and
 * originY. The constructor's width argument is a half-extent, so width 20 at x 100 spans from 80
 * to 120.
 */
package geometry;

import android.graphics.RectF;

public final class RectBounds {
    public int x;
    public int y;
    public final int originX;
    public final int originY;
    public int height;
    public final int span;
    public final int halfWidth;
    public final RectF bounds;

    public RectBounds(final int with, final int point, final int height, final int span, final int width) {
        x = with;
        y = point;
        halfWidth = width;
        originX = with;
        originY = point;
        this.height = height;
        this.span = span;
        bounds = new RectF(with - width, point - height / 2,
                with + width,
                point + height / 2);
    }

    /**
     * Call this after changing x, y or height. Height is halved with integer division, so a height
     * of 31 puts the top at y - 15.
     */
    public final void updateBounds() {
        final int left = x - halfWidth;
        final int right = x + halfWidth;
        final int top = y - height / 2;
        final int bottom = y + height / 2;
        bounds.set(left, (float) top, (float) right, (float) bottom);
    }
}
