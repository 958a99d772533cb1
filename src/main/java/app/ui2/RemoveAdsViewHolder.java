/*
 * Passes its row view and settings cache to SimpleTextHolder, adding nothing.
 */
package app.ui2;

import android.view.View;

import com.solrivo.android.main.utility.SettingsCache;

public final class RemoveAdsViewHolder extends SimpleTextHolder
{

	public RemoveAdsViewHolder(View itemView, SettingsCache cache)
	{
		super(itemView, cache);
	}

}
