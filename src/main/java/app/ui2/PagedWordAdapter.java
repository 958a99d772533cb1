package app.ui2;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import app.model.WordPair;
import com.solrivo.android.main.activity.DBhandlerActivity;
import com.solrivo.android.main.utility.AppUtils;
import listener.ResultListener;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base adapter that loads word rows from the database in pages of 12 while the list scrolls.
 * Subclasses build the row items from the cursor.
 */
public abstract class PagedWordAdapter extends BaseWordAdapter {

	/**
	 * Row count the list reports; when inserted items exist it is raised to include them, and the
	 * adapter reports one more for the leading row.
	 */
	public int totalCount;
	public int pageSize;

	/**
	 * Position bound last time, used to tell forward scrolling from scrolling back.
	 */
	public int lastPosition;

	/**
	 * Set while a page load is running so binding does not start a second one.
	 */
	public AtomicBoolean loading;
	public String category;

	// Notified after each loaded page
	public ResultListener listener;

	/**
	 * Lowest word of the idiom, preposition and verb lists.
	 */
	public String startPrefix;

	/**
	 * Builds the adapter and immediately starts the first load on a background thread.
	 */
	public PagedWordAdapter(ResultListener aListener, DBhandlerActivity activity,
							Handler handler, String type, RecyclerView recyclerView) {
		super(activity, handler);
		this.pageSize = 12;
		this.lastPosition = 0;
		this.category = type;
		this.recyclerView = recyclerView;
		this.listener = aListener;
		startPrefix = "A";
		startLoading();
	}

	/**
	 * Reloads the list on a background thread.
	 */
	@Override
	public final void reload() {
		// Passes null to the list before the reload thread starts.
		recyclerView.setAdapter(null);
		new Thread(new ReloadTask(this, 1)).start();
	}

	/**
	 * Loads the next page of rows into the item list. One load at a time: a second one (the first
	 * load's, a reload's, a bound row's) reads the offset after the first.
	 */
	public synchronized void loadMore() {
		// Nothing loads until both the item list and the database exist.
		final Context activity = this.context;
		if (this.items == null || this.database == null) {
			return;
		}

		Cursor cursor;
		try {
            String sql = buildPageQuery();
            // Both failure paths show the same message and leave the item list unchanged.
            cursor = this.database.query(sql);
		} catch (SQLException e) {
			AppUtils.showMessage(activity, "Please check with clear data from the settings, your database file may not be updated");
			return;
		} catch (Exception e) {
			AppUtils.showMessage(activity, "Please check with clear data from the settings, your database file may not be updated");
			e.printStackTrace();
			return;
		}

		if (cursor != null && cursor.moveToFirst()) {
			// Column indexes are looked up once per page, not per row.
			final int wordIndex = cursor.getColumnIndex("word");
			final int meaningIndex = cursor.getColumnIndex("meaning");
			do {
				WordPair item = buildItem(cursor, wordIndex, meaningIndex);
				this.items.add(item);
			} while (cursor.moveToNext());
		}

		if (cursor != null) {
			cursor.close();
		}

		// Inserted items are not database rows, so their count is kept apart and subtracted from
		// the query offset.
		if (this.adItems != null && this.adItems.size() > 0) {
			int oldOffset = this.adInsertCount;
			this.adInsertCount = insertAds(this.items) + oldOffset;
		}

		if (listener != null) {
			listener.onResult();
		}
	}

	/**
	 * Builds the SQL query used to load the next page of results.
	 */
	public String buildPageQuery() {
		String whereClause = buildFilterClause();
		// The offset counts database rows already loaded, e.g. 30 items with 2 inserted gives
		// "limit 28,12".
		return "select word,meaning from words where " + whereClause + " order by word limit " + (items.size() - adInsertCount) + "," + pageSize;
	}

	/**
	 * Builds the WHERE clause for the query based on current category.
	 */
	public String buildFilterClause() {
		String whereClause;
		String cat = this.category;

		// The idiom, preposition and verb lists start at startPrefix; any other category value is
		// matched against catgry.
		if (cat.equals("i")) {
			whereClause = "word >= '" + startPrefix + "' and idioms = '1'";
        } else if (cat.equals("p")) {
			whereClause = "word >= '" + startPrefix + "' and preps = '1'";
        } else if (cat.equals("v")) {
            whereClause = "word >= '" + startPrefix + "' and verbs = '1'";
        }else {
		   whereClause = "catgry = '" + cat + "'";
		}
		return whereClause;
	}

	/**
	 * Counts total rows for the current category.
	 */
	public void countTotalRows() {
		if (this.database == null) {
			return;
		}

		// The inserted count restarts at zero whenever the total is recounted.
		this.adInsertCount = 0;
		try {
			String filter = buildFilterClause();
			String sql = "select count(word) from " + getTableName() + " where " + filter;
			Cursor cursor = this.database.query(sql);
			if (cursor != null && cursor.moveToFirst()) {
				this.totalCount = cursor.getInt(0);
			}
			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		if (this.adItems != null && this.adItems.size() > 0) {
			int cnt = this.totalCount;
			if (cnt != 0 && !AppUtils.isAdsSuppressed(this.context)) {
				// Adds one slot per ten rows plus one, e.g. 43 rows give (40 / 10) + 43 + 1 = 48.
				cnt = ((cnt - 3) / 10) + cnt + 1;
			}
			this.totalCount = cnt;
		}
	}

	public final void startLoading() {

		loading = new AtomicBoolean(false);

		// Wraps the list so the loader threads and the UI thread share it through one lock.
		this.items = Collections.synchronizedList(items);

		new Thread(new ReloadTask(this, 0)).start();
	}

	@Override
	public final int getItemCount() {
		// One extra for the leading row at adapter position 0.
		return this.totalCount + 1;
	}

	/** Subclasses build the row item from the cursor columns. */
	public abstract WordPair buildItem(Cursor cursor, int wordIndex, int meaningIndex);

	@Override
	public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int idx) {
		super.onBindViewHolder(holder, idx);
		// Adapter positions are shifted by one for the leading row.
		int position = idx - 1;

		// Binding behind the last position means scrolling back, which never triggers a load.
		boolean firstVisible = position < this.lastPosition;

		if (!loading.get() && !firstVisible) {
			// Looks up to 12 rows ahead and starts a load at the first one that is within the
			// total but not loaded yet.
			for (int i = 1; i <= 12; i++) {
				int target = position+i;
				if (target >= this.totalCount) {
					continue;
				} else if (target < items.size()) {
					continue;
				}

				if (this.database == null) { // DB ready check
					break;
				}
				// Set before the thread starts so a bind in the meantime cannot start another
				// load.
				loading.set(true);
				androidx.core.provider.b_2 loader = new androidx.core.provider.b_2(
						target, 1, this);
				new Thread(loader).start();
				break;
			}
		}
		this.lastPosition = position;
	}

	public PagedWordAdapter(Context context, Handler handler) {
		super(context, handler);
		this.pageSize = 12;
		this.lastPosition = 0;
		this.loading = new AtomicBoolean(false);
		startPrefix = "A";
	}

}
