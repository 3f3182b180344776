// Stand-in for the MM billing service, which cannot be reached here. Nothing is ever paid: init
// succeeds, every order is unpaid, no product is found bought, nothing can be unsubscribed. As
// the real service answers later, each result is posted to the main looper after the call returns.
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Purchase {

	private static final int INIT_OK = 100;
	private static final int UNPAID = 401;
	private static final int NOT_ORDERED = 402;

	private static final Purchase INSTANCE = new Purchase();

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static Purchase getInstance() {
		return INSTANCE;
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "初始化成功";
		case UNPAID:
			return "未付费，订购失败";
		case NOT_ORDERED:
			return "未订购该商品";
		default:
			return "未知结果 " + code;
		}
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void clearCache(Context context) {
	}

	public void init(Context context, final OnPurchaseListener listener) {
		mainHandler.post(() -> listener.onInitFinish(INIT_OK));
	}

	public void order(Context context, String paycode, int quantity, final OnPurchaseListener listener) {
		// Paycode and quantity are ignored, and the details map is always null, so listeners must
		// handle a missing map.
		mainHandler.post(() -> listener.onBillingFinish(UNPAID, null));
	}

	public void query(Context context, String paycode, String tradeId, final OnPurchaseListener listener) {
		mainHandler.post(() -> listener.onQueryFinish(NOT_ORDERED, null));
	}

	public void unsubscribe(Context context, String paycode, final OnPurchaseListener listener) {
		mainHandler.post(() -> listener.onUnsubscribeFinish(NOT_ORDERED));
	}
}
