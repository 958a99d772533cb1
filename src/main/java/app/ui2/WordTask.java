/*
 * Removes a word from a HistoryAdapter3 list in two steps. Mode 0 deletes its row from
 * "wn_word_of_day" with the word escaped for SQL, then posts mode 1 to the handler. Mode 1 drops
 * item position - 1, lowers totalCount and notifies.
 */
package app.ui2;

import database.DatabaseHelper;
import app.model.WordPair;

import com.solrivo.android.main.utility.AppUtils;

public final class WordTask implements Runnable {

	public final int mode;
	public final HistoryAdapter3 owner;
	public final int position;

	public WordTask(HistoryAdapter3 owner, int position, int mode) {
		this.mode = mode;
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void run() {
		HistoryAdapter3 owner = this.owner;
		int position = this.position;

		switch (mode) {
		
			default:
			try {
				// If the item is already gone, the task stops before the count or views change.
				owner.items.remove(position - 1);
			} catch (Exception error) {
				return;
			}

			owner.totalCount--;
			owner.notifyItemRemoved(position);
			// Rows after the removed one are rebound so their positions shift down.
			owner.notifyItemRangeChanged(position, owner.items.size() + 1);
			break;
			
			case 0:
			WordPair item = owner.getItem(position);
			if (item != null) {
				String english = item.english;
			
				DatabaseHelper dbHelper = owner.database;
				dbHelper.execute("wn_word_of_day", "word='" + AppUtils.escapeSql(english) + "'");
				owner.handler.post(new WordTask(owner, position, 1));
			}
			break;
			
		}

	}

}
