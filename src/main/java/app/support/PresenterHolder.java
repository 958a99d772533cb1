/*
 * Load callback that writes each load outcome into the controller's primary slot. A loaded ad
 * replaces whatever was there. A failed load sets the slot to null, so an older ad is dropped as
 * well and none is left there to be shown.
 */
package app.support;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Load callback of the shared interstitial (DialogShower's third slot): a loaded ad goes into the
 * controller's first slot, where its exit hooks find it.
 */
public final class PresenterHolder extends InterstitialAdLoadCallback {
    public final DialogShower controller;
    public final int kind;

    public PresenterHolder(DialogShower controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        controller.primary = ad;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        controller.primary = null;
    }
}
