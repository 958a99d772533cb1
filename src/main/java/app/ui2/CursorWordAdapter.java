/*
 * Pages word, b_meaning and ins_time rows from getTableName() into a synchronized items list of
 * TimedPair, twenty at a time, ordered by the subclass's sort order and optionally limited to an
 * ins_time range. countRows sets totalCount, loadPage appends the next page, and onBindViewHolder
 * starts a background load when a row up to twelve ahead is missing. The constructor runs
 * ReloadTask2 mode 0 on a worker to count and then load the first page. reload posts mode 1 to
 * detach the list's adapter, then runs mode 2 to recount, clear, reload and reattach.
 */
package app.ui2;

import android.database.Cursor;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Range;
import app.model.TimedPair;

import com.solrivo.android.main.utility.AppUtils;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class CursorWordAdapter extends BaseWordAdapter {

	/**
	 * Set by onBindViewHolder before it starts a loader thread, so later binds start no second one
	 * while it is true.
	 */
	public final AtomicBoolean loading;

	public String whereClause;

	/**
	 * The database row count plus the ad rows estimated by countRows.
	 */
	public int totalCount;

	public int lastPosition;

	public final int pageSize;

	public CursorWordAdapter(FragmentActivity context, Handler handler, RecyclerView recyclerView) {
		super(context, handler);
		this.recyclerView = recyclerView;
		this.pageSize = 20;
		this.lastPosition = 0;
		this.whereClause = null;
		this.loading = new AtomicBoolean(false);
		// Wrapped because worker threads append pages while the UI thread reads and binds.
		items = Collections.synchronizedList(items);
		Thread worker = new Thread(new ReloadTask2(this, 0));
		worker.start();
	}

	@Override
	public final void reload() {
		ReloadTask2 task = new ReloadTask2(this, 1);
		handler.post(task);
		Thread worker = new Thread(new ReloadTask2(this, 2));
		worker.start();
	}

	// One load at a time: a second one (the constructor's, a reload's, a bound row's) reads the offset after the first.
	public final synchronized void loadPage() {
		if (items == null || database == null) {
			return;
		}

		Cursor cursor = null;
		try {
			String table_name = getTableName();
			String[] columns = {"word", "b_meaning", "ins_time"};
			String where = whereClause;
			// The offset leaves out adInsertCount, the inserted ad rows. Example: 25 items
			// with 5 extras gives "limit 20,20".
			String orderBy = AppUtils.sortOrderClause(getSortOrder()) + " limit " + (items.size() - adInsertCount) + "," + pageSize;
			cursor = database.database.query(table_name, columns, where, null, null, null, orderBy);

			if (cursor != null && cursor.moveToFirst()) {
				int colWord = cursor.getColumnIndex("word");
				int colMeaning = cursor.getColumnIndex("b_meaning");
				int insTimeCol = cursor.getColumnIndex("ins_time");

				do {
					String key = cursor.getString(colWord);
					String meaning = cursor.getString(colMeaning);
					long timeInMillis = cursor.getLong(insTimeCol);
					TimedPair item = new TimedPair(key, timeInMillis, meaning);
					items.add(item);
				} while (cursor.moveToNext());

				// Lists with ads hold extra rows, so adInsertCount is raised to keep the next page's
				// offset right.
				if (adItems != null && adItems.size() > 0) {
					adInsertCount = adInsertCount + insertAds(items);
				}
			}

		} catch (Exception error) {
			error.printStackTrace();
		}

		if (cursor != null) {
			cursor.close();
		}
	}

	@Override
	public void setTimeRange(long start, long end) {
		// Example: start 100 and end 200 give "ins_time>=100 and ins_time<=200". The clause
		// applies from the next count and page load.
		whereClause = "ins_time>="+ start + " and ins_time<=" + end;
	}

	@Override
	public final void applyDefaultRange() {
		Range range = AppUtils.getDateRange(timeRange);
		setTimeRange(range.start, range.end);
	}

	@Override
	public final void setSortOrder(int category) {
		if (category == getSortOrder()) {
			return;
		}
		saveSortOrder(category);
		reload();
	}

	public final void countRows() {
		if (database == null) {
			return;
		}

		// adInsertCount is reset here, so countRows must run before a fresh loadPage.
		adInsertCount=0;
		String where=(whereClause==null?"":(" where "+whereClause));
		Cursor cursor=null;
		try {
			cursor = database.rawQuery("select count(_id) from "+getTableName()+where);
			if (cursor!=null && cursor.moveToFirst()) {
				totalCount=cursor.getInt(0);
			}
		}catch(Exception error){error.printStackTrace();}

		if(cursor!=null) {cursor.close();}

		if(adItems!=null&&adItems.size()>0){
			// Estimates the ad rows: 23 rows give 23 + 20/10 + 1 = 26, while an empty result stays
			// 0.
			totalCount = (totalCount !=0 && !AppUtils.isAdsSuppressed(context))? totalCount +(totalCount -3)/10 + 1: totalCount;
		}

	}

	@Override
	public final int getItemCount() {
		// Adds two positions beyond the data rows. Bind shifts the position down by one, so
		// adapter position 0 is not a data row.
		return 2 + totalCount;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);

		position--;

		boolean backward = position < lastPosition;

		// Start loading the next page once a row within the next 12 is not loaded yet
		if (!loading.get() && !backward) {
			for(int index=1;index<=12; index++) {
				// Example: at position 5 with 10 items loaded and totalCount 50, index 5 gives
				// target 10, the first unloaded row, so a load starts there.
				int target=position+index;

				if(target< totalCount && target>=items.size()){
					if(database==null){
						break;
					}
					loading.set(true);
					androidx.core.provider.b_2 task = new androidx.core.provider.b_2(target, 3, this);
					Thread worker = new Thread(task);
					worker.start();
					break;
				}
			}
		}
		lastPosition = position;
	}
}
