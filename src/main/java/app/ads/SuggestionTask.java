/*
 * Builds autocomplete strings for the text in an AutoCompleteTextView. onPreExecute captures and
 * capitalizes the input on the UI thread. doInBackground then runs findSuggestions through the
 * database fallbacks, and onPostExecute hands the list to the listener. queryMeanings is the
 * shared row reader for the SQL steps. A cancelled flag, set by both onCancelled overloads, is
 * polled between cursor rows so a long scan can stop early and drop its results.
 */
package app.ads;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.widget.AutoCompleteTextView;

import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

import database.DatabaseHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Background task that provides autocomplete suggestions for the search input
 * field as the user types.
 *
 * <p>The suggestion pipeline (in order of priority):</p>
 * <ol>
 *   <li><b>Prefix match</b> — in the mode detected for the query.</li>
 *   <li><b>Opposite prefix match</b> — the same prefix search with the mode
 *       flipped if the first one finds nothing.</li>
 *   <li><b>Edit distance</b> — words sharing the first character and of similar
 *       length; distance below 2 comes first, then distance 2.</li>
 *   <li><b>Contains match</b> — as last fallback, words containing the query.</li>
 * </ol>
 *
 * <p>Runs off the UI thread; results are delivered via {@link SuggestionListener}.</p>
 */
public final class SuggestionTask extends AsyncTask<Void, Void, List<String>> {
    public final DatabaseHelper database;
    public final Context context;
    public final int maxResults;
    public final AutoCompleteTextView inputView;
    public final int limit;
    public final SuggestionListener listener;
    /**
     * Filled only in onPreExecute and read in doInBackground, so it depends on AsyncTask running
     * those two in that order.
     */
    public String query;
    public boolean cancelled = false;

    public SuggestionTask(DatabaseHelper databaseHelper, AutoCompleteTextView input, int maxResultCount, int resultLimit, Context ctx, SuggestionListener suggestionListener) {
        this.database = databaseHelper;
        this.inputView = input;
        this.limit = maxResultCount;
        this.maxResults = resultLimit;
        this.context = ctx;
        this.listener = suggestionListener;
    }

    /**
     * Queries the database and collects results.
     * Returns null if the query gave no cursor or the task was cancelled.
     */
    public final ArrayList<String> queryMeanings(String sql) {
        ArrayList<String> results = new ArrayList<>();
        Cursor cursor = database.query(sql);
        // A null cursor and a cancelled scan both return null, while a query with no rows returns
        // an empty list. Callers test for null and empty alike.
        if (cursor == null) return null;
        if (cursor.moveToFirst()) {
            // If the result has a meaning column, a row whose column 0 is "a" and meaning is "b"
            // becomes "a=b". A null meaning keeps just "a", and without that column only column 0
            // is read.
            int meaningColumn = cursor.getColumnIndex("meaning");
            do {
                if (cancelled) {
                    results.clear();
                    results = null;
                    break;
                }
                if (meaningColumn == -1) {
                    results.add(cursor.getString(0));
                } else {
                    String meaning = cursor.getString(meaningColumn);
                    results.add(meaning != null ? cursor.getString(0) + "=" + meaning : cursor.getString(0));
                }
            } while (cursor.moveToNext());
        }
        // Also reached after the cancel break, so the cursor is closed on both paths.
        cursor.close();
        return results;
    }

    public final ArrayList<String> findSuggestions(String query) {
        Context ctx = this.context;
        // The same isK88Enabled result picks the direction passed to buildPrefixQuery, and step 2
        // retries with the negated flag.
        boolean reverseMode = AppUtils.isK88Enabled(ctx, query);

        // 1. Prefix match
        String sql = AppUtils.buildPrefixQuery(query, reverseMode, limit, maxResults, PrefUtils.getString(ctx, "b64", "words"));
        ArrayList<String> suggestions = queryMeanings(sql);

        // 2. Fallback: same prefix, opposite direction
        if (suggestions == null || suggestions.size() <= 0) {
            String bidirectionalPrefix = AppUtils.buildPrefixQuery(query, !reverseMode, limit, maxResults, PrefUtils.getString(ctx, "b64", "words"));
            suggestions = queryMeanings(bidirectionalPrefix);
        }

        // 3. Fallback: words with the same first character and a similar length, ranked by edit distance
        if (suggestions == null || suggestions.size() <= 0) {
            String equiQuery = null;
            // An empty query throws here. doInBackground catches that and delivers null.
            String firstChar = "" + query.charAt(0);
            if (AppUtils.isK88Enabled(ctx, firstChar)) {
                String normalizedFirstChar = AppUtils.normalizeWord(firstChar);
                int queryLen = query.length();
                // The two length bounds keep equi lengths equal to queryLen or queryLen+1. For
                // example, a 4-character query admits only 4- or 5-character entries.
                equiQuery = "select word from words where equi like '" + normalizedFirstChar + "%' and length(equi)>" + (queryLen - 1) + " and length(equi)<" + (queryLen + 2);
            }
            HashSet<String> resultsSet = new HashSet<>();
            List<String> equivalenceMatches;
            // When the first character does not pass isK88Enabled, no equi query runs and this
            // step ends with an empty list.
            if (equiQuery == null) {
                equivalenceMatches = new ArrayList<>(resultsSet);
            } else {
                HashSet<String> collected = null;
                Cursor cursor = database.query(equiQuery);
                // Collecting into a HashSet drops repeated words, and its iteration order sets the
                // order within each distance group below.
                if (cursor != null && cursor.moveToFirst()) {
                    while (true) {
                        if (this.cancelled) {
                            resultsSet.clear();
                            break;
                        }
                        resultsSet.add(cursor.getString(0));
                        if (!cursor.moveToNext()) {
                            collected = resultsSet;
                            break;
                        }
                    }
                    cursor.close();
                    // collected stays null when cancelled, which aborts the task
                    equivalenceMatches = new ArrayList<>(collected);
                } else {
                    if (cursor != null) {
                        cursor.close();
                    }
                    equivalenceMatches = new ArrayList<>(resultsSet);
                }
            }
            suggestions = new ArrayList<>();
            ArrayList<String> closeCandidates = new ArrayList<>();
            for (String candidate : equivalenceMatches) {
                // Both sides are lowercased, so the capitalization applied in onPreExecute does
                // not affect the distance.
                String word = candidate.toLowerCase();
                String target = query.toLowerCase();
                // Levenshtein distance kept in a single row
                int[] row = new int[target.length() + 1];
                for (int j = 0; j < row.length; j++) {
                    row[j] = j;
                }
                for (int i = 1; i <= word.length(); i++) {
                    row[0] = i;
                    int diagonal = i - 1;
                    for (int j = 1; j <= target.length(); j++) {
                        int insertOrDelete = Math.min(row[j], row[j - 1]) + 1;
                        if (word.charAt(i - 1) != target.charAt(j - 1)) {
                            diagonal++;
                        }
                        int min = Math.min(insertOrDelete, diagonal);
                        diagonal = row[j];
                        row[j] = min;
                    }
                }
                int distance = row[target.length()];
                // Distances 0 and 1 come first, then distance 2 from closeCandidates, and anything
                // 3 or more is dropped.
                if (distance < 2) {
                    suggestions.add(candidate);
                } else if (distance < 3) {
                    closeCandidates.add(candidate);
                }
            }
            suggestions.addAll(closeCandidates);
        }

        // A non-empty result from any of steps 1 to 3 ends the search here.
        if (suggestions != null && suggestions.size() > 0) {
            return suggestions;
        }

        // 4. Last resort: search for words containing the query
        if (reverseMode) {
            // At this point suggestions is the empty list built in step 3, so the contains search
            // may return up to maxResults rows. When reverseMode is false, that empty list is
            // returned as is.
            int existingSize = suggestions != null ? maxResults - suggestions.size() : maxResults;
            String containsSql = "select word from words where word like '%" + AppUtils.escapeSql(query) + "%'" + " order by word";
            containsSql += " limit " + existingSize;
            ArrayList<String> containsResults = queryMeanings(containsSql);
            if (suggestions == null) {
                return containsResults;
            }
            if (containsResults != null) {
                for (int i = 0; i < containsResults.size(); i++) {
                    // Skips words already present, so the merged list has no duplicates.
                    if (!suggestions.contains(containsResults.get(i))) {
                        suggestions.add(containsResults.get(i));
                    }
                }
            }
        }
        return suggestions;
    }

    @Override // android.os.AsyncTask
    public final List<String> doInBackground(Void... voids) {
        try {
            // Any exception, including a database error or an empty query, becomes a null result
            // for onPostExecute.
            return findSuggestions(query);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    @Override // android.os.AsyncTask
    public final void onCancelled(List<String> result) {
        // Both onCancelled overloads only set the flag that the cursor loops poll.
        cancelled = true;
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(List<String> results) {
        try {
            // AsyncTask calls this only for a task that was not cancelled. The results may be
            // null, and exceptions thrown by the listener are printed and swallowed.
            listener.onResults(results);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override // android.os.AsyncTask
    public final void onPreExecute() {
        // Runs on the UI thread before doInBackground, so the view text is read here and not from
        // the worker thread.
        query = AppUtils.capitalize(inputView.getText().toString());
    }

    @Override // android.os.AsyncTask
    public final void onCancelled() {
        cancelled = true;
    }
}
