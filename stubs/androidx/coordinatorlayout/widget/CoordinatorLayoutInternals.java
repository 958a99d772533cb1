// Stand-in: the private insets members of androidx CoordinatorLayout as R8 renamed them (q = last insets, r = draw status bar background); read only by app.util.WrapperAdapter.onApplyWindowInsets.
package androidx.coordinatorlayout.widget;

import android.content.Context;

import androidx.core.view.WindowInsetsCompat;

public class CoordinatorLayoutInternals extends CoordinatorLayout {
    /**
     * These fields belong to this subclass only, so CoordinatorLayout's own insets state never
     * sees them.
     */
    public WindowInsetsCompat q;
    public boolean r;

    public CoordinatorLayoutInternals(Context context) {
        super(context);
    }
}
