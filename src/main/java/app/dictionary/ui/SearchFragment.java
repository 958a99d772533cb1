/*
 * Abstract fragment that hosts a word-list RecyclerView driven by a shared SearchState adapter,
 * plus two side lists and a quick-return footer. onCreateView builds the view once, reuses the
 * activity's database and search input, then schedules a DelayedTask. setupCharLists attaches the
 * adapters and calls refreshSearch, which feeds the typed text or the home fragment's word into
 * searchWord. searchWord switches between word mode and meaning mode through toggleCharLayouts
 * when the query disagrees with the current mode, stores the filter and hands the lookup to a
 * background thread. countMatches and applyPendingSearch form a two-step meaning search: the first
 * records a query that matched, the second loads it into the list.
 */
package app.dictionary.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import database.DatabaseHelper;
import app.ui2.LongClickListener;
import app.ui2.SearchState;
import app.ui2.SimpleListAdapter;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.activity.DelayedTask;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.itemdecorations.DividerItemDecoration;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;
import com.solrivo.android.main.view.WrapContentLinearLayoutManager;

import java.util.Timer;

public abstract class SearchFragment extends QuickReturnFragment
{
    public WrapContentLinearLayoutManager layoutManager;
    /**
     * Serves as the main list's adapter as well as the search state; its preferWord,
     * searchByMeaning, currentFilter and ready fields steer every search path below.
     */
    public SearchState searchState;
    public View rootView;
    public DatabaseHelper dbHelper;
    public Handler handler;
    public RecyclerView recyclerView;
    public AutoCompleteTextView searchView;
    public TextView modeText;
    public View banglaLayout;
    public View englishLayout;
    /**
     * Listener with mode 0; the side lists get their own listeners with mode 1 in setupCharLists.
     */
    public final WordClickListener listener = new WordClickListener(this, 0);
    public final LongClickListener handledTask = new LongClickListener(this, 4);

    public final void refreshSearch()
    {
        // Does nothing in meaning-search mode, because that search was set up by
        // applyPendingSearch and would be overwritten.
        if (rootView == null || getActivity() == null || searchState == null || searchState.searchByMeaning) {
            return;
        }
        HomeFragment home = ((DictionaryActivity) getActivity()).homeFragment;
        if (home == null || rootView == null) {
            return;
        }
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(searchState);
        }
        if (searchView == null) {
            return;
        }
        // In word mode the typed text wins; searchWord returns false for blank input, so an empty
        // box falls back to the home fragment's current word text.
        if(searchState.preferWord){
            if(searchWord(searchView.getText().toString()));
            else searchWord(home.resultAdapter.getWordText());
            return;
        }

        // Top of the home fragment's current word, or null when there is none; a null value skips
        // the search entirely.
        String lastWord = home.resultAdapter != null && home.resultAdapter.currentWord != null ?
                home.resultAdapter.currentWord.top : null;

        // Runs only when the typed text cannot be searched: an empty top falls back to the word
        // text, otherwise the top itself is searched.
        if(lastWord != null && !searchWord(searchView.getText().toString())){
            if(lastWord.isEmpty())
                searchWord(home.resultAdapter.getWordText());
            else searchWord(lastWord);
        }
    }

    public abstract void onWordsLoaded();

    /**
     * Flips preferWord and rebuilds the list; the adapter is detached during reloadFromStart and
     * reattached after it, and the two visibility arguments show whichever side list matches the
     * new mode.
     */
    public final void toggleCharLayouts(int englishV, int banglaV)
    {
        if (rootView == null) return;
        recyclerView.setAdapter(null);
        searchState.searchByMeaning = false;
        searchState.preferWord = !searchState.preferWord;
        searchState.reloadFromStart();
        englishLayout.setVisibility(englishV);
        banglaLayout.setVisibility(banglaV);
        recyclerView.setAdapter(searchState);
        updateTitle(searchState.preferWord);
    }

    /**
     * Acts only for a non-English UI: sets the footer mode text, stores the flag under preference
     * key k88 and asks the activity to refresh its labels.
     */
    public final void updateTitle(boolean certainCond)
    {
        if (!AppUtils.isEnglish()) {
            if (certainCond)
                modeText.setText(getString(R.string.english_to_meaning, AppUtils.getInitial()));
            else
                modeText.setText(getString(R.string.meaning_to_english, AppUtils.getInitial()));

            DictionaryActivity activity = (DictionaryActivity) getActivity();
            PrefUtils.putBoolean(activity, "k88", certainCond);
            activity.updateLanguageLabels();
        }
    }

    /**
     * Returns true when a lookup was started or the query equals the current filter ignoring case;
     * returns false for blank input, a missing view, an unready state, and on any exception, which
     * is swallowed.
     */
    public final boolean searchWord(String query)
    {
        try {
            if (getView() == null || searchState == null || !searchState.ready || query == null || query.trim().isEmpty())
                return false;

            // A visible English side list marks word mode; this becomes preferWord when leaving
            // meaning search.
            boolean currentCond = getActivity().findViewById(R.id.english_char_layout).getVisibility() == View.VISIBLE;

            if (searchState.searchByMeaning) {
                searchState.searchByMeaning = false;
                searchState.preferWord = currentCond;
                searchState.reloadFromStart();
            }

            // Switches modes so preferWord matches whether isK88Enabled accepts the query: true
            // shows the English list, false shows the other one.
            if (AppUtils.isK88Enabled(getActivity(), query) && !searchState.preferWord)
                toggleCharLayouts(View.VISIBLE, View.GONE);

            else if (!AppUtils.isK88Enabled(getActivity(),query) && searchState.preferWord)
                toggleCharLayouts(View.GONE, View.VISIBLE);

            if (!query.trim().isEmpty()) {

                // Repeating the current filter, in any letter case, returns early without a new
                // lookup.
                if(query.equalsIgnoreCase(searchState.currentFilter)) return true;

                // Capitalises the first letter, e.g. "apple" becomes "Apple"; the query has at
                // least one character here, so substring(0, 1) cannot throw.
                String finalQuery = query.substring(0, 1).toUpperCase() + query.substring(1);
                searchState.currentFilter = finalQuery;

                // Offset handed to the lookup: negated footerOffset plus the header's translation,
                // or 0 without a header; e.g. footerOffset 40 and translation -20 give -60.
                int value = (int)((-1*footerOffset) + (quickReturnHelper.header == null ? 0 : quickReturnHelper.header.getTranslationY()));
                // The lookup runs on a new thread with the query, the offset and the constant 15,
                // so this method returns before it finishes.
                new Thread(new android.support.v4.os.c_2(this, finalQuery, value,15,false)).start();

                return true;
            }

        } catch (java.lang.Exception e) {}
        return false;
    }

    public String lastQuery;
    public boolean isExactMatch;

    /**
     * Counts words whose column str matches query with LIKE, adding speciality='1' for
     * WordListFragment; query goes into the SQL as written, so it must already be a quoted literal
     * such as 'ab%'. It also remembers query and isExact for applyPendingSearch.
     */
    public final int countMatches(String query, String str, boolean isExact)
    {
        lastQuery = query;
        isExactMatch = isExact;
        int count = 0;
        if (query == null || searchState == null) return 0;

        String sql = "select count(" + str + ") from words where " + (this instanceof WordListFragment ? "speciality='1' and " : "") + str + " like " + query;

        Cursor cursor = searchState.database.query(sql);
        // moveToFirst fails on an empty cursor, which leaves count at 0.
        if (cursor != null && cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        if (cursor != null) {
            cursor.close();
        }
        // Zero matches clears the pending query, so applyPendingSearch then does nothing.
        if (count == 0) {
            lastQuery = null;
        }
        return count;
    }

    /**
     * Switches the list to meaning search for the query kept by countMatches, using the stored
     * exact flag as preferWord, then clears the query so it runs once; errors are printed and the
     * query is still cleared.
     */
    public final void applyPendingSearch()
    {
        if(lastQuery == null) return;
        try {
            recyclerView.setAdapter(null);
            searchState.preferWord = isExactMatch;
            searchState.searchByMeaning = true;
            searchState.searchText  = lastQuery;
            searchState.reloadFromStart();
            recyclerView.setAdapter(searchState);

        } catch (java.lang.Exception e) {e.printStackTrace();}
        lastQuery = null;
    }

    /**
     * Binds the main list, sets the title, fills the English side list from favorites and triggers
     * refreshSearch; the second list, filled from history, is built only when the UI is not
     * English.
     */
    public final void setupCharLists() {
        recyclerView.setAdapter(searchState);

        byte[] keyBytes = AppUtils.keyBytes;
        updateTitle(searchState.preferWord);

        SimpleListAdapter adapter = new SimpleListAdapter(getActivity(), searchState.wordStats.favorites, R.layout.alphabet_text);
        RecyclerView recyclerView = rootView.findViewById(R.id.english_char_layout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // Orientation 1 is LinearLayoutManager.VERTICAL.
        linearLayoutManager.setOrientation(1);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.itemClickListener = new WordClickListener(this, 1);
        refreshSearch();

        if (AppUtils.isEnglish()) {
            return;
        }

        SimpleListAdapter adapter2 = new SimpleListAdapter(getActivity(), searchState.wordStats.history, R.layout.alphabet_text);
        RecyclerView recyclerView2 = rootView.findViewById(R.id.bangla_char_layout);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
        linearLayoutManager2.setOrientation(1);
        recyclerView2.setLayoutManager(linearLayoutManager2);
        recyclerView2.setAdapter(adapter2);
        adapter2.itemClickListener = new WordClickListener(this, 1);
    }

    public abstract int getPagePosition();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle args) {

        // Later calls return the cached rootView, so the setup below runs once per fragment
        // instance.
        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_word_list, container, false);

        DictionaryActivity activity = (DictionaryActivity) getActivity();
        handler = activity.mainHandler;

        initQuickReturn(rootView);

        activity = (DictionaryActivity) getActivity();
        // Opens the database only when the activity has none, so all fragments share one helper.
        if (activity.database == null) {
            activity.database = AppUtils.openDatabase(activity.getApplicationContext());
        }
        dbHelper = activity.database;

        searchView = ((DictionaryActivity) getActivity()).searchInput;
        englishLayout = rootView.findViewById(R.id.english_char_layout);
        banglaLayout = rootView.findViewById(R.id.bangla_char_layout);
        recyclerView = rootView.findViewById(R.id.rv);

        ImageView footerIcon1 = quickReturnFooter.findViewById(R.id.icon_1);
        modeText = quickReturnFooter.findViewById(R.id.text_2);
        AppUtils.setImageFromTheme(getContext(), footerIcon1, R.drawable.ic_settings_black_24dp);

        TextView textView0 = quickReturnFooter.findViewById(R.id.text_1);
        textView0.setText("Option");

        ImageView footerIcon2 = quickReturnFooter.findViewById(R.id.icon_2);
        AppUtils.setImageFromTheme(getContext(), footerIcon2, R.drawable.switch_language);

        ImageView footerIcon3 = quickReturnFooter.findViewById(R.id.icon_3);
        AppUtils.setImageFromTheme(getContext(), footerIcon3, R.drawable.custom_search);

        TextView textView1 = quickReturnFooter.findViewById(R.id.text_3);
        textView1.setText("Custom");

        layoutManager = new WrapContentLinearLayoutManager(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), AppUtils.getDividerDrawable(getActivity())));
        AppUtils.setTextSizes(getActivity(), new TextView[]{textView0, quickReturnFooter.findViewById(R.id.text_2), textView1});

        // Shorter delay when this fragment's page is the one currently shown
        int pagePosition = getPagePosition();
        // E.g. a pager showing this page gives a 10 ms delay; another page, or no pager, gives 100
        // ms.
        int i = activity.pager == null || activity.pager.getCurrentItem() != pagePosition ? 100 : 10;
        // DelayedTask with code 6 runs on the Timer's thread once that delay has passed.
        new Timer().schedule(new DelayedTask(this, 6), i);
        quickReturnFooter.setVisibility(View.VISIBLE);
        // quickReturnHelper receives the main list's scroll events.
        recyclerView.addOnScrollListener(quickReturnHelper);
        getPagePosition();

        return rootView;
    }

    /**
     * Removes the cached rootView from its parent so onCreateView can hand the same view to a new
     * container later; failures are only printed.
     */
    @Override
    public final void onDetach() {
        super.onDetach();
        try {
            if (rootView != null) {
                ViewParent parentView = rootView.getParent();
                if (parentView != null) {
                    ((ViewGroup) parentView).removeView(rootView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
