/*
 * Holder whose adView field is not final, so the banner view can be replaced or set to null while
 * the holder itself stays shared.
 */
package app.support;

import com.google.android.gms.ads.BaseAdView;

/**
 * The banner view a BannerLoader placed in its container.
 */
public final class BannerAdHolder {
    public BaseAdView adView;

    public BannerAdHolder(BaseAdView adView) {
        this.adView = adView;
    }
}
