package app.ui2;

import app.dispatch.DelayedTask;

/**
 * Step 0 reloads in place; other steps clear items before reloading and then post a follow-up step
 * 4.
 */
public final class ReloadTask implements Runnable {
    public final int step;
    public final PagedWordAdapter owner;

    public ReloadTask(PagedWordAdapter owner, int step) {
        this.step = step;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (step) {
            case 0:
                this.owner.countTotalRows();
                this.owner.loadMore();
                break;
            default:
                this.owner.countTotalRows();
                // Clearing before reload makes the list rebuild from empty rather than merge; the
                // clear and the load hold the adapter, so a page load running meanwhile is either
                // cleared or reads the offset after this one.
                synchronized (this.owner) {
                    this.owner.items.clear();
                    this.owner.loadMore();
                }
                this.owner.handler.post(new DelayedTask(this, 4));
                break;
        }
    }
}
