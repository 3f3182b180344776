/*
 * Receives the purchase SDK's callbacks and turns each result into readable text. Init and billing
 * results are sent as messages to IAPHandler, which shows a toast and, for billing, tells native
 * code. Query and unsubscribe results are only printed. Every result except init also dismisses
 * the activity's progress dialog.
 */
package com.raldefen.game.mmbilling;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener{

	private final String TAG = "IAPListener";
	
	private IAPAppActivity context;
	private IAPHandler iapHandler;

	public IAPListener(Context context, IAPHandler iapHandler){
		this.context = (IAPAppActivity) context;
		this.iapHandler = iapHandler;
	}
    
	@Override
	public void onAfterApply() {
	}

	@Override
	public void onAfterDownload() {
	}

	@Override
	public void onBeforeApply() {
	}

	@Override
	public void onBeforeDownload() {
	}
	
	@Override
	public void onBillingFinish(int code, HashMap arg1) {
		Log.d(TAG,"billing finish, status code = " + code);
		String result = "订购结果：订购成功";
		Message message = this.iapHandler.obtainMessage(IAPHandler.BILL_FINISH);
		
		int orderResult = -1;
		
		// Only these three codes count as a successful order, giving arg1 0; any other code gives
		// -1 and the SDK's reason text.
		if(code ==102 || code == 104 || code == 1001)
		{
			orderResult = 0;
			if( arg1 != null ){
				//剩余时间
				String leftday = (String)arg1.get("LeftDay");
				// Each detail is appended only when present and not blank. For example, code 102
				// with the map {OrderId: "A1"} gives "订购结果：订购成功,OrderID ： A1" and arg1 0.
				if( leftday != null && leftday.trim().length() != 0 ){
					result = result + ",剩余时间 ： " + leftday;					
				}
				//orderid
				String orderID = (String)arg1.get("OrderId");
				if( orderID != null && orderID.trim().length() != 0 ){
					result = result + ",OrderID ： "+orderID;					
				}
				//paycode
				String paycode = (String)arg1.get("Paycode");
				if( paycode != null && paycode.trim().length() != 0 ){
					result = result + ",Paycode:" + paycode;					
				}
				//tradeID
				String tradeID = (String)arg1.get("TradeID");
				if( tradeID != null && tradeID.trim().length() != 0 ){
					result = result + ",tradeID:" + tradeID;					
				}
				//ordertype
				String ordertype = (String)arg1.get("OrderType");
				if( ordertype != null && ordertype.trim().length() != 0 ){
					result = result + ",ORDERTYPE:" + ordertype;					
				}
			}
		}else{
			result = "订购结果：" + Purchase.getReason(code);
		}
		
		message.obj = result;
		message.arg1 = orderResult;
        // Delivers the message to IAPHandler, whose BILL_FINISH case shows the toast and calls
        // GameJniCallback.OrderFinished with arg1.
        message.sendToTarget();
		context.dismissProgressDialog();
		System.out.println(result);
	}
	
	@Override
	public void onInitFinish(int code) {
		Log.d(TAG,"Init finish, status code = " + code);
		Message message = this.iapHandler.obtainMessage(IAPHandler.INIT_FINISH);
		// The result text becomes the toast that IAPHandler shows on INIT_FINISH.
		String result = "初始化结果：" + Purchase.getReason(code);
        message.obj = result;
        message.sendToTarget();
	}
	
	@Override
	public void onQueryFinish(int code, HashMap arg1) {
		Log.d(TAG,"license finish, status code = " + code);
		this.iapHandler.obtainMessage(IAPHandler.QUERY_FINISH);
		
		String result = "查询成功,该商品已购买";
		// Details are read from the map only for code 101; any other code gives the reason text
		// instead.
		if(code ==101) {
			//剩余时间
			String leftday = (String)arg1.get("LeftDay");
			if( leftday != null && leftday.trim().length() != 0 ){
				result = result + ",剩余时间 ： " + leftday;					
			}
			//orderid
			String orderID = (String)arg1.get("OrderId");
			if( orderID != null && orderID.trim().length() != 0 ){
				result = result + ",OrderID ： "+orderID;					
			}
			//paycode
			String paycode = (String)arg1.get("Paycode");
			if( paycode != null && paycode.trim().length() != 0 ){
				result = result + ",Paycode:" + paycode;						
			}
		}else{
			result = "查询结果：" + Purchase.getReason(code);
		}
		System.out.println(result);
		context.dismissProgressDialog();
	}
	
	@Override
	public void onUnsubscribeFinish(int code) {
		// Unsubscribe results are only printed and close the dialog; nothing is sent to IAPHandler
		// or to native code.
		String result = "退订结果：" + Purchase.getReason(code);
        System.out.println(result);
        context.dismissProgressDialog();
	}
}
