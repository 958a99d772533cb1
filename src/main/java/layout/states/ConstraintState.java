/*
 * Holds one layout variant read from XML attributes: an optional ConstraintSet cloned from a
 * layout resource, and a bounding box given by minX, minY, maxX and maxY. The constructor fills
 * these from the Variant styleable. containsPoint then tests a point against the box, and any
 * bound left as NaN counts as open.
 */
package layout.states;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Log;
import android.util.Xml;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.R;

public final class ConstraintState {
     public float minX;
     public float minY;
     public float maxX;
     public float maxY;
     public ConstraintSet constraintSet;
     public int layoutId;

    public ConstraintState(Context context, XmlResourceParser parser) {
        super();
        // NaN marks a bound as absent, which containsPoint treats as unbounded on that side.
        this.minX = Float.NaN;
        this.minY = Float.NaN;
        this.maxX = Float.NaN;
        this.maxY = Float.NaN;
        this.layoutId = -1;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(parser), R.styleable.Variant);
        for (int attributeCount = obtainStyledAttributes.getIndexCount(), tagId = 0; tagId < attributeCount; ++tagId) {
            final int attributeTag = obtainStyledAttributes.getIndex(tagId);
            // Index 0 holds the constraints reference; a ConstraintSet is cloned only when it
            // names a layout resource.
            if (attributeTag == 0) {
                this.layoutId = obtainStyledAttributes.getResourceId(attributeTag, this.layoutId);
                final String typeName = context.getResources().getResourceTypeName(this.layoutId);
                context.getResources().getResourceName(this.layoutId);
                if ("layout".equals(typeName)) {
                    this.constraintSet = new ConstraintSet();
                    this.constraintSet.clone(context, this.layoutId);
                }
            }
            else if (attributeTag == 1) {
                this.maxY = obtainStyledAttributes.getDimension(attributeTag, this.maxY);
            }
            else if (attributeTag == 2) {
                this.minY = obtainStyledAttributes.getDimension(attributeTag, this.minY);
            }
            else if (attributeTag == 3) {
                this.maxX = obtainStyledAttributes.getDimension(attributeTag, this.maxX);
            }
            else if (attributeTag == 4) {
                this.minX = obtainStyledAttributes.getDimension(attributeTag, this.minX);
            }
            else {
                // Unrecognised indices are logged and skipped.
                Log.v("ConstraintLayoutStates", "Unknown tag");
            }
        }
        // Returns the TypedArray to the system once all attributes are read.
        obtainStyledAttributes.recycle();
    }
    
    public final boolean containsPoint(final float x, final float y) {
        // Bounds are inclusive: with minX 10 and maxX 50, an x of 10 or 50 passes and 51 fails;
        // NaN coordinates also pass because every comparison with NaN is false.
        return (Float.isNaN(this.minX) || !(x < this.minX)) && (Float.isNaN(this.minY) || !(y < this.minY)) && (Float.isNaN(this.maxX) || !(x > this.maxX)) && (Float.isNaN(this.maxY) || !(y > this.maxY));
    }
}
