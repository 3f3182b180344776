// Stand-in for the native game's side of GameJniCallback (the cocos2d-x C++ code, not built here):
// a Robolectric shadow that prints each call with its argument and keeps the calls in order.
package com.raldefen.game.nativegame;

import com.raldefen.game.jni.GameJniCallback;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = GameJniCallback.class, isInAndroidSdk = false)
public class ShadowGameJniCallback {

	/** Every native call, GameJniHelper's too, in the order the game received them. */
	public static final List<String> calls = new ArrayList<>();

	static void received(String call) {
		System.out.println("native game: " + call);
		calls.add(call);
	}

	@Implementation
	protected static void OrderFinished(int statusCode) {
		received("OrderFinished(" + statusCode + ")");
	}

	@Implementation
	protected static void callbackCamrea(String url) {
		received("callbackCamrea(" + url + ")");
	}

	@Implementation
	protected static void setShared(int shared) {
		received("setShared(" + shared + ")");
	}
}
