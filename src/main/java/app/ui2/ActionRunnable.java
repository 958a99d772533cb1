package app.ui2;

import app.task.PostTask;

/**
 * Runs on the main thread after a PostTask to refresh its SessionAdapter.
 */
public final class ActionRunnable implements Runnable {

	public final PostTask	owner;
	public final int		mode;

	@Override
	public final void run() {
		switch (this.mode) {
			case 0:
				SessionAdapter adapter = (SessionAdapter) this.owner.target;
				adapter.notifyDataSetChanged();
				// Mode 0 also tells the parent that the task succeeded.
				adapter.parent.onSuccess();
				break;

			default:
				((SessionAdapter) this.owner.target).notifyDataSetChanged();
				break;
		}
	}

	public ActionRunnable(PostTask owner, int mode) {
		this.mode = mode;
		this.owner = owner;
	}
}
