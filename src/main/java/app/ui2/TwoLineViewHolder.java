/*
 * Holds a row view with two text views, firstLine and secondLine, both left unset by the
 * constructor.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TwoLineViewHolder extends RecyclerView.ViewHolder
{
	public TwoLineViewHolder(View itemView)
	{
		super(itemView);
	}

	public TextView firstLine;
	public TextView secondLine;
}
