/*
 * Receives the messages that IAPListener sends and reacts on this handler's looper thread.
 * INIT_FINISH shows the text as a toast and hides the progress dialog. BILL_FINISH shows a toast
 * and passes the result code to native code.
 */
package com.raldefen.game.mmbilling;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.raldefen.game.jni.GameJniCallback;

public class IAPHandler extends Handler{

	
	public static final int INIT_FINISH 	= 10000;
	public static final int BILL_FINISH 	= 10001;
	public static final int QUERY_FINISH 	= 10002;
	public static final int UNSUB_FINISH 	= 10003;
	
	private IAPAppActivity context;
	
	public IAPHandler(Activity context){
		super();
		// The activity must be an IAPAppActivity, or this cast throws ClassCastException.
		this.context = (IAPAppActivity)context;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		int what = msg.what;
		switch (what) {
		case INIT_FINISH:
			this.showToast((String) msg.obj);
			context.dismissProgressDialog();
			break;
		case BILL_FINISH:
			this.showToast((String) msg.obj);
			// arg1 is 0 for success or -1 for failure, as set in IAPListener.onBillingFinish.
			GameJniCallback.OrderFinished(msg.arg1);
			break;
		case QUERY_FINISH:
			
			break;
		case UNSUB_FINISH:
			
			break;
			
		}
	}

	
	private void showToast(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
}
