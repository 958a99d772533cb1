// Stand-in for play-services-ads (not served by Maven Central): the failure every load reports here.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** No ad network is reachable in this build, so every request ends without an ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }

    static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No ad to show.");
    }
}
