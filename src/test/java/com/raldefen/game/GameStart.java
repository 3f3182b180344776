/*
 * Runs the game's launch rather than checking it: IAPAppActivity starts from the package's
 * launcher intent, posted work runs, and the latest toast and the dialog state are printed, with
 * nothing asserted.
 */
package com.raldefen.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import com.raldefen.game.mmbilling.IAPAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the game as Android does: the launcher's intent, then the main looper runs.
 * Run by: mvn -q test -Dtest=GameStart
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

	@Test
	public void start() {
		Context context = RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(IAPAppActivity.class,
				context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup();
		// Idling runs what setup posted to the main looper, such as the billing init result;
		// without it, the printout would show the state from before those results.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		Dialog dialog = ShadowDialog.getLatestDialog();
		System.out.println("waiting dialog showing: " + (dialog != null && dialog.isShowing()));
	}
}
