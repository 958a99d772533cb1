/*
 * Handles two asynchronous Play Billing callbacks for the c_2 it wraps. A purchase list is scanned
 * for a purchase whose products include the string in the client's field b; the first match goes
 * to b and nothing more happens. With no match or a null list, a SKU details query for that one
 * in-app string is started, and its answer is passed to c together with the BillingResult.
 */
package com.solrivo.android.main.activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.android.billingclient.api.c_2;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseHandler implements PurchasesResponseListener, SkuDetailsResponseListener
{
	public final c_2 billingClient;
	
	public PurchaseHandler(c_2 billingClient)
	{
		this.billingClient = billingClient;
	}
	
	public void handlePurchases(List<Purchase> purchases)
	{
		c_2 bih = this.billingClient;
		
		if(purchases != null)
		{
			for(Purchase purchase : purchases)
			{
				if(purchase.getProducts().contains((String)bih.b))
				{
					bih.b(purchase);
					
		            return;
				}
			}
		}
	
		SkuDetailsParams st;
		ArrayList<String> moreSkusList  = new ArrayList<>();
		moreSkusList.add((String)bih.b);
		moreSkusList = new ArrayList<>(moreSkusList);
		st = SkuDetailsParams.newBuilder().setType(BillingClient.SkuType.INAPP).setSkusList(moreSkusList).build();
		bih.c.querySkuDetailsAsync(st, new PurchaseHandler(bih));
	}

	@Override
	public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases)
	{
		// The result code isn't checked, so a failed query with a null list falls through to the
		// details query.
		handlePurchases(purchases);
	}

	@Override
	public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> details)
	{
		billingClient.c(result, details);
	}
}
