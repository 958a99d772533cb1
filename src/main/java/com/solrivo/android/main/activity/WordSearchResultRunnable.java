/*
 * Carries out on the UI thread the outcome of the record check in WordSearchRunnable kind 1. Kind
 * 0 starts PlayerNameInputActivity for a result, with the finishing time in the "TIME" extra. Any
 * other kind shows a "Not a new record" toast and returns to screen 0.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;

import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.wordsearch.PlayerNameInputActivity;

import wordsearch.view.WordSearchView;

public final class WordSearchResultRunnable implements Runnable {

    public final WordSearchRunnable runnable;
    public final int kind;

    public WordSearchResultRunnable(WordSearchRunnable runnable, int kind) {
        this.kind = kind;
        this.runnable = runnable;

    }

    public final void run() {
        switch (this.kind) {
            case 0:
                WordSearchActivity wordSearchActivity = this.runnable.activity;
                Intent intent = new Intent(wordSearchActivity, PlayerNameInputActivity.class);
                WordSearchView gameView = wordSearchActivity.gameView;
                // Without a game view no activity is started; a view without a grid sends a time
                // of 0.
                if (gameView != null) {
                    if (gameView.grid == null) {
                        intent.putExtra("TIME", 0);
                        // The request code is 0 in both branches, so the result is handled the
                        // same way whatever time was sent.
                        wordSearchActivity.startActivityForResult(intent, 0);
                    } else {
                        intent.putExtra("TIME", gameView.grid.counter);
                        wordSearchActivity.startActivityForResult(intent, 0);
                    }
                }
                break;
            default:
                AppUtils.showToast(this.runnable.activity, 1, "Not a new record");
                this.runnable.activity.showScreen(0);
        }
    }

}
