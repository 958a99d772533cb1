/*
 * Result listener for CategoryActivity that ignores the values it receives. When the activity
 * already has an adapter, it posts DelayedAction 18 to the UI thread for mode 0, or DelayedAction
 * 19 for any other mode. With no adapter it does nothing.
 */
package com.solrivo.android.main.activity;

import listener.ResultListener;

public final class CategoryRefreshCallback implements ResultListener {
    public final int mode;
    public final CategoryActivity activity;

    public CategoryRefreshCallback(CategoryActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onResult(Object... values) {
        switch (mode) {
            case 0:
                // The adapter check runs on the calling thread, and only the follow-up action is
                // moved onto the UI thread.
                if (((CategoryActivity) activity).adapter != null) {
                    (activity).runOnUiThread(new DelayedAction(this,18));
                    return;
                }
                return;
            default:
                if (((CategoryActivity) activity).adapter != null) {
                    (activity).runOnUiThread(new DelayedAction(this,19));
                    return;
                }
                return;
        }
    }
}
