/*
 * One click listener serves several activities: the mode given at construction picks the branch,
 * and the stored activity is cast to the type that branch expects. Modes cover refreshing an add
 * button, picking a list item, checking a spelling-test letter, closing a bottom sheet, showing
 * copy/share, opening the suggestion-type picker, and choosing a suggestion type. Building it with
 * an activity that does not match its mode makes the cast throw on the first click.
 */
package com.solrivo.android.main.activity;

import android.content.ContentValues;
import android.speech.tts.TextToSpeech;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.solrivo.android.main.utility.AppUtils;

import callback.KeyEventHandler;
import callback.QuizCallback;
import database.DatabaseHelper;
import app.ads.SuggestionListener;

import java.util.List;

public final class ActionCallbackListener implements KeyEventHandler, QuizCallback, SuggestionListener, PopupMenu.OnMenuItemClickListener {
    /**
     * Selects the branch in onMenuItemClick, onFailure, onDone and onSuccess. In onMenuItemClick,
     * 4 means the quotes screen and any other value means the session screen.
     */
    public final int mode;
    /**
     * Cast to a different activity or helper type in each callback. Its runtime type must match
     * the mode and the callback that fires, or a ClassCastException is thrown.
     */
    public final Object target;

    private final void doNothing() {

    }

    public ActionCallbackListener(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int itemId = mode;
        Object obj = target;
        switch (itemId) {
            case 4: {
                QuotesActivity quotesActivity = (QuotesActivity) obj;
                switch (item.getItemId()) {
                    case 0: {
                        AppUtils.shareText(quotesActivity, quotesActivity.quoteAdapter.getChildText(quotesActivity.selectedGroup, quotesActivity.selectedChild));
                        break;
                    }
                    case 1: {
                        AppUtils.copyToClipboard(quotesActivity, quotesActivity.quoteAdapter.getChildText(quotesActivity.selectedGroup, quotesActivity.selectedChild));
                        break;
                    }
                    case 2: {
                        // A bookmark value of 1 marks the quote as a favorite, and case 3 writes 0
                        // to unmark it.
                        quotesActivity.quoteAdapter.updateChildBookmark(quotesActivity.selectedGroup, quotesActivity.selectedChild, 1);
                        AppUtils.showToast(quotesActivity, 1, "Added to Favorites");
                        break;
                    }
                    case 3: {
                        quotesActivity.quoteAdapter.updateChildBookmark(quotesActivity.selectedGroup, quotesActivity.selectedChild, 0);
                        AppUtils.showToast(quotesActivity, 1, "Remove from Favorites");
                        break;
                    }
                    case 4: {
                        String text = quotesActivity.quoteAdapter.getChildText(quotesActivity.selectedGroup, quotesActivity.selectedChild);
                        TextToSpeech textToSpeech = quotesActivity.tts;
                        // When the activity has no TextToSpeech instance, the speak item does
                        // nothing.
                        if (textToSpeech != null) {
                            textToSpeech.speak(text, 1, quotesActivity.myHashAlarm);
                            break;
                        }
                        break;
                    }
                }
                break;
            }
            default: {
                SessionActivity sessionActivity = (SessionActivity) obj;
                switch (item.getItemId()) {
                    // Clearing sessions runs in this order: delete from bsession with no where
                    // clause, then set session_id to -1 in wn_history_new, then reload the adapter
                    // so the list shows the change, then close the session view.
                    case 0: {
                        DatabaseHelper database = sessionActivity.database;
                        byte[] key = AppUtils.keyBytes;
                        database.delete("bsession", null);
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("session_id", -1);
                        database.update("wn_history_new", contentValues, null);
                        sessionActivity.sessionAdapter.reloadSessions();
                        sessionActivity.onCloseSession(null);
                        break;
                    }
                    case 1: {
                        sessionActivity.onCloseSession(null);
                        break;
                    }
                }
                break;
            }
        }
        // Every branch returns false, so the popup reports each item click as not consumed.
        return false;
    }

    @Override
    public final void onResults(List list) {
        ((DictionarySearchWatcher) target).activity.setSuggestionList(list);
    }

    @Override
    public final void onFailure(Exception e) {
        switch (mode) {
            case 0: {
                ((ActivityDBType) target).runOnUiThread(new UiTaskRunnable(this, e, 2));
                break;
            }
            default: {
                BottomSheetActivity sheetActivity = (BottomSheetActivity) target;
                sheetActivity.dissmissBottomSheet();
                AppUtils.runOnMainThread(sheetActivity, "No details found");
                break;
            }
        }
    }

    @Override
    public final void onDone() {
        switch (mode) {
            default: {
                ProntestUiUpdater updater = (ProntestUiUpdater) target;
                updater.activity.runOnUiThread(new DelayedAction(this, 4));
                break;
            }
        }
    }

    @Override
    public final void onSuccess() {
        switch (mode) {
            case 0: {
                ((ActivityDBType) target).runOnUiThread(new DelayedAction(this, 3));
                break;
            }
        }
    }
}
