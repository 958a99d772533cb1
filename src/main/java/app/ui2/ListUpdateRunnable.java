/*
 * Runnable for two UI jobs chosen by mode: removing a row from a FavoriteAdapter's items and
 * notifying the adapter, or restoring a YearPicker's scroll position.
 */
package app.ui2;

import com.rey.material.widget.YearPicker;

public final class ListUpdateRunnable implements Runnable {

    public final int mode;

    public final Object target;
    public final int position;
    public final int top;

    /**
     * The arguments come in a different order from the fields: position and top come first.
     */
    public ListUpdateRunnable(int position, int top, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.position = position;
        this.top = top;
    }

    public void run() {
        switch (mode) {
            case 0:
                FavoriteAdapter fragment = (FavoriteAdapter) target;
                try {
                    fragment.items.remove(position);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    // An out-of-range index is logged and the method returns, so no notify calls
                    // follow.
                    return;
                }
                int oldPosition = top;
                fragment.notifyItemRemoved(top);
                // This refreshes from row top - 1 across items.size() + 1 rows; with top 3 and 5
                // items left, that covers rows 2 to 7.
                fragment.notifyItemRangeChanged(oldPosition - 1, fragment.items.size() + 1);
                break;
            default:
                YearPicker yearPicker = (YearPicker) target;
                // This scrolls so the item at position sits offset by top, then asks for a new
                // layout.
                yearPicker.setSelectionFromTop(position, top);
                yearPicker.requestLayout();
                break;
        }
    }

}
