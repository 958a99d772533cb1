/*
 * Holds a row's word, meaning, icon and extra views; the constructor assigns none of them.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder
{
	public ItemViewHolder(View itemView)
	{
		super(itemView);
	}

	public TextView wordView;
	public TextView meaningView;
	public ImageView iconView;
	public TextView extraView;
}
