// Stand-in: the completion handler of ads-adservices-java's Deferred.asListenableFuture as R8 named it: hands the Deferred's outcome to the completer.
package androidx.privacysandbox.ads.adservices.java.internal;

import androidx.concurrent.futures.j_2;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.Deferred;

public class b_2 implements Function1<Throwable, Unit> {
    public final j_2 completer;
    public final Deferred deferred;
    public final int kind;

    public b_2(j_2 completer, Deferred deferred, int kind) {
        this.completer = completer;
        this.deferred = deferred;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Throwable cause) {
        if (cause == null) {
            completer.set(deferred.getCompleted());
        } else if (cause instanceof CancellationException) {
            completer.setCancelled();
        } else {
            completer.setException(cause);
        }
        return Unit.INSTANCE;
    }
}
