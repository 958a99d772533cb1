/*
 * Routes a dialog's button presses back to DictionaryActivity, tagged with the integer option the
 * dialog was built for. The negative button hands the option and selected index to
 * handleDialogResult. The positive button first offers the pair to handleDialogButton. Only when
 * that returns false does the switch below act on the option itself, writing preferences, changing
 * the current adapter and refreshing the current tab fragment's labels. Options with no matching
 * case do nothing.
 */
package com.solrivo.android.main.activity;

import android.widget.DatePicker;
import android.widget.Toast;

import com.bddroid.android.bosnian.R;
import com.rey.material.app.SimpleDialog;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;
import com.solrivo.android.main.utility.SettingsCache;

import app.ui2.BaseWordAdapter;
import app.ui2.CursorWordAdapter;
import app.ui2.HistoryAdapter2;
import com.rey.material.app.DialogFragment;
import app.dictionary.ui.BaseListFragment;

class DictionaryDialogBuilder extends SimpleDialog.Builder {
    public final DictionaryActivity activity;
    /**
     * Picks the branch in onPositiveActionClicked and is passed unchanged to both activity
     * callbacks.
     */
    public final int option;

    public DictionaryDialogBuilder(DictionaryActivity activity, int recStyles, int option) {
        // recStyles is the dialog style given to SimpleDialog.Builder.
        super(recStyles);
        this.activity = activity;
        this.option = option;
    }

    @Override
    public final void onNegativeActionClicked(DialogFragment dialog) {
        // The base builder handles the click before the result is reported.
        super.onNegativeActionClicked(dialog);
        // getSelectedIndex() is passed as the position of the current selection.
        activity.handleDialogResult(option,getSelectedIndex());
    }

    @Override
    public final void onPositiveActionClicked(DialogFragment dialog) {
        super.onPositiveActionClicked(dialog);
        // The index can be negative when nothing is selected; cases 5 and 14 clamp it to 0.
        int pos = getSelectedIndex();
        // A true return means the activity has handled the press, and the switch is skipped.
        if (!activity.handleDialogButton(option, pos)) {
            BaseWordAdapter wordAdapter;
            HistoryAdapter2 historyAdapter;
            switch (option) {
                case 1:
                    // the suggestion count grows in steps of five per selected entry
                    PrefUtils.putInt(activity.getApplicationContext() ,pos,"K28");
                    // For example, entry 2 gives (2 + 1) * 5 = 15.
                    activity.wordsLimit = (pos + 1) * 5;
                    activity.updateWordsLimitLabel();
                    if (activity.suggestionAdapter != null) {
                        // Clears the old suggestions so none remain from the previous limit.
                        activity.suggestionAdapter.clear();
                        activity.suggestionAdapter.notifyDataSetChanged();
                    }
                    SettingsCache settingsCache = SettingsCache.getInstance(activity);
                    settingsCache.loadSettings(activity);
                    activity.suggestionType = PrefUtils.getInt(activity, 1, "b12");
                    // Re-reads the limit from the stored "K28" value after the settings reload. It
                    // gives the same number as the stored index, so entry 2 stays 15. "b12"
                    // defaults to 1 when unset.
                    activity.wordsLimit = (PrefUtils.getInt(activity, 0, "K28") + 1) * 5;
                    return;
                case 11:
                    wordAdapter = activity.currentAdapter();
                    if (wordAdapter != null) {
                        // The selected index is used directly as the adapter's sort order, and the
                        // tab's sort label is then refreshed.
                        wordAdapter.setSortOrder(pos);
                        BaseListFragment currentListFragment = activity.fragmentForCurrentTab();
                        if (currentListFragment != null) {
                            currentListFragment.updateSortLabel();
                        }
                    }
                    return;
                case 8:
                    // Assumes the current tab's adapter is a HistoryAdapter2.
                    historyAdapter = (HistoryAdapter2) activity.currentAdapter();
                    if (historyAdapter != null) {
                        // The index is shifted down by one, so entry 0 becomes -1 and entry 3
                        // becomes 2.
                        historyAdapter.selectedSession = pos - 1;
                        historyAdapter.timeRange = historyAdapter.timeRange;
                        historyAdapter.applyDefaultRange();
                        historyAdapter.reload();
                        return;
                    }
                    return;
                case 5:
                    // A negative index is stored as 0.
                    int val = pos < 0 ? 0 : pos ;
                    PrefUtils.putInt(activity.getApplicationContext() ,val,"k78");
                    if (activity.scannerFragment != null) {
                        wordAdapter = activity.currentAdapter();
                        if (wordAdapter != null) {
                            // Runs DelayedAction with the adapter and 25 on a separate thread, so
                            // it does not block the UI thread.
                            new Thread(new DelayedAction(wordAdapter, 25)).start();
                        }
                    }
                    return;
                case 2:
                    wordAdapter = activity.currentAdapter();
                    if (wordAdapter != null) {
                        // After clearing the current adapter, the history fragment's adapter is
                        // reloaded so its list updates. A missing history fragment or adapter
                        // skips the reload.
                        wordAdapter.clearAll();
                        BaseListFragment historyFragment = activity.historyFragment;
                        CursorWordAdapter historyListAdapter;
                        if (historyFragment == null) {
                            historyListAdapter = null;
                        } else {
                            historyListAdapter = (HistoryAdapter2) historyFragment.adapter;
                        }
                        if (historyListAdapter != null) {
                            historyListAdapter.reload();
                        }
                    }
                    return;
                case 7:
                    // Both pickers are looked up in the dialog's own view, not in the activity's
                    // layout.
                    DatePicker datePickerFrom = (DatePicker) dialog.getDialog().findViewById(R.id.date_from);
                    DatePicker datePickerTo = (DatePicker) dialog.getDialog().findViewById(R.id.date_to);
                    // The range runs from the start of the first day to the end of the last; an
                    // end before the start is rejected with a toast.
                    long from = AppUtils.getStartOfDayMillis(datePickerFrom);
                    long to = AppUtils.getEndOfDayMillis(datePickerTo);

                    if (to < from) {
                        AppUtils.showToast(activity, Toast.LENGTH_LONG, "Invalid time range, end date less than start date!!");
                        return;
                    }
                    wordAdapter = activity.currentAdapter();
                    if (wordAdapter != null) {
                        // Stores 8, the same index that case 6 reserves for this custom range.
                        // Explicit bounds are then set instead of applyDefaultRange.
                        wordAdapter.timeRange = 8;
                        wordAdapter.setTimeRange(from, to);
                        wordAdapter.reload();
                        BaseListFragment currentListFragment = activity.fragmentForCurrentTab();
                        if (currentListFragment != null) {
                            currentListFragment.updateTitleLabel();
                        }
                    }
                    return;
                case 6:
                    // the last entry opens the custom date range dialog
                    if (pos == 8) {
                        activity.showOptionDialog(7);
                        return;
                    }
                    wordAdapter = activity.currentAdapter();
                    if (wordAdapter != null) {
                        // For the other entries, the index becomes the adapter's time range, and
                        // applyDefaultRange works out the bounds before the reload.
                        wordAdapter.timeRange = pos;
                        wordAdapter.applyDefaultRange();
                        wordAdapter.reload();
                        BaseListFragment currentListFragment = activity.fragmentForCurrentTab();
                        if (currentListFragment != null) {
                            currentListFragment.updateTitleLabel();
                        }
                    }

                    return;
                case 14:
                    // With nothing selected, the first choice is searched.
                    if (pos < 0) pos = 0;
                    if(activity.pager!=null) {
                        // Sends the chosen word to the fragment for the current pager tab. Any tab
                        // other than dictionary or thesaurus goes to homeFragment without a null
                        // check. Nothing happens when the pager is null.
                        if (activity.pager.getCurrentItem() == DictionaryActivity.TAB_DICTIONARY) {
                            if (activity.dictionaryFragment != null) {
                                activity.dictionaryFragment.searchWord(activity.choices[pos].toString());
                            }
                        } else if (activity.pager.getCurrentItem() == DictionaryActivity.TAB_THESAURUS) {
                            if (activity.thesaurusFragment != null) {
                                activity.thesaurusFragment.searchWord(activity.choices[pos].toString());
                            }
                        } else {
                            activity.homeFragment.searchWord(activity.choices[pos].toString());
                        }
                    }
                    return;
            }
        }
    }

}
