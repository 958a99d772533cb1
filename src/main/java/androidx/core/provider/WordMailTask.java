/*
 * Builds a mail body from the verb, the word and its meaning and the exported list of user words.
 * The export runs where run() is called, and only the send step goes to the UI thread.
 */
package androidx.core.provider;

import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

/**
 * The app's own background job that R8 placed under this library name. Mode 4 mails the developer
 * about an added or updated word with the list of every word the user added or changed attached.
 */
public final class WordMailTask implements Runnable {
    public final DictionaryActivity activity;
    public final String title;
    public final String verb;
    public final String word;
    public final String meaning;
    public final int mode;

    public WordMailTask(DictionaryActivity activity, String title, String verb, String word, String meaning, int mode) {
        this.activity = activity;
        this.title = title;
        this.verb = verb;
        this.word = word;
        this.meaning = meaning;
        this.mode = mode;
    }

    @Override
    public final void run() {
        // The list is read here, off the main thread, as the attached-list mail of DictionaryRunnable 0.
        String list = AppUtils.exportWordsText(activity.database);
        // For example, verb "added", word "cat" and meaning "animal" give the header line, then
        // "cat:animal", a blank line and the list.
        String body = "Following word " + verb + " with the application\n" + word + ":" + meaning + "\n\n" + list;
        // title and the built body are passed to sendEmail along with the fixed address from
        // PrefUtils.
        activity.runOnUiThread(() -> AppUtils.sendEmail(activity, PrefUtils.EMAIL, title, body));
    }
}
