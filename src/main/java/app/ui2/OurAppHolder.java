/*
 * View holder for an app-listing row. Its four views are not found in the constructor, so they
 * stay null until assigned after creation.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Fields are filled by MenuAdapter in our-apps mode.
 */
public final class OurAppHolder extends RecyclerView.ViewHolder {

	public TextView	appName;
	public TextView	shortDescription;
	public TextView	downloadButton;
	public ImageView	icon;

	public OurAppHolder(View itemView) {
		super(itemView);
	}
}
