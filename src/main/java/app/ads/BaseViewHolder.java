/*
 * Base holder for list rows. The constructor looks up the row views every layout shares and wires
 * tap and long-press on the group view. It then applies pixel text sizes from SettingsCache and
 * picks text colors for day or night mode. Subclasses add their own views after this constructor
 * has run, so the styling is already in place when they look them up.
 */
package app.ads;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.bosnian.R;
import com.rey.material.widget.ProgressView;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.SettingsCache;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public final ImageView micIcon;
    public final TextView primaryText;
    public final ViewGroup meaningLayout;
    public final View editLayout;
    public final View editLayoutExtra;
    public final ImageView shareIcon;
    public final TextView secondaryText;
    public final View groupView;

    public BaseViewHolder(Context context, View itemView, View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
        super(itemView);

        micIcon = (ImageView) itemView.findViewById(R.id.mic);
        shareIcon = (ImageView) itemView.findViewById(R.id.share);
        primaryText = (TextView) itemView.findViewById(R.id.text_view_1);
        secondaryText = (TextView) itemView.findViewById(R.id.text_view_2);
        meaningLayout = (ViewGroup) itemView.findViewById(R.id.layout_meaning);
        groupView = itemView.findViewById(R.id.group_view);

        // The group view must exist in every row layout, because the listeners are attached to it
        // and not to the item view. Either listener may be null, which leaves that gesture
        // unhandled.
        groupView.setOnClickListener(clickListener);
        groupView.setOnLongClickListener(longClickListener);
        editLayout = itemView.findViewById(R.id.edit_layout);
        editLayoutExtra = itemView.findViewById(R.id.edit_layout1);

        ProgressView progressView = (ProgressView) itemView.findViewById(R.id.circular_progress);
        TextView dateView = (TextView) itemView.findViewById(R.id.date);

        SettingsCache settings = SettingsCache.getInstance(context);
        // COMPLEX_UNIT_PX means the cached sizes are applied as raw pixels, so SettingsCache must
        // hold values already converted from sp or dp.
        primaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.listWordSize);
        secondaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.listMeaningSize);
        // The date view is optional in row layouts, so it is only resized when present.
        // ActionViewHolder looks it up again to keep its own reference.
        if (dateView != null)
            dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.listDateSize);

        // Colors are chosen once, at construction. A holder built before a day or night switch
        // keeps its old colors until the rows are recreated.
        if (AppUtils.isNotNightMode(context)) {
            primaryText.setTextColor(context.getResources().getColor(R.color.black5PercentColor));
            secondaryText.setTextColor(context.getResources().getColor(R.color.black25PercentColor));
        } else {
            primaryText.setTextColor(context.getResources().getColor(R.color.white5PercentColor));
            secondaryText.setTextColor(context.getResources().getColor(R.color.fb_text_color_for_black));
        }
    }
}
