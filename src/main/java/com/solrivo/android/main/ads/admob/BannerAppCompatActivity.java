/*
 * Base activity that loads a banner ad into the view with id templateContainer and ties that ad to
 * the activity lifecycle. A subclass calls initAdsView after its layout is set, because the
 * container is found with findViewById. The resulting BannerLoader is kept in masterBannerLoader.
 * onPause and onResume pass through to its ad view, and onDestroy removes the pending refresh
 * callback and destroys the ad view.
 */
package com.solrivo.android.main.ads.admob;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.c_2;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.bddroid.android.bosnian.R;
import com.google.android.gms.ads.BaseAdView;
import com.solrivo.android.main.utility.AppUtils;

import loader.BannerLoader;

import app.support.BannerAdHolder;

public class BannerAppCompatActivity extends AppCompatActivity {
    /**
     * The loader from the latest initAdsView call; it stays null until then, so the lifecycle
     * overrides do nothing before it is set.
     */
    private BannerLoader masterBannerLoader;

    public void initAdsView( String adUnitId ) {
        ViewGroup container = (ViewGroup) findViewById( R.id.templateContainer );
        BannerLoader bannerLoader = new BannerLoader();
        bannerLoader.retryCount = 0;
        bannerLoader.loaded = false;
        bannerLoader.container = container;
        // When ads are suppressed, the loader gets no activity, ad unit or handler and is only
        // hidden, so it never loads.
        if (AppUtils.isAdsSuppressed( BannerAppCompatActivity.this )) {
            bannerLoader.hide();
        } else {
            bannerLoader.activity = BannerAppCompatActivity.this;
            bannerLoader.adUnitId = adUnitId;
            bannerLoader.handler = new Handler( Looper.getMainLooper() );
            // load() runs only after every field it may use, including this c_2 task built from
            // the loader and 26, has been assigned.
            bannerLoader.loadTask = new c_2( bannerLoader, 26 );
            bannerLoader.load();
        }
        // Stored in both branches so the lifecycle overrides always see the current loader.
        masterBannerLoader = bannerLoader;
    }

    @Override
    public void onDestroy() {
        BannerLoader bannerLoader = masterBannerLoader;
        if (bannerLoader != null) {
            // the handler is only set when ads are shown
            try {
                bannerLoader.handler.removeCallbacks( bannerLoader.refreshTask );
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Once the handler and refreshTask are cleared, nothing here can post another refresh
            // after teardown.
            bannerLoader.handler = null;
            bannerLoader.refreshTask = null;
            BannerAdHolder bannerAd = bannerLoader.bannerAd;
            if (bannerAd != null) {
                try {
                    BaseAdView adView = bannerAd.adView;
                    if (adView != null)
                        adView.destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bannerLoader.bannerAd = null;
            }
        }
        // The ad is torn down before the activity's own teardown.
        super.onDestroy();
    }

    @Override
    public void onPause() {
        BannerLoader bannerLoader = masterBannerLoader;
        if (bannerLoader != null) {
            BannerAdHolder bannerAd = bannerLoader.bannerAd;
            if (bannerAd != null) {
                BaseAdView adView = bannerAd.adView;
                if (adView != null)
                    adView.pause();
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resume mirrors onPause: the ad view is resumed after super.onResume, while onPause
        // pauses it before super.onPause.
        super.onResume();
        BannerLoader bannerLoader = masterBannerLoader;
        if (bannerLoader != null) {
            BannerAdHolder bannerAd = bannerLoader.bannerAd;
            if (bannerAd != null) {
                BaseAdView adView = bannerAd.adView;
                if (adView != null)
                    adView.resume();
            }
        }
    }
}
