/*
 * Carries a word label and a meaning label, both null until the creating adapter assigns them.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class LabelPairHolder extends RecyclerView.ViewHolder {
    public TextView wordLabel;
    public TextView meaningLabel;

    public LabelPairHolder(View rowView) {

        super(rowView);

    }
}
