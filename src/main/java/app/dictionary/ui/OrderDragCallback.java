/*
 * Connects the section-order list's gestures to HomeFragment. A long click starts a platform drag
 * with a shadow placed under the finger, and a move reorders orderKeys, saves them to "b57" and
 * rebinds the results.
 */
package app.dictionary.ui;

import android.graphics.Point;
import android.view.View;

import app.drag.DragItemData;
import app.drag.DragShadow;
import app.model.IndexedText;
import app.ui2.WordActionCallback;

import com.solrivo.android.main.utility.PrefUtils;

public final class OrderDragCallback implements WordActionCallback {
    public final HomeFragment home;

    public OrderDragCallback(HomeFragment homeFragment) {
        this.home = homeFragment;
    }

    @Override
    public void onItemLongClick(View clickedView, IndexedText indexedText) {
        DragItemData dragItemData = new DragItemData(indexedText, indexedText.index);
        HomeFragment homeFragment = this.home;
        // The shadow's touch point is the fragment's last touch minus the view's position; a touch
        // at (120, 40) on a view at (100, 30) gives (20, 10).
        DragShadow dragShadow = new DragShadow(clickedView, new Point((int) (homeFragment.touchPoint.x - clickedView.getX()), (int) (homeFragment.touchPoint.y - clickedView.getY())));
        dragShadow.onProvideShadowMetrics(new Point(), new Point());
        try {
            // A failed drag start is only printed, so the long click never crashes the screen.
            clickedView.startDrag(null, dragShadow, dragItemData, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemMoved(int i, int i2) {
        HomeFragment homeFragment = this.home;
        // Moves the key from i2 to i; with keys [0, 1, 2, 3], onItemMoved(0, 2) gives [2, 0, 1,
        // 3].
        homeFragment.orderKeys.add(i, homeFragment.orderKeys.remove(i2));
        // Persist the new order as colon-separated indices
        StringBuilder sb = new StringBuilder();
        // The keys are joined with colons and no trailing separator, for example "2:0:1:3". The
        // list must not be empty, or get(size - 1) throws.
        for (int i3 = 0; i3 < this.home.orderKeys.size() - 1; i3++) {
            sb.append((String) this.home.orderKeys.get(i3)).append(":");
        }
        sb.append((String) this.home.orderKeys.get(this.home.orderKeys.size() - 1));
        PrefUtils.putString(this.home.getActivity(), "b57", sb.toString());
        // Rebinding the result list makes the saved order show at once.
        this.home.resetRecycler();
    }
}
