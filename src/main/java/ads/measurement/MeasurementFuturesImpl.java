package ads.measurement;

import android.net.Uri;
import android.view.InputEvent;

import androidx.annotation.DoNotInline;
import androidx.annotation.RequiresPermission;
import androidx.privacysandbox.ads.adservices.measurement.DeletionRequest;
import androidx.privacysandbox.ads.adservices.measurement.WebSourceRegistrationRequest;
import androidx.privacysandbox.ads.adservices.measurement.WebTriggerRegistrationRequest;

import checks.NullChecks;

import com.google.common.util.concurrent.ListenableFuture;

import app.util.FeatureRegistry;

import kotlin.r_2;

import kotlinx.coroutines.l0_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Wraps the measurement manager so each call returns a ListenableFuture instead of suspending.
 */
public final class MeasurementFuturesImpl extends MeasurementFuturesBase {
    public final androidx.privacysandbox.ads.adservices.measurement.e_2 measurementManager;

    public MeasurementFuturesImpl(androidx.privacysandbox.ads.adservices.measurement.e_2 measurementManager) {
        super();
        this.measurementManager = measurementManager;
    }

    @Override
    @DoNotInline
    @RequiresPermission("android.permission.ACCESS_ADSERVICES_ATTRIBUTION")
    @NotNull
    public ListenableFuture<Integer> getMeasurementStatus() {
        // Each call starts a coroutine built from l0_2.a, adapts it to a ListenableFuture and
        // returns at once; the work runs later and its failures reach the caller through the
        // future.
        return FeatureRegistry.toListenableFuture(kotlinx.coroutines.f_2.c(kotlinx.coroutines.f_2.a(l0_2.a), new MeasurementStatusTask(this, null)));
    }

    @Override
    @DoNotInline
    @RequiresPermission("android.permission.ACCESS_ADSERVICES_ATTRIBUTION")
    @NotNull
    public ListenableFuture<r_2> registerSource(@NotNull Uri attributionSource, @Nullable InputEvent inputEvent) {
        // Only the source URI is checked for null; the input event may be null.
        NullChecks.checkParameterNotNull(attributionSource, "attributionSource");
        return FeatureRegistry.toListenableFuture(kotlinx.coroutines.f_2.c(kotlinx.coroutines.f_2.a(l0_2.a), new RegisterSourceTask(this, attributionSource, inputEvent, null)));
    }

    @DoNotInline
    @RequiresPermission("android.permission.ACCESS_ADSERVICES_ATTRIBUTION")
    @NotNull
    public ListenableFuture<r_2> deleteRegistrations(@NotNull DeletionRequest deletionRequest) {
        NullChecks.checkParameterNotNull(deletionRequest, "deletionRequest");
        // Same pattern as the other calls: check the argument, start the task, hand back its
        // future.
        return FeatureRegistry.toListenableFuture(kotlinx.coroutines.f_2.c(kotlinx.coroutines.f_2.a(l0_2.a), new DeleteRegistrationsTask(this, deletionRequest, null)));
    }

    @DoNotInline
    @RequiresPermission("android.permission.ACCESS_ADSERVICES_ATTRIBUTION")
    @NotNull
    public ListenableFuture<r_2> registerTrigger(@NotNull Uri trigger) {
        NullChecks.checkParameterNotNull(trigger, "trigger");
        return FeatureRegistry.toListenableFuture(kotlinx.coroutines.f_2.c(kotlinx.coroutines.f_2.a(l0_2.a), new RegisterTriggerTask(this, trigger, null)));
    }

    @DoNotInline
    @RequiresPermission("android.permission.ACCESS_ADSERVICES_ATTRIBUTION")
    @NotNull
    public ListenableFuture<r_2> registerWebSource(@NotNull WebSourceRegistrationRequest request) {
        NullChecks.checkParameterNotNull(request, "request");
        return FeatureRegistry.toListenableFuture(kotlinx.coroutines.f_2.c(kotlinx.coroutines.f_2.a(l0_2.a), new RegisterWebSourceTask(this, request, null)));
    }

    @DoNotInline
    @RequiresPermission("android.permission.ACCESS_ADSERVICES_ATTRIBUTION")
    @NotNull
    public ListenableFuture<r_2> registerWebTrigger(@NotNull WebTriggerRegistrationRequest request) {
        NullChecks.checkParameterNotNull(request, "request");
        return FeatureRegistry.toListenableFuture(kotlinx.coroutines.f_2.c(kotlinx.coroutines.f_2.a(l0_2.a), new RegisterWebTriggerTask(this, request, null)));
    }
}
