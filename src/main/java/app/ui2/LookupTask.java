/*
 * Runs one of two steps for a HomeAdapter with a word and its target text. Step 0 toggles the word
 * as a favorite through the repository, marks the current word and posts the result to the main
 * handler. Any other step writes the pair into the list's type-1001 entry and posts a refresh.
 */
package app.ui2;

import app.model.SearchPair;
import app.dispatch.DelayedTask;

import com.solrivo.android.main.utility.AppUtils;

public final class LookupTask implements Runnable {
    public final int step;
    public final HomeAdapter host;
    public final String word;
    public final String target;

    public LookupTask(HomeAdapter host, String word, String target, int step) {
        this.step = step;
        this.host = host;
        this.word = word;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (step) {
            case 0:
                boolean found = AppUtils.toggleFavoriteWord(word, target, host.repository, host.context);
                // Skipped when no current word is set.
                if (host.currentWord != null) host.currentWord.selected = found;
                host.mainHandler.post(new DataUpdateRunnable(1, this, found));
                break;
            default:
                SearchPair index = (SearchPair) host.findItemByType(1001);
                // Nothing is posted when the list has no type-1001 entry.
                if (index != null) {
                    index.top = word;
                    index.bottom = target;
                    host.mainHandler.post(new DelayedTask(this, 19));
                }
                break;
        }
    }
}
