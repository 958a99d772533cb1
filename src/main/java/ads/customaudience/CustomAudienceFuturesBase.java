package ads.customaudience;

import androidx.privacysandbox.ads.adservices.java.customaudience.CustomAudienceManagerFutures$Companion;

public abstract class CustomAudienceFuturesBase {
    static {
        // Creating the companion here runs it once, when the class first loads.
        new CustomAudienceManagerFutures$Companion(null);
    }
}
