/*
 * Performs small UI steps posted by DeferredTask. Action 0 sets the owner's result list visibility
 * to 8; any other action sets the expand icon to double_down.
 */
package app.overlay;

import android.view.View;
import android.widget.ImageView;

import com.bddroid.android.bosnian.R;

public final class DialogKeyListener implements Runnable {
    public final int action;
    public final DeferredTask task;

    public DialogKeyListener(DeferredTask deferredTask, int i) {
        this.action = i;
        this.task = deferredTask;
    }

    public final void run() {
        switch (this.action) {
            case 0:
                this.task.owner.recyclerView.setVisibility(8);
                return;
            default:
                // The icon change is skipped when the overlay view has already been cleared.
                View view = this.task.owner.overlayView;
                if (view != null) {
                    ((ImageView) view.findViewById(R.id.expand)).setImageResource(R.drawable.double_down);
                    return;
                }
                return;
        }
    }
}
