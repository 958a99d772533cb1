/*
 * Runs as a Runnable that casts the owner task's target to SessionAdapter and redraws it.
 */
package app.ui2;

import app.dispatch.DelayedTask;

/**
 * Runs on the main thread after a DelayedTask to refresh its SessionAdapter.
 */
public final class ActionRunnable implements Runnable {

	public final DelayedTask	owner;
	public final int		mode;

	@Override
	public final void run() {
		switch (this.mode) {
			// Only mode 0 also calls the adapter parent's onSuccess after the redraw; every other
			// mode just refreshes the list.
			case 0:
				SessionAdapter adapter = (SessionAdapter) this.owner.target;
				adapter.notifyDataSetChanged();
				adapter.parent.onSuccess();
				break;

			default:
				((SessionAdapter) this.owner.target).notifyDataSetChanged();
				break;
		}
	}

	public ActionRunnable(DelayedTask owner, int mode) {
		this.mode = mode;
		this.owner = owner;
	}
}
