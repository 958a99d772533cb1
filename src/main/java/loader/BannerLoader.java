/*
 * Loads and shows one banner at a time. requestBanner destroys any earlier AdView, puts a new one
 * in the container and becomes its listener. onAdLoaded shows the container and resets retryCount.
 * onAdFailedToLoad hides it and runs the retry step. handler, loadTask, activity, container and
 * adUnitId must be set by the owner before load.
 */
package loader;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.solrivo.android.main.core.CheckForLongPress;
import com.solrivo.android.main.utility.AppUtils;

import app.support.BannerAdHolder;

/**
 * Loads one banner into a screen's ad container. load() posts loadTask on the handler; the task
 * builds the ad view. The container stays hidden until an ad arrives; a failed load hands over to
 * the retry task (refreshTask), which the owning activity removes when it is destroyed.
 */
public final class BannerLoader extends AdListener {
    /**
     * Reset to 0 on every successful load.
     */
    public int retryCount;
    public boolean loaded;
    public boolean retryEnabled;
    public ViewGroup container;
    public Activity activity;
    public String adUnitId;
    public Handler handler;
    public Runnable loadTask;
    public Runnable refreshTask;
    public BannerAdHolder bannerAd;

    public void hide() {
        if (container != null) container.setVisibility(View.GONE);
    }

    public void load() {
        // Without a handler or loadTask nothing is posted and retryEnabled stays as it was.
        if (handler == null || loadTask == null) return;
        retryEnabled = true;
        handler.post(loadTask);
    }

    /** Replaces the banner view in the container with a new one and asks it for an ad. */
    public void requestBanner() {
        // No view is built for a missing container or a closing activity.
        if (activity == null || container == null || activity.isFinishing()) return;
        if (bannerAd != null && bannerAd.adView != null) {
            // The old banner is destroyed before it is replaced.
            bannerAd.adView.destroy();
        }
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitId);
        // This loader receives the new ad's callbacks.
        adView.setAdListener(this);
        // Clearing first keeps exactly one banner view in the container.
        container.removeAllViews();
        container.addView(adView);
        bannerAd = new BannerAdHolder(adView);
        adView.loadAd(AppUtils.buildAdRequest(activity));
    }

    @Override
    public void onAdLoaded() {
        loaded = true;
        retryCount = 0;
        if (container != null) container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        loaded = false;
        hide();
        // With no handler, no retry is run.
        if (handler == null) return;
        // Runs the retry step at once on the callback's thread, passing this loader.
        new CheckForLongPress(this, 5).run();
    }
}
