/*
 * Runs one of several small UI or database jobs picked by mode, with k, j and d cast differently
 * per mode. Modes 7 and 15 do their lookup where run() is called and then post a follow-up to the
 * owner's handler: 7 posts DelayedTask kind 8 to redraw the row, and 15 posts a new c_2 of mode
 * 16. Modes 11 to 14 share one scroll routine for four settings fragments, each supplying its own
 * rootView.
 */
package android.support.v4.os;

import android.view.View;

import app.dictionary.ui.SearchFragment;
import app.dispatch.DelayedTask;
import app.model.WordPair;
import app.ui2.BaseWordAdapter;

import com.solrivo.android.main.utility.AppUtils;

/**
 * App runnables that R8 merged into one class, picked by mode; k is the object the mode works on,
 * j its payload and d a position. Mode 7 reads whether the word j of the list row d is a favourite
 * and has the row redrawn; mode 15 finds the row of the word j in a dictionary list and 16 scrolls
 * the list there, d pixels below its top.
 */
public final class c_2 implements Runnable {
    public final Object k;
    public final Object j;
    public final int d;
    public final int mode;

    /**
     * The trailing boolean is ignored; this constructor differs from the other only in argument
     * order.
     */
    public c_2(Object k, Object j, int d, int mode, boolean unused) {
        this.k = k;
        this.j = j;
        this.d = d;
        this.mode = mode;
    }

    public c_2(Object k, int d, Object j, int mode) {
        this.k = k;
        this.j = j;
        this.d = d;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 7: {
                BaseWordAdapter adapter = (BaseWordAdapter) k;
                WordPair pair = (WordPair) j;
                // state becomes 1 when the word is in wn_lwp_new and 0 otherwise, and it is set
                // before the row redraw is posted to the adapter's handler.
                pair.state = (byte) (AppUtils.wordExistsInTable(adapter.database, pair.english, "wn_lwp_new") ? 1 : 0);
                adapter.handler.post(new DelayedTask(this, 8));
                return;
            }
            case 10: {
                // A kind's sample words are in (SuggestionTypeActivity.loadSuggestions); once all
                // seven kinds are there, the stored kind is marked and the list takes taps.
                com.solrivo.android.main.activity.SuggestionTypeActivity activity = (com.solrivo.android.main.activity.SuggestionTypeActivity) k;
                app.ui2.TypeSelectAdapter adapter = activity.suggestionAdapter;
                adapter.items = (java.util.List) j;
                // Completion is judged by count, one entry per PrefUtils.suggestionTypes element;
                // until then nothing is selected and isLoading keeps its value, though the list is
                // still redrawn.
                if (adapter.items.size() == com.solrivo.android.main.utility.PrefUtils.suggestionTypes.length) {
                    adapter.select(com.solrivo.android.main.utility.PrefUtils.getInt(activity, 1, activity.typeKey));
                    activity.isLoading.set(false);
                }
                adapter.notifyDataSetChanged();
                return;
            }
            // settings: scroll the page j to the section tagged with the search-index position d
            case 11:
            case 12:
            case 13:
            case 14: {
                View root = mode == 11 ? ((app.dictionary.ui.BackgroundFeaturesFragment) k).rootView
                        : mode == 12 ? ((app.dictionary.ui.DisplaySettingsFragment) k).rootView
                        : mode == 13 ? ((app.dictionary.ui.SettingsFragment) k).rootView
                        : ((app.dictionary.ui.WallpaperSettingsFragment) k).rootView;
                // Sections are found by a tag equal to d as a decimal string; for example, d = 5
                // finds the view tagged "5".
                View section = root.findViewWithTag(String.valueOf(d));
                int top = 0;
                // Sums getTop of the section and of each ancestor below j, giving the section's
                // offset inside j's content. For example, a section at 40 inside a container at
                // 300 scrolls to 340.
                for (View v = section; v != null && v != j; v = (View) v.getParent()) {
                    top += v.getTop();
                }
                // A missing tag leaves the scroll position unchanged.
                if (section != null) {
                    ((View) j).scrollTo(0, top);
                }
                return;
            }
            case 15: {
                SearchFragment fragment = (SearchFragment) k;
                // The prefix lookup runs here; only the resulting position crosses to the
                // fragment's handler, together with the pixel offset d.
                int position = fragment.searchState.positionForPrefix((String) j);
                fragment.handler.post(new c_2(fragment, Integer.valueOf(position), d, 16, false));
                return;
            }
            case 16: {
                SearchFragment fragment = (SearchFragment) k;
                fragment.searchState.notifyDataSetChanged();
                // Scrolls to one row past the found position, placed d pixels below the list's
                // top. For example, position 9 with d = 40 puts row 10 at 40 px.
                fragment.layoutManager.scrollToPositionWithOffset((Integer) j + 1, d);
                return;
            }
        }
    }
}
