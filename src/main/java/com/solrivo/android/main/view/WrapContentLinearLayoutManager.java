/*
 * Linear layout manager whose only change is a guarded layout pass; scrolling and every other call
 * behave as in LinearLayoutManager.
 */
package com.solrivo.android.main.view;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager for lists whose items change on worker threads: a layout pass that meets an
 * item range changed under it is dropped instead of crashing the list.
 */
public final class WrapContentLinearLayoutManager extends LinearLayoutManager {

    /**
     * reverseLayout is always false, so items run from the start edge.
     */
    public WrapContentLinearLayoutManager(int orientation) {
        // LinearLayoutManager does not use the context of this constructor.
        super(null, orientation, false);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Only IndexOutOfBoundsException is caught here; any other exception from the layout
            // pass still propagates.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
