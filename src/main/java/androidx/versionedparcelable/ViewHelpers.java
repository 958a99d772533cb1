/*
 * Stateless static helpers that each wrap one framework or map call, so callers get a resolved
 * colour, pixel value, baseline, inflated row or index entry in one line.
 */
package androidx.versionedparcelable;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

/**
 * Static helpers the app's views share.
 */
public final class ViewHelpers {

    /** Sets the paint to the colour resource, as the keyboards do before each draw. */
    public static void y(Context context, int colorRes, Paint paint) {
        // The colour is resolved on every call, so an id that does not exist throws
        // Resources.NotFoundException at that moment.
        paint.setColor(ContextCompat.getColor(context, colorRes));
    }

    /** The baseline that centres a text with these font metrics on base. */
    public static float c(float ascent, float descent, float divisor, float base) {
        // With ascent -30, descent 10, divisor 2 and base 100, the result is 100 - (-20) / 2 =
        // 110. A divisor of 0 gives an infinite or NaN float.
        return base - (ascent + descent) / divisor;
    }

    /** A dimension resource in pixels times the text-size scale. */
    public static float d(Context context, int dimenId, float scale) {
        // getDimension already returns pixels for the current display density. Only the extra
        // scale is applied here.
        return context.getResources().getDimension(dimenId) * scale;
    }

    /** A row layout inflated for parent (the lists' adapters). */
    public static View h(ViewGroup parent, int layoutId, ViewGroup root, boolean attach) {
        // parent supplies only the context. When attach is true, inflate adds the row to root and
        // returns root rather than the row.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attach);
    }

    /** Adds a setting to the settings search index: its title finds the page and section position. */
    public static void v(int position, int page, java.util.HashMap index, String title) {
        // A second setting with the same title replaces the first, since HashMap.put overwrites
        // the value for an existing key.
        index.put(title, new model.SettingsEntry(page, position));
    }
}
