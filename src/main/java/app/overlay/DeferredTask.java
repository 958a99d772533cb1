/*
 * Runs deferred work for the InstantScanOverlay, chosen by a task id. The tasks show the keyboard,
 * search the clipboard text when the overlay opens, save the current results to search history, or
 * collapse and fill the result area. Results come from the owner's historyAdapter items and
 * database, and UI steps are posted through the owner's uiHandler. Case 2 and the default branch
 * therefore do nothing unless these exist and the list is non-empty. The b40 preference decides
 * whether the opened overlay keeps keyboard focus.
 */
package app.overlay;

import android.view.WindowManager;
import app.model.WordPair;
import app.ui2.BaseWordAdapter;

import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

import java.util.Iterator;
import java.util.List;

public final class DeferredTask implements Runnable {
    /**
     * 0 shows the keyboard, 1 runs the clipboard search, 2 saves results to history, and any other
     * value updates the result view.
     */
    public final int taskId;
    public final InstantScanOverlay owner;

    public DeferredTask(InstantScanOverlay instantScanOverlay, int id) {
        this.taskId = id;
        this.owner = instantScanOverlay;
    }

    public final void run() {
        switch (this.taskId) {
            case 0:
                InstantScanOverlay instantScanOverlay = this.owner;
                AppUtils.showSoftKeyboard(instantScanOverlay.searchInput, instantScanOverlay.activity);
                return;
            case 1:
                String clipboardText;
                instantScanOverlay = this.owner;
                // The clipboard text is passed to runSearch even when null or empty; b40 then
                // decides focus.
                clipboardText = AppUtils.getClipboardText(instantScanOverlay.activity);
                instantScanOverlay.runSearch(clipboardText);
                // When b40 is 2, the keyboard appears only if the clipboard gave no text; with
                // text, the window stops taking focus instead.
                if (PrefUtils.getInt(instantScanOverlay.activity, 0, "b40") == 2) {
                    if (clipboardText == null || clipboardText.equals("")) {
                        AppUtils.showSoftKeyboard(instantScanOverlay.searchInput, instantScanOverlay.activity);
                        return;
                    }
                    // With FLAG_WATCH_OUTSIDE_TOUCH, ACTION_OUTSIDE still arrives after focus is
                    // released.
                    instantScanOverlay.updateLayoutParams(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    // The changed overlayParams reach the live window only through this
                    // updateViewLayout call.
                    instantScanOverlay.windowManager.updateViewLayout(instantScanOverlay.overlayView, instantScanOverlay.overlayParams);
                    return;
                } else if (PrefUtils.getInt(instantScanOverlay.activity, 0, "b40") == 0) {
                    AppUtils.showSoftKeyboard(instantScanOverlay.searchInput, instantScanOverlay.activity);
                    return;
                } else {
                    instantScanOverlay.updateLayoutParams(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    instantScanOverlay.windowManager.updateViewLayout(instantScanOverlay.overlayView, instantScanOverlay.overlayParams);
                    return;
                }
            case 2: {
                instantScanOverlay = this.owner;
                BaseWordAdapter searchEngine = instantScanOverlay.historyAdapter;
                if (searchEngine != null) {
                    List words = searchEngine.items;
                    // Saving needs the handler, the database and at least one result.
                    if (instantScanOverlay.uiHandler != null && instantScanOverlay.database != null && words != null && words.size() != 0) {
                        boolean allowSingle = PrefUtils.getBoolean(instantScanOverlay.activity, "k79", true);
                        // A single result is saved only when k79 is true (the default), and
                        // several only when k86 is true (default false). For example, three
                        // results with k86 unset save nothing.
                        if (words.size() != 1 || allowSingle) {
                            boolean allowMultiple = PrefUtils.getBoolean(instantScanOverlay.activity, "k86", false);
                            if (words.size() <= 1 || allowMultiple) {
                                Iterator iterator = words.iterator();
                                while (iterator.hasNext()) {
                                    try {
                                        WordPair wordPair = (WordPair) iterator.next();
                                        // Each pair is saved in its own try, so a failing entry is
                                        // printed and the rest are still saved.
                                        AppUtils.saveToSearchHistory(wordPair.english, wordPair.meaning, instantScanOverlay.database, instantScanOverlay.activity);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // After the loop, a WordOfTheDayTask with code 27 and the same
                                // list is posted to uiHandler.
                                instantScanOverlay.uiHandler.post(new com.google.firebase.components.WordOfTheDayTask(27, this, words, false));
                            }
                        }
                    }
                }
                return;
            }
            default: {
                instantScanOverlay = this.owner;
                if (instantScanOverlay.uiHandler != null) {
                    BaseWordAdapter searchEngine = instantScanOverlay.historyAdapter;
                    if (searchEngine != null) {
                        List words = searchEngine.items;
                        if (instantScanOverlay.database != null && words != null && words.size() != 0) {
                            // The result list is hidden first. With several results, the expand
                            // icon is then reset. With one result, its meaning is looked up and
                            // posted in a WordOfTheDayTask with code 28.
                            instantScanOverlay.uiHandler.post(new DialogKeyListener(this, 0));
                            if (words.size() > 1) {
                                instantScanOverlay.uiHandler.post(new DialogKeyListener(this, 1));
                            } else {
                                try {
                                    String word = ((WordPair) words.get(0)).english;
                                    String meaning = AppUtils.getMeaning(instantScanOverlay.database, word);
                                    instantScanOverlay.uiHandler.post(new com.google.firebase.components.WordOfTheDayTask(28, this, meaning, false));
                                } catch (IndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
