/*
 * Watches the word field of the DictionaryActivity add/update sheet and, on each non-null change
 * while the sheet exists, first refreshes the word field's clear control. Text that is blank after
 * trimming clears the meaning field and sets the add and update buttons back to the bordered
 * background and the theme text color. Any other text is passed to a new background thread running
 * a UiTaskRunnable in mode 14. The before/after callbacks do nothing.
 */
package com.solrivo.android.main.activity;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.utility.AppUtils;

public final class DictionaryTextWatcher implements TextWatcher {
    public final DictionaryActivity activity;
    /**
     * These two buttons are restyled together whenever the word field becomes blank.
     */
    public final TextView updateButton;
    public final TextView addButton;
    /**
     * Emptied whenever the word field becomes blank, so a meaning is never left without a word.
     */
    public final EditText meaningEdit;

    public DictionaryTextWatcher(DictionaryActivity dictionaryActivity, TextView updateButton, TextView addButton, EditText meaningEdit) {
        this.activity = dictionaryActivity;
        this.updateButton = updateButton;
        this.addButton = addButton;
        this.meaningEdit = meaningEdit;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (charSequence != null) {
            DictionaryActivity dictionaryActivity = this.activity;
            if (dictionaryActivity.dialogViewReminder != null) {
                try {
                    dictionaryActivity.checkBottomSheetEmptyText(charSequence, dictionaryActivity.dialogViewReminder.findViewById(R.id.addUpdateclear_word));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Trimming makes whitespace-only input count as empty, so typing "   " resets the
                // sheet just like deleting all text.
                if (charSequence.toString().trim().isEmpty()) {
                    this.meaningEdit.setText("");
                    Drawable drawable = this.activity.getApplicationContext().getResources().getDrawable(R.drawable.round_button_background_boarder);
                    TextView textView = this.addButton;
                    textView.setBackground(drawable);
                    Drawable drawable2 = this.activity.getApplicationContext().getResources().getDrawable(R.drawable.round_button_background_boarder);
                    TextView textView2 = this.updateButton;
                    textView2.setBackground(drawable2);
                    // Both buttons take the same theme color, resolved through
                    // AppUtils.themeColorRes with argument 1.
                    textView.setTextColor(this.activity.getResources().getColor(AppUtils.themeColorRes(this.activity, 1)));
                    textView2.setTextColor(this.activity.getResources().getColor(AppUtils.themeColorRes(this.activity, 1)));
                    return;
                }
                // Each non-blank change starts its own thread; nothing here orders or cancels
                // threads started by earlier keystrokes.
                new Thread(new UiTaskRunnable(this, charSequence, 14)).start();
            }
        }
    }
}
