/*
 * Holds the row view for a native ad. The one-argument constructor registers each child view with
 * the NativeAdView so the ads SDK knows which view shows the headline, body, media, icon, price,
 * rating, store and advertiser.
 */
package app.ui2;

import android.view.View;

import com.bddroid.android.bosnian.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class AdViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public AdViewHolder(View view) {
        super(view);
        // The layout must contain R.id.ad_view; otherwise this is null and the next call throws.
        NativeAdView nativeAdView = view.findViewById(R.id.ad_view);
        nativeAdView.setMediaView((MediaView) nativeAdView.findViewById(R.id.ad_media));
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_icon));
        nativeAdView.setPriceView(nativeAdView.findViewById(R.id.ad_price));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
        nativeAdView.setStoreView(nativeAdView.findViewById(R.id.ad_store));
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));
    }

    /**
     * type is not used, and no child views are registered with any ad view.
     */
    public AdViewHolder(View view, int type) {
        super(view);
    }
}
