/*
 * A TextWatcher for the DictionaryActivity bottom sheet, where mode picks which text field it
 * serves; only onTextChanged acts, and the before/after callbacks do nothing. Mode 0 only
 * refreshes the meaning field's clear control. Mode 1 refreshes the word field's clear control,
 * marks the word field as the active one through view tags and calls applyCustomFilter. Every
 * other mode does the same for the meaning field, with the tags reversed. All views are reached
 * through dialogViewReminder, so the sheet must already be inflated for anything beyond the null
 * check to happen.
 */
package com.solrivo.android.main.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.bddroid.android.bosnian.R;

public final class DictionaryInputWatcher implements TextWatcher {
    /**
     * 0 for the meaning field's clear control only, 1 for the word field with filtering; any other
     * value is handled as the meaning field with filtering.
     */
    public final int mode;
    public final DictionaryActivity activity;

    public DictionaryInputWatcher(DictionaryActivity dictionaryActivity, int i) {
        this.mode = i;
        this.activity = dictionaryActivity;
    }

    private final void afterMeaningChanged(Editable editable) {
    }

    private final void afterWordFilterChanged(Editable editable) {
    }

    private final void afterMeaningFilterChanged(Editable editable) {
    }

    private final void beforeMeaningChanged(CharSequence charSequence, int start, int count, int after) {
    }

    private final void beforeWordFilterChanged(CharSequence charSequence, int start, int count, int after) {
    }

    private final void beforeMeaningFilterChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int currentMode = this.mode;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        int currentMode = this.mode;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        DictionaryActivity dictionaryActivity = this.activity;
        switch (this.mode) {
            case 0:
                try {
                    // If dialogViewReminder is null, the resulting exception is caught and
                    // printed, so modes 0 and 1 rely on this try to absorb a sheet that is not
                    // shown.
                    dictionaryActivity.checkBottomSheetEmptyText(charSequence, dictionaryActivity.dialogViewReminder.findViewById(R.id.addUpdateclear_meaning));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 1:
                try {
                    dictionaryActivity.checkBottomSheetEmptyText(charSequence, dictionaryActivity.dialogViewReminder.findViewById(R.id.addUpdateclear_word));
                    // Both tags are written on each change so that exactly one of the two fields
                    // is tagged TRUE, naming the field that last changed before the filter runs.
                    dictionaryActivity.dialogViewReminder.findViewById(R.id.et_word).setTag(Boolean.TRUE);
                    dictionaryActivity.dialogViewReminder.findViewById(R.id.et_meaning).setTag(Boolean.FALSE);
                    int homeTab = DictionaryActivity.TAB_HOME;
                    dictionaryActivity.applyCustomFilter();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                View view = dictionaryActivity.dialogViewReminder;
                // This branch checks for null up front because its tag writes and the filter call
                // lie outside the try; with no sheet it returns without filtering.
                if (view != null) {
                    try {
                        dictionaryActivity.checkBottomSheetEmptyText(charSequence, view.findViewById(R.id.addUpdateclear_meaning));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dictionaryActivity.dialogViewReminder.findViewById(R.id.et_word).setTag(Boolean.FALSE);
                    dictionaryActivity.dialogViewReminder.findViewById(R.id.et_meaning).setTag(Boolean.TRUE);
                    int homeTab = DictionaryActivity.TAB_HOME;
                    dictionaryActivity.applyCustomFilter();
                    return;
                }
                return;
        }
    }
}
