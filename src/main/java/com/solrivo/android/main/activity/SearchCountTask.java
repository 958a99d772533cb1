/*
 * Counts search matches for a query off the UI thread and writes the count into a TextView.
 * doInBackground calls countMatches on the given SearchFragment, and AsyncTask hands its return
 * value to onPostExecute on the UI thread.
 */
package com.solrivo.android.main.activity;

import android.os.AsyncTask;
import android.widget.TextView;

import app.dictionary.ui.SearchFragment;

public final class SearchCountTask extends AsyncTask<Void, Void, Integer> {
    
    public final TextView resultView;
    public final String query;
    public final boolean exactMatch;
    public final String language;
    public final SearchFragment searcher;
    
    public SearchCountTask(SearchFragment fragment_Intl, TextView textView, String text,
                boolean flag, String language) {
            resultView = textView;
            query = text;
            exactMatch = flag;
            this.language = language;
            searcher = fragment_Intl;
    }

    @Override
    public final Integer doInBackground(Void... params) {
        try {
            SearchFragment s = searcher;
            String text = query;
            return s.countMatches(text, language, exactMatch);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any failure in countMatches is printed and counted as zero, so the view then reads "0
        // Search Result".
        return 0;
    }

    @Override
    public final void onPostExecute(Integer result) {
        super.onPostExecute(result);
        try {
            // For example, a count of 5 sets the text to "5 Search Result", and the label stays
            // the same for a count of 1.
            resultView.setText(result.intValue() + " Search Result");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
