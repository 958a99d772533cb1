/*
 * Reacts to each edit of the search field. First it cancels any SuggestionTask still running.
 * Non-empty text is searched directly in the dictionary or thesaurus fragment when one of those
 * tabs is showing. On other tabs the text starts a new SuggestionTask, and the database is opened
 * first if needed. Empty text hides the clear button, shows the back button, and may reload
 * suggestions.
 */
package com.solrivo.android.main.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.solrivo.android.main.utility.AppUtils;

import app.ads.SuggestionTask;

public final class DictionarySearchWatcher implements TextWatcher {

    public final DictionaryActivity activity;
    public final AutoCompleteTextView input;

    public DictionarySearchWatcher(DictionaryActivity activity, AutoCompleteTextView input) {
        this.activity = activity;
        this.input = input;

    }

    public final void afterTextChanged(Editable s) {
    }

    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {

        final AutoCompleteTextView view = input;
        final DictionaryActivity activity = this.activity;
        try {
            // Cancelling the old task and dropping its reference means only the task for the
            // newest text can deliver results.
            if (activity.adsHelper != null) {
                activity.adsHelper.cancel(true);
                activity.adsHelper = null;
            }
            if (sequence != null && sequence.length() != 0) {
                activity.backActionView.setVisibility(View.INVISIBLE);
                // Text put in by picking a suggestion is skipped, so the pick does not start a new
                // search.
                if (view.isPerformingCompletion()) {
                    return;
                }

                String word = sequence.toString();
                if (word == null || word.isEmpty()) {
                    return;
                }
                // A leading space or punctuation mark sends the text to the setText below. That
                // call fires this watcher again with the shorter text, so several leading marks
                // are removed one per call; for example "  ab" becomes " ab" and then "ab".
                if (!word.startsWith(" ") && !word.startsWith("'") && !word.startsWith("\"") && !word.startsWith(";") && !word.startsWith(",") && !word.startsWith(":") && !word.startsWith("?") && !word.startsWith("!")) {
                    activity.clearActionView.setVisibility(View.VISIBLE);
                    // A suggestionType of -1 turns off both searching and suggestions while
                    // typing.
                    if (activity.suggestionType == -1 || word.length() < 1 || activity.pager == null) {
                        return;
                    }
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
                        return;
                    }

                    // The database is opened lazily on first use, and the task is skipped if
                    // opening fails.
                    if (activity.database == null) {
                        activity.database = AppUtils.openDatabase(activity.getApplicationContext());
                    }
                    if (activity.database == null || activity.suggestionType == -1) {
                        return;
                    }
                    // The new task is stored in adsHelper so that the next keystroke can cancel
                    // it; its results come back through ActionCallbackListener kind 3.
                    activity.adsHelper = new SuggestionTask(activity.database, this.input, activity.suggestionType, activity.wordsLimit, activity, new ActionCallbackListener(this, 3));
                    activity.adsHelper.execute(new Void[0]);
                    return;
                }
                // drop a leading space or punctuation mark
                view.setText(word.substring(1));
                return;
            } else {
                activity.clearActionView.setVisibility(View.INVISIBLE);
                activity.backActionView.setVisibility(View.VISIBLE);
                // This matches a single character removed at the start that leaves the field
                // empty, such as deleting the only letter "a". Clearing longer text in one edit
                // does not reload suggestions.
                if (start == 0 && before == 1) {
                    activity.loadSuggestionsIfEnabled();
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
