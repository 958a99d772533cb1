package app.adid;

import androidx.privacysandbox.ads.adservices.java.adid.AdIdManagerFutures;

public abstract class AdIdFuturesBase {
    static {
        // Runs once, when the class is loaded; the value read is discarded.
        Object companion = AdIdManagerFutures.Companion;
    }
}
