/*
 * Thesaurus tab built on SearchFragment. After view creation it registers itself with the
 * activity. When words are loaded, it creates a SearchState in mode 1, with two
 * SpecialityLookupCallback instances for this fragment, starts a LoadTask on a new thread, and
 * passes on the click and long-click listeners.
 */
package app.dictionary.ui;

import android.os.Bundle;
import android.view.View;

import app.ui2.LoadTask;
import app.ui2.SearchState;

import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.utility.SettingsCache;

public class WordListFragment extends SearchFragment
{
	
	@Override
	public final void onViewCreated(View view, Bundle savedInstance)
	{
		// Registers with the activity only after the base class has set up the view.
		super.onViewCreated(view, savedInstance);
		((DictionaryActivity)getActivity()).thesaurusFragment = this;
	}

	@Override
	public final void onWordsLoaded()
	{
		searchState = new SearchState(getActivity(), handler, dbHelper, new SpecialityLookupCallback(this), searchView,
				new SpecialityLookupCallback(this), 1);
		new Thread(new LoadTask(searchState, 0)).start();
		searchState.itemClickListener = listener;
		searchState.itemLongClickListener = handledTask;
		SettingsCache cache = ((DictionaryActivity)getActivity()).textSizes;
	}
	
	@Override
	public final int getPagePosition()
	{
		return DictionaryActivity.TAB_THESAURUS;
	}
	
}
