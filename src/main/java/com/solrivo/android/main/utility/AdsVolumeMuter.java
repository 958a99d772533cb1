/*
 * Once the Mobile Ads SDK reports that initialisation is complete, sets the app-wide ad audio
 * volume to 0 so ads play muted; any exception is printed and ignored.
 */
package com.solrivo.android.main.utility;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdsVolumeMuter implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        try {
            MobileAds.setAppVolume(0.0F);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
