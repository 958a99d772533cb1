/*
 * Keeps at most one interstitial from the Google Mobile Ads SDK for the launcher activity and
 * shows it at most once every two minutes. The constructor starts the SDK. loadAd requests an ad
 * and stores it. showIfDue schedules showAd one second later on the main thread, and showAd hands
 * the held ad to the activity and at once requests the next one. The loading flag and the
 * interstitialAd field are shared by these calls, so only one request is in flight and only one ad
 * is held.
 */
package ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.solrivo.android.main.activity.InstallCallback;
import com.solrivo.android.main.utility.AdsVolumeMuter;
import com.solrivo.android.main.utility.AppUtils;

/**
 * The launcher screen's interstitial: one shared instance (created in setupDrawer, cleared when the
 * launcher activity is destroyed). It loads one ad at a time and shows it when showIfDue finds the
 * last one at least two minutes old. The listener hears when an ad arrives (onStart, then
 * onProgress so the screen can check whether ads are due yet) and when the ad is gone (onComplete).
 */
public final class AdManager {
    public static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    /**
     * Milliseconds between shows. lastShownTime starts at 0, so the first held ad is due at once;
     * an ad shown at time t makes the next one due from t + 120000.
     */
    public static final long SHOW_GAP = 120000L;
    public static AdManager instance;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable pendingTask;
    public InstallCallback listener;
    public Activity activity;
    public long lastLoadTime;
    public long lastShownTime;
    public InterstitialAd interstitialAd;
    public boolean loading;

    public AdManager(InstallCallback listener) {
        this.listener = listener;
        this.activity = listener.activity;
        MobileAds.initialize(activity.getApplicationContext(), new AdsVolumeMuter());
    }

    public void loadAd() {
        Activity current = activity;
        // Returns early while a request is in flight or an ad is already held, so repeated calls
        // never stack requests. It also does nothing without an activity or while ads are
        // suppressed for it.
        if (current == null || loading || interstitialAd != null || AppUtils.isAdsSuppressed(current)) return;
        loading = true;
        InterstitialAd.load(current, AD_UNIT_ID, AppUtils.buildAdRequest(current), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // Clearing loading here and in onAdFailedToLoad lets the next loadAd go through.
                loading = false;
                interstitialAd = ad;
                lastLoadTime = System.currentTimeMillis();
                if (listener != null) {
                    listener.onStart();
                    listener.onProgress(ad);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                loading = false;
                interstitialAd = null;
                if (listener != null) listener.onComplete();
            }
        });
    }

    /** Shows the loaded ad a second later, unless one was shown less than two minutes ago. */
    public void showIfDue() {
        // Nothing is shown until loadAd has stored an ad, and the gap is measured from the last
        // show, not the last load.
        if (interstitialAd == null || System.currentTimeMillis() - lastShownTime < SHOW_GAP) return;
        // Drops a show that is still pending, so rapid calls leave only one delayed showAd queued.
        handler.removeCallbacks(pendingTask);
        pendingTask = this::showAd;
        handler.postDelayed(pendingTask, 1000L);
    }

    public void showAd() {
        InterstitialAd ad = interstitialAd;
        Activity current = activity;
        if (ad == null || current == null || AppUtils.isAdsSuppressed(current)) return;
        // The field is cleared before show, so a second showAd finds nothing and loadAd's held-ad
        // guard no longer blocks the next request.
        interstitialAd = null;
        lastShownTime = System.currentTimeMillis();
        ad.show(current);
        // onComplete fires right after show is called, not when the ad is closed; loadAd then
        // requests the replacement.
        if (listener != null) listener.onComplete();
        loadAd();
    }
}
