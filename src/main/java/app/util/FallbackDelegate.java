/*
 * Implements FeatureSet by forwarding each call to one of two provided FeatureSets. A third
 * provider acts only as a switch, and the choice is made again on every call.
 */
package app.util;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.splitinstall.SplitInstallRequest;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;
import com.solrivo.android.main.activity.ConfigRequest;

import java.util.Set;

import javax.inject.Provider;

public final class FallbackDelegate implements FeatureSet {

    public FallbackDelegate(Provider primaryRef, Provider secondaryRef, Provider fallbackRef) {
        primaryProvider = primaryRef;
        secondaryProvider = secondaryRef;
        fallbackProvider = fallbackRef;
    }

    public final Provider primaryProvider;

    public final Provider secondaryProvider;

    public final Provider fallbackProvider;

    // Uses the secondary provider whenever the fallback reference holds a value.
    public final FeatureSet pickDelegate() {
        // Because the choice is made per call, a listener added while one delegate is active is
        // removed from whichever delegate is active at removal time.
        if (fallbackProvider.get() != null) return (FeatureSet)secondaryProvider.get();

        return (FeatureSet)primaryProvider.get();
    }

    @Override
    public final void addListener(SplitInstallStateUpdatedListener listener) {pickDelegate().addListener(listener);}

    @Override
    public final void configure (ConfigRequest configRequest) {pickDelegate().configure(configRequest);}

    @Override
    public final Set getListeners() {return pickDelegate().getListeners();}

    @Override
    public final Task submitRequest(SplitInstallRequest request) {return pickDelegate().submitRequest(request);}

    @Override
    public final void removeListener(SplitInstallStateUpdatedListener listener) {pickDelegate().removeListener(listener);}
}
