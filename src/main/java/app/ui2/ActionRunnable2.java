/*
 * Runnable that does one of two HomeAdapter jobs, picked by mode. Mode 0 adds cross-dictionary
 * meanings to the first entry and then posts a follow-up to the main handler. Any other mode sends
 * a row-update payload for two item types. Errors in either branch are printed and swallowed.
 */
package app.ui2;

import app.model.DetailedPair;
import app.dispatch.DelayedTask;

import com.solrivo.android.main.utility.AppUtils;

import java.util.ArrayList;

public final class ActionRunnable2 implements Runnable {

    public final int mode;

    public final HomeAdapter fragment;

    public ActionRunnable2(HomeAdapter fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    public void run() {
        switch (mode) {
            case 0:
                HomeAdapter thisFragment = fragment;
                try {
                    AppUtils.addCrossDictionaryMeanings(thisFragment.context, (DetailedPair) thisFragment.entries.get(0));
                    // This post happens only when the call above returns normally; an empty
                    // entries list or a first entry that is not a DetailedPair throws, and the
                    // post is skipped.
                    thisFragment.mainHandler.post(new DelayedTask(this, 15));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                thisFragment = fragment;
                try {
                    // This one list, holding the single value 1, is the payload for both calls
                    // below.
                    ArrayList list = new ArrayList();
                    list.add(Integer.valueOf(1));
                    thisFragment.updateItemAfterType(1001, list);
                    thisFragment.updateItemAfterType(4, list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

}
