/*
 * Holds a row's title, subtitle, count, icon and footer views plus arrays of check boxes, rows and
 * value views. The constructor sets none of them, so the creating adapter must.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rey.material.widget.CompoundButton;

public final class DetailRowHolder extends RecyclerView.ViewHolder {

    public TextView titleView, subtitleView, countView;

    public ImageView iconView;

    public TextView footerView;

    public CompoundButton[] checkBoxes;

    public View[] rowViews;

    public TextView[] valueViews;

    public DetailRowHolder(View rowView) {

        super(rowView);

    }

}
