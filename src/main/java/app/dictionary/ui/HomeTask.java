/*
 * A Runnable whose work is picked by the action code passed to its constructor, always acting on
 * its owning HomeFragment. loadHomeItems starts codes 4 to 7 on background threads, where they
 * read the database and hand results back through runOnUiThread or the owner's handler.
 * onCreateView starts code 3 on a thread and posts the fab animation through the default branch
 * after a delay, and code 7 posts code 2 to refresh the clipboard card. Codes 0 and 1 check the
 * database and refresh the history and favorites fragments.
 */
package app.dictionary.ui;

import android.view.animation.AnimationUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.privacysandbox.ads.adservices.java.internal.a_2;

import database.DatabaseHelper;
import app.model.Entry;
import app.model.SearchPair;
import app.model.TitledPair;
import app.model.TypedItem;
import app.model.WordPair;
import app.ui2.HomeAdapter;

import com.android.billingclient.api.WordHistory;
import com.bddroid.android.bosnian.R;
import com.google.firebase.components.WordOfTheDayTask;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

import java.util.ArrayList;
import java.util.Arrays;

public final class HomeTask implements Runnable {
    public final int action;
    public final HomeFragment owner;

    public HomeTask(HomeFragment homeFragment, int i) {
        this.action = i;
        this.owner = homeFragment;
    }

    @Override
    public final void run() {
        BaseListFragment fragment = null;
        switch (this.action) {
            case 0:
                try {
                    // Exceptions from the check are only printed, so a failure never reaches the
                    // thread.
                    AppUtils.checkDatabaseIntegrity(this.owner.getActivity());
                    return;
                } catch (Exception exc) {
                    exc.printStackTrace();
                    return;
                }
            case 1: {
                if (this.owner.getActivity() != null) {
                    BaseListFragment historyFragment;
                    try {
                        // Each fragment lookup has its own try, so a failure fetching history
                        // doesn't stop favorites from refreshing.
                        historyFragment = ((DictionaryActivity) this.owner.getActivity()).historyFragment;
                    } catch (Exception exc2) {
                        exc2.printStackTrace();
                        historyFragment = null;
                    }
                    if (historyFragment != null) {
                        historyFragment.refresh();
                    }
                    try {
                        fragment = ((DictionaryActivity) this.owner.getActivity()).favoritesFragment;
                    } catch (Exception exc3) {
                        exc3.printStackTrace();
                    }
                    if (fragment != null) {
                        fragment.refresh();
                        return;
                    }
                    return;
                }
                return;
            }
            case 2:
                // Posted by case 7 through the owner's handler, so the adapter redraws the
                // clipboard card after its text has been replaced.
                this.owner.resultAdapter.refreshItemAfterType(1005);
                return;
            case 3: {
                if (this.owner.getActivity() == null || this.owner.getActivity() == null) {
                    return;
                }
                WordHistory.b().a();
                return;
            }
            case 4: {
                // The database read runs on the calling thread; the result goes to the UI thread
                // only while the fragment still has an activity, and is dropped otherwise.
                WordPair wordPair = AppUtils.fetchDailyWordPair(this.owner.getActivity(), this.owner.database);
                if (this.owner.getActivity() != null) {
                    this.owner.getActivity().runOnUiThread(new WordOfTheDayTask(18, this, wordPair, false));
                    return;
                }
                return;
            }
            case 5: {
                Entry loadSettings = AppUtils.loadSettings(this.owner.getActivity(), this.owner.database);
                if (this.owner.getActivity() != null) {
                    this.owner.getActivity().runOnUiThread(new WordOfTheDayTask(19, this, loadSettings, false));
                    return;
                }
                return;
            }
            case 6: {
                FragmentActivity activity = this.owner.getActivity();
                DatabaseHelper databaseHelper = this.owner.database;
                // Repeats the cache check from loadHomeItems: it reads the database when no title
                // is cached or when the cached stamp isn't today's.
                String savedTitle = PrefUtils.getString(activity, "b28", null);
                TitledPair titledPair;
                if (savedTitle == null) {
                    titledPair = AppUtils.loadEventHistory(activity, databaseHelper);
                } else {
                    TitledPair loadTitledPair = new TitledPair();
                    loadTitledPair.title = savedTitle;
                    loadTitledPair.setDescription(PrefUtils.getString(activity, "b29", null));
                    loadTitledPair.subtitle = PrefUtils.getString(activity, "b31", null);
                    // The cached entry is only reused on the day it was stored
                    titledPair = !loadTitledPair.description.equals(AppUtils.getDateStamp())
                            ? AppUtils.loadEventHistory(activity, databaseHelper) : loadTitledPair;
                }
                if (this.owner.getActivity() != null) {
                    this.owner.getActivity().runOnUiThread(new WordOfTheDayTask(20, this, titledPair, false));
                    return;
                }
                return;
            }
            case 7: {
                HomeAdapter homeAdapter = this.owner.resultAdapter;
                if (homeAdapter != null) {
                    ArrayList arrayList = homeAdapter.entries;
                    // Runs only while home cards lead the list, so a search result already on
                    // screen is never touched.
                    if (arrayList != null && arrayList.size() != 0 && ((TypedItem) homeAdapter.entries.get(0)).type >= 1000) {
                        SearchPair searchPair = (SearchPair) this.owner.resultAdapter.findItemByType(1005);
                        if (searchPair != null) {
                            String str6 = searchPair.bottom;
                            // Three lookups run in turn: a direct translation first, then base
                            // forms of the word, then the separate words.
                            String str5 = AppUtils.findTranslation(this.owner.database, str6);
                            String join;
                            if (str5 != null) {
                                join = a_2.C(str6, " : ", str5);
                            } else {
                                ArrayList arrayList2 = AppUtils.findBaseForms(this.owner.database, str6);
                                if (arrayList2.size() > 0) {
                                    String arrays = Arrays.toString(arrayList2.toArray());
                                    // Arrays.toString gives "[run, ran]", and dropping the first
                                    // and last characters leaves "run, ran" to follow the word.
                                    join = a_2.w(str6, " : ").append(arrays.substring(1, arrays.length() - 1)).toString();
                                } else {
                                    // Look up each of the first words separately and collect their meanings
                                    String[] split = str6.split("\\s", 3);
                                    StringBuilder sb3 = new StringBuilder();
                                    int length = split.length;
                                    for (int i2 = 0; i2 < length; i2++) {
                                        String str8 = split[i2];
                                        if (str8 != null) {
                                            String trim = str8.trim();
                                            if (!trim.isEmpty()) {
                                                AppUtils.findMeaningForWord(trim, 1, this.owner.database, sb3, null, false, null);
                                            }
                                        }
                                    }
                                    join = sb3.toString();
                                }
                            }
                            // The card changes, and a redraw is posted, only when the built text
                            // differs from what the card already holds.
                            if (!searchPair.bottom.equals(join)) {
                                searchPair.bottom = join;
                                this.owner.handler.post(new HomeTask(this.owner, 2));
                                return;
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            default:
                try {
                    // The button is shown with animation first; the enter and exit animations set
                    // after that apply to later show and hide calls. A null fab or a missing
                    // activity only prints the error.
                    this.owner.fab.show(true);
                    this.owner.fab.showAnimation = AnimationUtils.loadAnimation(this.owner.getActivity(), R.anim.show_from_bottom);
                    this.owner.fab.hideAnimation = AnimationUtils.loadAnimation(this.owner.getActivity(), R.anim.hide_to_bottom);
                    return;
                } catch (Exception exc4) {
                    exc4.printStackTrace();
                    return;
                }
        }
    }
}
