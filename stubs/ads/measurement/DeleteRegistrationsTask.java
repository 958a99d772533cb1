// Stand-in: the Kotlin compiler's suspend lambda of ads-adservices-java's deleteRegistrationsAsync: forwards the call to the MeasurementManager.
package ads.measurement;

import androidx.privacysandbox.ads.adservices.measurement.DeletionRequest;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public class DeleteRegistrationsTask implements Function2<Object, Continuation, Object> {
    public final MeasurementFuturesImpl owner;
    public final DeletionRequest deletionRequest;
    /**
     * The completion argument is dropped in this stub, unlike the library's suspend lambda, which
     * keeps it.
     */
    public DeleteRegistrationsTask(MeasurementFuturesImpl owner, DeletionRequest deletionRequest, Continuation completion) {
        this.owner = owner;
        this.deletionRequest = deletionRequest;
    }

    @Override
    public Object invoke(Object scope, Continuation continuation) {
        return owner.measurementManager.deleteRegistrations(deletionRequest, continuation);
    }
}
