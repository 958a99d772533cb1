/*
 * Holder for a drawer row; MenuAdapter assigns icon and description by findViewById right after
 * building it.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DrawerItemHolder extends RecyclerView.ViewHolder {

	public ImageView	icon;
	public TextView		description;

	public DrawerItemHolder(final View convertView) {
		super(convertView);
	}
}
