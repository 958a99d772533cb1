// Stand-in for play-services-ads (not served by Maven Central): an ad request that carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    /**
     * This Builder has no setters, unlike the SDK's, which takes keywords and extras.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
