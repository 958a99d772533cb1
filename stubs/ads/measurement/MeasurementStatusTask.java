// Stand-in: the Kotlin compiler's suspend lambda of ads-adservices-java's getMeasurementApiStatusAsync: forwards the call to the MeasurementManager.
package ads.measurement;


import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public class MeasurementStatusTask implements Function2<Object, Continuation, Object> {
    public final MeasurementFuturesImpl owner;

    /**
     * completion is ignored here, unlike the library's suspend lambda, which keeps it.
     */
    public MeasurementStatusTask(MeasurementFuturesImpl owner, Continuation completion) {
        this.owner = owner;

    }

    @Override
    public Object invoke(Object scope, Continuation continuation) {
        return owner.measurementManager.getMeasurementApiStatus(continuation);
    }
}
