// Stand-in for play-services-ads (not served by Maven Central): SDK start-up and app volume.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public final class MobileAds {
    private MobileAds() {
    }

    /** Starts no adapters (there are none here) and reports an empty status map. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(Collections::emptyMap));
    }

    public static void setAppVolume(float volume) {
        if (volume < 0.0F || volume > 1.0F) throw new IllegalArgumentException("The app volume must be a value between 0 and 1 inclusive.");
    }
}
