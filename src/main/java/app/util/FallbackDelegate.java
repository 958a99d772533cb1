package app.util;

import app.support.ProviderRef;
import com.google.android.gms.tasks.Task;
import com.solrivo.android.main.activity.ConfigRequest;

import java.util.Set;

public final class FallbackDelegate implements FeatureSet {

    public FallbackDelegate(ProviderRef primaryRef, ProviderRef secondaryRef, ProviderRef fallbackRef) {
        primaryProvider = primaryRef;
        secondaryProvider = secondaryRef;
        fallbackProvider = fallbackRef;
    }

    public final ProviderRef primaryProvider;

    public final ProviderRef secondaryProvider;

    public final ProviderRef fallbackProvider;

    // Uses the secondary provider whenever the fallback reference holds a value.
    public final FeatureSet pickDelegate() {
        // The check is only whether the fallback reference is non-null; the primary is used
        // otherwise, and the choice is made again on every call.
        if (fallbackProvider.get() != null) return (FeatureSet)secondaryProvider.get();

        return (FeatureSet)primaryProvider.get();
    }

    @Override
    public final void addListener(ListenTimer listener) {pickDelegate().addListener(listener);}

    @Override
    public final void configure (ConfigRequest configRequest) {pickDelegate().configure(configRequest);}

    @Override
    public final Set getListeners() {return pickDelegate().getListeners();}

    @Override
    public final Task submitRequest(ActivityRunnable request) {return pickDelegate().submitRequest(request);}

    @Override
    public final void removeListener(ListenTimer listener) {pickDelegate().removeListener(listener);}
}
