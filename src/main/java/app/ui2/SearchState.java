/*
 * Pages a word list of totalCount rows into a RecyclerView without holding it all in memory,
 * keeping loaded WordPair rows in a synchronized map keyed by list index, with adapter position 0
 * reserved for a header. Binding reads the map; a missing row, or rows just ahead or behind in the
 * scroll direction, trigger loadPageAsync, which marks loadingFlag and hands the work to a
 * background task. Rows are located by initial letter: countLetters builds the parallel lists
 * letters and letterCounts, and loadAround and positionForPrefix use them to turn a global index
 * into a letter plus an offset for LIMIT queries. resetCache picks the column and the totals
 * before paging starts.
 */
package app.ui2;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;
import com.solrivo.android.main.utility.SettingsCache;

import app.callback.SuccessCallback;
import database.DatabaseHelper;
import app.dictionary.ui.WordClickListener;
import app.model.SearchResult;
import app.model.WordPair;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SearchState extends RecyclerView.Adapter
{
	public PairCallback queryCallback;
	/**
	 * List index of the last bound row; comparing the next bind against it gives the scroll
	 * direction.
	 */
	public int lastPosition;
	public String searchText;
	/**
	 * True shows the word as the main line with the meaning below it; false swaps the two lines
	 * and pages by the meaning column.
	 */
	public boolean preferWord = true;
	public String currentFilter = "";
	public Context context;
	public WordClickListener itemClickListener;
	public LongClickListener itemLongClickListener;
	public String currentColumn;

	public AutoCompleteTextView searchInput;
	public DatabaseHelper database;
	public AtomicBoolean loadingFlag;
	/**
	 * Maps a list index to its WordPair; it is synchronized so it can be written off the main
	 * thread while binds read it.
	 */
	public Map cache;
	/**
	 * 0 covers every word with a meaning; any other value adds speciality='1' to every query.
	 */
	public final int searchMode;
	public Handler uiHandler;
	public SuccessCallback alphabetListener;
	public boolean searchByMeaning;
	/**
	 * Rows loaded since the cache was last cleared; once above 100, loadPageAsync clears the
	 * cache.
	 */
	public int scrollPosition = 0;
	public SearchResult wordStats;
	public int totalCount;
	/**
	 * An adapter position, one more than the list index, as positionForPrefix sets it.
	 */
	public int highlightPosition = -1;
	public int selectedPosition = -1;
	public String lastQuery = "";
	public boolean loading = false;
	// Set once the letter counts are loaded and the list can be searched.
	public boolean ready;
	/**
	 * Word count per initial letter, index-aligned with letters.
	 */
	public ArrayList letterCounts;
	public ArrayList letters;

	public SearchState(
		FragmentActivity activity,
		Handler uiHandler,
		DatabaseHelper dbHelper,
		SuccessCallback successCallback,
		AutoCompleteTextView autoCompleteTextView,
		PairCallback callback,
		int searchMode)
	{
		// Assigned before the try, so it is set even if the rest fails; a failure leaves later
		// fields such as cache null.
		this.searchMode = searchMode;
		try
		{
			this.context = activity;
			this.searchInput = autoCompleteTextView;
			this.uiHandler = uiHandler;
			this.alphabetListener = successCallback;
			this.queryCallback = callback;
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.database = dbHelper;
			loadingFlag = new AtomicBoolean(false);
			cache = Collections.synchronizedMap(new HashMap());
			preferWord = PrefUtils.getBoolean(context, "k88", true);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	// Collects word counts per initial letter into the given lists and returns their sum.
	public static int countLetters(SearchState state, String column, ArrayList counts, ArrayList letters, boolean lettersOnly)
	{
		DatabaseHelper database = state.database;
		String query;
		// The mode filter matches the one in the paging queries, so the counts line up with the
		// pages actually loaded.
		switch (state.searchMode)
		{
			case 0:
				query = "select substr(" + column + ",1,1) as alpha, count(" + column + ") from words where meaning!='' group by alpha order by alpha";
				break;
			default:
				query = "select substr(" + column + ",1,1) as alpha, count(" + column + ") from words where meaning!='' and speciality='1' group by alpha order by alpha";
				break;
		}
		Cursor cursor = database.rawQuery(query);
		int total = 0;
		if (cursor != null && cursor.moveToFirst())
		{
			do
			{
				// Each row is one first character with its word count, in ascending order, so the
				// two lists stay aligned index for index.
				char character = cursor.getString(0).charAt(0);
				boolean accepted;
				// lettersOnly keeps A to Z only; otherwise digits and the listed punctuation are
				// dropped, and every other character, accented letters included, is kept.
				if (lettersOnly)
				{
					accepted = character >= 'A' && character <= 'Z';
				}
				else
				{
					accepted = character != '_' && character != '-' && character != '\u00a9' && character != ',' && character != '('
						&& character != '*' && character != '.' && character != '\'' && character != '"'
						&& (character < '0' || character > '9') && character != ':' && character != ';';
				}
				if (accepted)
				{
					// Only accepted groups add to the returned sum.
					int wordCount = cursor.getInt(1);
					counts.add(Integer.valueOf(wordCount));
					total += wordCount;
					letters.add(Character.valueOf(character));
				}
			}
			while (cursor.moveToNext());
		}
		if (cursor != null)
		{
			cursor.close();
		}
		return total;
	}

	@Override
	public final int getItemCount()
	{
		// One extra row for the header at position 0.
		return totalCount + 1;
	}

	@Override
	public final int getItemViewType(int position)
	{
		if (position == 0)
		{
			return 0;
		}
		return 1;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		if (holder instanceof WordPairHolder)
		{
			WordPairHolder viewHolder = (WordPairHolder) holder;
			// Cache keys are list indices, one less than the adapter position.
			WordPair wordPair = (WordPair) cache.get(position - 1);
			TextView wordLabel = viewHolder.wordLabel;
			TextView meaningLabel = viewHolder.meaningLabel;
			viewHolder.itemView.setTag(Integer.valueOf(position - 1));
			boolean movingBackward = (position - 1) < lastPosition;
			AtomicBoolean isLoading = loadingFlag;
			if (wordPair != null)
			{
				if (preferWord)
				{
					String english = wordPair.english;
					String meaning = wordPair.meaning;
					wordLabel.setText(english);
					meaningLabel.setText(meaning);
					if (position == highlightPosition)
					{
						String highlightText = wordPair.english;
						highlightMatch(highlightText, "word");
					}
				}
				else
				{
					String english = wordPair.english;
					String meaning = wordPair.meaning;
					wordLabel.setText(meaning);
					meaningLabel.setText(english);
					if (position == highlightPosition)
					{
						String highlightText = wordPair.meaning;
						highlightMatch(highlightText, "meaning");
					}
				}
			}
			else
			{
				wordLabel.setText("Loading..");
				meaningLabel.setText("");

				// A missing row is fetched with force set, unless a load is already running.
				if (!isLoading.get())
				{
					loadPageAsync(position - 1, movingBackward, true);
				}
			}
			// Prefetch: scrolling forward loads from the first uncached index among the next 12,
			// forced only within 6 rows; scrolling backward, once at index 12 or more, loads the
			// row just above or else the one 12 above. Example: binding index 40 forward, with 41
			// to 44 cached, starts a forced load at 45.
			if (!isLoading.get())
			{
				if (!movingBackward)
				{
					for (int i = 1; i <= 12; i++)
					{
						int nextIndex = position - 1 + i;
						if (nextIndex < totalCount && cache.get(nextIndex) == null)
						{
							loadPageAsync(nextIndex, movingBackward, i <= 6);
							break;
						}
					}
				}
				else if (position - 1 >= 12)
				{
					int prevIndex = position - 2;
					if (cache.get(prevIndex) == null)
					{
						loadPageAsync(prevIndex, movingBackward, false);
					}
					else
					{
						prevIndex = position - 13;
						if (cache.get(prevIndex) == null)
						{
							loadPageAsync(prevIndex, movingBackward, false);
						}
					}
				}
			}
			// Recorded after prefetching, so the next bind compares against this row.
			lastPosition = position - 1;
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		RecyclerView.ViewHolder holder;
		if (viewType == 1)
		{
			View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_all_word, parent, false);
			WordClickListener longClick = itemClickListener;
			LongClickListener clickHandler = itemLongClickListener;
			WordPairHolder viewHolder = new WordPairHolder(itemView);
			itemView.setOnClickListener(longClick);
			itemView.setOnLongClickListener(clickHandler);
			viewHolder.wordLabel = (TextView) itemView.findViewById(R.id.text_view_1);
			viewHolder.meaningLabel = (TextView) itemView.findViewById(R.id.text_view_2);
			// Text sizes are in pixels and are applied only when a holder is created, so a
			// settings change shows in holders created afterwards.
			SettingsCache settingsCache = SettingsCache.getInstance(context);

			viewHolder.wordLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				settingsCache.listWordSize);
			viewHolder.meaningLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				settingsCache.listMeaningSize);

			holder = viewHolder;
		}
		else
		{
			if(viewType == 0)
			{
				View itemView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.view_header_placeholder, parent, false);
				holder = new PlaceholderViewHolder(itemView);
			}
			else
			{
				String errorMessage = "there is no type that matches the type " + viewType + " + make sure your using types correctly";
				throw new RuntimeException(errorMessage);
			}

		}
		return holder;
	}

	public final void resetCache()
	{
		// Clears paging state, then picks the column: meaning when the meaning is shown first,
		// words.word otherwise.
		lastPosition = 0;
		if (cache != null)
		{
			cache.clear();
		}
		scrollPosition = 0;
		if (!preferWord)
		{
			currentColumn = "meaning";
			// With a search pattern, the total comes from counting matches and the letter lists
			// are left as they were; without one, wordStats must be set and supplies the total and
			// letter lists for the chosen column.
			if (searchByMeaning)
			{
				totalCount = queryCount();
				return;
			}
			totalCount = wordStats.pointCount;
			letters = wordStats.history;
			letterCounts = wordStats.matches;
		}
		else
		{
			currentColumn = "words.word";
			if (searchByMeaning)
			{
				totalCount = queryCount();
				return;
			}
			totalCount = wordStats.wordCount;
			letters = wordStats.favorites;
			letterCounts = wordStats.words;
		}
	}

	public final void highlightMatch(String text, String column)
	{
		// Runs while binding the highlighted row: if the typed text, with its first letter
		// upper-cased, is not a prefix of the row text, the query is reported through
		// queryCallback, once per distinct query. Example: typing "kuca" compares "Kuca"; a
		// repeated "Kuca" returns early and keeps the highlight.
		if (searchInput != null)
		{
			String query = searchInput.getText().toString();
			if (!query.trim().isEmpty())
			{
				String formattedQuery = query.substring(0, 1).toUpperCase() + query.substring(1);
				if (!text.startsWith(formattedQuery))
				{
					if (lastQuery.equals(formattedQuery))
					{
						return;
					}
					lastQuery = formattedQuery;
					queryCallback.onPairSelected(column, formattedQuery);
				}
				highlightPosition = -1;
			}
		}
	}
	
	/**
	 * Fills the cache around a list index, one letter group at a time, stopping after 30 rows or
	 * 10 passes; direction true moves backward. Example: letterCounts [5, 3, 4] for A, B, C and
	 * position 6 pass A (sum 5), stop at B (sum 8), and load B from offset 6 - (8 - 3) = 1.
	 */
	public final void loadAround(int position, boolean direction)
	{
		int letterCount = letterCounts.size();
		int loadCount = 0;
		int iterations = 0;
		while (loadCount < 30)
		{
			if (iterations >= 10)
			{
				break;
			}
			iterations++;
			int cumulativeCount = 0;
			// An index past every group matches nothing, so the outer loop simply uses up its 10
			// passes.
			for (int i = 0; i < letterCount; i++)
			{
				cumulativeCount += ((Integer) letterCounts.get(i)).intValue();
				if (position + 1 > cumulativeCount)
				{
					continue;
				}
				int pageCount = 0;
				try
				{
					char letter = (Character) letters.get(i);
					int adjustedPosition = position - (cumulativeCount - ((Integer) letterCounts.get(i)).intValue());
					pageCount = loadLetterPage(letter, adjustedPosition, position, direction);
				}
				catch (Exception e)
				{
					// Any failure ends the whole fill, not just this letter.
					e.printStackTrace();
					return;
				}
				scrollPosition += pageCount;
				// A short page means the letter ran out, so the index moves past the rows just
				// loaded, into the next letter in that direction, for another pass; leaving the
				// list ends the loop.
				if (pageCount < 30)
				{
					if (direction)
					{
						position -= pageCount;
					}
					else
					{
						position += pageCount;
					}
				}
				if (position < 0 || position >= totalCount)
				{
					iterations = 10;
				}
				loadCount += pageCount;
				break;
			}
		}
	}

	/**
	 * Turns a typed prefix into a list index: the rows of every earlier letter, plus the rows in
	 * the prefix's own group that sort before it. It also sets lastPosition, selectedPosition and
	 * highlightPosition (index + 1) and clears lastQuery so highlightMatch reports again. The
	 * prefix must be non-empty, and a letter missing from letters gives the total of all groups.
	 */
	public final int positionForPrefix(String prefix)
	{
		String upperPrefix = prefix.toUpperCase();
		int baseOffset = 0;
		char charAt = upperPrefix.charAt(0);
		int letterCount = letterCounts.size();
		int i = 0;
		while (i < letterCount)
		{
			char letter = ((Character) letters.get(i)).charValue();
			if (Character.toUpperCase(letter) == charAt)
			{
				// the prefix takes its letter's case (the Bosnian letters are lower case), as the count below compares it
				prefix = letter + prefix.substring(1);
				break;
			}
			baseOffset += ((Integer) letterCounts.get(i)).intValue();
			i++;
		}
		// A single letter jumps to the start of its group without a query. Example: counts A=5,
		// B=3 and prefix "b" give 5.
		if (prefix.length() == 1)
		{
			lastPosition = baseOffset;
			highlightPosition = baseOffset + 1;
			lastQuery = "";
			selectedPosition = baseOffset;
			return baseOffset;
		}
		int count = 0;
		Cursor cursor = null;
		try
		{
			String query = buildCountQuery(prefix);
			cursor = database.rawQuery(query);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		if (cursor != null)
		{
			if (cursor.moveToFirst())
			{
				count = cursor.getInt(0);
			}
			cursor.close();
		}
		baseOffset += count;
		lastPosition = baseOffset;
		highlightPosition = baseOffset + 1;
		lastQuery = "";
		selectedPosition = baseOffset;
		return baseOffset;
	}

	public final String buildCountQuery(String prefix)
	{
		// Counts rows that start with the prefix's first character and sort below the whole
		// prefix; that first character is inserted as is, and the full prefix goes through
		// AppUtils.escapeSql.
		String query;
		switch (searchMode)
		{
			case 0:
				query = "select count(" + currentColumn + ") from words where meaning!='' and "
					+ currentColumn + " like '" + prefix.charAt(0) + "%' and " + currentColumn
					+ "<'" + AppUtils.escapeSql(prefix) + "'";
				break;
			default:
				query = "select count(" + currentColumn + ") from words where meaning!='' and "
					+ currentColumn + " like '" + prefix.charAt(0) + "%' and " + currentColumn
					+ "<'" + AppUtils.escapeSql(prefix) + "' and speciality='" + 1 + "'";
				break;
		}
		return query;
	}



	public final WordPair getItemAt(int position)
	{
		// Takes an adapter position and returns null for rows not loaded yet.
		return (WordPair) cache.get(position - 1);
	}

	public final int queryCount()
	{
		int size = 0;
		String query;
		// searchText is pasted into the SQL as is, so it must already be a quoted LIKE pattern.
		switch (searchMode)
		{
			case 0:
				query = "select count(" + currentColumn + ") from words where meaning!='' and " + currentColumn + " like " + searchText + "";
				break;
			default:
				query = "select count(" + currentColumn + ") from words where " + currentColumn + " like " + searchText + " and meaning!='' and speciality='" + 1 + "'";
				break;
		}
		Cursor cursor = database.rawQuery(query);
		if (cursor != null && cursor.moveToFirst())
		{
			size = cursor.getInt(0);
		}
		if (cursor != null)
		{
			cursor.close();
		}
		return size;
	}

	/**
	 * Loads up to 30 rows of one letter group, or of the searchText pattern, into the cache and
	 * returns how many arrived. startIndex is the offset inside the group, and position is the
	 * list index the rows map to. Forward, rows fill position upward from startIndex; backward,
	 * the page ends at startIndex and rows fill position downward, read from the cursor's last
	 * row.
	 */
	public final int loadLetterPage(char letter, int startIndex, int position, boolean direction)
	{
		String query;
		Cursor cursor;
		int page = 30;
		int offset = startIndex;
		if (direction)
		{
			// Backward example: startIndex 10 gives offset -19, so the page shrinks to 11 rows
			// starting at offset 0.
			offset -= 29;
			if (offset < 0)
			{
				page = offset + page;
				offset = 0;
			}
		}

		int count = 0;
		String str;
		// Without a search pattern, the group is matched on its first character with LIKE.
		if (!searchByMeaning)
		{
			str = "'" + letter + "%'";
		}
		else
		{
			str = searchText;
		}
		switch (searchMode)
		{
			case 0:
				query = "select word,meaning from words where meaning!='' and " + currentColumn + " like " + str + " order by " + currentColumn + " limit " + offset + "," + page;
				break;
			default:
				query = "select word,meaning from words where meaning!='' and " + currentColumn + " like " + str + " and speciality='" + 1 + "' order by " + currentColumn + " limit " + offset + "," + page;
				break;
		}
		cursor = this.database.rawQuery(query);
		Map cache = this.cache;
		if (direction)
		{
			if (cursor != null && cursor.moveToLast())
			{
				do
				{
					int i = position - 1;
					WordPair wordPair = new WordPair(cursor.getString(0), cursor.getString(1));
					cache.put(position, wordPair);
					count += 1;
					if (!cursor.moveToPrevious())
					{
						break;
					}
					position = i;
				}
				while (true);
			}
		}
		else
		{
			if (cursor != null && cursor.moveToFirst())
			{
				do
				{
					int i = position + 1;
					WordPair wordPair = new WordPair(cursor.getString(0), cursor.getString(1));
					cache.put(position, wordPair);
					count += 1;
					if (!cursor.moveToNext())
					{
						break;
					}
					position = i;
				}
				while (true);

			}
		}
		if (cursor != null)
		{
			cursor.close();
		}
		return count;
	}

	public final void reloadFromStart()
	{
		// Clears everything, then starts a forced forward load from index 0; currentFilter is
		// reset even when that fails.
		try
		{
			resetCache();
			loadPageAsync(0, false, true);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		currentFilter = "";
	}

	public final void deleteCacheFile()
	{
		// Each search mode has its own file, and only the current mode's file is deleted.
		switch (searchMode)
		{
			case 0:
				new File(PrefUtils.getFilePath(context, "com.obj")).delete();
				return;
			default:
				new File(PrefUtils.getFilePath(context, "imp.obj")).delete();
				return;
		}
	}

	/**
	 * Marks loading before the thread starts, so binds that arrive meanwhile start no second load.
	 * After more than 100 rows have loaded since the last clear, the cache is emptied and the load
	 * forced. With no database nothing happens and loadingFlag is left as it was.
	 */
	public final void loadPageAsync(int position, boolean direction, boolean force)
	{
		if (database == null)
		{
			return;
		}
		loadingFlag.set(true);
		if (scrollPosition > 100)
		{
			Map cache = this.cache;
			if (cache != null)
			{
				cache.clear();
			}
			scrollPosition = 0;
			force = true;
		}
		new Thread(new SetFlagTask(this, position, direction, force)).start();
	}
}
