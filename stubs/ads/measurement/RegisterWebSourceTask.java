// Stand-in: the Kotlin compiler's suspend lambda of ads-adservices-java's registerWebSourceAsync: forwards the call to the MeasurementManager.
package ads.measurement;

import androidx.privacysandbox.ads.adservices.measurement.WebSourceRegistrationRequest;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public class RegisterWebSourceTask implements Function2<Object, Continuation, Object> {
    public final MeasurementFuturesImpl owner;
    public final WebSourceRegistrationRequest request;
    /**
     * The completion argument is dropped here, while the library's suspend lambda keeps it.
     */
    public RegisterWebSourceTask(MeasurementFuturesImpl owner, WebSourceRegistrationRequest request, Continuation completion) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public Object invoke(Object scope, Continuation continuation) {
        return owner.measurementManager.registerWebSource(request, continuation);
    }
}
