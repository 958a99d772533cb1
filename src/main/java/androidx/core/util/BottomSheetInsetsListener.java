/*
 * Pads the view's bottom by the system bars' bottom inset, keeping its other padding, and returns
 * the insets unchanged so child views still receive them.
 */
package androidx.core.util;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * The app's own listener that R8 placed under this library name. Mode 13 keeps a bottom sheet's
 * content above the navigation bar (edge-to-edge windows, SDK 35).
 */
public final class BottomSheetInsetsListener implements OnApplyWindowInsetsListener {
    public final int mode;

    public BottomSheetInsetsListener(int mode) {
        this.mode = mode;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // The inset is set, not added, so repeated inset passes do not pile up padding; any bottom
        // padding from the layout is replaced.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bars.bottom);
        return insets;
    }
}
