/*
 * Wraps an AdIdManager so its ad ID can be fetched as a ListenableFuture: getAdIdInfo starts
 * AdIdFetchCoroutine with this provider, whose manager field holds the AdIdManager passed to the
 * constructor.
 */
package app.adid;

import androidx.annotation.DoNotInline;
import androidx.annotation.RequiresPermission;
import androidx.privacysandbox.ads.adservices.adid.AdId;
import androidx.privacysandbox.ads.adservices.adid.AdIdManager;

import com.google.common.util.concurrent.ListenableFuture;

import app.util.FeatureRegistry;

import kotlinx.coroutines.f_2;
import kotlinx.coroutines.l0_2;

import org.jetbrains.annotations.NotNull;

public final class AdIdProvider extends AdIdFuturesBase {
    public AdIdProvider(final AdIdManager adIdManager) {
        manager = adIdManager;
    }

    public final AdIdManager manager;

    @DoNotInline
    @RequiresPermission("android.permission.ACCESS_ADSERVICES_AD_ID")
    @NotNull
    public ListenableFuture<AdId> getAdIdInfo() {
        // Starts the coroutine on a scope built from l0_2.a and adapts it into a ListenableFuture,
        // so callers get a future rather than a suspend call.
        return FeatureRegistry.asListenableFuture(f_2.c(f_2.a(l0_2.a), new AdIdFetchCoroutine(this, null)));
    }
}
