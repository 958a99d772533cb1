/*
 * Pairs a word label with a meaning label; both start null and are set by whoever creates the
 * holder.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class WordPairHolder extends RecyclerView.ViewHolder {
    public TextView wordLabel;
    public TextView meaningLabel;

    public WordPairHolder(View rowView) {
        super(rowView);
    }
}
