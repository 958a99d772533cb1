/*
 * Runnable that deletes a word from the adapter's database by its english text. Both modes do the
 * same thing, and FavoriteAdapter runs it on its own thread.
 */
package app.ui2;

import com.solrivo.android.main.utility.AppUtils;

import app.model.WordPair;

public final class RemoveWordTask implements Runnable {

    public final int mode;

    public final FavoriteAdapter adapter;
    public final WordPair word;

    public RemoveWordTask(FavoriteAdapter adapter, WordPair word, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.word = word;
    }
    public void run() {
        switch (mode) {
            case 0:
                String english = word.english;
                // The word is matched by its english text alone.
                AppUtils.removeWord(adapter.database, english);
                break;
            default:
                english = word.english;
                AppUtils.removeWord(adapter.database, english);
                break;
        }
    }

}
