// Stand-in: Play Billing's internal connection-timeout callback as R8 named it; read only by app.dispatch.DelayedTask case 23.
package com.android.billingclient.api;

public class p_2 {
    public b_2 b;
    public BillingClientStateListener listener;

    public void a(BillingResult result) {
        if (listener != null) {
            listener.onBillingSetupFinished(result);
        }
    }
}
