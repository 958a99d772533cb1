/*
 * Click handler for the word-matching screen: mode 0 toasts the meaning of the tapped word, and
 * any other mode opens the pair dialog for the history item indexed by the view's tag.
 */
package com.solrivo.android.main.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.ui2.BaseWordAdapter;
import com.solrivo.android.main.utility.AppUtils;

public final class WordMatchingClickListener implements View.OnClickListener {
    
    public final int mode;
    public final ActivityWordMatching matching;
    
    public WordMatchingClickListener(ActivityWordMatching activityWordMatching, int mode) {
        this.mode = mode;
        matching = activityWordMatching;
    }
    
    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                ActivityWordMatching inputgamewindow = matching;
                
                try {
                    String w = ((TextView) view).getText().toString();
                    // Normalizes case for the lookup, e.g. "hELLO" becomes "Hello", while the
                    // toast still shows the text as tapped; empty text makes substring throw and
                    // the click silently does nothing.
                    String cw = w.substring(0, 1).toUpperCase() + w.substring(1).toLowerCase();
                    String s = AppUtils.findExactMeaning(AppUtils.openWordDatabase(inputgamewindow), cw);
                    AppUtils.showToast(inputgamewindow, Toast.LENGTH_SHORT, w + " - " + s);
                } catch (Exception _ex) {
                }
                break;
            }
            
            default: {
              ActivityWordMatching inputgamewindow = matching;
              BaseWordAdapter adapter = inputgamewindow.historyAdapter;
              // The view's tag must be an Integer index; nothing happens while historyAdapter is
              // null.
              if (adapter != null) inputgamewindow.showDialogWithPair(adapter.getItem((Integer) view.getTag()));
            }
        }
    }
}
