/*
 * Picks the corner radii for one child of a SegmentedGroup so that the row or column reads as a
 * single rounded shape. A lone child is rounded on every corner, the first and last children round
 * their outer corners according to orientation, and middle children stay nearly square. The six
 * arrays are built once, and getRadii returns them directly, choosing again only when the child
 * count or index differs from the last call.
 */
package app.ui;

import android.util.TypedValue;
import android.view.View;

import com.solrivo.android.main.view.SegmentedGroup;

public final class SegmentedCorners {
    public final float[] firstHorizontal, lastHorizontal, middle, allRounded, firstVertical,
        lastVertical;
    public float[] currentRadii;
    public final SegmentedGroup group;
    public int childIndex;
    public int childCount;

    public SegmentedCorners(SegmentedGroup group, float radius) {
        this.group = group;
        // Sharp corners use 0.1 dp converted to pixels for this display, not zero.
        float sharp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            0.1F, group.getResources().getDisplayMetrics());
        // Starting both at -1 forces the first getRadii call to choose an array.
        childCount = -1;
        childIndex = -1;
        firstHorizontal = new float[]{radius, radius, sharp, sharp, sharp, sharp, radius, radius};
        lastHorizontal = new float[]{sharp, sharp, radius, radius, radius, radius, sharp, sharp};
        middle = new float[]{sharp, sharp, sharp, sharp, sharp, sharp, sharp, sharp};
        allRounded = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        firstVertical = new float[]{radius, radius, radius, radius, sharp, sharp, sharp, sharp};
        lastVertical = new float[]{sharp, sharp, sharp, sharp, radius, radius, radius, radius};
    }

    public final float[] getRadii(View view) {
        SegmentedGroup group = this.group;
        int childCount = group.getChildCount();
        int indexOfChild = group.indexOfChild(view);
        // The cache remembers only one child, so alternating between children chooses again on
        // every call; the returned arrays are shared, so callers must not modify them.
        if (this.childCount != childCount || this.childIndex != indexOfChild) {
            this.childCount = childCount;
            this.childIndex = indexOfChild;
            if (childCount == 1) {
                currentRadii = allRounded;
            } else if (indexOfChild == 0) {
                currentRadii = group.getOrientation() == 0 ? firstHorizontal : firstVertical;
            } else if (indexOfChild == childCount - 1) {
                currentRadii = group.getOrientation() == 0 ? lastHorizontal : lastVertical;
            } else {
                currentRadii = middle;
            }
        }
        return currentRadii;
    }
}
