/*
 * Each test launches a fresh IAPAppActivity and drives one GameJniHelper entry point. Billing
 * calls go through the Purchase stub, whose answers are posted, so most tests run the main looper
 * before they assert. Camera and album results are fed back through the activity's shadow and
 * checked in ShadowGameJniCallback.calls. Share, openUrl and moreGame are checked through the
 * intents they start, and getMillionSeconds against Robolectric's clock.
 */
package com.raldefen.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.raldefen.game.jni.GameJniHelper;
import com.raldefen.game.mmbilling.IAPAppActivity;
import com.raldefen.game.nativegame.ShadowGameJniCallback;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** One test a job: the native game's calls into GameJniHelper on a launched IAPAppActivity. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	private IAPAppActivity activity;

	@Before
	public void launch() {
		// calls is static and outlives each test, so it is cleared before the launch; the launch's
		// setSDKPlatform(1) is then the first entry every test expects.
		ShadowGameJniCallback.calls.clear();
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// setup() takes the activity through creation and resume, so GameJniHelper already holds
		// it when the test starts.
		activity = Robolectric.buildActivity(IAPAppActivity.class, launcher).setup().get();
	}

	private static void runMainLooper() {
		// Runs every task now due on the main looper, including the Purchase stub's posted
		// answers, without moving the clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean dialogShowing() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing();
	}

	private static Intent nextStarted() {
		// This reads intents started through the application; intents started for result are read
		// from the activity's shadow instead.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void launchInitialisesBillingAndClosesTheDialog() {
		runMainLooper();
		// The dialog was created during launch, yet it is not showing once the init toast has
		// appeared.
		assertNotNull(ShadowDialog.getLatestDialog());
		assertEquals("初始化结果：初始化成功", ShadowToast.getTextOfLatestToast());
		assertFalse(dialogShowing());
		assertEquals(Arrays.asList("setSDKPlatform(1)"), ShadowGameJniCallback.calls);
		assertEquals(activity, GameJniHelper.app);
		assertEquals(activity, GameJniHelper.iapApp);
	}

	@Test
	public void orderIsUnpaidAndAnUnknownPidIsOnlyLogged() {
		runMainLooper();
		// Pid 0 reaches the stub's order, which answers 401, so the game gets OrderFinished(-1);
		// pid 9 adds no call at all.
		GameJniHelper.OrderPay(0, 0);
		GameJniHelper.OrderPay(9, 0);
		runMainLooper();
		assertEquals("订购结果：未付费，订购失败", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("setSDKPlatform(1)", "OrderFinished(-1)"), ShadowGameJniCallback.calls);
	}

	@Test
	public void queryAndUnsubscribeShowTheDialogUntilTheirResult() {
		runMainLooper();
		GameJniHelper.QueryOrders(1);
		// The dialog shows at once, inside QueryOrders, before the stub's posted 402 answer;
		// running the looper delivers that answer and the dialog goes.
		assertTrue(dialogShowing());
		runMainLooper();
		assertFalse(dialogShowing());
		GameJniHelper.UnSubscribe(2);
		assertTrue(dialogShowing());
		runMainLooper();
		assertFalse(dialogShowing());
	}

	@Test
	public void camreaPhotoReachesTheGameUnlessCancelled() {
		ShadowActivity shadow = shadowOf(activity);
		GameJniHelper.startCamrea();
		runMainLooper();
		// The intent taken here must be the one given to receiveResult, which uses it to route the
		// result back under its request code.
		Intent camera = shadow.getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// A cancelled result with null data comes first and must add nothing to calls.
		shadow.receiveResult(camera, Activity.RESULT_CANCELED, null);
		// A 4x4 bitmap is enough for compress to write a non-empty JPEG.
		Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		shadow.receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		File file = new File(activity.getFilesDir(), "camrea.jpg");
		assertTrue(file.length() > 0);
		assertEquals(Arrays.asList("setSDKPlatform(1)", "callbackCamrea(" + file.getAbsolutePath() + ")"),
				ShadowGameJniCallback.calls);
	}

	/** Answers as Android's media store does: the image's file path in the DATA column. */
	public static class MediaStoreProvider extends ContentProvider {
		@Override public boolean onCreate() { return true; }
		/**
		 * Every query gets one row in the columns asked for, so AppActivity's one-column DATA
		 * query reads /sdcard/DCIM/<last segment>.jpg; a query for two or more columns would fail,
		 * as the row holds one value.
		 */
		@Override public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
			MatrixCursor cursor = new MatrixCursor(columns);
			cursor.addRow(new Object[] { "/sdcard/DCIM/" + uri.getLastPathSegment() + ".jpg" });
			return cursor;
		}
		@Override public String getType(Uri uri) { return "image/jpeg"; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void albumImagePathReachesTheGame() {
		// Registering under MediaStore.AUTHORITY routes the picked uri's query to this provider.
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		ShadowActivity shadow = shadowOf(activity);
		GameJniHelper.openAlumb();
		runMainLooper();
		Intent picker = shadow.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, picker.getAction());
		// The picked uri ends in 7, which the provider turns into /sdcard/DCIM/7.jpg.
		Uri picked = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7");
		shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals(Arrays.asList("setSDKPlatform(1)", "callbackCamrea(/sdcard/DCIM/7.jpg)"),
				ShadowGameJniCallback.calls);
	}

	@Test
	public void shareHandsTextAndUrlToTheShareSheet() {
		GameJniHelper.share();
		runMainLooper();
		// Sharing goes through Android's chooser, so the started intent is the chooser and the
		// ACTION_SEND intent is its EXTRA_INTENT extra.
		Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.startsWith("我正在玩一款名叫《保卫水果》的塔防手机游戏"));
		// The url ends the text because the share stub adds it after the text and a space.
		assertTrue(text.endsWith("http://www.studio.example"));
	}

	@Test
	public void openUrlAndMoreGameStartTheBrowser() {
		// With checkActivities on, starting an intent that no registered activity handles throws,
		// so the browsers below must be registered.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ShadowPackageManager packages = shadowOf(activity.getPackageManager());
		ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
		IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
		links.addCategory(Intent.CATEGORY_DEFAULT);
		links.addDataScheme("http");
		packages.addActivityIfNotPresent(browser);
		packages.addIntentFilterForActivity(browser, links);
		GameJniHelper.openUrl("http://a.example/x");
		Intent view = nextStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://a.example/x", view.getDataString());
		assertEquals("com.android.browser.BrowserActivity", view.getComponent().getClassName());
		// Without that browser, the device's own browser opens the link.
		packages.removeActivity(browser);
		ComponentName other = new ComponentName("org.other.browser", "org.other.browser.Main");
		packages.addActivityIfNotPresent(other);
		packages.addIntentFilterForActivity(other, links);
		GameJniHelper.moreGame();
		view = nextStarted();
		assertEquals("http://www.studio.example", view.getDataString());
		// A null component leaves the choice of activity to Android, which here can only be the
		// other browser.
		assertNull(view.getComponent());
	}

	@Test
	public void millionSecondsFollowsTheClock() {
		long time = GameJniHelper.getMillionSeconds();
		// idleFor moves Robolectric's clock by exactly 5 seconds, so a reading that follows that
		// clock grows by 5000.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(time + 5000, GameJniHelper.getMillionSeconds());
	}
}
