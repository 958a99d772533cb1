/*
 * Handles submits from the search box. On the dictionary and thesaurus tabs it refreshes the
 * search bar and may dismiss the bottom sheet. On other tabs it either dismisses the bottom sheet
 * or has the home fragment search the capitalized text, at most once per second.
 */
package com.solrivo.android.main.activity;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.solrivo.android.main.utility.AppUtils;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final DictionaryActivity activity;
    public final EditText editText;

    /**
     * Time of the last search that was let through; starting at 0 lets the first submit pass.
     */
    public long lastClickTime;

    public SearchEditorActionListener(DictionaryActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public final boolean onEditorAction(TextView view, int id, KeyEvent event) {
        DictionaryActivity dictionaryActivity = this.activity;

        try {
            if (id == 6 /* ActionDone */
                    || id == 2 /* ActionGo */
                    || id == 3 /* ActionSearch */
                    || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                int currentTab = dictionaryActivity.pager.getCurrentItem();
                if (currentTab != DictionaryActivity.TAB_DICTIONARY
                        && currentTab != DictionaryActivity.TAB_THESAURUS) {
                    if (dictionaryActivity.dissmissBottomSheet()) {
                        dictionaryActivity.dismissBottomSheet();
                    } else {
                        if (dictionaryActivity.homeFragment != null) {
                            // Dropped submits keep the old time: after a search at 5000 ms, a
                            // submit at 5600 is dropped and one at 6200 goes through.
                            if (System.currentTimeMillis() - lastClickTime < 1000) {
                                //Prevent Twice Click
                                return false;
                            }
                            lastClickTime = System.currentTimeMillis();

                            dictionaryActivity.homeFragment.searchWord(
                                AppUtils.capitalize(editText.getText().toString()));
                        }
                    }
                } else {
                    dictionaryActivity.updateSearchBarMode();

                    if (dictionaryActivity.dissmissBottomSheet()) {
                        dictionaryActivity.dismissBottomSheet();
                    }
                }
            }

            return false;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This return overrides the other paths, so the action is never marked consumed. A
            // null event with another action id throws at getKeyCode and also ends here.
            return false;
        }
    }
}
