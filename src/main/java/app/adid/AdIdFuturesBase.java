package app.adid;

import androidx.privacysandbox.ads.adservices.java.adid.AdIdManagerFutures$Companion;

public abstract class AdIdFuturesBase {
    static {
        // Runs once, when the class is loaded; the created instance is discarded.
        new AdIdManagerFutures$Companion(null);
    }
}
