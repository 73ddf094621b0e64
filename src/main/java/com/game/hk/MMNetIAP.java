/*
 * Wraps the purchase SDK in a lazily built singleton that orders in-game items and reports results
 * back to KongHong. getInstance creates the one instance from the current activity, registers the
 * app credentials and initializes the SDK with this object as its listener. doPay turns a cost
 * into a pay code and places an order, and onBillingFinish then calls paymentSuccess or
 * paymentFailed on the activity. The init, query and unsubscribe callbacks only log.
 */
package com.game.hk;

import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class MMNetIAP implements OnPurchaseListener
{
	private final String TAG = "MMDebug";

	private final String APPID = "YOUR_APP_ID";
	private final String APPKEY = "YOUR_APP_KEY";
	
	private KongHong payActivity;
		
	/**
	 * Holds the single instance and stays null until getInstance first runs.
	 */
	public static MMNetIAP mmiap = null;
	
	
	public MMNetIAP(KongHong activity)
	{	
		payActivity = activity;
	}
	
	public static MMNetIAP getInstance()
	{
		if (mmiap == null)
		{			
			// Captures whichever activity is current at the first call; later calls reuse this
			// instance.
			mmiap = new MMNetIAP((KongHong)KongHong.getCurrentActivity());
			
			Purchase mPurchase = Purchase.getInstance();
			
			// If setAppInfo or init throws, the stack trace is only printed, and the instance is
			// still kept and returned.
			try
			{
				mPurchase.setAppInfo(mmiap.APPID, mmiap.APPKEY);
				mPurchase.init(mmiap.payActivity, mmiap);
			}			
			catch(Exception ex)
			{
				ex.printStackTrace();
			}			
		}
		
		return mmiap;		
	}
	
	public String getAppId(){
		return APPID;		
	}
		
	@Override
	public void onAfterApply() 
	{
	}

	@Override
	public void onAfterDownload() 
	{
	}

	@Override
	public void onBeforeApply() 
	{
	}

	@Override
	public void onBeforeDownload() 
	{
	}

	@Override
	public void onBillingFinish(int ret, HashMap hashMap) 
	{
		Log.d(TAG, "Billing Finished, Status Code: " + ret);
		// Codes 102, 104 and 1001 count as success. Every other code goes to paymentFailed and
		// returns.
		if( ret != 102 && ret != 104 && ret != 1001)
		{
			Log.d(TAG, "Pay Failed, " + Purchase.getReason(ret));
			payActivity.paymentFailed();
			return;
		}
		else
		{
			Log.d(TAG, "Pay Success");
			// The result map may be null. Its fields are only logged, and success is reported in
			// either case.
			if(hashMap != null)
			{
				String OrderID          = (String) hashMap.get("OrderId");
				if(OrderID != null)
					Log.d(TAG, "Order ID: " + OrderID);
				String OrderType        = (String) hashMap.get("OrderType");
				if(OrderType != null)
					Log.d(TAG, "Order Type: " + OrderType);
				String Paycode          = (String) hashMap.get("Paycode");
				if(Paycode != null)
					Log.d(TAG, "Pay Code: " + Paycode);
				String TradeID = (String) hashMap.get("TradeID");
				if(TradeID != null)
					Log.d(TAG, "Trade ID: " + TradeID);
				String LeftDay = (String) hashMap.get("LeftDay");
				if(LeftDay != null)
					Log.d(TAG, "Rest Day: " + LeftDay);
			}

			payActivity.paymentSuccess();
			return;
		}
	}

	@Override
	public void onInitFinish(int ret) 
	{
		Log.d(TAG, "Init Finished, Status Code: " + ret);
	}

	@Override
	public void onQueryFinish(int ret, HashMap hashMap) 
	{
		Log.d(TAG, "Query Finished, Status Code: " + ret);
		// Only code 101 counts as a successful query, and both branches only log.
		if(ret != 101)
		{
			Log.d(TAG, "Get Results Failed: " + Purchase.getReason(ret));
			return;
		}
		else
		{
			Log.d(TAG, "Get Results Success");
			if(hashMap != null)
			{
				String OrderID          = (String) hashMap.get("OrderId");
				if(OrderID != null)
					Log.d(TAG, "Order ID: " + OrderID);
				String Paycode          = (String) hashMap.get("Paycode");
				if(Paycode != null)
					Log.d(TAG, "Pay Code: " + Paycode);
				String LeftDay = (String) hashMap.get("LeftDay");
				if(LeftDay != null)
					Log.d(TAG, "Rest Day: " + LeftDay);
			}
			return;
		}
	}

	@Override
	public void onUnsubscribeFinish(int ret) 
	{
		Log.d(TAG, "Unsubscribe Finished, Results: " + Purchase.getReason(ret));
		return;
	}
	
	/**
	 * Only costs 1, 2, 4, 6, 8, 10, 15, 20, 25 and 30 have a pay code. For example, cost 3 hits
	 * default and returns without ordering or any callback. An exception from order is printed,
	 * and no result is reported.
	 */
	public void doPay(int cost)
	{
		
		String payCode = "";

		switch(cost)
		{
		case 1:
			payCode = "30000841319704";
			break;
		case 2:
			payCode = "30000841319706";
			break;
		case 4:
			payCode = "30000841319707";
			break;
		case 6:
			payCode = "30000841319701";
			break;
		case 8:
			payCode = "30000841319708";
			break;
		case 10:
			payCode = "30000841319709";
			break;
		case 15:
			payCode = "30000841319703";
			break;
		case 20:
			payCode = "30000841319710";
			break;
		case 25:
			payCode = "30000841319702";
			break;
		case 30:
			payCode = "30000841319705";
			break;
		default:
			return;
		}		
		
		try
		{
			Purchase.getInstance().order(payActivity, payCode, this);
		}			
		catch(Exception ex)
		{
			ex.printStackTrace();
		}	
	}
}
