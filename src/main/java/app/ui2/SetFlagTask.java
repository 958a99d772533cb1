/*
 * Runs SearchState.loadAround for a position and flag off the UI thread and clears loadingFlag so
 * a later load may start. When notify is set, it has the UI handler redraw the list.
 */
package app.ui2;

public final class SetFlagTask implements Runnable {

	public final SearchState owner;

	public final int position;

	public final boolean flag;

	public final boolean notify;

	public SetFlagTask(SearchState owner, int position, boolean flag, boolean notify) {

		this.owner=owner; this.position=position; this.flag=flag; this.notify=notify;

	}


	@Override
	public void run() {

		owner.loadAround(position, flag);
		owner.loadingFlag.set(false);
		if (notify) {
			// LoadTask mode 2 runs the default branch, which redraws the list.
			owner.uiHandler.post(new LoadTask(owner, 2));
		}

	}

}
