/*
 * Rounded-top panel background whose radius and colour are fixed when it is constructed.
 */
package drawable;

import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;

import com.solrivo.android.main.DictionaryApplication;
import com.solrivo.android.main.utility.AppUtils;

/**
 * Background of a bottom sheet or dialog panel: the theme's surface colour with rounded top
 * corners.
 */
public final class RoundedBackground extends GradientDrawable {
    public RoundedBackground() {
        // 16 dp in pixels, using the system display density.
        float radius = 16 * Resources.getSystem().getDisplayMetrics().density;
        setShape(RECTANGLE);
        // The eight values are x/y pairs from top-left clockwise, so only the two top corners are
        // rounded.
        setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        // The night mode is read once here, so a later mode change needs a new drawable.
        setColor(AppUtils.isNotNightMode(DictionaryApplication.appContext) ? 0xFFFFFFFF : 0xFF303030);
    }
}
