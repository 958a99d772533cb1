package ads.measurement;

import android.net.Uri;
import android.view.InputEvent;

import androidx.privacysandbox.ads.adservices.java.measurement.MeasurementManagerFutures;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Base for the measurement futures calls; the companion is read once when the class loads.
 */
public abstract class MeasurementFuturesBase {
    public static final MeasurementManagerFutures.Companion companion = MeasurementManagerFutures.Companion;

    /**
     * Both results are untyped here; the subclass returns typed futures.
     */
    public abstract ListenableFuture getMeasurementStatus();

    public abstract ListenableFuture registerSource(Uri attributionSource, InputEvent inputEvent);
}
