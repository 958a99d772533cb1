/*
 * A TextWatcher shared by QuotesActivity and ActivitySettings, with mode picking both the type
 * activity is cast to and what onTextChanged does; the before/after callbacks do nothing. Mode 0
 * serves the quote sheet's word field: it refreshes that field's clear control, then either clears
 * the meaning field and restyles the add and update buttons for blank text or starts a
 * QuoteAuthorLookup thread. Mode 1 only refreshes the quote sheet's meaning clear control. Every
 * other mode serves the ActivitySettings search box, switching between the clear and back icons
 * and removing a leading space or punctuation mark.
 */
package com.solrivo.android.main.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;
import com.solrivo.android.main.utility.AppUtils;

public final class ModeTextWatcher implements TextWatcher {
    public final int mode;
    /**
     * Must be a QuotesActivity for modes 0 and 1 and an ActivitySettings for any other mode, or
     * the cast in onTextChanged fails.
     */
    public final BannerAppCompatActivity activity;

    public ModeTextWatcher(BannerAppCompatActivity bannerAppCompatActivity, int i) {
        this.mode = i;
        this.activity = bannerAppCompatActivity;
    }

    private final void afterQuoteTextChanged(Editable editable) {
    }

    private final void afterMeaningTextChanged(Editable editable) {
    }

    private final void afterSearchTextChanged(Editable editable) {
    }

    private final void beforeQuoteTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    private final void beforeMeaningTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    private final void beforeSearchTextChanged(CharSequence charSequence, int start, int count, int after) {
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
        BannerAppCompatActivity bannerAppCompatActivity = this.activity;
        switch (this.mode) {
            case 0:
                QuotesActivity quotesActivity = (QuotesActivity) bannerAppCompatActivity;
                if (charSequence != null && quotesActivity.dialogViewReminder != null) {
                    TextView textView = (TextView) quotesActivity.dialogViewReminder.findViewById(R.id.tv_update);
                    TextView textView2 = (TextView) quotesActivity.dialogViewReminder.findViewById(R.id.tv_add);
                    // Unless both buttons are found, mode 0 does nothing at all, not even the
                    // clear-control refresh.
                    if (textView != null && textView2 != null) {
                        try {
                            quotesActivity.checkBottomSheetEmptyText(charSequence, quotesActivity.dialogViewReminder.findViewById(R.id.addUpdateclear_word));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Trimming makes whitespace-only text count as blank, which clears the
                        // meaning field and sets both buttons back to the bordered background and
                        // theme color.
                        if (charSequence.toString().trim().isEmpty()) {
                            ((EditText) quotesActivity.dialogViewReminder.findViewById(R.id.et_meaning)).setText("");
                            textView2.setBackground(quotesActivity.getApplicationContext().getResources().getDrawable(R.drawable.round_button_background_boarder));
                            textView.setBackground(quotesActivity.getApplicationContext().getResources().getDrawable(R.drawable.round_button_background_boarder));
                            textView2.setTextColor(quotesActivity.getResources().getColor(AppUtils.themeColorRes(quotesActivity, 1)));
                            textView.setTextColor(quotesActivity.getResources().getColor(AppUtils.themeColorRes(quotesActivity, 1)));
                            return;
                        }
                        // The lookup runs off the UI thread and receives the add button before the
                        // update button; a new thread starts on every non-blank change.
                        new Thread(new QuoteAuthorLookup(this, charSequence, textView2, textView)).start();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                try {
                    QuotesActivity quotesActivity2 = (QuotesActivity) bannerAppCompatActivity;
                    quotesActivity2.checkBottomSheetEmptyText(charSequence, quotesActivity2.dialogViewReminder.findViewById(R.id.addUpdateclear_meaning));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                ActivitySettings activitySettings = (ActivitySettings) bannerAppCompatActivity;
                try {
                    // Visibility 0 is View.VISIBLE and 4 is View.INVISIBLE: non-empty text hides
                    // the back icon, and empty or null text shows it and hides the clear icon.
                    if (charSequence != null && charSequence.length() != 0) {
                        activitySettings.findViewById(R.id.tv_right_back).setVisibility(4);
                        // isPerformingCompletion is true while the field is inserting a chosen
                        // suggestion, and such text is left as it is.
                        if (!activitySettings.searchText.isPerformingCompletion()) {
                            String text = charSequence.toString();
                            if (text != null && !text.isEmpty()) {
                                // setText fires this watcher again, so one leading mark goes per
                                // pass: " ,cat" becomes ",cat", then "cat", and only that last
                                // pass shows the clear icon.
                                if (!text.startsWith(" ") && !text.startsWith("'") && !text.startsWith("\"") && !text.startsWith(";") && !text.startsWith(",") && !text.startsWith(":") && !text.startsWith("?") && !text.startsWith("!")) {
                                    activitySettings.findViewById(R.id.tv_clear_action).setVisibility(0);
                                } else {
                                    // drop a leading space or punctuation mark
                                    activitySettings.searchText.setText(text.substring(1));
                                }
                            }
                        }
                    } else {
                        activitySettings.findViewById(R.id.tv_clear_action).setVisibility(4);
                        activitySettings.findViewById(R.id.tv_right_back).setVisibility(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
        }
    }
}
