/*
 * Returns a context's display density, the factor that turns dp into pixels.
 */
package w4;

import android.content.Context;

/**
 * Display density of the ring menu's views.
 */
public final class Density {
    public static float get(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
