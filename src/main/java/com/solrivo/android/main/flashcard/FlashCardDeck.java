/*
 * Feeds a list of flip rows with flash cards, two cards per row, drawn from a word database.
 * loadSource picks a table and columns from a stored preference, sets the action bar title and
 * starts a FlashCardLoaderTask thread. loadMore appends the next batch of word and meaning pairs
 * to the words list, taken either from the GRE question array or from a query offset by the cards
 * already held. getView gives each row's FlipViewPager a FlashCardAdapter for that row's left and
 * right card indexes and reopens the row on the page it last showed. The number of rows comes from
 * cardCount, not from the list size.
 */
package com.solrivo.android.main.flashcard;

import android.database.Cursor;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.app.AnimationPlayer;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.flashcard.flipviewpager.view.FlipViewPager;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

import flashcard.ui.FlashCardAdapter;
import flashcard.ui.PagerHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.model.WordPair;

public final class FlashCardDeck extends BaseAdapter {
    public final FlashCardActivity activity;

    public final LayoutInflater inflater;
    public final AnimationPlayer settings;
    public final Handler handler;
    public final List words;
    public final int batchSize;

    public int cardCount;
    public String tableName;
    public String wordColumn;
    public String meaningColumn;
    public int maxCount;
    public int position;
    /**
     * greIndex is the next GRE question to read; loadSource resets it to 0.
     */
    private int greIndex;
    public final AtomicBoolean loading;

    /**
     * The database is opened and the words list is created before loadSource runs, because
     * loadSource starts the loader thread at once.
     */
    public FlashCardDeck(FlashCardActivity activity, FlashCardActivity context, AnimationPlayer settings, Handler handler) {
        this.activity = activity;
        this.settings = settings;
        this.inflater = LayoutInflater.from(context);
        this.batchSize = 12;
        position = 0;
        this.loading = new AtomicBoolean(false);
        List list = new ArrayList();

        activity.database = AppUtils.openWordDatabase(context);
        this.handler = handler;
        this.words = Collections.synchronizedList(list);

        loadSource();
    }

    /**
     * Returns null instead of throwing when the index is outside the list, and prints the
     * exception.
     */
    public final WordPair getEntry(int position) {
        try {
            return (WordPair) words.get(position);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return null;
    }

    public final void loadSource() {
        final FlashCardActivity activity = this.activity;
        // The list shows no rows until an adapter is set on it again.
        activity.listView.setAdapter(null);

        // The source preference defaults to 4. Sources 1 to 3 read their named table with the word
        // and b_meaning columns. Source 4 and any other value use EB with word and meaning, but
        // for 4 loadMore reads the GRE question array instead.
        int source = PrefUtils.getInt(activity.getApplicationContext(), 4, "k66");
        wordColumn = "word";
        meaningColumn = "b_meaning";
        if (source == 4) {
            tableName = "EB";
            wordColumn = "word";
            meaningColumn = "meaning";
        } else if (source == 2) {
            tableName = "wn_lwp_new";
        } else if (source == 1) {
            tableName = "wn_history_new";
        } else if (source == 3) {
            tableName = "wn_word_of_day";
        } else {
            tableName = "EB";
            wordColumn = "word";
            meaningColumn = "meaning";
        }
        try {
            // The title is picked by source, so 0 gives Common Words and 4 gives From GRE. A value
            // past 4 throws, is caught, and leaves the title as it was.
            String[] arrayOfString = {"Common Words", "From History", "From Favorites", "From Log Views", "From GRE"};
            activity.getSupportActionBar().setTitle(arrayOfString[source]);
        } catch (Exception localException) {
            localException.printStackTrace();
        }

        greIndex = 0;
        Thread thread = new Thread(new FlashCardLoaderTask(this, 0));
        thread.start();
    }

    public final void loadMore() {
        if (words != null && activity.database != null) {
            Cursor cursor;
            int source = PrefUtils.getInt(activity.getApplicationContext(), 4, "k66");
            int batchSize = this.batchSize;
            if (source == 4) { // GRE view
                int i = greIndex;
                // This starts after the last question already read, so each call continues after
                // the previous batch.
                for (int j = i; j < i + batchSize; j++) {
                    // Index 1168 ends the GRE deck, so the last batch may be shorter than
                    // batchSize. Words skipped for lack of a meaning row leave the deck shorter
                    // than 1168, so it ends at the cards held.
                    if (j >= 1168) {
                        // Only reaching the end of the GRE array sets cardCount here; it and
                        // maxCount both become the number of cards held.
                        maxCount = cardCount = words.size();
                        return;
                    }
                    // The index moves on before the lookup, so a word with no meaning row is
                    // skipped and not tried again on the next call.
                    greIndex = j + 1;
                    String word = PrefUtils.questions[j][0];
                    cursor = activity.database.rawQuery("select " + meaningColumn + " from words where word = '" + AppUtils.escapeSql(AppUtils.capitalize(word)) + "' limit 0,1");
                    if (cursor != null && cursor.moveToNext()) {
                        words.add(new WordPair(word, cursor.getString(0)));
                        cursor.close();
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } else {
                if (tableName.equals("EB")) {
                    // The offset is the number of cards already held, so with 24 cards held, LIMIT
                    // 24,12 asks for the next twelve rows.
                    cursor = activity.database.rawQuery("SELECT " + wordColumn + "," + meaningColumn + " FROM words where speciality='1' and (meaning is not NULL and meaning !='') ORDER BY RANDOM() LIMIT " + words.size() + "," + batchSize);
                } else {
                    // Other tables are filtered by the activity's date filter and sorted by the
                    // order stored under b73 (default 3), with the same offset-and-batch limit
                    // added after the order clause.
                    cursor = activity.database.database.query(tableName, new String[]{wordColumn, meaningColumn}, FlashCardActivity.buildDateFilter(activity), null, null, null, AppUtils.sortOrderClause(PrefUtils.getInt(activity, 3, "b73")) + " limit " + words.size() + "," + batchSize);
                }
                // An empty result adds nothing. The column indexes are looked up by name once per
                // batch.
                if (cursor != null && cursor.moveToFirst()) {
                    int wordIdx = cursor.getColumnIndex(wordColumn);
                    int meaningIdx = cursor.getColumnIndex(meaningColumn);
                    do {
                        words.add(new WordPair(cursor.getString(wordIdx), cursor
                                .getString(meaningIdx)));
                    } while (cursor.moveToNext());
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    @Override
    public int getCount() {
        // Two cards per row, rounded up: 5 cards give 3 rows, the last with only a left card, and
        // 4 cards give 2 rows.
        return (cardCount % 2 != 0) ? (cardCount / 2) + 1 : (cardCount / 2);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Row 2 covers cards 4 and 5; with cardCount 5, card 5 does not exist, so rightPageIndex
        // becomes -1.
        final int leftPageIndex = position * 2;
        int rightPageIndex = leftPageIndex + 1;
        if (cardCount <= rightPageIndex) {
            rightPageIndex = -1;
        }

        // A recycled row keeps its PagerHolder in the tag, so findViewById runs only when a row
        // view is first built.
        if (view == null) {
            view = inflater.inflate(R.layout.flipper, null);
        }
        PagerHolder holder;
        if (view != null && view.getTag() != null) {
            holder = (PagerHolder) view.getTag();
        } else {
            holder = new PagerHolder();
            view.setTag(holder);
            holder.viewPager = (FlipViewPager) view.findViewById(R.id.flip_view);
        }

        FlipViewPager viewPager = holder.viewPager;

        // Each bind attaches a new listener built from this row's position;
        // FlipViewPager.dispatchDraw uses it to record the page the pager settles on.
        viewPager.flipListener = new AnimationPlayer(position, 5, this);

        FlashCardAdapter adapter = (FlashCardAdapter) viewPager.adapter;

        AnimationPlayer settings = this.settings;

        // A pager with no adapter yet opens at the page given by settings.d. A reused one keeps
        // its adapter, takes the new card indexes, and reopens at the page stored for this
        // position in the settings.j map, or at settings.d if none is stored.
        if (adapter == null) {
            adapter = new FlashCardAdapter(this, leftPageIndex, rightPageIndex);
            viewPager.setAdapter(adapter, settings.d, position, cardCount);
        } else {
            adapter.leftIndex = leftPageIndex;
            adapter.rightIndex = rightPageIndex;
            HashMap map = (HashMap) settings.j;
            int id = position;
            int currIndex = map.containsKey(Integer.valueOf(id)) ? ((Integer) map.get(Integer.valueOf(id))).intValue() : settings.d;

            viewPager.setAdapter(adapter, currIndex, position, cardCount);
        }

        return view;
    }
}
