/*
 * Feeds result codes and detail maps straight into an IAPListener, which is built over a fresh
 * IAPAppActivity and IAPHandler, without going through the Purchase stub. Each test then checks
 * the toast, the game's OrderFinished codes or the printed query line. Setup runs off the launch's
 * own init and clears calls first, so only each test's own effects remain.
 */
package com.raldefen.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.raldefen.game.mmbilling.IAPAppActivity;
import com.raldefen.game.mmbilling.IAPHandler;
import com.raldefen.game.mmbilling.IAPListener;
import com.raldefen.game.nativegame.ShadowGameJniCallback;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules that IAPListener and IAPHandler apply to the billing service's results. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	private IAPListener listener;

	@Before
	public void launch() {
		IAPAppActivity activity = Robolectric.buildActivity(IAPAppActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowGameJniCallback.calls.clear();
		listener = new IAPListener(activity, new IAPHandler(activity));
	}

	private static HashMap<String, String> details() {
		HashMap<String, String> details = new HashMap<>();
		details.put("LeftDay", "3");
		// OrderId is blank and appears in neither expected text, so blank values are left out; the
		// other three keys are listed.
		details.put("OrderId", "  ");
		details.put("Paycode", "P1");
		details.put("OrderType", "1");
		return details;
	}

	@Test
	public void successfulOrderListsItsPresentDetailsAndTellsTheGameZero() {
		// Codes 104 and 1001 both count as success and each gives OrderFinished(0); a null map
		// gives just the bare success text.
		listener.onBillingFinish(104, details());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("订购结果：订购成功,剩余时间 ： 3,Paycode:P1,ORDERTYPE:1", ShadowToast.getTextOfLatestToast());
		listener.onBillingFinish(1001, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("订购结果：订购成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("OrderFinished(0)", "OrderFinished(0)"), ShadowGameJniCallback.calls);
	}

	@Test
	public void boughtProductQueryListsItsDetails() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The query result is printed, not toasted, so standard output is captured here and put
		// back in finally even if the call throws.
		System.setOut(new PrintStream(printed, true));
		try {
			listener.onQueryFinish(101, details());
		} finally {
			System.setOut(out);
		}
		// Unlike the order text, the query line has no ORDERTYPE, although the map holds one.
		assertEquals("查询成功,该商品已购买,剩余时间 ： 3,Paycode:P1", printed.toString().trim());
	}
}
