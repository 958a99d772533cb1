package app.ui2;

/**
 * Kind 0 counts and loads the first page, kind 1 clears the list on the UI thread, and any other
 * kind reloads everything.
 */
public final class ReloadTask2 implements Runnable {

	public final int taskKind;

	public final CursorWordAdapter owner;

	public ReloadTask2(CursorWordAdapter owner, int taskKind) {
		this.taskKind = taskKind;
		this.owner = owner;
	}


	@Override
	public void run() {

		switch (taskKind) {

			case 0:
				owner.countRows();
				owner.loadPage();
				break;

			case 1:
				owner.recyclerView.setAdapter(null);
				break;

			default:

				owner.countRows();
				// Items are cleared after counting so the page query starts again at offset 0; the
				// clear and the load hold the adapter, so a page load running meanwhile (the first
				// one) is either cleared or reads the offset after this one.
				synchronized (owner) {
					owner.items.clear();
					owner.loadPage();
				}
				// The list is given its adapter back (case 1 took it away) through the handler,
				// because this branch runs on a worker thread.
				owner.handler.post(new Runnable() {
					
					@Override
					public void run() {
						owner.recyclerView.setAdapter(owner);
					}
					
					
				});

				break;
		}

	}

}
