/*
 * AsyncTask that fills a HistoryAdapter from a search. onPreExecute resets the host's search
 * buffer, and doInBackground gathers matches into results. onProgressUpdate and onPostExecute then
 * copy the part of results not yet shown into host.items on the UI thread. After that final copy,
 * onPostExecute clears and drops results, flushes pending items, calls the callback and refreshes
 * the empty view, in that order.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import app.callback.SuccessCallback;

import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

public final class SearchTask extends AsyncTask {

    public final HistoryAdapter host;

    public ArrayList results;
    public final HashMap resultMap;

    public LinkedHashSet extraWords;

    public SearchTask(HistoryAdapter host) {
        this.results = new ArrayList();
        this.resultMap = new HashMap();
        this.host = host;
    }

    public Object doInBackground(Object... params) {
        LinkedHashSet words = extraWords;
        Context context = host.context;
        int limit = 0;
        if (context instanceof Activity) {
            // The stored value is increased by one and is used only with an Activity context;
            // otherwise the limit stays 0.
            limit = PrefUtils.getIntPref(context, 1, "k78") + 1;
        }
        // A hit on the whole query ends the search; the word-by-word search runs only when the
        // whole query finds nothing.
        if (AppUtils.searchWord(host.query, limit, host.database, host.searchBuffer, results, true, resultMap) != null) {
            publishProgress();
            return null;
        }
        String[] searchWords;
        if ((host.query == null || AppUtils.isBlank(host.query)) && (words == null || words.size() == 0))
            return null;
        if (host.query != null) {
            // A non-null query takes priority over extraWords; splitting on single whitespace
            // leaves empty pieces where spaces repeat, and the trim check skips them.
            searchWords = host.query.split("\\s");
            if (searchWords == null) return null;
        } else if (words != null && words.size() > 0) {
            searchWords = (String[]) words.toArray(new String[words.size()]);
            if (searchWords == null) return null;
        } else {
            searchWords = null;
        }
        for (String word : searchWords) {
            if (word == null) continue;
            String trimmedWord = word.trim();
            if (!trimmedWord.isEmpty()) {
                if (AppUtils.searchWord(trimmedWord, limit, host.database, host.searchBuffer, results, true, resultMap) != null) {
                    // Each hit publishes progress at once, so rows appear while later words are
                    // still being searched.
                    publishProgress();
                }
            }
        }
        return null;
    }

    public void onPostExecute(Object o) {
        if (results.size() > host.items.size()) {
            int start = host.items.size();
            host.items.addAll(results.subList(start, results.size()));
            // one position on for the header row
            host.notifyItemRangeInserted(start + 1, results.size() - start);
        }
        results.clear();
        results = null;
        if (host.context instanceof Activity) {
            List pendingItems = host.pending;
            // Pending items are flushed only with an Activity context and a non-empty list.
            if (pendingItems != null && pendingItems.size() > 0) {
                host.flush();
            }
        }
        SuccessCallback callback = host.callback;
        if (callback != null) {
            callback.onSuccess();
        }
        host.updateEmptyView();
    }

    public void onPreExecute() {
        super.onPreExecute();
        host.searchBuffer = new StringBuilder();
    }

    public void onProgressUpdate(Object... values) {
        try {
            // results is taken to begin with what items already holds, and only the rest is added;
            // with 5 items and 8 results, results[5..7] go in at adapter rows 6 to 8.
            if (results.size() > host.items.size()) {
                int start = host.items.size();
                host.items.addAll(results.subList(start, results.size()));
                host.notifyItemRangeInserted(start + 1, results.size() - start);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
