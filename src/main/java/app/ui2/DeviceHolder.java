/*
 * Holder for a device row; ItemAdapter assigns both TextViews right after constructing it.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DeviceHolder extends RecyclerView.ViewHolder {

	public TextView	device;
	public TextView	description;

	public DeviceHolder(View itemView) {
		super(itemView);
	}
}
