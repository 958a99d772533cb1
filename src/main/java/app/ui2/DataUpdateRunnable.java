/*
 * Runnable with three jobs chosen by mode, each casting target to a different type and reading
 * toggleValue differently. Mode 0 refreshes a HomeAdapter's question pair, mode 1 sets a favorite
 * flag through a LookupTask, and any other mode marks a word-of-the-day pair as a favorite. A
 * target of the wrong type for its mode fails with ClassCastException, which nothing here catches.
 */
package app.ui2;

import android.content.Context;

import database.DatabaseHelper;
import app.dictionary.ui.SearchFragment;
import app.model.QuestionPair;
import app.model.TimedPair;
import app.model.WordPair;
import app.dispatch.DelayedTask;

import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

import java.io.File;

public final class DataUpdateRunnable implements Runnable {

    public final int mode;

    public final Object target;
    public final boolean toggleValue;

    public DataUpdateRunnable(int mode, Object target, boolean toggleValue) {
        this.mode = mode;
        this.target = target;
        this.toggleValue = toggleValue;
    }

    public void run() {
        switch (mode) {
            case 0:
                QuestionPair mcq;
                HomeAdapter fragment = (HomeAdapter) target;
                // In this mode toggleValue means the stored mcq_model.obj file is deleted first;
                // the result of delete is ignored.
                if (toggleValue) new File(PrefUtils.getFilePath(fragment.context, "mcq_model.obj")).delete();
                mcq = fragment.findQuestionPair();
                if (mcq != null) {
                    DatabaseHelper database = AppUtils.openWordDatabase(fragment.context);
                    mcq.question = AppUtils.getMcqModel(fragment.context, database);
                    // The new question starts unanswered; when no question pair exists, nothing is
                    // changed or posted.
                    mcq.isAnswered = false;
                    fragment.mainHandler.post(new DelayedTask(this, 14));
                }
                break;
            case 1:
                LookupTask lookupTask = (LookupTask) target;
                Context context = lookupTask.host.context;
                // A null context skips both the activity update and the host update.
                if (context != null) {
                    TimedPair pair;
                    if (context instanceof DictionaryActivity) {
                        pair = new TimedPair(lookupTask.word, lookupTask.target);
                        ((DictionaryActivity) context).setFavorite(pair, toggleValue);
                    }

                    // This runs for any non-null context, while the activity favorite above is set
                    // only when that context is a DictionaryActivity.
                    lookupTask.host.setWordFavorite(toggleValue);
                }
                break;
            default:
                boolean enabled;
                com.google.firebase.components.WordOfTheDayTask helper = (com.google.firebase.components.WordOfTheDayTask) target;
                enabled = toggleValue;
                TimedPair pair;
                WordPair word;
                // The target's j field must hold a LongClickListener whose target is a
                // SearchFragment, and that fragment's activity must be a DictionaryActivity.
                DictionaryActivity activity = (DictionaryActivity) ((SearchFragment) ((LongClickListener) helper.j).target).getActivity();
                word = (WordPair) helper.d;
                pair = new TimedPair(word.english, word.meaning);
                activity.setFavorite(pair, enabled);
                break;
        }
    }

}
