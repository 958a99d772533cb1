/*
 * Links a WordListFragment to its DictionaryActivity. onPairSelected builds a query over rows with
 * speciality=1 whose column v contains v1, capped at wordsLimit, and hands it to loadSuggestions.
 * onSuccess rebuilds the fragment's character lists once its list view exists.
 */
package app.dictionary.ui;

import androidx.fragment.app.Fragment;

import app.callback.SuccessCallback;
import app.ui2.PairCallback;

import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.utility.AppUtils;

public final class SpecialityLookupCallback implements SuccessCallback, PairCallback
{
	public final WordListFragment fragment;
	public SpecialityLookupCallback(WordListFragment wordListFragment) { this.fragment = wordListFragment; }

	@Override
	public void onPairSelected(String v, String v1)
	{
		Fragment fragment = this.fragment;
		DictionaryActivity dictionaryActivity = (DictionaryActivity)fragment.getActivity();
		DictionaryActivity dictionaryActivity2 = (DictionaryActivity)fragment.getActivity();
		// With v "title" and v1 "ab", the query matches title like '%ab%,' or title like '%ab%';
		// only v1 goes through escapeSql.
		dictionaryActivity.loadSuggestions(
				"select distinct "+v+" from words where speciality=1 and ("+v+" like '%"+
						  AppUtils.escapeSql(v1)+"%,' or "+v+" like '%"+
						  AppUtils.escapeSql(v1)+"%') " +
						  " limit "+dictionaryActivity2.wordsLimit
		);

	}

	@Override
	public void onSuccess()
	{
		WordListFragment wordListFragment;
		// Skipped until the fragment has a recyclerView; errors from setupCharLists are printed,
		// not rethrown.
		if((wordListFragment = this.fragment).recyclerView != null)
		try
		{
			wordListFragment.setupCharLists();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
