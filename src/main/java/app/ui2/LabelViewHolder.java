/*
 * Holds a label TextView for a row, using the row view itself when it is a TextView and otherwise
 * its child R.id.label.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

import com.bddroid.android.bosnian.R;

public class LabelViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final TextView labelView;

    public LabelViewHolder(View itemView) {
        super(itemView);
        if (itemView instanceof TextView) {
            labelView = (TextView) itemView;
        } else {
            labelView = itemView.findViewById(R.id.label);
        }
    }

}
