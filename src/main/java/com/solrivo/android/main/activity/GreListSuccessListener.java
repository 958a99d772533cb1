/*
 * When its work succeeds, the list screen attaches its word adapter to the RecyclerView and
 * refreshes it. Nothing happens if the RecyclerView is not set yet.
 */
package com.solrivo.android.main.activity;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.SuccessCallback;

public final class GreListSuccessListener implements SuccessCallback {
    public final GREListActivity activity;

    public GreListSuccessListener(GREListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {
        GREListActivity activity = this.activity;
        RecyclerView recyclerView = activity.recyclerView;
        if (recyclerView != null) {
            try {
                recyclerView.setAdapter(activity.listAdapter);
                activity.listAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
