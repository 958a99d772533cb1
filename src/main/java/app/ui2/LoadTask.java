/*
 * Fills SearchState's wordStats for the search list and hands it to the UI thread. The cached
 * object is chosen by searchMode: "com.obj" for 0 and "imp.obj" otherwise. A missing or empty
 * cache is rebuilt from countLetters and written back. Once a result exists, mode 1 runs on
 * uiHandler to mark the state ready, refresh preferWord, restart the list and notify
 * alphabetListener.
 */
package app.ui2;

import android.content.Context;

import app.model.SearchResult;

import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

import java.util.ArrayList;

/**
 * Mode 0 loads or builds the search result on a worker thread, mode 1 delivers it on the handler
 * thread, and any other mode redraws the list after a page has loaded.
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
			owner.notifyDataSetChanged();
			break;
			
			case 0:
			loadCached();
			break;
			
			case 1:
			owner.ready = true;
			// the direction as it is now: another tab may have toggled k88 while the letters loaded
			owner.preferWord = PrefUtils.getBoolean(owner.context, "k88", true);
			owner.reloadFromStart();
			owner.alphabetListener.onSuccess();
			// Dropping the listener after the call means it is told of success once.
			owner.alphabetListener = null;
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
		Object data = readCached(owner.searchMode, owner.context);

		if (data != null) {
			owner.wordStats = (SearchResult) data;

			// A cached result with no words is deleted and rebuilt rather than shown.
			if (owner.wordStats.wordCount > 0) {
				owner.uiHandler.post(new LoadTask(owner, 1));
				return;
			} else {
				owner.deleteCacheFile();
			}

		}

		// Without a database nothing is built and mode 1 is not posted, so ready stays unchanged.
		if (owner.database == null) {
			return;
		}

		owner.wordStats = new SearchResult();
		owner.wordStats.words = new ArrayList<>();
		owner.wordStats.matches = new ArrayList<>();
		owner.wordStats.history = new ArrayList<>();
		owner.wordStats.favorites = new ArrayList<>();

		try {
			// Meaning counts are built only for non-English lists; word counts are always built.
			if(!AppUtils.isEnglish()) {
				owner.wordStats.pointCount=SearchState.countLetters(owner, "meaning", owner.wordStats.matches, owner.wordStats.history, false);
			}
			owner.wordStats.wordCount=SearchState.countLetters(owner, "word", owner.wordStats.words, owner.wordStats.favorites, true);
			
			switch (owner.searchMode) {
				case 0:
				PrefUtils.writeObject(owner.wordStats, owner.context, "com.obj");
				break;
				
				default:
				PrefUtils.writeObject(owner.wordStats, owner.context, "imp.obj");
				break;

			}
			
			owner.uiHandler.post(new LoadTask(owner, 1));
		} catch (Exception error) {
			// On failure the cache file is removed and mode 1 is not posted.
			owner.deleteCacheFile();
			error.printStackTrace();
		}

	}

}
