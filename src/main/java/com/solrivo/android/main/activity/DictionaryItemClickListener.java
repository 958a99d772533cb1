/*
 * Handles a tap on an autocomplete suggestion by sending the chosen word to the fragment for the
 * pager's current tab. The entry is read from the activity's suggestion adapter and cut at its
 * first "=". Tabs other than dictionary and thesaurus pass the word to the home fragment and leave
 * the keyboard and suggestion list alone. The dictionary and thesaurus tabs first hide the
 * keyboard and clear the suggestions.
 */
package com.solrivo.android.main.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

public final class DictionaryItemClickListener implements AdapterView.OnItemClickListener {

    public final DictionaryActivity activity;
    public final AutoCompleteTextView input;

    public DictionaryItemClickListener(DictionaryActivity activity, AutoCompleteTextView input) {
        this.activity = activity;
        this.input = input;

    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DictionaryActivity activity = this.activity;
        try {
            String word = (String) activity.suggestionAdapter.items.get(position);
            // Entries may carry extra text after an "="; for example "abc=xyz" becomes "abc", and
            // an entry without "=" is used whole.
            int separatorIndex = word.indexOf("=");
            if (separatorIndex != -1) {
                word = word.substring(0, separatorIndex);
            }

            if (activity.pager.getCurrentItem() != DictionaryActivity.TAB_DICTIONARY && activity.pager.getCurrentItem() != DictionaryActivity.TAB_THESAURUS) {
                if (activity.homeFragment != null) {
                    activity.homeFragment.searchWord(word);
                }
                return;
            }
            // Only the dictionary and thesaurus tabs reach this point, so only they hide the
            // keyboard and empty the suggestion list before searching.
            activity.hideKeyboard(input);
            activity.setSuggestionList(null);
            if (activity.pager.getCurrentItem() == DictionaryActivity.TAB_DICTIONARY) {
                if (activity.dictionaryFragment != null) {
                    activity.dictionaryFragment.searchWord(word);
                }
                return;
            }
            if (activity.pager.getCurrentItem() == DictionaryActivity.TAB_THESAURUS) {
                if (activity.thesaurusFragment != null) {
                    activity.thesaurusFragment.searchWord(word);
                }
            }
        } catch (Exception e) {
            // A bad position or a non-String entry throws, and the exception is logged here, so
            // the tap is simply ignored.
            e.printStackTrace();
        }
    }
}
