/*
 * Starts the purchase SDK when the activity is created and serves the game's order, query and
 * unsubscribe requests. onCreate registers the activity with GameJniHelper, tells native code that
 * the MM platform is in use, and connects an IAPListener to an IAPHandler. The three request
 * methods turn a product index into a pay code, and SDK results come back through that listener.
 */
package com.raldefen.game.mmbilling;

import android.os.Bundle;

import com.raldefen.game.jni.GameJniHelper;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.cocos2dx.cpp.AppActivity;

public class IAPAppActivity extends AppActivity{
	
	public static Purchase purchase;
	
	private static final String APPID 		= "YOUR_MM_APP_ID";
	private static final String APPKEY 		= "YOUR_MM_APP_KEY"; 
	
	private static final int mProductNum = 1;
	/**
	 * The pid passed in indexes this array, so valid values run from 0 to 3; any other value
	 * throws ArrayIndexOutOfBoundsException, which the catch blocks below print.
	 */
	private static final String[] mPayCode = { "YOUR_PAYCODE_1",
			"YOUR_PAYCODE_2", "YOUR_PAYCODE_3", "YOUR_PAYCODE_4" };
	
	private OnPurchaseListener mListener;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		//MM Call back
		GameJniHelper.iapApp = this;
		GameJniHelper.setSDKPlatform(GameJniHelper.SDK_PLATFORM_MM);
		// The no-argument Handler constructor binds to this thread's looper, so the listener's
		// messages are handled on the thread running onCreate.
		IAPHandler iapHandler = new IAPHandler(this);
		mListener = new IAPListener(this, iapHandler);
		
		// 初始化计费代码
		purchase = Purchase.getInstance();
		try {
			purchase.setAppInfo(APPID, APPKEY);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			purchase.clearCache(this);
			purchase.init(this, mListener);
		} catch (Exception e) {
			e.printStackTrace();
			// The progress dialog is shown only when init returns without an exception; IAPHandler
			// dismisses it on INIT_FINISH.
			return;
		}
		showProgressDialog();
	}

	/** 订购*/
	public void OrderPay(int pid, int type) {
		try {
			// No dialog is shown for an order, yet IAPListener.onBillingFinish still calls
			// dismissProgressDialog.
			purchase.order(this, mPayCode[pid], mProductNum, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 查询*/
	public void QueryOrders(int pid) {
		try {
			purchase.query(this, mPayCode[pid], null, mListener);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		showProgressDialog();
	}

	/** 退订*/
	public void UnSubscribe(int pid) {
		try {
			purchase.unsubscribe(this, mPayCode[pid], mListener);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		showProgressDialog();
	}
}
