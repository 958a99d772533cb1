/*
 * Handles taps on the buttons of a meaning row, with actionType choosing the action. Actions 0 to
 * 2 forward the host's word text and the current word's top value to the hosting
 * BottomSheetActivity to copy, speak the meaning or speak the word. Any other action starts a
 * LookupTask on a new thread.
 */
package app.ui2;

import android.content.Context;
import android.view.View;

import app.model.SearchPair;

import com.solrivo.android.main.activity.BottomSheetActivity;

public final class MeaningClickListener implements View.OnClickListener {
    public final MeaningViewHolder owner;
    public final int actionType;

    public MeaningClickListener(MeaningViewHolder owner, int actionType) {
        this.actionType = actionType;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        HomeAdapter host;
        Context context;
        String wordText;
        SearchPair currentWord;
        switch (actionType) {
            case 0: {
                host = this.owner.host;
                context = host.context;
                // Actions 0 to 2 do nothing unless the host's context is a BottomSheetActivity. A
                // missing currentWord is passed on as null.
                if (context instanceof BottomSheetActivity) {
                    wordText = host.getWordText();
                    currentWord = host.currentWord;
                    ((BottomSheetActivity) context).onCopyWordClick(wordText, currentWord == null ? null : currentWord.top);
                }
                break;
            }
            case 1: {
                host = owner.host;
                context = host.context;
                if (context instanceof BottomSheetActivity) {
                    currentWord = host.currentWord;
                    ((BottomSheetActivity) context).onMeaningSpeakerClick(currentWord == null ? null : currentWord.top);
                }
                break;
            }
            case 2: {
                host = owner.host;
                context = host.context;
                if (context instanceof BottomSheetActivity) {
                    wordText = host.getWordText();
                    currentWord = host.currentWord;
                    ((BottomSheetActivity) context).speakWord(wordText, currentWord == null ? null : currentWord.top);
                }
                break;
            }
            // Reached for action 3, which MeaningViewHolder gives to the favorite button, and for
            // any other value.
            default: {
                host = owner.host;
                wordText = host.getWordText();
                currentWord = host.currentWord;
                String top = currentWord == null ? null : currentWord.top;
                // The lookup starts only when the host has a context and a repository and at least
                // one of wordText and top is non-null. Otherwise the tap is ignored.
                if (host.context != null && host.repository != null && (wordText != null || top != null)) {
                    new Thread(new LookupTask(host, wordText, top, 0)).start();
                }
            }
        }
    }

}
