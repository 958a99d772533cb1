package com.solrivo.android.main.activity;

import android.view.MotionEvent;

import androidx.recyclerview.widget.q0_2;

/**
 * Records where each touch lands in the word book list.
 */
public final class WordBookTouchListener implements q0_2 {
    public final WordBookActivity activity;

    public WordBookTouchListener(WordBookActivity wordBookActivity) {
        this.activity = wordBookActivity;
    }

    @Override
    public final void a(MotionEvent motionEvent) {
    }

    @Override
    public final boolean b(MotionEvent motionEvent) {
        // Returns false so the list still handles the gesture itself.
        this.activity.touchPoint.set(motionEvent.getX(), motionEvent.getY());
        return false;
    }
}
