// Stand-in for the cocos2d-x engine's activity, which is not available here: a plain Activity
// with no GL view, so that the game's own activities run on top of it.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
