/*
 * Base row holder with icon and label fields. The constructor leaves both fields null, so they
 * must be assigned before use.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class SimpleViewHolder extends BaseViewHolder {
    public ImageView icon;
    public TextView label;

    public SimpleViewHolder(Context context, View itemView, View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
        super(context, itemView, clickListener, longClickListener);
    }
}
