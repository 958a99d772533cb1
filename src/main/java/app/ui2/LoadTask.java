package app.ui2;

import android.content.Context;

import app.model.SearchResult;

import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

import java.util.ArrayList;

/**
 * Mode 0 loads or builds the search result on a worker thread, mode 1 delivers it on the handler
 * thread, and any other mode reports a failure.
 */
public final class LoadTask implements Runnable {

	public final int mode;
	public final SearchState owner;

	public LoadTask(SearchState owner, int mode) {
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public void run() {
		switch(mode) {
		
			default:
			owner.fail();
			break;
			
			case 0:
			loadCached();
			break;
			
			case 1:
			owner.done = true;
			owner.finishLoad();
			owner.callback.onSuccess();
			// The callback is cleared after use so it fires only once per load.
			owner.callback = null;
			break;
			
		}

	}

	private static Object readCached(int mode, Context context) {
		switch(mode) {

			case 0:
			return PrefUtils.readObject(context, "com.obj");

			default:
			return PrefUtils.readObject(context, "imp.obj");

		}

	}

	private void loadCached() {
		Object data = readCached(owner.mode, owner.context);

		if (data != null) {
			owner.result = (SearchResult) data;

			// A cached result with no words is treated as stale, so it is discarded and rebuilt
			// from the database.
			if (owner.result.wordCount > 0) {
				owner.handler.post(new LoadTask(owner, 1));
				return;
			} else {
				owner.clearResult();
			}

		}

		// With no database the result stays cleared and no callback is posted.
		if (owner.database == null) {
			return;
		}

		owner.result = new SearchResult();
		owner.result.words = new ArrayList<>();
		owner.result.matches = new ArrayList<>();
		owner.result.history = new ArrayList<>();
		owner.result.favorites = new ArrayList<>();

		try {
			// Meaning entries are counted only for non-English setups; pointCount keeps its
			// default otherwise.
			if(!AppUtils.isEnglish()) {
				owner.result.pointCount=SearchState.countEntries(owner, "meaning", owner.result.matches, owner.result.history, false);
			}
			owner.result.wordCount=SearchState.countEntries(owner, "word", owner.result.words, owner.result.favorites, true);
			
			// Mode 0 and all other modes use separate cache files, matching the keys in
			// readCached.
			switch (owner.mode) {
				case 0:
				PrefUtils.writeObject(owner.result, owner.context, "com.obj");
				break;
				
				default:
				PrefUtils.writeObject(owner.result, owner.context, "imp.obj");
				break;

			}
			
			owner.handler.post(new LoadTask(owner, 1));
		} catch (Exception error) {
			// On failure the partial result is dropped and no success is posted.
			owner.clearResult();
			error.printStackTrace();
		}

	}

}
