/*
 * Adapts the measurement operations of a wrapped MeasurementManager to ListenableFuture results
 * for Java callers. Every public method follows the same path. It checks its non-null arguments,
 * builds a task object holding this instance and the arguments, and launches that task through
 * kotlinx.coroutines.f_2.c on the scope from f_2.a(l0_2.a). It then hands what comes back to
 * FeatureRegistry.asListenableFuture. All methods carry the attribution permission, so callers
 * must hold it.
 */
package ads.measurement;

import android.net.Uri;
import android.view.InputEvent;

import androidx.annotation.DoNotInline;
import androidx.annotation.RequiresPermission;
import androidx.privacysandbox.ads.adservices.measurement.DeletionRequest;
import androidx.privacysandbox.ads.adservices.measurement.WebSourceRegistrationRequest;
import androidx.privacysandbox.ads.adservices.measurement.WebTriggerRegistrationRequest;

import kotlin.jvm.internal.Intrinsics;

import com.google.common.util.concurrent.ListenableFuture;

import app.util.FeatureRegistry;

import kotlin.Unit;

import kotlinx.coroutines.l0_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MeasurementFuturesImpl extends MeasurementFuturesBase {
    /**
     * The task objects can reach this manager through the instance passed to them; it is set once
     * and is not checked for null here.
     */
    public final androidx.privacysandbox.ads.adservices.measurement.MeasurementManager measurementManager;

    public MeasurementFuturesImpl(androidx.privacysandbox.ads.adservices.measurement.MeasurementManager measurementManager) {
        super();
        this.measurementManager = measurementManager;
    }

    @Override
    @DoNotInline
    @RequiresPermission("android.permission.ACCESS_ADSERVICES_ATTRIBUTION")
    @NotNull
    public ListenableFuture<Integer> getMeasurementStatus() {
        // This is the only call with a non-Unit result: the future completes with the Integer that
        // the status task produces.
        return FeatureRegistry.asListenableFuture(kotlinx.coroutines.f_2.c(kotlinx.coroutines.f_2.a(l0_2.a), new MeasurementStatusTask(this, null)));
    }

    @Override
    @DoNotInline
    @RequiresPermission("android.permission.ACCESS_ADSERVICES_ATTRIBUTION")
    @NotNull
    public ListenableFuture<Unit> registerSource(@NotNull Uri attributionSource, @Nullable InputEvent inputEvent) {
        // Only attributionSource is checked; inputEvent may be null and is passed to the task as
        // it is.
        Intrinsics.checkNotNullParameter(attributionSource, "attributionSource");
        return FeatureRegistry.asListenableFuture(kotlinx.coroutines.f_2.c(kotlinx.coroutines.f_2.a(l0_2.a), new RegisterSourceTask(this, attributionSource, inputEvent, null)));
    }

    @DoNotInline
    @RequiresPermission("android.permission.ACCESS_ADSERVICES_ATTRIBUTION")
    @NotNull
    public ListenableFuture<Unit> deleteRegistrations(@NotNull DeletionRequest deletionRequest) {
        Intrinsics.checkNotNullParameter(deletionRequest, "deletionRequest");
        // Same launch pattern as registerSource, with the deletion request as the task's only
        // argument besides this instance.
        return FeatureRegistry.asListenableFuture(kotlinx.coroutines.f_2.c(kotlinx.coroutines.f_2.a(l0_2.a), new DeleteRegistrationsTask(this, deletionRequest, null)));
    }

    @DoNotInline
    @RequiresPermission("android.permission.ACCESS_ADSERVICES_ATTRIBUTION")
    @NotNull
    public ListenableFuture<Unit> registerTrigger(@NotNull Uri trigger) {
        Intrinsics.checkNotNullParameter(trigger, "trigger");
        // The trigger URI must be non-null; the check throws before any task is launched.
        return FeatureRegistry.asListenableFuture(kotlinx.coroutines.f_2.c(kotlinx.coroutines.f_2.a(l0_2.a), new RegisterTriggerTask(this, trigger, null)));
    }

    @DoNotInline
    @RequiresPermission("android.permission.ACCESS_ADSERVICES_ATTRIBUTION")
    @NotNull
    public ListenableFuture<Unit> registerWebSource(@NotNull WebSourceRegistrationRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        return FeatureRegistry.asListenableFuture(kotlinx.coroutines.f_2.c(kotlinx.coroutines.f_2.a(l0_2.a), new RegisterWebSourceTask(this, request, null)));
    }

    @DoNotInline
    @RequiresPermission("android.permission.ACCESS_ADSERVICES_ATTRIBUTION")
    @NotNull
    public ListenableFuture<Unit> registerWebTrigger(@NotNull WebTriggerRegistrationRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        return FeatureRegistry.asListenableFuture(kotlinx.coroutines.f_2.c(kotlinx.coroutines.f_2.a(l0_2.a), new RegisterWebTriggerTask(this, request, null)));
    }
}
