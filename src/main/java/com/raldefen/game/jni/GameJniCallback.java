package com.raldefen.game.jni;

/**
 * Native methods through which Java reports billing, camera and share results back.
 */
public class GameJniCallback {
	
	/**
	 * 订购完成回调
	 * @param statusCode 0: 订购成功, -1: 订购失败
	 */
	public static native void OrderFinished(int statusCode);
	
	/**
	 * 相机回调
	 * @param Url
	 */
	public static native void callbackCamrea(String Url);
	
	public static native void setShared(int shared);
}
