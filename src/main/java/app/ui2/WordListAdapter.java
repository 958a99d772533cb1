/*
 * Lists words from the fixed PrefUtils.questions table, fifty at a time, below a header
 * placeholder at position 0, so adapter position p shows words[p - 1]. loadWordsPage refills the
 * shared words list with each word and its English note. It then posts a LoadItemsTask with action
 * 1 to the handler and starts one with action 0 on a new thread. finishLoad redraws all rows.
 */
package app.ui2;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.activity.GreListLongClickListener;
import com.solrivo.android.main.activity.GreListSuccessListener;
import com.solrivo.android.main.activity.ToggleMaxLinesListener;
import com.solrivo.android.main.utility.PrefUtils;
import app.model.NotePair;
import database.DatabaseHelper;

import java.util.ArrayList;

/**
 * Adapter showing pages of 50 words from the built-in word table, after a header row.
 * Layout: item_gre_word.xml
 */
public final class WordListAdapter extends RecyclerView.Adapter {

    /**
     * Must be set before use: getItemCount reads its size, and loadWordsPage adds to it without
     * creating it.
     */
    public ArrayList words;
    public Handler handler;
    public DatabaseHelper database;
    public ToggleMaxLinesListener clickListener;
    public GreListLongClickListener longClickListener;
    public GreListSuccessListener extraListener;

    @Override
    public final int getItemCount() {
        // Example: a full page of 50 words gives 51 rows.
        return words.size() + 1;  // +1 for header
    }

    @Override
    public final int getItemViewType(int position) {
        if (position == 0) return 0;  // Header
        return 1;  // Word item
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View listItem = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_gre_word, parent, false);
            ToggleMaxLinesListener clickListener = this.clickListener;
            GreListLongClickListener longClickListener = this.longClickListener;
            WordViewHolder viewHolder = new WordViewHolder(listItem);
            // a tap on the details opens them to 20 lines or back to 3
            listItem.setOnLongClickListener(longClickListener);
            viewHolder.wordView = (TextView) listItem.findViewById(R.id.word);
            viewHolder.englishMeaningView = (TextView) listItem.findViewById(R.id.eng_meaning);
            viewHolder.meaningView = (TextView) listItem.findViewById(R.id.meaning);
            viewHolder.detailsView = (TextView) listItem.findViewById(R.id.details);
            viewHolder.detailsView.setOnClickListener(clickListener);
            return viewHolder;
        } else if (viewType == 0) {
            // Header placeholder
            View header = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_header_placeholder, parent, false);
            AdViewHolder viewHolder = new AdViewHolder(header, 0);
            return viewHolder;
        } else {
            // getItemViewType only ever returns 0 or 1, so this branch is reached only if that
            // changes.
            throw new RuntimeException(
                    "there is no type that matches the type " + viewType
                            + " + make sure your using types correctly"
            );
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof WordViewHolder) {
            final WordViewHolder wordViewHolder = (WordViewHolder) viewHolder;
            NotePair item = (NotePair) words.get(position - 1);
            // The tag is the word's index in words, not the adapter position.
            wordViewHolder.itemView.setTag(position - 1);
            // A null entry leaves the recycled row's old texts in place.
            if (item != null) {
                wordViewHolder.wordView.setText(item.english);
                wordViewHolder.englishMeaningView.setText(item.note);
                wordViewHolder.meaningView.setText(item.meaning);
                wordViewHolder.detailsView.setText(item.source);
            }
        }
    }

    /**
     * Loads the given page of 50 words from the built-in word table.
     */
    public final void loadWordsPage(int page) {
        String[][] dictionary = PrefUtils.questions;
        ArrayList out = words;
        
        if (out != null) {
            // Clearing first makes each call replace the current page instead of appending to it.
            out.clear();
        }
        
        // Example: page 2 covers indexes 100 to 149. The 1168 cap makes page 23 stop at index
        // 1167, with 18 words.
        int startIndex = page * 50;
        int endIndex = startIndex + 50;
        
        // The table must have at least 1168 rows, each with at least five columns, or the reads
        // below throw.
        for (int i = startIndex; i < endIndex && i < 1168; i++) {
            String word = dictionary[i][0];
            
            // Create a simple NotePair with the word
            NotePair notePair = new NotePair();
            notePair.state = -1;
            notePair.english = word;
            
            // The first non-numeric column after the word is the English meaning
            for (int j = 1; j < 5; j++) {
                // Columns 1 to 4 are tried in order. A null column also fails to parse and becomes
                // the note. If all four parse as numbers, note stays unset.
                try {
                    Integer.parseInt(dictionary[i][j]);
                } catch (NumberFormatException e) {
                    notePair.note = dictionary[i][j];
                    break;
                }
            }
            
            out.add(notePair);
        }
        
        // Both tasks start only after the list is filled. The posted one runs later on the
        // handler's thread, while the other runs at the same time on its own thread.
        handler.post(new LoadItemsTask(this, 1));
        new Thread(new LoadItemsTask(this, 0)).start();
    }

    /** The words' meanings and details are in: the rows are drawn again. */
    public final void finishLoad() {
        notifyDataSetChanged();
    }
}
