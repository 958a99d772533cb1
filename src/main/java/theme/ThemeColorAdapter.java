/*
 * Fills a RecyclerView with fixed 40 dp square views, each painted with one colour resource from
 * colorIds. Every swatch shares the same clickListener, which can read the swatch's position from
 * its tag. context and colorIds must be set before the list is shown, since both creating and
 * binding read them.
 */
package theme;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.android.main.utility.AppUtils;

/**
 * A row of colour swatches, one per colour resource; each swatch's tag is its index.
 */
public final class ThemeColorAdapter extends RecyclerView.Adapter {
    public Context context;
    public int[] colorIds;
    public View.OnClickListener clickListener;

    @Override
    public final int getItemCount() {
        // A null array counts as an empty list, so the adapter can be attached before the colours
        // are assigned.
        return colorIds == null ? 0 : colorIds.length;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View swatch = new View(context);
        int size = AppUtils.dpToPx(context.getResources(), 40);
        swatch.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to wrap
        // the swatch.
        return new RecyclerView.ViewHolder(swatch) {
        };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Colour, tag and listener are set on every bind because a recycled swatch still carries
        // the values of the row it showed before.
        holder.itemView.setBackgroundColor(context.getResources().getColor(colorIds[position]));
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(clickListener);
    }
}
