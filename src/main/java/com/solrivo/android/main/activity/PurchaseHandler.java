package com.solrivo.android.main.activity;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.h_2;
import com.android.billingclient.api.k_2;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseHandler  
{
	public final c_2 billingClient;
	
	public PurchaseHandler(c_2 billingClient)
	{
		this.billingClient = billingClient;
	}
	
	public void handlePurchases(List<h_2> purchases)
	{
		c_2 bih = this.billingClient;
		
		if(purchases != null)
		{
			for(h_2 purchase : purchases)
			{
				if(purchase.a().contains((String)bih.b))
				{
					bih.b(purchase);
					
		            return;
				}
			}
		}
	
		k_2 st;
		ArrayList<String> moreSkusList  = new ArrayList<>();
		moreSkusList.add((String)bih.b);
		moreSkusList = new ArrayList<>(moreSkusList);
		st = new k_2(0, false);
		st.b = moreSkusList;
		((a_2)bih.c).c(st, new PurchaseHandler(bih));
	}
}
