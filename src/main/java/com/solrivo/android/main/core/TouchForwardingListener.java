/*
 * Touch listener that replays a gesture on a source view and then passes each event to an optional
 * listener. All three views are held through weak references. A move starts a forwarded gesture
 * with a synthetic down and is sent as a move, shifted down by the target view's translationY. A
 * cancel is passed on as is, and an up is sent as a cancel. The forwarding flag records whether a
 * synthetic down has been sent in the current gesture.
 */
package com.solrivo.android.main.core;

import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;

public final class TouchForwardingListener implements View.OnTouchListener {

    public final WeakReference sourceRef;
    public final WeakReference targetRef;
    public final WeakReference listenerRef;
    /**
     * True from the synthetic down until the next up or cancel, so each forwarded gesture gets
     * exactly one down.
     */
    public boolean forwarding;

    public TouchForwardingListener( WeakReference sourceRef, WeakReference targetRef,
              WeakReference listenerRef ) {
        this.sourceRef   = sourceRef;
        this.targetRef   = targetRef;
        this.listenerRef = listenerRef;
        this.forwarding  = false;
    }

    @Override
    public final boolean onTouch( View view, MotionEvent event ) {

        boolean consumed = false;
        final View sourceView = (View) sourceRef.get();

        if ( sourceView != null ) {
            switch ( event.getAction() ) {
                case MotionEvent.ACTION_MOVE:
                    // moves are replayed on the source view, shifted by the target's translation
                    final View targetView = (View) targetRef.get();
                    if ( !forwarding ) {
                        // The down is stamped 1 ms before the move so it comes first. Example: a
                        // move at y=40 with target translationY -30 reaches the source as a down,
                        // then a move, both at y=10.
                        MotionEvent obtained = MotionEvent.obtain(
                                event.getDownTime() - 1L,
                                event.getEventTime() - 1L,
                                MotionEvent.ACTION_DOWN,
                                event.getX(),
                                event.getY() +
                                        StikkyCompat.IMPL.getTranslationY( targetView ),
                                0
                        );
                        sourceView.dispatchTouchEvent( obtained );
                        forwarding = true;
                    }
                    MotionEvent obtained = MotionEvent.obtain(
                            event.getDownTime(),
                            event.getEventTime(),
                            MotionEvent.ACTION_MOVE,
                            event.getX(),
                            event.getY() +
                                    StikkyCompat.IMPL.getTranslationY( targetView ),
                            0
                    );
                    sourceView.dispatchTouchEvent( obtained );
                    break;
                case MotionEvent.ACTION_CANCEL:
                    sourceView.dispatchTouchEvent( event );
                    forwarding = false;
                    break;
                // The source sees the gesture end as a cancel, not a release, at the unshifted
                // coordinates.
                case MotionEvent.ACTION_UP:
                    obtained = MotionEvent.obtain(
                            event.getDownTime(),
                            event.getEventTime(),
                            MotionEvent.ACTION_CANCEL,
                            event.getX(),
                            event.getY(),
                            0
                    );
                    sourceView.dispatchTouchEvent( obtained );
                    forwarding = false;
                    break;
            }
            // Consumed whenever the source view is alive, including actions the switch ignores,
            // such as ACTION_DOWN.
            consumed = true;

       }

       // The extra listener is called even when the source view is gone.
       View.OnTouchListener listener = (View.OnTouchListener) listenerRef.get();

       // The non-short-circuit | makes the listener run even when consumed is already true.
       if ( listener != null )
           return consumed | listener.onTouch( view, event );
       else return consumed;

    }
}
