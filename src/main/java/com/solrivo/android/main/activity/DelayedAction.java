package com.solrivo.android.main.activity;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ui2.BaseWordAdapter;

import com.solrivo.android.main.utility.AppUtils;

/**
 * Follow-up step posted by a background task; mode says which task posted it and how target is
 * cast.
 */
public final class DelayedAction implements Runnable {
    public final Object target;
    public final int mode;

    public DelayedAction(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 16: {
                // The sheet's word was removed from favorites: the same steps as adding, reversed.
                SheetTaskRunnable task = (SheetTaskRunnable) target;
                BottomSheetActivity activity = task.activity;
                if (activity instanceof DictionaryActivity) ((DictionaryActivity) activity).setFavorite(task.word, false);
                AppUtils.showToast(activity, 1, "\"" + task.word.english + "\" removed from favorite");
                activity.alterSheetFavIcon((View) task.view.getParent(), false);
                Intent intent = new Intent("com.shihab.favorite.component.updated");
                intent.putExtra("favorite", false);
                intent.putExtra("word", task.word.english);
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                break;
            }
            case 24: {
                // The payment card was dismissed (a42 set): take it off the home list.
                DictionaryActivity activity = ((DictionaryRunnable) target).activity;
                if (activity.homeFragment != null) activity.homeFragment.removeOfferItem();
                break;
            }
            case 25:
                // The scanner's minimum word length changed: scan its text again.
                ((BaseWordAdapter) target).reload();
                break;
            case 26:
                // A new word of the day was stored: show it on home and in the log.
                ((DictionaryRunnable) target).activity.showWordOfDay();
                break;
        }
    }
}
