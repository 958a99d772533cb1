/*
 * Turns drag events into adapter calls. The start and end of a drag go to onItemSelect, and a
 * change of row under the pointer goes to onItemMove. The dragged row's position is looked up
 * again from its item on every event, because each move shifts it.
 */
package app.drag;

import android.view.DragEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag listener of a reorderable list: the dragged row is hidden while it is dragged and moves to
 * the row under the finger, as soon as it passes over it when reorderEnabled, else on the drop.
 */
public final class DragReorderListener implements View.OnDragListener {

    public final RecyclerView recyclerView;
    public final ReorderListener adapter;
    public boolean reorderEnabled;

    public DragReorderListener(RecyclerView recyclerView, ReorderListener adapter) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        Object state = event.getLocalState();
        if (!(state instanceof DragItemData)) {
            // Answering false to ACTION_DRAG_STARTED tells the framework this view does not take
            // the drag, so it receives no more events for that drag.
            return false;
        }
        DragItemData data = (DragItemData) state;
        // from is read from the item on each event rather than kept from the start, so it follows
        // the row through earlier moves. moveTo treats -1 as "no position".
        int from = adapter.indexOf(data.item);
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                adapter.onItemSelect(from, data.index);
                return true;
            case DragEvent.ACTION_DRAG_LOCATION:
                if (reorderEnabled) {
                    moveTo(from, event.getX(), event.getY());
                }
                return true;
            case DragEvent.ACTION_DROP:
                moveTo(from, event.getX(), event.getY());
                return true;
            case DragEvent.ACTION_DRAG_ENDED:
                // The position is looked up again here because the drop may have moved the row. An
                // index of -1 tells the adapter the drag has ended.
                adapter.onItemSelect(adapter.indexOf(data.item), -1);
                return true;
            default:
                return true;
        }
    }

    /**
     * Nothing happens over empty space, for a from of -1, over the dragged row itself, or over a
     * row whose position is not settled. Example: row 2 dragged over row 5 calls onItemMove(2, 5).
     * The next location event then finds from = 5 and does nothing.
     */
    private void moveTo(int from, float x, float y) {
        View child = recyclerView.findChildViewUnder(x, y);
        if (child == null || from == -1) {
            return;
        }
        int to = recyclerView.getChildAdapterPosition(child);
        if (to != RecyclerView.NO_POSITION && to != from) {
            adapter.onItemMove(from, to);
        }
    }
}
