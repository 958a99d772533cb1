/*
 * Handles long clicks for several screens; mode selects both the action and the type that target
 * is cast to. Mode 0 asks a BottomSheetActivity to show copy and share, and mode 1 searches the
 * web for the pressed text. Mode 2 records the tag as the activity's selected item and starts work
 * on a thread. Mode 3 toggles the role of the floating button, and other modes start a thread for
 * a search result.
 */
package app.ui2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.activity.BottomSheetActivity;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

import app.dictionary.ui.BaseListFragment;
import app.dictionary.ui.HomeFragment;
import app.dictionary.ui.SearchFragment;
import app.model.WordPair;

public final class LongClickListener implements View.OnLongClickListener {
    public final Object target;
    public final int mode;

    public LongClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (mode) {
            case 0:
                Context context1 = ((HomeAdapter) target).context;
                // Returns false, leaving the click unconsumed, when the context is not a
                // BottomSheetActivity.
                return context1 instanceof BottomSheetActivity && ((BottomSheetActivity) context1).showCopyShare(view);
            case 1:
                if (view instanceof TextView) {
                    String text = ((TextView) view).getText().toString().trim();
                    // Empty or whitespace-only text is not searched, but the click is still
                    // consumed.
                    if (text != null && !text.equals(""))

                        AppUtils.searchWeb((Context) target, "define ".concat(text));
                }
                return true;
            case 2:
                try {
                    DictionaryActivity activity1 = (DictionaryActivity) ((BaseListFragment) target).getActivity();
                    // The tag must be an Integer position; a missing or different tag throws and
                    // is caught below.
                    activity1.selectedItem = (Integer) view.getTag();
                    BaseWordAdapter adapter = activity1.currentAdapter();
                    if (adapter != null) {
                        (new Thread(new androidx.browser.browseractions.a_2(activity1, adapter, view, 11, false))).start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case 3:
                HomeFragment homeFragment = (HomeFragment) target;
                // flag is the old value of k77, so the icon and the toast show the new state: old
                // false gives the search icon and the search message.
                boolean flag = PrefUtils.getBoolean(homeFragment.getActivity(), "k77", false);
                PrefUtils.saveBoolean(homeFragment.getActivity(), "k77", !flag);
                if (homeFragment.fab != null) {
                    if (!flag) {
                        homeFragment.fab.setImageResource(R.drawable.ic_search_white_24dp);
                    } else {
                        homeFragment.fab.setImageResource(R.drawable.ic_add_white_24dp);
                    }
                }

                if (flag) {
                    AppUtils.showToast(homeFragment.getActivity(), 1, "Action button is now more button");
                } else {
                    AppUtils.showToast(homeFragment.getActivity(), 1, "Action button is now search button");
                }
                return true;
            default:
                // The tag is shifted by one, so tag 0 reads item 1.
                WordPair wordPair = ((SearchFragment) target).searchState.getItemAt((Integer) view.getTag() + 1);
                if (wordPair != null) {
                    try {
                        (new Thread(new com.google.firebase.components.WordOfTheDayTask(24, this, wordPair, false))).start();
                    } catch (Exception ignored) {
                    }
                }
                // The click is consumed whether or not a thread was started.
                return true;
        }
    }
}
