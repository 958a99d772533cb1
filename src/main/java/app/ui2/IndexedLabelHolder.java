/*
 * Passes the row view, settings cache and index unchanged to CircularImageViewHolder and adds
 * nothing.
 */
package app.ui2;

import android.view.View;

import com.solrivo.android.main.utility.SettingsCache;

public final class IndexedLabelHolder extends CircularImageViewHolder {

	public IndexedLabelHolder(View labelView, SettingsCache cache, int index) {

		super(labelView, cache, index);

	}

}
