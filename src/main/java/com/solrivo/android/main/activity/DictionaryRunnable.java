/*
 * Runs one of several DictionaryActivity tasks, chosen by kind. Kinds 2 and 4 do their work on
 * whichever thread runs this Runnable and then post a DelayedAction follow-up to the UI thread.
 * Kind 0 posts a UiTaskRunnable with a title. Kind 3 redraws the visible rows of the current list.
 * Kind 5 moves the read-aloud position forward through the current list, and kind 6 applies a
 * pending saved word to the home fragment. Any other kind rebuilds the background pattern.
 */
package com.solrivo.android.main.activity;

import android.view.View;

import app.ui2.BaseWordAdapter;
import app.dictionary.ui.BaseListFragment;
import app.dictionary.ui.HomeFragment;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

public final class DictionaryRunnable implements Runnable {

    public final DictionaryActivity activity;
    public final int kind;

    public DictionaryRunnable(DictionaryActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                DictionaryActivity dictionaryActivity = this.activity;
                try {
                    // The title is the app name with " - List Attached" appended, and it goes to
                    // UiTaskRunnable kind 15; a failure is logged and the task ends.
                    dictionaryActivity.runOnUiThread(new UiTaskRunnable(this, dictionaryActivity.getString(R.string.app_name) + " - List Attached", 15));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 1:
                try {
                    this.activity.dissmissBottomSheet();
                    return;
                } catch (Exception e1) {
                    e1.printStackTrace();
                    return;
                }
            case 2:
                DictionaryActivity dictionaryActivity2 = this.activity;
                // The "a42" preference flag is written before follow-up kind 24 is posted, so the
                // follow-up already sees it set.
                PrefUtils.putBoolean(dictionaryActivity2, "a42", true);
                dictionaryActivity2.runOnUiThread(new DelayedAction(this, 24));
                return;
            case 3:
                DictionaryActivity dictionaryActivity3 = this.activity;
                BaseListFragment listFragment = dictionaryActivity3.fragmentForCurrentTab();
                int position;
                int lastPosition;
                // Nothing is redrawn unless the current tab has a fragment with both an adapter
                // and a layout manager.
                if (listFragment != null && listFragment.adapter != null && listFragment.layoutManager != null) {
                    position = listFragment.layoutManager.findFirstVisibleItemPosition();
                    lastPosition = listFragment.layoutManager.findLastVisibleItemPosition();
                    // Only the rows now on screen are rebound; if rows 3 to 7 are visible, 5 items
                    // starting at 3 are notified.
                    listFragment.adapter.notifyItemRangeChanged(position, (lastPosition - position) + 1);
                    return;
                }
                return;
            case 4:
                DictionaryActivity dictionaryActivity4 = this.activity;
                // The database update finishes before follow-up kind 26 is posted to the UI
                // thread.
                AppUtils.updateDatabase(dictionaryActivity4, dictionaryActivity4.database);
                dictionaryActivity4.runOnUiThread(new DelayedAction(this, 26));
                return;
            case 5:
                DictionaryActivity dictionaryActivity5 = this.activity;
                // The step does nothing once speaking has stopped, and that ends the chain of
                // words.
                if (dictionaryActivity5.speaking) {
                    dictionaryActivity5.speakPosition++;
                    BaseWordAdapter itemAdapter = dictionaryActivity5.currentAdapter();
                    if (itemAdapter != null) {
                        // speakPosition counts from 1 and wraps. With 10 items, position 10
                        // becomes 11, which is reset to 1, and the list scrolls to offset 0.
                        if (dictionaryActivity5.speakPosition > itemAdapter.getItemCount()) {
                            dictionaryActivity5.speakPosition = 1;
                        }
                        int scrollPosition = dictionaryActivity5.speakPosition - 1;
                        int selectedTab = dictionaryActivity5.pager.getCurrentItem();
                        // Only the favorites, history and log tabs scroll to follow the spoken
                        // word; on other tabs the next word is still spoken without scrolling.
                        if (selectedTab == DictionaryActivity.TAB_FAVORITES) {
                            dictionaryActivity5.favoritesFragment.scrollToOffset(scrollPosition);
                        } else if (selectedTab == DictionaryActivity.TAB_HISTORY) {
                            dictionaryActivity5.historyFragment.scrollToOffset(scrollPosition);
                        } else if (selectedTab == DictionaryActivity.TAB_LOG) {
                            dictionaryActivity5.logFragment.scrollToOffset(scrollPosition);
                        }
                        dictionaryActivity5.speakNextWord();
                        return;
                    }
                    // Without an adapter, speakNextWord is not called, so reading stops here.
                    return;
                }
                return;
            case 6:
                DictionaryActivity dictionaryActivity6 = this.activity;
                try {
                    String word = dictionaryActivity6.pendingWord;
                    if (word != null) {
                        // The pending word is applied once and then cleared, so a later run does
                        // not apply it again.
                        dictionaryActivity6.homeFragment.updateSavedWord(word, dictionaryActivity6.suppressSuggestion);
                        dictionaryActivity6.pendingWord = null;
                    }
                    if (dictionaryActivity6.database != null) {
                        HomeFragment homeFragment2 = dictionaryActivity6.homeFragment;
                        if (homeFragment2 != null && homeFragment2.resultAdapter != null && homeFragment2.getActivity() != null) {
                            homeFragment2.resultAdapter.ensureWordLoaded();
                        }
                    }
                    // The suppress flag is reset on every run that does not throw, even when there
                    // was no pending word.
                    dictionaryActivity6.suppressSuggestion = false;
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            default:
                this.activity.setupBackgroundPattern();
                return;
        }
    }
}
