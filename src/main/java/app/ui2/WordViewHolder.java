/*
 * Holder for a word row with four text views, left null by the constructor and filled in by the
 * adapter that inflates the row.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class WordViewHolder extends RecyclerView.ViewHolder {

    public TextView wordView;
    public TextView englishMeaningView;
    public TextView meaningView;
    public TextView detailsView;

    public WordViewHolder(View view) {
        super(view);
    }
}
