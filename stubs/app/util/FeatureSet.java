// Stand-in: Play Core's internal split-install manager interface as R8 cut it down (the calls app.util.FallbackDelegate forwards).
package app.util;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.splitinstall.SplitInstallRequest;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;
import com.solrivo.android.main.activity.ConfigRequest;

import java.util.Set;

public interface FeatureSet {
    void addListener(SplitInstallStateUpdatedListener listener);

    void configure(ConfigRequest configRequest);

    Set getListeners();

    Task submitRequest(SplitInstallRequest request);

    void removeListener(SplitInstallStateUpdatedListener listener);
}
