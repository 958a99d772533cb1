// Stand-in: the private MotionLayout of constraintlayout's Carousel as R8 renamed it (u); read only by com.solrivo.android.main.core.CheckForLongPress case 8.
package androidx.constraintlayout.helper.widget;

import android.content.Context;

import androidx.constraintlayout.motion.widget.MotionLayout;

public class CarouselInternals extends Carousel {
    /**
     * This is a field of this subclass alone, so Carousel's own MotionLayout is never read or set
     * through it.
     */
    public MotionLayout u;

    public CarouselInternals(Context context) {
        super(context);
    }
}
