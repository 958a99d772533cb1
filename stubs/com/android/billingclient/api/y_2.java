// Stand-in: Play Billing's internal table of BillingResult constants as R8 named it (m = service timeout); read only by app.dispatch.DelayedTask case 23.
package com.android.billingclient.api;

public class y_2 {
    public static final BillingResult m = BillingResult.newBuilder()
            .setResponseCode(BillingClient.BillingResponseCode.SERVICE_TIMEOUT)
            .setDebugMessage("Timeout communicating with service.")
            .build();
}
