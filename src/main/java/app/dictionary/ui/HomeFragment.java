/*
 * Builds the dictionary's home screen: a RecyclerView of typed cards fed by a HomeAdapter, a
 * quick-return header and footer, an optional floating action button and an optional
 * drag-reorderable list of result sections. onCreateView inflates the layout once and hands back
 * the same view on later calls. It takes the database, search input and handler from the hosting
 * DictionaryActivity, then either restores that activity's search state or calls loadHomeItems.
 * loadHomeItems clears the adapter and rebuilds the cards from preferences, and HomeTask runnables
 * fill in uncached cards later from background threads. Searches end in HomeAdapter.loadAsync, and
 * the section order lives in orderKeys, which OrderDragCallback rewrites.
 */
package app.dictionary.ui;

import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import database.DatabaseHelper;
import app.drag.DragReorderListener;
import app.model.DetailedPair;
import app.model.Entry;
import app.model.IndexedText;
import app.model.QuestionPair;
import app.model.SearchPair;
import app.model.TitledPair;
import app.model.TypedItem;
import app.model.WordPair;
import app.ui2.HomeAdapter;
import app.ui2.LongClickListener;
import app.ui2.OrderableAdapter;

import com.android.billingclient.api.WordHistory;
import com.bddroid.android.bosnian.R;
import com.rey.material.widget.CompoundButton;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.fab.FloatingActionButton;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;
import com.solrivo.android.main.utility.SettingsCache;
import com.solrivo.android.main.view.WrapContentLinearLayoutManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import scrolling.HeaderView;

public class HomeFragment extends QuickReturnFragment {
    /**
     * Main card and result list, created once in onCreateView; its scroll events also drive the
     * quick-return helper.
     */
    public RecyclerView basicVerbList;
    public DatabaseHelper database;

    public HomeAdapter resultAdapter;
    public AutoCompleteTextView searchInput;
    /**
     * Last known touch position, read by OrderDragCallback to offset the drag shadow from the
     * dragged row.
     */
    public final PointF touchPoint = new PointF();
    public ViewGroup notFoundView;
    public View rootView;
    public SettingsCache themeHelper;
    /**
     * Holds a dp value until onCreateView replaces it with AppUtils.dpToPx of that value. This
     * runs only while rootView is still null, so the conversion is never applied twice.
     */
    public int textSizeLarge = 6;
    public int textSizeSmall = 1;
    public WrapContentLinearLayoutManager layoutManager;
    /**
     * Section indices as strings in display order, parsed from preference "b57".
     * OrderDragCallback.onItemMoved reorders them and writes them back.
     */
    public final ArrayList<String> orderKeys = new ArrayList<>();
    /**
     * Null until loadHomeItems builds it, and set back to null when "a34" is off, so the next call
     * rebuilds it from scratch.
     */
    public RecyclerView orderRecyclerView;
    public OrderableAdapter orderAdapter;
    public Handler handler;

    @Override
    public final void attachQuickReturn() {
        // Registers a listener in the helper's scrollListeners, only when that list exists, and
        // adds the helper itself as a scroll listener on the list so scrolling moves the header
        // and footer.
        super.attachQuickReturn();
        getResources().getDimensionPixelSize(R.dimen.bottom_title_and_tab_strip_height);
        HeaderView quickReturnHelper = this.quickReturnHelper;
        androidx.recyclerview.widget.n_2 headerListener = new androidx.recyclerview.widget.n_2(this, 5);
        ArrayList arrayList = quickReturnHelper.scrollListeners;
        if (arrayList != null) {
            arrayList.add(headerListener);
        }
        this.basicVerbList.addOnScrollListener(this.quickReturnHelper);
    }

    public final void updateSavedWord(String str, boolean z) {
        // Does nothing before the view exists. With z true the word is reloaded through loadAsync.
        // Otherwise it is refetched only when it matches the word on screen, compared
        // case-insensitively, so "Apple" refreshes a card showing "apple".
        if (this.rootView != null) {
            if (z) {
                this.resultAdapter.loadAsync(str, AppUtils.isK88Enabled(getActivity(), str));
            } else if (this.resultAdapter.getWordText() != null && this.resultAdapter.getWordText().equalsIgnoreCase(str)) {
                this.resultAdapter.fetchWord(str);
            }
        }
    }

    public final void resetRecycler() {
        DetailedPair detailedPair;
        if (this.basicVerbList != null) {
            // Setting the adapter to null and back makes RecyclerView drop and rebind every row,
            // so a changed section order shows at once.
            this.basicVerbList.setAdapter(null);
            this.basicVerbList.setAdapter(this.resultAdapter);
        }
        HomeAdapter homeAdapter = this.resultAdapter;
        // Re-shows the current word with its source cleared, so the result is drawn again through
        // showSearchResult.
        if (homeAdapter != null && (detailedPair = homeAdapter.currentWord) != null) {
            detailedPair.source = null;
            homeAdapter.showSearchResult(detailedPair, null);
        }
    }

    public final void loadHomeItems() {
        DetailedPair detailedPair;
        // Needs both the database and an attached activity; otherwise the list is left untouched.
        if (this.database != null && getActivity() != null) {
            HeaderView quickReturnHelper = this.quickReturnHelper;
            if (quickReturnHelper != null && quickReturnHelper.header != null) {
                quickReturnHelper.header.setTranslationY(0);
            }
            // 8 is View.GONE and 0 is View.VISIBLE; the not-found panel is hidden while home cards
            // are shown.
            this.notFoundView.setVisibility(8);
            if (this.orderRecyclerView != null) {
                this.orderRecyclerView.setVisibility(0);
            }
            if (this.resultAdapter != null) {
                // Both lists are emptied before notifying. Adapter errors are only printed, so the
                // rebuild below still runs.
                try {
                    if (this.resultAdapter.entries != null) {
                        this.resultAdapter.entries.clear();
                    }
                    if (this.resultAdapter.allEntries != null) {
                        this.resultAdapter.allEntries.clear();
                    }
                    this.resultAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (getActivity() == null) {
                return;
            }
            FragmentActivity activity = getActivity();
            PrefUtils.getInt(activity, 0, "k106");
            // Clipboard card, on by default through "b26": it is inserted at index 0 so it always
            // leads the list, and HomeTask action 7 later finds it by type 1005 to fill in its
            // meaning.
            if (PrefUtils.getBoolean(getActivity(), "b26", true)) {
                String trim = AppUtils.getClipboardText(getActivity());
                if (!AppUtils.isNonWordInput(trim)) {
                    HomeAdapter homeAdapter = this.resultAdapter;
                    SearchPair listPair = new SearchPair(1005, trim);
                    if (homeAdapter.entries == null) {
                        homeAdapter.entries = new ArrayList<>();
                    }
                    homeAdapter.entries.add(0, listPair);
                }
            }
            if (PrefUtils.getBoolean(getActivity(), "k82", true)) {
                FragmentActivity activity1 = getActivity();
                String savedWord = PrefUtils.getString(activity1, "k44", null);
                WordPair dailyWordPair;
                // A cached word in "k44" with its meaning in "k45" gives a type 1001 card right
                // away. Without it, HomeTask action 4 loads one from the database off the main
                // thread.
                if (savedWord == null) {
                    dailyWordPair = null;
                } else {
                    dailyWordPair = new WordPair(savedWord, PrefUtils.getString(activity1, "k45", null));
                }
                if (dailyWordPair != null) {
                    detailedPair = new DetailedPair(1001, dailyWordPair.english, dailyWordPair.meaning);
                    this.resultAdapter.addItem(detailedPair);
                    this.resultAdapter.fetchWord(dailyWordPair.english);
                } else {
                    new Thread(new HomeTask(this, 4)).start();
                }
            }
            // On API 29 and above the type 1006 card appears until "k108" is set; on older
            // versions the type 1000 card appears until "k67" is set.
            if (Build.VERSION.SDK_INT > 28) {
                if (!PrefUtils.getBoolean(getActivity(), "k108", false)) {
                    SearchPair floatingIconPair = new SearchPair(1006, getString(R.string.show_floating_icon));
                    this.resultAdapter.addItem(floatingIconPair);
                }
            } else if (!PrefUtils.getBoolean(getActivity(), "k67", false)) {
                getActivity();
                SearchPair listPair2 = new SearchPair(1000, "Enable Instant Scanning");
                this.resultAdapter.addItem(listPair2);
            }
            if (PrefUtils.getBoolean(getActivity(), "k83", true)) {
                FragmentActivity activity1 = getActivity();
                String savedTitle = PrefUtils.getString(activity1, "b2", null);
                Entry loadDailyWordEntry;
                if (savedTitle == null) {
                    loadDailyWordEntry = null;
                } else {
                    loadDailyWordEntry = new Entry();
                    // Rebuilds the cached type 1003 entry from "b1", "b2", "b3" and "k80". The
                    // card is marked selected only when the stored position is exactly 1.
                    loadDailyWordEntry.type = PrefUtils.getInt(activity1, 1, "b1");
                    loadDailyWordEntry.title = savedTitle;
                    loadDailyWordEntry.setDescription(PrefUtils.getString(activity1, "b3", null));
                    loadDailyWordEntry.position = PrefUtils.getInt(activity1, 0, "k80");
                }
                if (loadDailyWordEntry != null) {
                    DetailedPair detailedPair3 = new DetailedPair(1003, loadDailyWordEntry.title, loadDailyWordEntry.description);
                    detailedPair3.selected = loadDailyWordEntry.position == 1;
                    this.resultAdapter.addItem(detailedPair3);
                } else {
                    new Thread(new HomeTask(this, 5)).start();
                }
            }
            if (PrefUtils.getBoolean(getActivity(), "k84", true)) {
                this.resultAdapter.addItem(new QuestionPair(1004));
            }
            if (PrefUtils.getBoolean(getActivity(), "b30", true)) {
                FragmentActivity activity1 = getActivity();
                String savedTitle = PrefUtils.getString(activity1, "b28", null);
                TitledPair recentEventPair;
                if (savedTitle == null) {
                    recentEventPair = null;
                } else {
                    recentEventPair = new TitledPair();
                    recentEventPair.title = savedTitle;
                    recentEventPair.setDescription(PrefUtils.getString(activity1, "b29", null));
                    recentEventPair.subtitle = PrefUtils.getString(activity1, "b31", null);
                }
                // The cached entry is shown only on the day it was stored, meaning its description
                // must equal today's stamp; otherwise HomeTask action 6 reloads it.
                if (recentEventPair == null || !recentEventPair.description.equals(AppUtils.getDateStamp())) {
                    new Thread(new HomeTask(this, 6)).start();
                } else {
                    String str = recentEventPair.title;
                    long currentTimeMillis = System.currentTimeMillis();
                    // The card text puts today's day and month before the subtitle; on 5 March
                    // with subtitle "1990" it reads "05-03-1990".
                    this.resultAdapter.addItem(new DetailedPair(1007, str, new SimpleDateFormat("dd-MM").format(new Date(currentTimeMillis)) + "-" + recentEventPair.subtitle));
                }
            }
            // The type 1002 card is added only while both "a40" and "a42" are false.
            // removeOfferItem uses the inverse test to take it out.
            if (!PrefUtils.getBoolean(getActivity(), "a40", false) && !PrefUtils.getBoolean(getActivity(), "a42", false)) {
                this.resultAdapter.addItem(new SearchPair(1002, "ADS | Download full version"));
            }
            // Started on every rebuild; it fills the clipboard card's meaning, and does nothing
            // when no clipboard card was added.
            new Thread(new HomeTask(this, 7)).start();
            if (getActivity() == null) {
                return;
            }
            // With "a34" off the order list is hidden and dropped. With it on, the list is built
            // only when no instance exists yet.
            if (!PrefUtils.getBoolean(getActivity(), "a34", false)) {
                RecyclerView recyclerView = this.orderRecyclerView;
                if (recyclerView != null) {
                    recyclerView.setVisibility(8);
                }
                this.orderRecyclerView = null;
            } else {
                View view = this.rootView;
                if (this.orderRecyclerView == null) {
                    this.orderKeys.clear();
                    String[] split = null;
                    try {
                        FragmentActivity activity2 = getActivity();
                        getActivity();
                        // The default "0:1:2:3" gives four keys in natural order. Each key indexes
                        // iArr, so a key outside 0–3 or a non-number throws out of this method,
                        // since the parsing is outside the try.
                        String string = PrefUtils.getString(activity2, "b57", "0:1:2:3");
                        if (string != null && !string.equals("")) {
                            split = string.split(":");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (split != null) {
                        Collections.addAll(this.orderKeys, split);
                        ArrayList arrayList = new ArrayList();
                        int[] iArr = {R.string.drag_translation, R.string.drag_english, R.string.drag_synonym, R.string.drag_antonym};
                        for (int i = 0; i < split.length; i++) {
                            int parseInt = Integer.parseInt(this.orderKeys.get(i));
                            // The label is the second colon-separated field of the chosen string
                            // resource, and the key's number travels with it in IndexedText.
                            arrayList.add(new IndexedText(getString(iArr[parseInt]).split(":")[1], parseInt));
                        }
                        this.orderRecyclerView = (RecyclerView) view.findViewById(R.id.searching_result_order_rv);
                        getActivity();
                        this.orderRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        this.orderRecyclerView.addOnItemTouchListener(new FragmentTouchListener(this, 1));
                        // OrderDragCallback starts the drag on long click and saves the new order
                        // on move; the DragReorderListener with reorderEnabled handles drops on
                        // the list itself.
                        this.orderAdapter = new OrderableAdapter(arrayList, getActivity(), new OrderDragCallback(this), 0);
                        this.orderAdapter.touchHelper = new ButtonClickListener(this, 3);
                        this.orderRecyclerView.setAdapter(this.orderAdapter);
                        DragReorderListener dragReorderListener = new DragReorderListener(this.orderRecyclerView, this.orderAdapter);
                        dragReorderListener.reorderEnabled = true;
                        this.orderRecyclerView.setOnDragListener(dragReorderListener);
                    }
                }
                HomeAdapter homeAdapter2 = this.resultAdapter;
                // The order list is hidden while the first entry has type 1000 or above, which is
                // the range every home card uses. It shows only when the list is empty or starts
                // with a lower-typed entry.
                if (homeAdapter2 != null && homeAdapter2.entries != null && homeAdapter2.entries.size() != 0 && ((TypedItem) homeAdapter2.entries.get(0)).type >= 1000) {
                    RecyclerView recyclerView2 = this.orderRecyclerView;
                    if (recyclerView2 != null) {
                        recyclerView2.setVisibility(8);
                        return;
                    }
                    return;
                }
                RecyclerView recyclerView3 = this.orderRecyclerView;
                if (recyclerView3 != null) {
                    recyclerView3.setVisibility(0);
                }
            }
        }
    }

    public final void removeOfferItem() {
        try {
            // Runs when "a40" or "a42" is set, the exact inverse of the test that adds the type
            // 1002 card; index -1 means the card is absent. Any exception, such as a null adapter,
            // is ignored.
            if (!(!PrefUtils.getBoolean(getActivity(), "a40", false) && !PrefUtils.getBoolean(getActivity(), "a42", false))) {
                HomeAdapter homeAdapter = this.resultAdapter;
                int indexOfType = homeAdapter.indexOfType(1002);
                if (indexOfType != -1) {
                    homeAdapter.entries.remove(indexOfType);
                    homeAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception unused) {
        }
    }

    public final void searchWord(String str) {
        // Does nothing unless the database, adapter, activity and view all exist.
        if (this.database != null && this.resultAdapter != null && getActivity() != null && this.rootView != null) {
            String trim = str.trim();
            if (getActivity() != null) {
                ((DictionaryActivity) getActivity()).updateSearchBarMode();
                // The activity's search text is cleared only when it holds more than whitespace,
                // and the trimmed word is then loaded with the "k88" flag for that word.
                if (!this.searchInput.getText().toString().trim().isEmpty()) {
                    ((DictionaryActivity) getActivity()).clearSearchText();
                }
            }
            this.resultAdapter.loadAsync(trim, AppUtils.isK88Enabled(getActivity(), trim));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ((DictionaryActivity) getActivity()).homeFragment = this;
        View view = this.rootView;
        // Returning the kept view keeps the list, adapter and scroll state across view recreation;
        // onDetach frees it from its old parent so it can be attached again.
        if (view != null) {
            return view;
        }
        this.textSizeLarge = AppUtils.dpToPx(getResources(), this.textSizeLarge);
        this.textSizeSmall = AppUtils.dpToPx(getResources(), this.textSizeSmall);
        View view1 = layoutInflater.inflate(R.layout.fragment_home, viewGroup, false);
        this.rootView = view1;
        super.initQuickReturn(view1);
        DictionaryActivity dictionaryActivity = (DictionaryActivity) getActivity();
        // The word database is opened once, lazily, and shared through the activity with every
        // fragment that reads it.
        if (dictionaryActivity.database == null) {
            dictionaryActivity.database = AppUtils.openWordDatabase(dictionaryActivity.getApplicationContext());
        }
        this.database = dictionaryActivity.database;
        this.searchInput = ((DictionaryActivity) getActivity()).searchInput;
        this.handler = ((DictionaryActivity) getActivity()).mainHandler;
        View findViewById = this.quickReturnFooter.findViewById(R.id.icon_2);
        AppUtils.setImageFromTheme(getContext(), (ImageView) findViewById, R.drawable.gre);
        View findViewById2 = this.quickReturnFooter.findViewById(R.id.text_2);
        ((TextView) findViewById2).setText("GRE");
        View findViewById3 = this.quickReturnFooter.findViewById(R.id.icon_3);
        AppUtils.setImageFromTheme(getContext(), (ImageView) findViewById3, R.drawable.custom_search);
        View findViewById4 = this.quickReturnFooter.findViewById(R.id.text_3);
        ((TextView) findViewById4).setText("Custom");
        AppUtils.setTextSizes(getActivity(), new TextView[]{(TextView) this.quickReturnFooter.findViewById(R.id.text_1), (TextView) findViewById2, (TextView) findViewById4});
        this.notFoundView = (ViewGroup) view1.findViewById(R.id.not_found);
        this.quickReturnFooter.setEnabled(false);
        this.themeHelper = ((DictionaryActivity) getActivity()).textSizes;
        getResources().getColor(R.color.header_2);
        getResources().getColor(R.color.green_lime);
        // The adapter is created only once. It gets the quick-return helper and the list so it can
        // work with both.
        if (this.basicVerbList == null) {
            this.basicVerbList = (RecyclerView) this.rootView.findViewById(R.id.rv_basic_verb);
            this.resultAdapter = new HomeAdapter(getActivity(), this.database, new OrderDragCallback(this));
            this.layoutManager = new WrapContentLinearLayoutManager(1);
            this.basicVerbList.setLayoutManager(this.layoutManager);
            this.basicVerbList.setAdapter(this.resultAdapter);
            HomeAdapter homeAdapter = this.resultAdapter;
            homeAdapter.headerView = this.quickReturnHelper;
            homeAdapter.recyclerView = this.basicVerbList;
        }
        View view2 = this.rootView;
        // The button starts hidden, and "k77" picks the search icon over the add icon. HomeTask's
        // default branch reveals it with an animation 300 ms later.
        if (AppUtils.isK106Enabled(getActivity())) {
            FloatingActionButton floatingActionButton = (FloatingActionButton) view2.findViewById(R.id.fab);
            this.fab = floatingActionButton;
            floatingActionButton.hide(false);
            try {
                boolean z = PrefUtils.getBoolean(getActivity(), "k77", false);
                FloatingActionButton floatingActionButton2 = this.fab;
                if (floatingActionButton2 != null) {
                    if (z) {
                        floatingActionButton2.setImageResource(R.drawable.ic_search_white_24dp);
                    } else {
                        floatingActionButton2.setImageResource(R.drawable.ic_add_white_24dp);
                    }
                }
            } catch (Exception unused) {
            }
            new Handler(Looper.getMainLooper()).postDelayed(new HomeTask(this, 8), 300);
            this.fab.setOnClickListener(new ButtonClickListener(this, 4));
            this.fab.setOnLongClickListener(new LongClickListener(this, 3));
        }
        // When the activity asks to suppress suggestions, its earlier search state is restored
        // instead of rebuilding the home cards.
        if (((DictionaryActivity) getActivity()).suppressSuggestion) {
            ((DictionaryActivity) getActivity()).restoreSearchState();
        } else {
            loadHomeItems();
        }
        // HomeTask action 3 runs on its own thread so its work stays off the main thread.
        new Thread(new HomeTask(this, 3)).start();
        ((DictionaryActivity) getActivity()).getClass();
        return this.rootView;
    }

    @Override
    public final void onDetach() {
        View view;
        ViewParent parent;
        super.onDetach();
        // The kept rootView must lose its parent, because Android refuses to add a view that still
        // has one when onCreateView returns it again.
        if (!((view = this.rootView) == null || (parent = view.getParent()) == null)) {
            try {
                ((ViewGroup) parent).removeView(this.rootView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onOptionClick(View view) {
        HomeAdapter homeAdapter = this.resultAdapter;
        QuestionPair findMcqItem = homeAdapter.findQuestionPair();
        // Each question allows one attempt; a second tap only shows a toast.
        if (findMcqItem.isAnswered) {
            AppUtils.showToast(homeAdapter.context, 1, "Sorry you already tried this question");
            return;
        }
        ViewGroup group = (ViewGroup) view;
        CompoundButton compoundButton = null;
        int i = 0;
        // Takes the first CompoundButton child of the tapped row, or null if the row has none. The
        // view must be a ViewGroup for this cast to work.
        while (true) {
            if (i >= group.getChildCount()) {
                break;
            } else if (group.getChildAt(i) instanceof CompoundButton) {
                compoundButton = (CompoundButton) group.getChildAt(i);
                break;
            } else {
                i++;
            }
        }
        int id = view.getId();
        // The four row ids map to option indices 0 to 3; taps on any other id are ignored.
        if (id == R.id.mcq_linear1) {
            HomeAdapter.toggleOption(0, findMcqItem.question, compoundButton);
        } else if (id == R.id.mcq_linear2) {
            HomeAdapter.toggleOption(1, findMcqItem.question, compoundButton);
        } else if (id == R.id.mcq_linear3) {
            HomeAdapter.toggleOption(2, findMcqItem.question, compoundButton);
        } else if (id == R.id.mcq_linear4) {
            HomeAdapter.toggleOption(3, findMcqItem.question, compoundButton);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.fab != null) {
            // The button is shown without animation, and the footer is moved back to its resting
            // position in case scrolling had pushed it away.
            this.fab.show(false);
        }
        if (this.quickReturnHelper != null && this.quickReturnHelper.footer != null) {
            this.quickReturnHelper.footer.setTranslationY(0);
        }
    }

    public final void showHistoryEntry() {
        // The adapter load runs only when WordHistory's check passes; the second step runs only
        // while the fragment still has a view.
        if (WordHistory.b().c()) {
            WordHistory purchases = WordHistory.b();
            this.resultAdapter.loadAsync((String) ((ArrayList) purchases.d).get(purchases.a), true);
        }
        if (getView() != null) {
            WordHistory purchases2 = WordHistory.b();
            purchases2.d((View) purchases2.b, (View) purchases2.c);
        }
    }
}
