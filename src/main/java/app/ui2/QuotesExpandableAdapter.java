/*
 * Backs an expandable list of quotes whose grouping depends on mode: 0 by keyword, 1 by blocks of
 * 50 ids, 2 by author, 3 as a single favorites group. loadGroups rebuilds the group headers from
 * the bookmarks database, and loadChildren then fills one group with Entry objects that hold only
 * an id. A row whose title is still null starts a QuoteRowLoadTask thread, which is handed this
 * adapter and the entry. updateChildBookmark writes bookmark changes to both the cached entry and
 * the database.
 */
package app.ui2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.activity.QuotesActivity;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;
import com.solrivo.android.main.utility.SettingsCache;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import database.DatabaseHelper;
import app.model.Entry;

import java.util.ArrayList;

@SuppressWarnings("boxing")
public final class QuotesExpandableAdapter extends BaseExpandableListAdapter
{
    public int mode;
    public QuotesActivity activity;
    /**
     * bookmarks is the quotes database used by every query here, not only for bookmarks.
     */
    public DatabaseHelper bookmarks;
    public ArrayList<QuoteGroup> groups;
    public LayoutInflater inflater;
    public SettingsCache settings;

    /**
     * Requires loadGroups to have run first. It queries child ids for one group according to mode
     * and always replaces that group's children list.
     */
    public final void loadChildren(final int groupPosition) {
        final QuoteGroup group = (QuoteGroup) this.groups.get(groupPosition);
        String filter;
        if (this.mode != 1) {
            filter = group.text;
        } else {
            // Mode 1 filters by group index. For example, group 2 gives "2", and the query takes
            // the first 50 ids above 100, matching the header "101 to 150" when ids are
            // contiguous.
            filter = "" + groupPosition;
        }
        final ArrayList children = new ArrayList();
        final DatabaseHelper db = this.bookmarks;
        if (db == null) {
            // With no database the group still gets an empty list, so getChildrenCount reports 0.
            AppUtils.showToast(this.activity, 1, "Please clear data of the application and run again");
        } else {
            final int mode = this.mode;
            Cursor cursor;
            if (mode == 0) {
                // Keyword groups match the header word anywhere in the quote text; for example,
                // "love" also matches "lovely".
                cursor = db.query("select _id from quotes where quote like '%" + filter + "%'");
            } else if (mode == 1) {
                // each range group covers 50 quotes
                cursor = db.query("select _id from quotes where _id>" + Integer.parseInt(filter) * 50
                        + " order by _id asc limit 50");
            } else if (mode == 2) {
                // The Unknown group collects quotes with a null or empty author, the same ones
                // whose headers loadGroups strips out.
                if (filter.equalsIgnoreCase("Unknown")) {
                    cursor = db.query("select _id from quotes where author is Null or author=''");
                } else {
                    cursor = db.query("select _id from quotes where author='" + AppUtils.escapeSql(filter)
                            + "'");
                }
            } else if (mode == 3) {
                cursor = db.query("select _id from quotes where bookmark=1");
            } else {
                // Any other mode leaves the group with no children.
                cursor = null;
            }
            // moveToFirst is false for an empty result, so the do-while runs only when at least
            // one row exists.
            if (cursor != null && cursor.moveToFirst()) {
                final int idIndex = cursor.getColumnIndex("_id");
                do {
                    final Entry entry = new Entry();
                    // Only the id is loaded; title and description stay null until getChildView
                    // starts a QuoteRowLoadTask for the entry.
                    entry.type = cursor.getInt(idIndex);
                    children.add(entry);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        group.children = children;
    }
    
    @Override
	public final Entry getChild(final int groupPosition, final int childPosition) {
		return (Entry) ((QuoteGroup) this.groups.get(groupPosition)).children
				.get(childPosition);
	}
    
    /**
     * Joins title and description with a blank line and a four-space indent, then trims the ends.
     * For example, title "A" and description "B" give "A\n\n    B". The title must already be
     * loaded.
     */
    public final String getChildText(final int groupPosition, final int childPosition) {
        String value = null;
        final Entry entry = this.getChild(groupPosition, childPosition);
        value = entry.title;
        if (entry.description != null) {
            value = value + "\n\n    " + entry.description;
        }
        return value.trim();
    }
    
    /**
     * Clears groups and rebuilds only their headers; each group's children stay null until
     * loadChildren runs for it. Modes 1 and 2 query bookmarks, so it must be set for those modes.
     */
    public final void loadGroups() {
        this.groups.clear();
        final DatabaseHelper db = this.bookmarks;
        final ArrayList prefixes = new ArrayList();
        final int mode = this.mode;
        if (mode == 0) {
            prefixes.add("dream");
            prefixes.add("life");
            prefixes.add("want");
            prefixes.add("fear");
            prefixes.add("love");
            prefixes.add("achieve");
            prefixes.add("hope");
            prefixes.add("wish");
            prefixes.add("good");
            prefixes.add("real");
            prefixes.add("bad");
            prefixes.add("desire");
            prefixes.add("wise");
            prefixes.add("great");
            prefixes.add("heart");
            prefixes.add("knowledge");
        }
        else if (mode == 1) {
            // Mode 1 makes one header per started block of 50. A count of 120 gives "1 to 50", "51
            // to 100" and "101 to 150", and a count of 0 gives none.
            final Cursor cursor = db.query("select count(Quote) from quotes");
            final int count = cursor != null && cursor.moveToFirst() ? cursor.getInt(0) : 0;
            while (cursor.moveToNext()) {}
            cursor.close();
            int end = 0;
            while (end < count) {
                final int start = end + 1;
                end += 50;
                prefixes.add(start + " to " + end);
            }
        }
        else if (mode == 2) {
            final Cursor cursor = db.query("select distinct author from quotes order by author");
            if (cursor != null && cursor.moveToFirst()) {
                final int authorIndex = cursor.getColumnIndex("author");
                do {
                    prefixes.add(cursor.getString(authorIndex));
                } while (cursor.moveToNext());
            }
            // Drops the leading null or empty authors, which sort first; they are grouped under
            // "Unknown".
            while (!prefixes.isEmpty() && (prefixes.get(0) == null || ((String) prefixes.get(0)).isEmpty())) {
                prefixes.remove(0);
            }
            // Unknown is appended last even when no quote lacks an author, so that group may load
            // empty.
            prefixes.add("Unknown");
            if (cursor != null) {
                cursor.close();
            }
        }
        else if (mode == 3) {
            prefixes.add("Favorites");
        }
        // Each header becomes a QuoteGroup whose children are still null.
        for (int x = 0; x < prefixes.size(); ++x) {
            final QuoteGroup group = new QuoteGroup();
            group.text = (String) prefixes.get(x);
            this.groups.add(group);
        }
    }
    
    /**
     * Stores the new bookmark value in the cached entry's position field and also in the database
     * through AppUtils, so the visible list and storage agree without a reload.
     */
    public final void updateChildBookmark(final int groupPosition, final int childPosition, final int bookmark) {
        final Entry entry = this.getChild(groupPosition, childPosition);
        entry.position = bookmark;
        AppUtils.updateQuoteBookmark(entry.type, this.bookmarks, bookmark);
        final int dailyQuoteId = PrefUtils.getInt(this.activity,-1,"b1");
        // When the entry's id equals the int PrefUtils returns for key "b1", the value is also
        // saved under "k80" and a local "wordoftheday" broadcast is sent.
        if (entry.type == dailyQuoteId) {
            PrefUtils.putInt(this.activity, bookmark, "k80");
            final Intent wordOfTheDay = new Intent("wordoftheday");
            LocalBroadcastManager.getInstance(this.activity).sendBroadcast(wordOfTheDay);
        }
    }
    
    @Override
	public final long getChildId(final int groupPosition, final int childPosition) {
		return childPosition;
	}

	@Override
	@SuppressLint("InflateParams")
	public final View getChildView(final int groupPosition,
			final int childPosition, final boolean isLastChild,
			View convertView, final ViewGroup parent) {
		final SettingsCache settings = this.settings;
		final Entry childText = (Entry) ((QuoteGroup) this.groups.get(groupPosition)).children
				.get(childPosition);
		ChildViewTag cvt = null;
		// Row views are recycled. A new one gets its ChildViewTag and pixel text sizes once, and a
		// reused one brings them back through its tag.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.quote_child_item, null);
			cvt = new ChildViewTag();
			cvt.title = (TextView) convertView.findViewById(R.id.text_view_1);
			cvt.subtitle = (TextView) convertView.findViewById(R.id.text_view_2);
			cvt.title.setTextSize(0, settings.primaryTextSize);
			cvt.subtitle.setTextSize(0, settings.secondaryTextSize);
			convertView.setTag(cvt);
		} else {
			cvt = (ChildViewTag) convertView.getTag();
		}
		// A null title means the entry's text is not loaded yet; a thread runs a QuoteRowLoadTask,
		// given the positions, this adapter and the entry.
		if (childText.title == null) {
			Thread t = new Thread(
					new androidx.browser.customtabs.QuoteRowLoadTask(groupPosition, this, childText, childPosition, 1));
			t.start();
		} else {
			cvt.title.setText(childText.title);
			// A null or empty description hides the subtitle entirely, so no blank line is left
			// under the title.
			if (childText.description == null || childText.description.isEmpty()) {
				cvt.subtitle.setVisibility(View.GONE);
			} else {
				cvt.subtitle.setVisibility(View.VISIBLE);
				cvt.subtitle.setText(childText.description);
			}
		}
		return convertView;
	}

	@Override
	public final int getChildrenCount(final int groupPosition) {
		// Groups whose children have not been loaded count as empty.
		if (((QuoteGroup) this.groups.get(groupPosition)).children == null) {
			return 0;
		}
		return ((QuoteGroup) this.groups.get(groupPosition)).children.size();
	}

	@Override
	public final synchronized int getGroupCount() {
		return this.groups.size();
	}

	@Override
	public final long getGroupId(final int groupPosition) {
		return groupPosition;
	}

	@SuppressLint("InflateParams")
	@Override
	public final synchronized View getGroupView(final int groupPosition,
			final boolean isExpanded, View convertView, final ViewGroup parent) {
		// A recycled group view is cast directly, so the quote_group_item layout's root must be a
		// TextView.
		TextView groupView = (TextView) convertView;
		if (groupView == null) {
			groupView = (TextView) this.inflater.inflate(
					R.layout.quote_group_item, null);
		}
		final QuoteGroup group = (QuoteGroup) this.groups.get(groupPosition);
		groupView.setTextSize(0, this.settings.groupTextSize);
		groupView.setText((group.text));
		// The boxed position in the tag lets code holding the header view find its group.
		groupView.setTag(
				Integer.valueOf(groupPosition));
		return groupView;
	}

	@Override
	public final boolean hasStableIds() {
		// Ids are positions, and positions change when loadGroups rebuilds the list.
		return false;
	}

	@Override
	public final boolean isChildSelectable(final int groupPosition,
			final int childPosition) {
		return true;
	}

	@Override
	public final Object getGroup(final int groupPosition) {
        synchronized(this) {
            return this.groups.get(groupPosition);
        }
    }
}
