// Stand-in for play-services-ads (not served by Maven Central): adapter start-up states.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, Object> getAdapterStatusMap();
}
