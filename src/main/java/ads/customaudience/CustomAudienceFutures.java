package ads.customaudience;

import androidx.annotation.DoNotInline;
import androidx.annotation.RequiresPermission;
import androidx.privacysandbox.ads.adservices.customaudience.d_2;
import androidx.privacysandbox.ads.adservices.customaudience.e_2;

import checks.NullChecks;

import com.google.common.util.concurrent.ListenableFuture;

import kotlin.r_2;

import org.jetbrains.annotations.NotNull;

/**
 * Exposes joining and leaving custom audiences as futures; the calling app must hold the custom
 * audience permission.
 */
public final class CustomAudienceFutures extends CustomAudienceFuturesBase {

    @DoNotInline
    @RequiresPermission("android.permission.ACCESS_ADSERVICES_CUSTOM_AUDIENCE")
    @NotNull
    public ListenableFuture<r_2> joinCustomAudience(@NotNull d_2 request) {
        // Rejects a null request before anything else runs.
        NullChecks.checkParameterNotNull(request, "request");
        // Neither method returns a future; once the null check passes, each call always throws.
        throw null;
    }

    @DoNotInline
    @RequiresPermission("android.permission.ACCESS_ADSERVICES_CUSTOM_AUDIENCE")
    @NotNull
    public ListenableFuture<r_2> leaveCustomAudience(@NotNull e_2 request) {
        NullChecks.checkParameterNotNull(request, "request");
        throw null;
    }
}
