/*
 * Runnable that drives the loading of a flash-card deck, with its job picked by mode. Mode 0 sizes
 * the deck from its source, posts a mode-1 task to the UI thread, refills the word list and
 * signals completion. Mode 1 shows or hides the empty message, and any other mode appends another
 * batch and clears the deck's loading flag.
 */
package com.solrivo.android.main.flashcard;

import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.core.CheckForLongPress;
import com.solrivo.android.main.utility.PrefUtils;

public final class FlashCardLoaderTask implements Runnable
{
    // 0 = count and load cards, 1 = update the empty view, otherwise load more cards
    public final int mode;
    public final FlashCardDeck owner;

    public FlashCardLoaderTask(FlashCardDeck flashCardDeck, int i) {
        this.mode = i;
        this.owner = flashCardDeck;
    }

    @Override
    public final void run() {
        switch(this.mode) {
            case 0: {
                FlashCardDeck deck = this.owner;
                FlashCardActivity activity = deck.activity;
                // Without a database the count step is skipped: words are still cleared and
                // refilled, but maxCount and cardCount keep their old values and the empty view is
                // not updated.
                if(activity.database == null) {
                    deck.words.clear();
                    deck.loadMore();
                    activity.runOnUiThread(new CheckForLongPress(this,2));
                    return;
                }
                // Source 4 uses a fixed 1168 cards and table "EB" a fixed 500. Any other table
                // counts its rows, filtered by the activity's date range when one is set, for
                // example "select count(_id) from T where ins_time>=1000 and ins_time<=2000".
                if (PrefUtils.getInt(activity.getApplicationContext(), 4, "k66") == 4) {
                    deck.maxCount = 1168;
                } else if (deck.tableName.equals("EB")) {
                    deck.maxCount = 500;
                } else {
                    String dateFilter = FlashCardActivity.buildDateFilter(activity);
                    String where = dateFilter != null ? " where ".concat(dateFilter) : "";
                    Cursor cursor = activity.database.rawQuery("select count(_id) from " + deck.tableName + where);
                    // If the cursor is null or has no row, maxCount keeps its previous value.
                    if (cursor != null && cursor.moveToFirst()) {
                        deck.maxCount = cursor.getInt(0);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }

                }
                deck.cardCount = deck.maxCount;
                // maxCount is final before this task is posted, and the task reads it later on the
                // UI thread.
                activity.runOnUiThread(new FlashCardLoaderTask(deck, 1));
                deck.words.clear();
                deck.loadMore();
                activity.runOnUiThread(new CheckForLongPress(this,2));
                break;
            }
            case 1: {
                FlashCardDeck deck = this.owner;
                FlashCardActivity activity = deck.activity;
                int count = deck.maxCount;
                String tableName = deck.tableName;
                View emptyView = activity.emptyView;
                if (emptyView != null) {
                    // With zero cards the message names the source, falling back to "Favorite" for
                    // any table other than history and log view.
                    if (count == 0) {
                        String s = "Favorite";
                        if (tableName.equals("wn_history_new")) {
                            s = "History";
                        } else if (tableName.equals("wn_word_of_day")) {
                            s = "Log View";
                        }
                        ((TextView) emptyView.findViewById(R.id.empty)).setText("Currently no words on " + s + ". Cards will be generated with the list of words available in " + s + ".");
                        activity.emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                }
                break;
            }
            default: {
                FlashCardDeck deck = this.owner;
                deck.loadMore();
                // The flag is reset only after loadMore returns, so it stays set for the whole
                // batch.
                deck.loading.set(false);
                deck.handler.post(new CheckForLongPress(this,3));

                break;
            }

        }
    }
}
