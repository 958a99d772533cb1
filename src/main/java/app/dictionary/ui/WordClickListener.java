/*
 * Handles clicks in SearchFragment's word list in one of two modes fixed at construction. Mode 0
 * looks up the clicked row's word and hands it to DictionaryActivity to open on the home tab. Any
 * other mode resets the search state to word search from the top and starts a background task with
 * the clicked TextView.
 */
package app.dictionary.ui;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.ui2.SearchState;
import app.model.WordPair;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.activity.DictionaryActivity;

import java.util.Map;

public final class WordClickListener implements View.OnClickListener {
   public final int mode;
    public final SearchFragment fragment;
	

    public WordClickListener(SearchFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    } 

    @Override
    public final void onClick(View v) {
        switch (mode) {
        
        case 0:
        
        	 // Any failure in this branch, such as a null or non-Integer tag, is silently ignored.
        	 try {
 	            DictionaryActivity activity = (DictionaryActivity) this.fragment.getActivity();
 	            // The item read is one past the tag, so a tag of 0 reads position 1.
 	            int position = (Integer) v.getTag() + 1;
 	            WordPair w = (fragment.searchState==null) ? null: fragment.searchState.getItemAt(position);
 	            if (w != null) {
 	                ViewPager pager = activity.pager;
 	                if (pager != null) {
 	                    activity.suppressSuggestion = true;
 	                    activity.pendingWord = w.english;
 	                    pager.setCurrentItem(DictionaryActivity.TAB_HOME);
 	                }
 	            }
 	        } catch (Exception e) {
 	        }
        	
        	
        	break;
       
        default:
        
        	((DictionaryActivity) this.fragment.getActivity()).updateSearchBarMode();
        	SearchState adapter = fragment.searchState;
        	if (adapter != null) {
        	    // preferWord follows whether the English character row is visible at the moment of
        	    // the click.
        	    boolean englishCharsVisible = fragment.getActivity().findViewById(R.id.english_char_layout).getVisibility() == View.VISIBLE;
        	    if (adapter.searchByMeaning) {
        	        adapter.searchByMeaning = false;
        	        adapter.preferWord = englishCharsVisible;
        	        adapter.reloadFromStart();
        	    }
        	    // The cache is cleared and the scroll position reset even when meaning search was
        	    // already off.
        	    Map cache = fragment.searchState.cache;
        	    if (cache != null) {
        	        cache.clear();
        	    }
        	    fragment.searchState.scrollPosition = 0;
	            // The clicked view must be a TextView, and the task runs on a new thread, off the
	            // UI thread.
	            TextView tv =(TextView)v;
	            (new Thread(new com.google.firebase.components.WordOfTheDayTask(25, this, tv, false))).start();
        	}
           break;
        }
    }
}
