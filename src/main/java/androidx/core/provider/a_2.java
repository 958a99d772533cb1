/*
 * Modes 10 and 12 do database reads and then post their display step, 11 or 13, to the adapter's
 * main handler. Mode 13 receives the mode-12 task itself in j, so it can compare the adapter's
 * current word with the word that load started for. The bulk modes copy the item list before
 * walking it and report through CallbackRunnable on the adapter's handler.
 */
package androidx.core.provider;

import java.util.ArrayList;

import app.dispatch.DelayedTask;
import app.model.DetailedPair;
import app.model.ExpandablePair;
import app.model.SearchPair;
import app.model.TypedItem;
import app.model.WordPair;
import app.ui2.BaseWordAdapter;
import app.ui2.CallbackRunnable;
import app.ui2.HistoryAdapter;
import app.ui2.HomeAdapter;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

/**
 * App runnables that R8 merged into one class, picked by mode; j is the adapter the mode works on
 * and d its payload. Modes 9 and 16 add every word of a list to the favourites and 7 and 14 remove
 * them, then hand the changed words to the callback in d; 10 reads whether the word in d is a
 * favourite and 11 shows it; 12 loads the sections of the looked-up word in d and 13 shows them.
 */
public final class a_2 implements Runnable {
    public final int mode;
    public final Object j;
    public final Object d;

    public a_2(int mode, Object j, Object d, boolean unused) {
        this.mode = mode;
        this.j = j;
        this.d = d;
    }

    @Override
    public void run() {
        switch (mode) {
            case 7:
            case 9:
            case 14:
            case 16: {
                BaseWordAdapter adapter = (BaseWordAdapter) j;
                boolean add = mode == 9 || mode == 16;
                ArrayList changed = new ArrayList();
                // Iterates a copy, so changes to the adapter's list meanwhile cannot break the
                // loop; items that are not WordPair are skipped.
                for (Object item : new ArrayList(adapter.items)) {
                    if (!(item instanceof WordPair)) {
                        continue;
                    }
                    WordPair pair = (WordPair) item;
                    boolean favorite = AppUtils.wordExistsInTable(adapter.database, pair.english, "wn_lwp_new");
                    // Only words whose favourite state actually changes are written and reported.
                    // For example, adding three words of which one is already a favourite stores
                    // and reports two.
                    if (add && !favorite) {
                        AppUtils.addUserWord(adapter.database, pair.english, pair.meaning);
                        changed.add(pair);
                    } else if (!add && favorite) {
                        AppUtils.removeWord(adapter.database, pair.english);
                        changed.add(pair);
                    }
                    // Every word's state is set to the target value, including words that already
                    // had it.
                    pair.state = (byte) (add ? 1 : 0);
                }
                // History lists always get callback mode 2; other adapters get 0 for adding and 1
                // for removing.
                int callbackMode = adapter instanceof HistoryAdapter ? 2 : add ? 0 : 1;
                adapter.handler.post(new CallbackRunnable(this, changed, callbackMode));
                return;
            }
            case 10: {
                HomeAdapter adapter = (HomeAdapter) j;
                String word = (String) d;
                boolean favorite = AppUtils.wordExistsInTable(adapter.repository, word, "wn_lwp_new");
                // The flag of the item of type 1001 is updated only when its top text equals the
                // word, ignoring case.
                TypedItem wordOfDay = adapter.findItemByType(1001);
                if (wordOfDay instanceof DetailedPair && word.equalsIgnoreCase(((DetailedPair) wordOfDay).top)) {
                    ((DetailedPair) wordOfDay).selected = favorite;
                }
                // The current word's flag follows the same case-insensitive match against
                // getWordText.
                if (adapter.currentWord != null && word.equalsIgnoreCase(adapter.getWordText())) {
                    adapter.currentWord.selected = favorite;
                }
                adapter.mainHandler.post(new a_2(11, adapter, null, false));
                return;
            }
            case 11: {
                HomeAdapter adapter = (HomeAdapter) j;
                ArrayList payload = new ArrayList();
                // The same one-element payload, 1, goes to both updates.
                payload.add(Integer.valueOf(1));
                adapter.updateItemAfterType(1001, payload);
                adapter.updateItemAfterType(4, payload);
                return;
            }
            case 12: {
                HomeAdapter adapter = (HomeAdapter) j;
                DetailedPair pair = (DetailedPair) d;
                ArrayList details = AppUtils.getWordDetails(pair, adapter.repository, adapter.sizeConfig);
                ArrayList translation = new ArrayList();
                ArrayList antonyms = new ArrayList();
                // Items of type 21 go to antonyms; every other item of the first detail list goes
                // to translation.
                for (Object item : (ArrayList) details.get(0)) {
                    (((TypedItem) item).type == 21 ? antonyms : translation).add(item);
                }
                ArrayList synonyms = new ArrayList();
                // Synonyms are gathered from the choices of NumberedSearchPair items in the second
                // list, keeping the first occurrence and dropping repeats. For example, [a, b] and
                // [b, c] give "a, b, c".
                for (Object item : (ArrayList) details.get(1)) {
                    if (item instanceof app.model.NumberedSearchPair && ((app.model.NumberedSearchPair) item).choices != null) {
                        for (Object synonym : ((app.model.NumberedSearchPair) item).choices) {
                            if (!synonyms.contains(synonym)) {
                                synonyms.add(synonym);
                            }
                        }
                    }
                }
                // Section indices are fixed: 0 translation, 1 the second detail list as is, 2 the
                // joined synonyms row, 3 antonyms. labels uses the same indices.
                ArrayList[] sections = {translation, (ArrayList) details.get(1), new ArrayList(), antonyms};
                if (!synonyms.isEmpty()) {
                    sections[2].add(new SearchPair(20, android.text.TextUtils.join(", ", synonyms), "Synonyms"));
                }
                int[] labels = {R.string.drag_translation, R.string.drag_english, R.string.drag_synonym, R.string.drag_antonym};
                ArrayList entries = new ArrayList();
                // The stored order b57 lists section indices separated by colons, defaulting to
                // 0:1:2:3. For example, "3:0" shows antonyms then translation and leaves out the
                // rest. Each key must parse to 0 to 3, because it indexes both arrays.
                for (String key : PrefUtils.getString(adapter.context, "b57", "0:1:2:3").split(":")) {
                    int section = Integer.parseInt(key);
                    // Empty sections get no header.
                    if (sections[section].isEmpty()) {
                        continue;
                    }
                    // The header title is the label text before its first colon, and childCount
                    // records how many entries follow the header.
                    ExpandablePair header = new ExpandablePair(section, adapter.context.getString(labels[section]).split(":")[0]);
                    header.expanded = true;
                    header.childCount = sections[section].size();
                    entries.add(header);
                    entries.addAll(sections[section]);
                }
                adapter.mainHandler.post(new a_2(13, this, entries, false));
                return;
            }
            case 13: {
                a_2 load = (a_2) j;
                HomeAdapter adapter = (HomeAdapter) load.j;
                // Dropped when another word was shown while the sections loaded.
                if (adapter.currentWord != load.d) {
                    return;
                }
                // The entries are installed, then expanded by buildEntries, and DelayedTask 17 is
                // started on a new thread.
                adapter.setItems((ArrayList) d);
                adapter.buildEntries();
                new Thread(new DelayedTask(this, 17)).start();
                return;
            }
        }
    }
}
