/*
 * Sends a tap on a flash-card list row to the activity's copy/share action for the entry at that
 * position.
 */
package com.solrivo.android.main.flashcard;

import android.view.View;
import android.widget.AdapterView;

public final class FlashCardItemClickListener implements AdapterView.OnItemClickListener
{
    public final FlashCardActivity activity;

    public FlashCardItemClickListener(final FlashCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        FlashCardActivity activity = this.activity;
        // The adapter is read when the tap happens, so the listener uses whichever deck reloadData
        // built most recently.
        activity.showCopyShare(activity.adapter.getEntry(position));
    }
}
