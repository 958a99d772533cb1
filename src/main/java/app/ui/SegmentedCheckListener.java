/*
 * Animates a SegmentedGroup's buttons when the checked one changes. The transitions of the newly
 * checked button and of the previously checked one are each reversed over 200 ms. The new id is
 * then recorded, and the group's own listener, if any, is told last.
 */
package app.ui;

import android.graphics.drawable.TransitionDrawable;
import android.widget.RadioGroup;

import com.solrivo.android.main.view.SegmentedGroup;

public final class SegmentedCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final SegmentedGroup segmentedGroup;

    public SegmentedCheckListener(SegmentedGroup segmentedGroup) {
        this.segmentedGroup = segmentedGroup;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        SegmentedGroup segmentedGroup = this.segmentedGroup;
        ((TransitionDrawable) segmentedGroup.transitionDrawables.get(checkedId)).reverseTransition(200);
        int i2 = segmentedGroup.lastCheckedId;
        // A lastCheckedId of 0 means no earlier check; a missing drawable for the old id is
        // skipped.
        if (i2 != 0) {
            TransitionDrawable drawable = (TransitionDrawable) segmentedGroup.transitionDrawables.get(i2);
            if (drawable != null) {
                drawable.reverseTransition(200);
            }
        }
        // Recorded before forwarding, so the next change reverses this button and an outer
        // listener that reads lastCheckedId already sees the new id.
        segmentedGroup.lastCheckedId = checkedId;
        RadioGroup.OnCheckedChangeListener onCheckedChangeListener = segmentedGroup.checkedChangeListener;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(radioGroup, checkedId);
        }
    }
}
