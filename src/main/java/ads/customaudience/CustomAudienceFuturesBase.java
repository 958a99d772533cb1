package ads.customaudience;

import androidx.privacysandbox.ads.adservices.java.customaudience.CustomAudienceManagerFutures;

public abstract class CustomAudienceFuturesBase {
    static {
        // Reading the companion here runs it once, when the class first loads.
        Object companion = CustomAudienceManagerFutures.Companion;
    }
}
