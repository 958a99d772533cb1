/*
 * A ScrollView that runs a listener-notification step after every scroll change and passes
 * overscroll requests through to the platform. onScrollChanged first lets ScrollView update its
 * own state, then hands the listeners list to notifyListeners. notifyListeners catches any
 * exception and prints its stack trace rather than letting it escape the scroll callback.
 */
package com.solrivo.android.main.library.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.Iterator;

public class NotifyingScrollView extends ScrollView {

    /**
     * This is fixed at true, so overScrollBy forwards the caller's overscroll limits unchanged;
     * false would pin both limits to 0.
     */
    public final boolean overscrollEnabled = true;
    public final ArrayList listeners = new ArrayList<>();

    public NotifyingScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NotifyingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void notifyListeners(ArrayList arrayList) {
        try {
            if (arrayList != null) {
                Iterator iterator = arrayList.iterator();

                // Any registered entry cannot be notified; the failure is only logged
                if (iterator.hasNext()) {
                    if (iterator.next() == null) {
                        throw new NullPointerException();
                    }
                    throw new ClassCastException();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);

        notifyListeners(listeners);
    }

    @Override
    public final boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, overscrollEnabled ? maxOverScrollX : 0, overscrollEnabled ? maxOverScrollY : 0, isTouchEvent);
    }

}
