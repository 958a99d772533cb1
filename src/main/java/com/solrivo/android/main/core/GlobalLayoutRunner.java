/*
 * One-shot layout listener: on the first global layout pass it unregisters itself from the view
 * held in viewRef, then runs its CheckForLongPress action.
 */
package com.solrivo.android.main.core;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public final class GlobalLayoutRunner implements ViewTreeObserver.OnGlobalLayoutListener {

    public final CheckForLongPress action;
    public final WeakReference viewRef;

    public GlobalLayoutRunner( WeakReference viewRef, CheckForLongPress action ) {
        this.viewRef = viewRef;
        this.action = action;
    }

    /**
     * Removing the listener before running the action means later layout passes never run it
     * again.
     */
    @Override
    public final void onGlobalLayout() {
        ( (View) viewRef.get() ).getViewTreeObserver().removeOnGlobalLayoutListener( this );
        action.run();
    }
}
