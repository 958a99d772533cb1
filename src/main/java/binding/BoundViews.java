package binding;

import android.view.View;

import java.util.ArrayList;

/**
 * The views a ViewBinder picked.
 */
public final class BoundViews extends ArrayList<View> {
}
