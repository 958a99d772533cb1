/*
 * Connects the store's purchase flow to the app. c() opens the purchase screen from product
 * details. onPurchasesUpdated and the purchase query send each purchase of product b to b(), which
 * records it and acknowledges it. No constructor here fills a, b, c or d, so they must be set
 * before these methods run.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.widget.Toast;

import com.solrivo.android.main.activity.DBhandlerActivity;
import com.solrivo.android.main.activity.PurchaseHandler;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

import java.util.List;

/**
 * The app's billing wrapper for its one in-app product, the ads-free purchase (product id b, the
 * package name followed by ".ra"). a tells whether the client c is connected; d is the activity
 * that started the purchase.
 */
public final class c_2 implements PurchasesUpdatedListener {
    public boolean a;
    public Object b;
    public BillingClient c;
    public Object d;

    /** Asks the store which in-app purchases the user holds; PurchaseHandler takes the answer. */
    public void a() {
        // Only INAPP purchases are asked for. The answer arrives later on PurchaseHandler, not as
        // a return value.
        QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build();
        c.queryPurchasesAsync(params, new PurchaseHandler(this));
    }

    /**
     * A purchase of the product: only a purchase in the PURCHASED state sets the purchase flag
     * a40 and takes the ads-free row out of the drawer; an unacknowledged one is acknowledged.
     */
    public void b(Purchase purchase) {
        // Pending and unspecified purchases return here without touching the flag, so a payment
        // that has not cleared unlocks nothing.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) return;
        DBhandlerActivity activity = (DBhandlerActivity) d;
        // d must be a DBhandlerActivity here or the cast throws. The drawer change is posted to
        // the UI thread because it touches views.
        PrefUtils.putBoolean(activity, "a40", true);
        activity.runOnUiThread(activity::removeAdsFreeItem);
        // The acknowledge response is not inspected. An acknowledge that fails is sent again the
        // next time this purchase reaches b() unacknowledged.
        if (!purchase.isAcknowledged() && c != null) {
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            c.acknowledgePurchase(params, result -> { });
        }
    }

    /** Opens the store's purchase screen for the product the store described. */
    public void c(BillingResult result, List<SkuDetails> details) {
        Activity activity = (Activity) d;
        // A non-OK code or an empty or null details list ends with a long toast showing the
        // store's debug message, and nothing is launched.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || details == null || details.isEmpty()) {
            activity.runOnUiThread(() -> AppUtils.showToast(activity, Toast.LENGTH_LONG, "Purchase is not available now: " + result.getDebugMessage()));
            return;
        }
        // Only the first details entry is bought.
        c.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(details.get(0)).build());
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        int code = result.getResponseCode();
        // Each purchase in the list is checked for product id b, so purchases of other products
        // are skipped.
        if (code == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getProducts().contains((String) b)) b(purchase);
            }
        } else if (code == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // The purchase is not delivered with this response code, so the held purchases are
            // queried again through a(). Cancellation and errors do nothing.
            a();
        }
    }
}
