// Stand-in for the native game's side of GameJniHelper (the cocos2d-x C++ code, not built here):
// a Robolectric shadow of its one native method; the call joins ShadowGameJniCallback.calls.
package com.raldefen.game.nativegame;

import com.raldefen.game.jni.GameJniHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = GameJniHelper.class, isInAndroidSdk = false)
public class ShadowGameJniHelper {

	@Implementation
	protected static void setSDKPlatform(int platform) {
		ShadowGameJniCallback.received("setSDKPlatform(" + platform + ")");
	}
}
