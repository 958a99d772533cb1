/*
 * Exposes ListenableFuture-style calls to join or leave a custom audience, and both require the
 * custom-audience ad-services permission. Each first checks its request through
 * Intrinsics.checkNotNullParameter, which throws on a null argument. Loading this class also loads
 * CustomAudienceFuturesBase, whose static block reads the manager's companion.
 */
package ads.customaudience;

import androidx.annotation.DoNotInline;
import androidx.annotation.RequiresPermission;
import androidx.privacysandbox.ads.adservices.customaudience.JoinCustomAudienceRequest;
import androidx.privacysandbox.ads.adservices.customaudience.LeaveCustomAudienceRequest;

import kotlin.jvm.internal.Intrinsics;

import com.google.common.util.concurrent.ListenableFuture;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class CustomAudienceFutures extends CustomAudienceFuturesBase {

    @DoNotInline
    @RequiresPermission("android.permission.ACCESS_ADSERVICES_CUSTOM_AUDIENCE")
    @NotNull
    public ListenableFuture<Unit> joinCustomAudience(@NotNull JoinCustomAudienceRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        throw null;
    }

    @DoNotInline
    @RequiresPermission("android.permission.ACCESS_ADSERVICES_CUSTOM_AUDIENCE")
    @NotNull
    public ListenableFuture<Unit> leaveCustomAudience(@NotNull LeaveCustomAudienceRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        throw null;
    }
}
