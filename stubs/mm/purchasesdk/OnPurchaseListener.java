// Stand-in for the MM billing service's listener, with the members that MMNetIAP implements.
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener
{
	void onAfterApply();

	void onAfterDownload();

	void onBeforeApply();

	void onBeforeDownload();

	void onBillingFinish(int ret, HashMap hashMap);

	void onInitFinish(int ret);

	void onQueryFinish(int ret, HashMap hashMap);

	void onUnsubscribeFinish(int ret);
}
