/*
 * Action row holder with a title view field. The constructor forwards everything to
 * ActionViewHolder and leaves titleView null until assigned.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public final class TextViewHolder extends ActionViewHolder {
    public TextView titleView;

    public TextViewHolder(Context context, View itemView, View.OnClickListener clickListener, View.OnLongClickListener longClickListener, View.OnClickListener clickListener2) {
        super(context, itemView, clickListener, longClickListener, clickListener2);
    }
}
