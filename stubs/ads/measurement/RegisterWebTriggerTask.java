// Stand-in: the Kotlin compiler's suspend lambda of ads-adservices-java's registerWebTriggerAsync: forwards the call to the MeasurementManager.
package ads.measurement;

import androidx.privacysandbox.ads.adservices.measurement.WebTriggerRegistrationRequest;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public class RegisterWebTriggerTask implements Function2<Object, Continuation, Object> {
    public final MeasurementFuturesImpl owner;
    public final WebTriggerRegistrationRequest request;
    /**
     * completion is ignored here; the library's suspend lambda keeps it.
     */
    public RegisterWebTriggerTask(MeasurementFuturesImpl owner, WebTriggerRegistrationRequest request, Continuation completion) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public Object invoke(Object scope, Continuation continuation) {
        return owner.measurementManager.registerWebTrigger(request, continuation);
    }
}
