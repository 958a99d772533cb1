/*
 * Drives live suggestions for the overlay's search field. On each text change, it cancels any
 * running SuggestionTask. An empty field shows recent words or clears suggestions, a leading space
 * or punctuation mark is stripped, and other text starts a new SuggestionTask. The running task is
 * kept in the owner's suggestionListener so the next keystroke can cancel it.
 */
package app.overlay;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AutoCompleteTextView;

import app.ads.SuggestionTask;
import app.util.WrapperAdapter;

import com.solrivo.android.main.activity.ShareActivity;
import com.solrivo.android.main.utility.PrefUtils;
import com.solrivo.android.main.utility.RecentWords;

import java.util.ArrayList;

public final class SearchTextWatcher implements TextWatcher {
    public final InstantScanOverlay owner;
    public final AutoCompleteTextView input;

    public final void afterTextChanged(Editable editable) {
    }

    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public SearchTextWatcher(InstantScanOverlay instantScanOverlay, AutoCompleteTextView autoCompleteTextView) {
        this.owner = instantScanOverlay;
        this.input = autoCompleteTextView;
    }

    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        InstantScanOverlay instantScanOverlay = this.owner;
        AutoCompleteTextView autoCompleteTextView = this.input;
        try {
            if (instantScanOverlay.suggestionListener != null) {
                // An older text's task is cancelled before any newer one starts.
                instantScanOverlay.suggestionListener.cancel(true);
                instantScanOverlay.suggestionListener = null;
            }
            if (charSequence == null || charSequence.length() == 0) {
                ShareActivity shareActivity = instantScanOverlay.activity;
                // With a10 on, an empty field lists the recent words if there are any; with it
                // off, suggestions are cleared by passing null.
                if (PrefUtils.getBoolean(shareActivity, "a10", false)) {
                    ArrayList arrayList = RecentWords.getInstance(shareActivity).recentWordList;
                    if (arrayList != null && arrayList.size() != 0) {
                        instantScanOverlay.showSuggestions(arrayList);
                    }
                } else {
                    instantScanOverlay.showSuggestions(null);
                }
            }
            String charSequence2;
            // Text set by picking a completion does not start a new lookup.
            if (!autoCompleteTextView.isPerformingCompletion()) {
                charSequence2 = charSequence.toString();
                if (charSequence2 != null && !charSequence2.isEmpty()) {
                    // A leading space or one of ' " ; , : ? ! is removed by setting the text
                    // again, which calls this watcher once more. For example, ",cat" becomes
                    // "cat", and that second call starts the lookup.
                    if (charSequence2.startsWith(" ") || charSequence2.startsWith("'") || charSequence2.startsWith("\"") || charSequence2.startsWith(";") || charSequence2.startsWith(",") || charSequence2.startsWith(":") || charSequence2.startsWith("?") || charSequence2.startsWith("!")) {
                        autoCompleteTextView.setText(charSequence2.substring(1));
                    } else if (!(instantScanOverlay.database == null || PrefUtils.getInt(instantScanOverlay.activity, 1, "b44") == -1)) {
                        SuggestionTask suggestionTask = new SuggestionTask(instantScanOverlay.database, this.input, PrefUtils.getInt(instantScanOverlay.activity, 1, "b44"), instantScanOverlay.maxResults, instantScanOverlay.activity, new WrapperAdapter(this));
                        instantScanOverlay.suggestionListener = suggestionTask;
                        // The task gets this watcher wrapped in a WrapperAdapter and runs as an
                        // AsyncTask with no arguments; errors anywhere here are printed, not
                        // thrown.
                        suggestionTask.execute(new Void[0]);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
