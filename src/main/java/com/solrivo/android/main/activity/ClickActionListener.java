/*
 * One click listener serves several activities: the mode given at construction picks the branch,
 * and the stored activity is cast to the type that branch expects. Modes cover refreshing an add
 * button, picking a list item, checking a spelling-test letter, closing a bottom sheet, showing
 * copy/share, opening the suggestion-type picker, and choosing a suggestion type. Building it with
 * an activity that does not match its mode makes the cast throw on the first click.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;
import android.view.View;

import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;
import com.solrivo.android.main.view.CircleCountView;

public final class ClickActionListener implements View.OnClickListener {
    public final BannerAppCompatActivity activity;
    public final int mode;

    public ClickActionListener(BannerAppCompatActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int i = mode;
        BannerAppCompatActivity bannerAppCompatActivity = activity;
        switch (i) {
            case 0:
                ((ActivityDBType) bannerAppCompatActivity).updateAddButton();
                break;
            case 1:
                // The view's tag must hold an Integer index. Example: tag 2 shows "Item 3 is set",
                // stores 2 under "k95", then finishes the activity.
                int index = (Integer) v.getTag();
                ActivitySettingListItem listItem = (ActivitySettingListItem) bannerAppCompatActivity;
                AppUtils.showToast(listItem, 1, "Item " + (index + 1) + " is set");
                PrefUtils.putInt(listItem, index, "k95");
                listItem.finish();
                break;
            case 2:
                ActivitySpellingTest spellingTest = (ActivitySpellingTest) bannerAppCompatActivity;
                int defaultValue = ActivitySpellingTest.defaultValue;
                // The tapped letter is lowercased here and compared with the lowercased word, so
                // case never counts.
                String selectedText = ((CircleCountView) v).text.toString().toLowerCase();
                // A tapped letter is checked against the next letter of the word still to place. A
                // wrong letter costs one point and plays an animation, a right one fills the answer
                // slot and hides the tapped view.
                if (spellingTest.placedLetterCount < spellingTest.getCurrentWord().length() && selectedText != null) {
                    if (spellingTest.getCurrentWord().toLowerCase().charAt(spellingTest.placedLetterCount) != selectedText.charAt(0)) {
                        spellingTest.points--;
                        spellingTest.setAnimation(v);
                    } else {
                        spellingTest.answerViews[spellingTest.placedLetterCount].setText(selectedText);
                        spellingTest.placedLetterCount++;
                        v.setVisibility(View.INVISIBLE);
                    }
                }
                // This check runs after every tap, right or wrong, so the word is scored on the
                // tap that places its last letter.
                if (spellingTest.placedLetterCount == spellingTest.getCurrentWord().length()) {
                    spellingTest.correctCount++;
                    spellingTest.correctCountText.setText(spellingTest.correctCount + "");
                    spellingTest.points += spellingTest.wordLimit;
                    // Time bonus is whole seconds left, floored at zero. Example: timeLimit 30000
                    // and answeredCount 12500 give 17500 / 1000 = 17 by integer division. A
                    // negative difference gives 0.
                    int remainingTime = (spellingTest.timeLimit - spellingTest.answeredCount) / 1000;
                    if (remainingTime < 0) {
                        remainingTime = 0;
                    }
                    spellingTest.points += remainingTime;
                    spellingTest.bonusText.setText("+" + remainingTime);
                    spellingTest.totalScoreText.setText(spellingTest.points + "");
                    spellingTest.onWordAnswered();
                    break;
                }
                break;
            case 3:
                ((BottomSheetActivity) bannerAppCompatActivity).dissmissBottomSheet();
                break;
            case 4:
                // An exception from showCopyShare is printed, and the click does nothing else.
                try {
                    ((DBhandlerActivity) bannerAppCompatActivity).showCopyShare(v);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                DictionaryActivity dictionaryActivity = (DictionaryActivity) bannerAppCompatActivity;
                int tabHome = DictionaryActivity.TAB_HOME;
                Intent intent = new Intent(dictionaryActivity, SuggestionTypeActivity.class);
                intent.putExtra("TYPE_KEY", "b12");
                // The picker is started with type key "b12", and its result comes back to the
                // dictionary activity under request code 117.
                dictionaryActivity.startActivityForResult(intent, 117);
                break;
            default:

                SuggestionTypeActivity activity = (SuggestionTypeActivity) bannerAppCompatActivity;
                // While suggestions are still loading, a tap only shows a toast, and neither the
                // selection nor the preference changes.
                if (activity.isLoading.get()) {
                    AppUtils.showToast(activity, 1, "Please wait while laoding suggestions");
                } else {
                    // The tag is one above the stored index. Example: tag 3 selects adapter row 2
                    // and stores 2 under the activity's typeKey.
                    int position = (Integer) v.getTag();
                    activity.suggestionAdapter.select(position - 1);
                    PrefUtils.putInt(activity, position - 1, activity.typeKey);
                }
        }
    }
}
