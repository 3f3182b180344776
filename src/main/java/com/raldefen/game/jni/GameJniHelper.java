/*
 * A static bridge that the native game code calls into for the camera, the photo album, sharing,
 * opening links, the clock, quitting and billing. The camera, album and share requests are posted
 * to the main looper and handled there by the activity in the static field app. The billing
 * methods forward to the static iapApp, which IAPAppActivity.onCreate assigns to itself. The
 * native setSDKPlatform tells the native side which billing platform is active.
 */
package com.raldefen.game.jni;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.raldefen.FriuteGame2_MM.R;
import com.raldefen.game.mmbilling.IAPAppActivity;

import org.cocos2dx.cpp.AppActivity;

public class GameJniHelper {
	
	/**
	 * Class name
	 */
	public static final String TAG = GameJniHelper.class.getName();
	
	/**
	 * SDK_PLATFORM_NONE		: 未定义平台
	 * SDK_PLATFORM_MM			: mm
	 * SDK_PLATFORM_EGAME		: 电信
	 * SDK_PLATFORM_WO			: 联通
	 * setSDKPlatform 			: JNI通信
	 */
	public static final int SDK_PLATFORM_NONE	= 0;
	public static final int SDK_PLATFORM_MM		= 1;
	public static final int SDK_PLATFORM_EGAME	= 2;
	public static final int SDK_PLATFORM_WO		= 3;
	/**
	 * Takes one of the SDK_PLATFORM_* values above; IAPAppActivity.onCreate passes
	 * SDK_PLATFORM_MM.
	 */
	public static native void 	setSDKPlatform(int platform);

	/**
	 * MM REFERENCE
	 */
	public  static AppActivity	app;
	/**
	 * Stays null until IAPAppActivity.onCreate runs, so a billing call made before then throws
	 * NullPointerException.
	 */
	public  static IAPAppActivity	iapApp;
	
	/**
	 * START CAMREA
	 */
	public static void startCamrea(){
		// 在主线程执行
		Handler handle = new Handler(Looper.getMainLooper());
		// Callers may be off the main thread, so the activity call is queued to run later on the
		// UI thread and this method returns at once.
		handle.post(new Runnable() {
			@Override 
			public void run(){
				app.lanuchCamrea();
			}
		});
	}
	
	/**
	 * OPEN AlUMB
	 */
	public static void openAlumb() {
		// 在主线程执行
		Handler handle = new Handler(Looper.getMainLooper());
		handle.post(new Runnable() {
			@Override
			public void run() {
				app.openAlumb();
			}
		});
	}
	
	/**
	 * OPEN SHARE
	 */
	public static void share() {
		// 在主线程执行
		Handler handle = new Handler(Looper.getMainLooper());
		handle.post(new Runnable() {
			@Override
			public void run() {
				showShare(app.getApplicationContext());
			}
		});
	}
	
	/**
	 * OPEN URL
	 * @param url
	 */
	public static void openUrl(String url) {
		Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// Targets this one browser activity; where it is not installed, any browser opens the link.
		it.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
		// The activity is started from the application context rather than an Activity, so Android
		// requires it to start in a new task.
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		Context context = app.getApplicationContext();
		try {
			context.startActivity(it);
		} catch (ActivityNotFoundException e) {
			// Clearing the component makes the intent implicit, so any activity that handles
			// ACTION_VIEW for the URI can take it; if none can, this second call throws out of the
			// method.
			it.setComponent(null);
			context.startActivity(it);
		}
	}
	
	/**
	 * GET MILLION SECONDS
	 * @return
	 */
	public static long getMillionSeconds() {
		final long timeMillis = System.currentTimeMillis();
		Log.d(TAG, "TIME MILLIS:" + timeMillis);
		return timeMillis;
	}
	
	/**
	 * 一键分享
	 * @param context
	 */
	private static void showShare(Context context) {
		// The SDK is initialised before the share dialog is built and shown.
		ShareSDK.initSDK(context);
		
		final OnekeyShare oks = new OnekeyShare();
		
		oks.disableSSOWhenAuthorize();
		
		oks.setNotification(R.drawable.icon,
				context.getString(R.string.app_name));
		// title
		oks.setTitle("分享");
		oks.setTitleUrl("http://www.studio.example");
		oks.setText("我正在玩一款名叫《保卫水果》的塔防手机游戏，很有趣的说，而且每日分享微博还能获得奖励！小伙伴赶快来瞧瞧:@示例账号");

		oks.setImagePath("/sdcard/test.jpg");
		
		oks.setUrl("http://www.studio.example");
		
		oks.setSite(context.getString(R.string.app_name));
		
		oks.setSiteUrl("http://www.studio.example");

		oks.show(context);
	}
	
	/**
	 * 订购
	 */
	public static void OrderPay(int pid, int type) {
		iapApp.OrderPay(pid, type);
	}

	/**
	 * 查询
	 * @param pid
	 */
	public static void QueryOrders(int pid) {
		iapApp.QueryOrders(pid);
	}

	/**
	 * 退订
	 * @param pid
	 */
	public static void UnSubscribe(int pid) {
		iapApp.UnSubscribe(pid);
	}

	/**
	 * 更多游戏
	 */
	public static void moreGame() {
		openUrl("http://www.studio.example");
	}

	/**
	 * 退出游戏
	 */
	public static void exitGame() {
		// Ends the whole process with status 0 straight away, without finishing activities.
		System.exit(0);
	}
}
