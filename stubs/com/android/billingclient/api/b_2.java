// Stand-in: Play Billing's internal BillingClientImpl as R8 named it (l = set connection state, s = log a failed call); read only by app.dispatch.DelayedTask case 23.
package com.android.billingclient.api;

import android.util.Log;

public class b_2 {
    /** 0 disconnected, 1 connecting, 2 connected, 3 closed */
    public int state;

    public void l(int state) {
        this.state = state;
    }

    public void s(int reason, int call, BillingResult result) {
        Log.w("BillingClient", "call " + call + " failed (" + reason + "): " + result.getDebugMessage());
    }
}
