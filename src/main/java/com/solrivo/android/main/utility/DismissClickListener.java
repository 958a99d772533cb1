/*
 * On click, removes an overlay view from its window manager and then, if the list currently shows
 * a HomeAdapter, unregisters that adapter's favourite receiver. Each step has its own try block,
 * so a failed removal does not stop the unregister step.
 */
package com.solrivo.android.main.utility;

import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import app.ui2.HomeAdapter;

public final class DismissClickListener implements View.OnClickListener {
    public final RecyclerView recyclerView;
    public final WindowManager windowManager;
    public final View overlayView;

    public DismissClickListener(WindowManager windowManager, View overlayWindow, RecyclerView recyclerView) {
        this.windowManager = windowManager;
        this.overlayView = overlayWindow;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onClick(View v) {
        try {
            // removeViewImmediate detaches the view before onClick returns; it throws if the view
            // is no longer attached, for example on a second click, and that exception is only
            // printed.
            this.windowManager.removeViewImmediate(this.overlayView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            RecyclerView.Adapter adapter = this.recyclerView.getAdapter();
            // Only a HomeAdapter registers that receiver; other adapter types are skipped.
            if (adapter != null && adapter instanceof HomeAdapter) {
                ((HomeAdapter) adapter).unregisterFavoriteReceiver();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
