/*
 * Holder for a quote row that looks up its title, circle, image, favorite and ad views once, on
 * construction. It then applies SettingsCache text sizes in pixels, since unit 0 is
 * COMPLEX_UNIT_PX. The handicap value goes straight to BanglaWordViewHolder.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.utility.SettingsCache;

public class QuoteHolder extends BanglaWordViewHolder {
	public final TextView	circle, title;
	public View	extraView;
	public final View		adsView;
	public final ImageView	circularImage, favoriteIcon;

	public QuoteHolder(View itemView, SettingsCache settings, int handicap) {
		super(itemView, settings, handicap);

		title = (TextView) itemView.findViewById(R.id.title);
		circularImage = (ImageView) itemView.findViewById(R.id.circular_image);
		circle = (TextView) itemView.findViewById(R.id.circle);
		favoriteIcon = (ImageView) itemView.findViewById(R.id.favorite);
		adsView = itemView.findViewById(R.id.ads_word_of_day);

		TextView details = (TextView) itemView.findViewById(R.id.detais);
		TextView details2 = (TextView) itemView.findViewById(R.id.detais2);

		title.setTextSize(0, settings.titleTextSize);
		circle.setTextSize(0, settings.circleTextSize);

		// Both detail views are optional in the layout, so findViewById may return null, and each
		// is sized only when present.
		if (details != null)
			details.setTextSize(0, settings.detailsTextSize);

		if (details2 != null)
			details2.setTextSize(0, settings.detailsTextSize);

	}
}
