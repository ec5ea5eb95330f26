package com.dravador.cocosextension;

import static com.amazon.inapp.purchasing.PurchaseResponse.PurchaseRequestStatus.SUCCESSFUL;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.amazon.inapp.purchasing.Item.ItemType;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.amazon.inapp.purchasing.Receipt;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

// Starts the game as Android does; the shadows play the game's native side and record each call.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { CocosExtensionTest.Dialog.class, CocosExtensionTest.Purchases.class })
public class CocosExtensionTest {

	// A copy-on-write list because the purchase shadows append from the GL thread while the test
	// thread reads. start and buy clear it.
	static final List<String> calls = new CopyOnWriteArrayList<String>();

	@Implements(AndroidDefaultDialog.class)
	public static class Dialog {
		@Implementation
		protected static void onButtonClick(String name, int dialogIndex) {
			calls.add("onButtonClick " + name + " " + dialogIndex);
		}
	}

	@Implements(AmazonPurchasingObserver.class)
	public static class Purchases {
		@Implementation
		protected static void providePurchases(String purchaseToken, String sku, String userId) {
			// GLSurfaceView names its thread "GLThread " plus an id; keeping only the first word
			// lets assertions compare the fixed "GLThread".
			calls.add("providePurchases " + purchaseToken + " " + sku + " " + userId + " " + Thread.currentThread().getName().split(" ")[0]);
		}

		@Implementation
		protected static void showErrorPopUp() {
			calls.add("showErrorPopUp " + Thread.currentThread().getName().split(" ")[0]);
		}
	}

	Cocos2dxExtendedActivity activity;

	@Before
	public void start() {
		calls.clear();
		// setup runs create, start and resume, so instance and amazonBilling are fresh for every
		// test.
		activity = Robolectric.buildActivity(Cocos2dxExtendedActivity.class).setup().get();
	}

	private static String lastAnalyticsLog(int fromEnd) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FlurryAgent");
		// fromEnd 1 is the newest entry; with two entries, fromEnd 2 gives index 0.
		return logs.get(logs.size() - fromEnd).msg;
	}

	@Test
	public void startShowsTheGLViewAndStartsTheAnalyticsSession() {
		assertSame(activity, Cocos2dxExtendedActivity.getInstance());
		assertSame(activity.gLView(), ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		assertEquals("onStartSession YOUR_FLURRY_API_KEY", lastAnalyticsLog(2));
		assertEquals("logEvent START_EVENT", lastAnalyticsLog(1));
	}

	@Test
	public void logEventTakesKeyValuePairsAsParameters() {
		Analitycs.logEvent("LEVEL_END", new String[] { "level", "3", "score", "120" });
		// Either order is accepted because the parameter map's iteration order is not fixed.
		assertTrue(lastAnalyticsLog(1).matches("logEvent LEVEL_END \\{(level=3, score=120|score=120, level=3)\\}"));
		// A lone key with no value must log the event without any parameters.
		Analitycs.logEvent("LEVEL_END", new String[] { "level" });
		assertEquals("logEvent LEVEL_END", lastAnalyticsLog(1));
	}

	@Test
	public void aDialogButtonClickReachesTheGameAndClosesTheDialog() {
		int index = AndroidDefaultDialog.createAlertDialog("Quit?", new String[] { "Yes", "No", "Later" });
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Buttons follow array order: first positive, second negative, third neutral.
		assertEquals("Yes", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		assertEquals("Later", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Runs whatever the click posted to the main looper before the recorded calls are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[onButtonClick No " + index + "]", calls.toString());
		assertFalse(dialog.isShowing());
		// Each new dialog takes the next index.
		assertEquals(index + 1, AndroidDefaultDialog.createAlertDialog("Again?", new String[] { "OK" }));
	}

	// The native calls, once the GL thread has run all that the purchase queued.
	private String buy(String sku) throws InterruptedException {
		calls.clear();
		// Makes AsyncTasks run at once on the calling thread, so nothing is left waiting on an
		// executor.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Cocos2dxExtendedActivity.amazonBilling.buyItem(sku);
		shadowOf(Looper.getMainLooper()).idle();
		CountDownLatch glThreadDone = new CountDownLatch(1);
		// GL events run in queue order, so once this one counts down, every event the purchase
		// queued earlier has run.
		activity.gLView().queueEvent(glThreadDone::countDown);
		// A bounded wait makes a stuck GL thread fail the test instead of hanging it.
		assertTrue(glThreadDone.await(10, TimeUnit.SECONDS));
		return calls.toString();
	}

	@Test
	public void purchasesReachTheGameOnTheGLThread() throws InterruptedException {
		assertEquals("[showErrorPopUp GLThread]", buy("gems"));
		PurchasingManager.respondWith("user-7", SUCCESSFUL, new Receipt("gems", ItemType.CONSUMABLE, "token-1"));
		assertEquals("[providePurchases token-1 gems user-7 GLThread]", buy("gems"));
		PurchasingManager.respondWith("user-7", SUCCESSFUL, new Receipt("pack", ItemType.ENTITLED, "token-2"));
		// An ENTITLED receipt must reach the game with no call at all.
		assertEquals("[]", buy("pack"));
	}

	private static File referrer(String json) throws IOException {
		File file = new File(Cocos2dxExtendedActivity.getExternalAppDirName() + "Referrer.dat");
		// Overwrites any file left by an earlier call, so each case starts from only its own JSON.
		Files.writeString(file.toPath(), json);
		return file;
	}

	@Test
	public void uidIsTheReferrersClickId() throws IOException {
		File file = referrer("{\"click_id\":\"abc123\"}");
		assertEquals("abc123", AndroidTrackerParam.getUID());
		// A referrer that yields a click_id is deleted after it is read.
		assertFalse(file.exists());
		file = referrer("{\"campaign\":\"summer\"}");
		assertEquals("Null", AndroidTrackerParam.getUID());
		// Valid JSON without click_id gives "Null" and leaves the file in place, while unparseable
		// content is deleted.
		assertTrue(file.exists());
		file = referrer("not json");
		assertEquals("Null", AndroidTrackerParam.getUID());
		assertFalse(file.exists());
		// With no file at all the result is still "Null".
		assertEquals("Null", AndroidTrackerParam.getUID());
	}

	@Test
	public void deviceValuesComeFromAndroid() {
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "android-id-1");
		// The device id is only readable with this permission granted.
		shadowOf(activity.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
		shadowOf(activity.getSystemService(android.telephony.TelephonyManager.class)).setDeviceId("imei-1");
		WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
		shadowOf(wifiInfo).setMacAddress("02:11:22:33:44:55");
		shadowOf(activity.getSystemService(android.net.wifi.WifiManager.class)).setConnectionInfo(wifiInfo);

		assertEquals("android-id-1", AndroidTrackerParam.getUDID());
		assertEquals("imei-1", AndroidTrackerParam.getIDTelefonia());
		assertEquals("02:11:22:33:44:55", AndroidTrackerParam.getMacAddress());
		assertEquals(new WebView(activity).getSettings().getUserAgentString(), AndroidTrackerParam.getUserAgent());
		assertEquals("Android " + Build.VERSION.SDK_INT, AndroidTrackerParam.getOS());
	}
}
