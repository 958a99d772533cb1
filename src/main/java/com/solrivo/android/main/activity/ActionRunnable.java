/*
 * Runs UI-thread work queued by other runnables, picked by mode. Mode 0 updates the bottom sheet's
 * favorite icon from the existence flag that SheetTaskRunnable computed in the background. Any
 * other mode builds the history-item popup for the dictionary screen and trims its items by
 * current tab and by the flag.
 */
package com.solrivo.android.main.activity;

import android.view.Menu;
import android.view.View;

import android.view.MenuInflater;

import androidx.appcompat.widget.PopupMenu;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.utility.AppUtils;

public final class ActionRunnable implements Runnable {
    public final Runnable target;
    /**
     * In mode 0 it says whether the word is in the favorites table. In the popup branch, true
     * removes "add to favorites" and false removes "delete from favorites".
     */
    public final boolean flag;
    public final int mode;

    public ActionRunnable(Runnable runnable, boolean flag, int i) {
        this.mode = i;
        this.target = runnable;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                ((SheetTaskRunnable) target).activity.alterSheetFavIcon(((SheetTaskRunnable) target).view, flag);
                break;
            }
            default: {
                androidx.browser.browseractions.a_2 task = (androidx.browser.browseractions.a_2) target;
                DictionaryActivity activity = (DictionaryActivity) task.k;
                // The dictionary activity listens for clicks on the popup, which is anchored to
                // the view carried by the wrapped task.
                PopupMenu popup = AppUtils.createThemedPopupMenu(activity, (View) task.j);
                popup.setOnMenuItemClickListener(activity);
                MenuInflater inflater = popup.getMenuInflater();
                Menu menu = popup.getMenu();
                inflater.inflate(R.menu.history_item, menu);
                // Example: on the favorites tab both add_favorites and del_history go, whatever
                // the flag is. On another tab with flag true, only add_favorites goes.
                if (activity.pager.getCurrentItem() == DictionaryActivity.TAB_FAVORITES) {
                    menu.removeItem(R.id.add_favorites);
                    menu.removeItem(R.id.del_history);
                }
                if (activity.pager.getCurrentItem() != DictionaryActivity.TAB_FAVORITES) {
                    if (flag)
                        menu.removeItem(R.id.add_favorites);
                    else
                        menu.removeItem(R.id.del_favorites);
                }
                menu.findItem(R.id.add_update).setTitle("Modify Word");
                // Only the scanner and log tabs rename the delete item; other tabs keep the title
                // from the menu resource.
                int i = activity.pager.getCurrentItem();
                if (i == DictionaryActivity.TAB_SCANNER) {
                    menu.findItem(R.id.del_history).setTitle("Delete Text");
                } else if (i == DictionaryActivity.TAB_LOG) {
                    menu.findItem(R.id.del_history).setTitle("Delete Log");
                }
                // Any exception from show() is printed instead of propagated, so the runnable
                // always finishes.
                try {
                    popup.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
