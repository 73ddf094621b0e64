// Stand-in for the MM billing service: it reaches no server, and every order answers unpaid.
package mm.purchasesdk;

import android.content.Context;
import android.util.Log;

/**
 * Calls each listener back at once with a fixed code, which getReason turns into text.
 */
public class Purchase
{
	private static final int INIT_OK = 100;
	private static final int BILL_UNPAID = 401;

	private static final String TAG = "Purchase";
	private static Purchase instance = null;

	public static Purchase getInstance()
	{
		if (instance == null)
		{
			instance = new Purchase();
		}
		return instance;
	}

	public void setAppInfo(String appId, String appKey)
	{
		Log.d(TAG, "setAppInfo: " + appId);
	}

	public void init(Context context, OnPurchaseListener listener)
	{
		listener.onInitFinish(INIT_OK);
	}

	public void order(Context context, String payCode, OnPurchaseListener listener)
	{
		Log.d(TAG, "order: " + payCode);
		listener.onBillingFinish(BILL_UNPAID, null);
	}

	public static String getReason(int code)
	{
		switch (code)
		{
		case INIT_OK:
			return "init ok";
		case BILL_UNPAID:
			return "not paid: billing is not available";
		}
		return "code " + code;
	}
}
