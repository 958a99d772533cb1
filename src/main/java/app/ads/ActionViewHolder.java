/*
 * Extends the shared list row with add, delete and remove icons and a date text. One extra click
 * listener serves all three icons plus the inherited mic icon, so that handler must tell them
 * apart by the clicked view.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bddroid.android.bosnian.R;

public class ActionViewHolder extends BaseViewHolder {
    public final TextView dateView;
    public final ImageView deleteButton;
    public final ImageView removeButton;
    public final ImageView addButton;

    public ActionViewHolder(Context context, View itemView, View.OnClickListener clickListener, View.OnLongClickListener longClickListener, View.OnClickListener clickListener2) {
        super(context, itemView, clickListener, longClickListener);

        addButton = (ImageView) itemView.findViewById(R.id.add);
        deleteButton = (ImageView) itemView.findViewById(R.id.del);
        removeButton = (ImageView) itemView.findViewById(R.id.remove);
        dateView = (TextView) itemView.findViewById(R.id.date);

        // With a null second listener, the four icons get no click handler here and only the group
        // view reacts to taps.
        if (clickListener2 != null) {
            addButton.setOnClickListener(clickListener2);
            deleteButton.setOnClickListener(clickListener2);
            removeButton.setOnClickListener(clickListener2);
            micIcon.setOnClickListener(clickListener2);
        }
    }
}
