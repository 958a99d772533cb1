package com.solrivo.android.main.activity;

/**
 * Mode 0 shows the drag view, any other mode hides it; the owner's target must be a
 * WordMatchingAnimationListener whose target is an ActivityWordMatching.
 */
public final class WordMatchingTask implements Runnable {
    public final int mode;
    public final DelayedAction owner;

    public WordMatchingTask(DelayedAction delayedaction, int mode) {
        this.mode = mode;
        this.owner = delayedaction;
    }
    
    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                ((ActivityWordMatching) ((WordMatchingAnimationListener) owner.target).target).draggableView.show();
                break;
            }
            
            default: {
                ((ActivityWordMatching) ((WordMatchingAnimationListener) owner.target).target).draggableView.hide();
                break;
            }
        }
    }
}
