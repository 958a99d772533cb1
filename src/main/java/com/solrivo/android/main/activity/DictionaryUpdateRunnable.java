/*
 * Runs one of several UI follow-ups on the DictionaryActivity that the holder's k field is cast
 * to, chosen by kind. Kind 0 reports a successful update by toast and resets the reminder dialog's
 * inputs. Kinds 1, 2 and 3 reload the favorites, history and log adapters. Any other kind calls
 * shareAddedWord with the holder's j and d strings.
 */
package com.solrivo.android.main.activity;

import android.widget.EditText;

import app.ui2.FavoriteAdapter;
import app.ui2.HistoryAdapter2;
import app.ui2.HistoryAdapter3;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.utility.AppUtils;

public final class DictionaryUpdateRunnable implements Runnable {

    public final androidx.browser.browseractions.a_2 holder;
    public final int kind;

    public DictionaryUpdateRunnable(androidx.browser.browseractions.a_2 holder, int kind) {
        this.kind = kind;
        this.holder = holder;

    }

    public final void run() {
        switch (this.kind) {
            case 0:
                // The toast text is the holder's j string with " is updated successfully"
                // appended.
                AppUtils.showToast((DictionaryActivity) this.holder.k, 1, (String) this.holder.j + " is updated successfully");
                ((DictionaryActivity) this.holder.k).dialogViewReminder.findViewById(R.id.et_word).clearFocus();
                ((DictionaryActivity) this.holder.k).dialogViewReminder.findViewById(R.id.et_meaning).clearFocus();
                // Both fields lose focus and the keyboard is hidden before the word field is
                // emptied; the meaning field keeps its text.
                DictionaryActivity dictionaryActivity = (DictionaryActivity) this.holder.k;
                dictionaryActivity.hideKeyboard(dictionaryActivity.dialogViewReminder.findViewById(R.id.et_meaning));
                ((EditText) ((DictionaryActivity) this.holder.k).dialogViewReminder.findViewById(R.id.et_word)).setText("");
                break;
            case 1:
                DictionaryActivity favoritesActivity = (DictionaryActivity) this.holder.k;
                int homeTab = DictionaryActivity.TAB_HOME;
                FavoriteAdapter favoriteAdapter;
                // A missing favorites fragment leaves the adapter null, and then nothing is
                // reloaded.
                if (favoritesActivity.favoritesFragment != null) {
                    favoriteAdapter = (FavoriteAdapter) favoritesActivity.favoritesFragment.adapter;
                } else {
                    favoriteAdapter = null;
                }

                if (favoriteAdapter != null) {
                    favoriteAdapter.reload();
                    break;
                }
                break;
            case 2:
                DictionaryActivity historyActivity = (DictionaryActivity) this.holder.k;
                int homeTab2 = DictionaryActivity.TAB_HOME;
                HistoryAdapter2 historyAdapter;
                if (historyActivity.historyFragment != null) {
                    // The history fragment's adapter is cast to HistoryAdapter2, so the reload
                    // applies only to that adapter type.
                    historyAdapter = (HistoryAdapter2) historyActivity.historyFragment.adapter;
                } else {
                    historyAdapter = null;
                }

                if (historyAdapter != null) {
                    historyAdapter.reload();
                    break;
                }
                break;
            case 3:
                DictionaryActivity logActivity = (DictionaryActivity) this.holder.k;
                int homeTab3 = DictionaryActivity.TAB_HOME;
                HistoryAdapter3 logAdapter;
                if (logActivity.logFragment != null) {
                    // The log tab's adapter is cast to HistoryAdapter3, which is a different class
                    // from the one used for history.
                    logAdapter = (HistoryAdapter3) logActivity.logFragment.adapter;
                } else {
                    logAdapter = null;
                }

                if (logAdapter != null) {
                    logAdapter.reload();
                }
                break;
            default:
                ((DictionaryActivity) this.holder.k).shareAddedWord("Updating", "updated", (String) this.holder.j, (String) this.holder.d);
                break;
        }
    }


}
