/*
 * Records the position of every touch event the RecyclerView passes through into the
 * WordBookActivity's touchPoint, so the activity can later read where the last touch was.
 * onInterceptTouchEvent always returns false, so it never takes events from scrolling or child
 * views, and the other two callbacks do nothing.
 */
package com.solrivo.android.main.activity;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public final class WordBookTouchListener implements RecyclerView.OnItemTouchListener {
    public final WordBookActivity activity;

    public WordBookTouchListener(WordBookActivity wordBookActivity) {
        this.activity = wordBookActivity;
    }

    @Override
    public final void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallow) {
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        // Every event type, including moves and releases, overwrites the point, so it holds the
        // latest position rather than only the first touch-down.
        this.activity.touchPoint.set(motionEvent.getX(), motionEvent.getY());
        return false;
    }
}
