/*
 * Shadow builder that keeps the row's size and places the touch point where the row was touched,
 * so the row does not jump under the finger.
 */
package app.drag;

import android.graphics.Point;
import android.view.View;

/**
 * Drag shadow of a row, held at the point where the row was touched.
 */
public final class DragShadow extends View.DragShadowBuilder {

    public final Point touchPoint;

    public DragShadow(View view, Point touchPoint) {
        super(view);
        this.touchPoint = touchPoint;
    }

    @Override
    public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
        View view = getView();
        // Width and height are kept at 1 or more because the framework rejects a drag shadow with
        // a zero size, which a row not yet laid out would report.
        outShadowSize.set(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()));
        outShadowTouchPoint.set(touchPoint.x, touchPoint.y);
    }
}
