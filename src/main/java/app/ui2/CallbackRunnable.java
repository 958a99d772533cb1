/*
 * Delivers a list of items to the DictionaryCallback stored in owner.d when run, usually on
 * whichever thread receives this Runnable. Modes 0 and 1 hand the list over directly. Any other
 * mode first flushes the BaseWordAdapter held in owner.j, if it has pending work, and then hands
 * the list over.
 */
package app.ui2;

import com.solrivo.android.main.activity.DictionaryCallback;

import java.util.ArrayList;

public final class CallbackRunnable implements Runnable {
    public final int mode;
    public final ArrayList items;
    public final androidx.core.provider.a_2 owner;

    public CallbackRunnable(androidx.core.provider.a_2 owner, ArrayList items, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                ((DictionaryCallback) owner.d).onResult(items);
                return;
            }
            case 1: {
                ((DictionaryCallback) owner.d).onResult(items);
                return;
            }
            // The flush runs before onResult, so the adapter's pending work is finished before the
            // callback sees the new items.
            default: {
                androidx.core.provider.a_2 task = owner;
                BaseWordAdapter adapter = (BaseWordAdapter) task.j;

                if (adapter.pending != null) {
                    adapter.flush();
                }

                ((DictionaryCallback) task.d).onResult(items);
                return;
            }
        }

    }
}
