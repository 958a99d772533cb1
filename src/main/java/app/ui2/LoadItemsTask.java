/*
 * Runs one step of filling word entries for a WordListAdapter, chosen by step. Step 0 looks up the
 * source and the meaning of each NotePair in the adapter's database, then posts step 2 to the
 * handler so that finishLoad runs there. Step 1 calls the adapter's extra listener, and any other
 * step finishes the load.
 */
package app.ui2;

import app.model.NotePair;

import com.solrivo.android.main.utility.AppUtils;

public final class LoadItemsTask implements Runnable {
    public final int step;
    public final WordListAdapter loader;

    public LoadItemsTask(WordListAdapter loader, int step) {
        this.step = step;
        this.loader = loader;
    }

    @Override
    public final void run() {
        switch (step) {
            case 0:
                for (int i = 0; i < loader.words.size(); i++) {
                    NotePair notestring = (NotePair) loader.words.get(i);
                    // A missing entry stops the pass without posting the refresh.
                    if (notestring == null)
                        return;

                    String source = AppUtils.getDetails(loader.database, notestring.english);
                    // A null lookup result keeps the existing field value instead of clearing it.
                    if (source != null) notestring.source = source;

                    String meaning = AppUtils.findExactMeaning(loader.database, notestring.english);
                    if (meaning != null) notestring.meaning = meaning;
                }
                loader.handler.post(new LoadItemsTask(loader, 2));
                break;
            case 1:
                loader.extraListener.onSuccess();
                break;
            default:
                loader.finishLoad();
                break;
        }
    }
}
