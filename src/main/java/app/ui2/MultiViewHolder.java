/*
 * Holds title and subtitle views plus arrays of icons, row layouts, check boxes and value views.
 * The constructor leaves all of them unset, so the creating adapter fills them.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rey.material.widget.CompoundButton;

public final class MultiViewHolder extends RecyclerView.ViewHolder {

	public TextView titleView, subtitleView;

	public ImageView[] icons;

	public RelativeLayout[] rowLayouts;

	public CompoundButton[] checkBoxes;

	public TextView[] valueViews;


	public MultiViewHolder(View rowView) {

		super(rowView);

	}

}
