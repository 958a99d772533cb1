// Stand-in: the Kotlin compiler's suspend lambda of ads-adservices-java's registerSourceAsync: forwards the call to the MeasurementManager.
package ads.measurement;

import android.net.Uri;
import android.view.InputEvent;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public class RegisterSourceTask implements Function2<Object, Continuation, Object> {
    public final MeasurementFuturesImpl owner;
    public final Uri attributionSource;
    public final InputEvent inputEvent;
    /**
     * The completion argument is dropped here, while the library's suspend lambda keeps it.
     */
    public RegisterSourceTask(MeasurementFuturesImpl owner, Uri attributionSource, InputEvent inputEvent, Continuation completion) {
        this.owner = owner;
        this.attributionSource = attributionSource;
        this.inputEvent = inputEvent;
    }

    @Override
    public Object invoke(Object scope, Continuation continuation) {
        return owner.measurementManager.registerSource(attributionSource, inputEvent, continuation);
    }
}
