// Stand-in: CallbackToFutureAdapter.SafeFuture (package-private in the library) as R8 named it: the ListenableFuture handed out, backed by the resolvable future d.
package androidx.concurrent.futures;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class l_2 implements ListenableFuture {
    public final j_2 completer;
    public final ResolvableFuture d = ResolvableFuture.create();

    public l_2(j_2 completer) {
        this.completer = completer;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        d.addListener(listener, executor);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // This only cancels d; the library's SafeFuture also tells its completer, whose
        // cancellation listeners then run.
        return d.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return d.isCancelled();
    }

    @Override
    public boolean isDone() {
        return d.isDone();
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        return d.get();
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return d.get(timeout, unit);
    }
}
