// Stand-in: the Kotlin compiler's suspend lambda of ads-adservices-java's registerTriggerAsync: forwards the call to the MeasurementManager.
package ads.measurement;

import android.net.Uri;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public class RegisterTriggerTask implements Function2<Object, Continuation, Object> {
    public final MeasurementFuturesImpl owner;
    public final Uri trigger;
    /**
     * completion is ignored here; the library's suspend lambda keeps it.
     */
    public RegisterTriggerTask(MeasurementFuturesImpl owner, Uri trigger, Continuation completion) {
        this.owner = owner;
        this.trigger = trigger;
    }

    @Override
    public Object invoke(Object scope, Continuation continuation) {
        return owner.measurementManager.registerTrigger(trigger, continuation);
    }
}
