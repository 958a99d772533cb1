/*
 * Adds an icon and a divider view to the inherited sized label; both are left null for the creator
 * to set.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;

import com.solrivo.android.main.utility.SettingsCache;

public final class IconLabelHolder extends LabelHolder {

	public ImageView iconView;

	public View dividerView;

	public IconLabelHolder(View labelView, SettingsCache cache) {

		super(labelView, cache);

	}

}
