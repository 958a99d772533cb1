/*
 * Reacts to the billing client's connection state: it sets the wrapper's field a, and calls the
 * wrapper's a() only after a successful setup.
 */
package com.solrivo.android.main.activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.c_2;

/**
 * Connection callback of the billing wrapper: once connected it asks for the user's purchases.
 */
public final class BillingConnectionListener implements BillingClientStateListener {
    public final c_2 billing;

    public BillingConnectionListener(c_2 billing) {
        this.billing = billing;
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        // Any response other than OK leaves a unchanged and calls nothing more.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            billing.a = true;
            billing.a();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        billing.a = false;
    }
}
