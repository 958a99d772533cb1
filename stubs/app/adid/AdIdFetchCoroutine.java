// Stand-in: the Kotlin compiler's suspend lambda of ads-adservices-java's getAdIdAsync: asks the AdIdManager for the ad id.
package app.adid;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public class AdIdFetchCoroutine implements Function2<Object, Continuation, Object> {
    public final AdIdProvider owner;

    /**
     * The completion argument is dropped here, while the library's suspend lambda keeps it.
     */
    public AdIdFetchCoroutine(AdIdProvider owner, Continuation completion) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object scope, Continuation continuation) {
        return owner.manager.getAdId(continuation);
    }
}
