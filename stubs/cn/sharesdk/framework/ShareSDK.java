// Stand-in for the ShareSDK social share service: nothing to set up, as OnekeyShare hands the
// content to Android's own share sheet.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}
}
