/*
 * Robolectric tests that drive CandyPrincess through the static entry points the C++ side calls,
 * then check what reached NativeCocos2dcpp.calls, the latest toast, or the intents started.
 * Purchases go to the SMSPurchase stub, which answers unpaid unless setPaid(true) is in force, so
 * most expected calls end in the unpaid reason and false. The share tests use GameConsole.install
 * to switch the stub SDKs from app missing to sending. Static state outlives each activity,
 * including the recorded calls, CandyPrincessHelper.ChannelID and the paid flag, so each test
 * resets whatever it changes.
 */
package com.cylara.candyprincess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import mm.sms.purchasesdk.SMSPurchase;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.NativeCocos2dcpp;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CandyPrincessTest {
	/**
	 * The reason text the stub gives for its unpaid answer; the expected native calls and toasts
	 * are built from it.
	 */
	private static final String UNPAID = SMSPurchase.getReason(1200);

	private ActivityController<CandyPrincess> controller;
	private CandyPrincess activity;

	@Before
	public void launch() {
		// calls is static and survives from test to test, so it is emptied before each fresh
		// launch.
		NativeCocos2dcpp.calls.clear();
		// Driving create, start and resume runs the activity's own startup, so each test starts
		// with the helpers initialised.
		controller = Robolectric.buildActivity(CandyPrincess.class).create().start().resume();
		activity = controller.get();
	}

	/** The native calls once all that was posted has run, each without its trade ID. */
	private static List<String> nativeCalls() {
		shadowOf(Looper.getMainLooper()).idle();
		// The regex drops the first bracketed argument (a random UUID from the stub) and the comma
		// after it, so getCommodity3[<uuid>, X, false] becomes getCommodity3[X, false]. An empty
		// record comes back as a one-element list holding "", not as an empty list.
		return Arrays.asList(String.join(";", NativeCocos2dcpp.calls).replaceAll("\\[[^,;]*, ", "[").split(";"));
	}

	@Test
	public void launchShowsTheGameViewAndLoadsTheChannel() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertEquals(Cocos2dxGLSurfaceView.class, content.getChildAt(0).getClass());
		assertEquals("0000000000", CandyPrincess.getChannel());
		assertEquals(activity.getApplication(), CandyPrincess.getContext());
	}

	@Test
	public void deviceFactsFollowTheManifestAndConnectivity() {
		assertEquals("1.0", CandyPrincess.getVersion());
		assertEquals("en", CandyPrincess.getLanguage());
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected Wi-Fi network must give 1, and no active network must give 0; the mobile
		// case, 2, is not exercised.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals(1, CandyPrincess.getNetworkState());
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals(0, CandyPrincess.getNetworkState());
	}

	@Test
	public void openUrlStartsAViewIntent() {
		CandyPrincess.openUrl("http://example.com/game");
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " http://example.com/game", started.getAction() + " " + started.getDataString());
	}

	public static class Probe extends ContextWrapper {
		public Probe(Context base) {
			super(base);
		}
	}

	/** LoadChannelID through a context whose class loader serves mmiap.xml as given (null: none). */
	private static String loadChannel(final String mmiap) throws Exception {
		// This loader defines Probe itself, so a Probe's class loader is this loader, and
		// getResourceAsStream serves the given text for any resource name; every other class loads
		// through the parent as usual.
		ClassLoader loader = new ClassLoader(Probe.class.getClassLoader()) {
			@Override
			public InputStream getResourceAsStream(String name) {
				return mmiap == null ? null : new ByteArrayInputStream(mmiap.getBytes());
			}

			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				if (!name.equals(Probe.class.getName())) {
					return super.loadClass(name, resolve);
				}
				try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
					byte[] code = in.readAllBytes();
					return defineClass(name, code, 0, code.length);
				} catch (java.io.IOException e) {
					throw new ClassNotFoundException(name, e);
				}
			}
		};
		// The channel is cached in ChannelID, so it is cleared first to force a fresh read.
		CandyPrincessHelper.ChannelID = "";
		// The Probe wraps a null base context, so only its class, and through it this loader, can
		// give LoadChannelID anything.
		return CandyPrincessHelper.LoadChannelID((Context) loader.loadClass(Probe.class.getName())
				.getConstructor(Context.class).newInstance((Object) null));
	}

	@Test
	public void channelFallsBackWhenMmiapIsMissingOrBrokenAndIsCachedOnceRead() throws Exception {
		assertEquals("MM_No_Net", loadChannel(null));
		assertEquals("MM_No_Net", loadChannel("<data><channel>1</chan"));
		// The failed reads above left the cache empty, so a fallback value is not cached.
		assertEquals("", CandyPrincessHelper.ChannelID);
		// With two channel elements the last one, "2", is expected.
		assertEquals("2", loadChannel("<data><channel>1</channel><channel>2</channel></data>"));
		// The activity's own mmiap is never read here, because the cached "2" is returned first.
		assertEquals("2", CandyPrincessHelper.LoadChannelID(activity));
		CandyPrincessHelper.ChannelID = "";
	}

	@Test
	public void buyingACommodityEndsInItsCallbackAndAToast() {
		CandyPrincess.buyCommodity3();
		assertEquals(Arrays.asList("getCommodity3[" + UNPAID + ", false]"), nativeCalls());
		assertEquals("订购结果：" + UNPAID, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void buyingTheNewGiftEndsInItsCallback() {
		CandyPrincess.buyNewGift();
		assertEquals(Arrays.asList("getNewGift[" + UNPAID + ", false]"), nativeCalls());
	}

	@Test
	public void reliveIsGrantedOnceWithCommoditySix() {
		CandyPrincess.buyRelive();
		CandyPrincess.buyCommodity6();
		// The relive purchase is expected to yield getCommodity6 and then getRelive, while the
		// later plain buyCommodity6 yields only getCommodity6. mBuyRelive is back to false
		// afterwards, so relive is granted once.
		assertEquals(Arrays.asList("getCommodity6[" + UNPAID + ", false]", "getRelive[" + UNPAID + ", false]",
				"getCommodity6[" + UNPAID + ", false]"), nativeCalls());
		assertFalse(CandyPrincess.mBuyRelive);
	}

	@Test
	public void aPaidAnswerReachesTheGameAsSuccess() {
		SMSPurchase.setPaid(true);
		try {
			CandyPrincess.buyCommodity2();
			String call = nativeCalls().get(0);
			assertTrue(call, call.startsWith("getCommodity2[") && call.endsWith(", true]"));
			assertEquals("订购结果：订购成功", ShadowToast.getTextOfLatestToast());
		} finally {
			// The paid flag is static in the stub, so it is reset even when an assertion fails,
			// keeping later tests unpaid.
			SMSPurchase.setPaid(false);
		}
	}

	@Test
	public void firstPaycodeOfTheChainWinsAndNoPaycodeNoCallback() {
		HashMap<String, String> answer = new HashMap<String, String>();
		answer.put("TradeID", "t1");
		// The Paycode holds two paycodes concatenated; only the NewGift callback is expected, with
		// the fixed trade ID t1.
		answer.put("Paycode", IAPHelper4MM.LEASE_PAYCODE_Commodity1 + IAPHelper4MM.LEASE_PAYCODE_NewGift);
		new IAPListener4MM().onBillingFinish(1214, answer);
		answer.remove("Paycode");
		new IAPListener4MM().onBillingFinish(1001, answer);
		// calls is read directly, without idling the looper or stripping IDs, so the listener has
		// to call the native side synchronously; the answer without a Paycode must add nothing.
		assertEquals(Arrays.asList("getNewGift[t1, t1, true]"), NativeCocos2dcpp.calls);
	}

	/** Shares with the given button, without the other app and then with it; the intent sent. */
	private Intent share(int button, String app, int hint) {
		// The first round runs with the app missing and expects the hint toast, then installs the
		// app; the second round must start exactly the share intent, which is the first one
		// queued.
		for (int i = 0; i < 2; i++) {
			CandyPrincess.share();
			shadowOf(Looper.getMainLooper()).idle();
			ShadowDialog.getLatestDialog().findViewById(button).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			if (i == 0) {
				assertEquals(activity.getString(hint), ShadowToast.getTextOfLatestToast());
				GameConsole.install(activity, app);
			}
		}
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(app, sent.getPackage());
		return sent;
	}

	@Test
	public void weiboShareSendsTheTextOrHintsWithoutTheApp() {
		Intent sent = share(R.id.button_share_weibo, "com.sina.weibo", R.string.weibosdk_not_support_api_hint);
		assertEquals(activity.getString(R.string.share_content1) + activity.getString(R.string.share_url),
				sent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void weixinShareSendsTheWebPageOrFailsWithoutTheApp() {
		Intent sent = share(R.id.button_share_pyq, "com.tencent.mm", R.string.share_failed);
		assertEquals(activity.getString(R.string.share_url), sent.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(activity.getString(R.string.share_content2), sent.getStringExtra(Intent.EXTRA_TITLE));
	}

	@Test
	public void weiboAnswersShowTheirToastAndOnlySuccessReachesTheGame() {
		int[] toasts = { R.string.share_success, R.string.share_canceled, R.string.share_failed };
		// The codes 2, 1 and 0 match WBConstants' FAIL, CANCEL and OK and index the toasts array.
		// Success runs last, and newIntent goes through the activity's onNewIntent into the stub's
		// errCode extra.
		for (int code = 2; code >= 0; code--) {
			controller.newIntent(new Intent(activity, CandyPrincess.class).putExtra("errCode", code));
			assertEquals(activity.getString(toasts[code]), ShadowToast.getTextOfLatestToast());
		}
		assertEquals(Arrays.asList("shareSuccess[weibo]"), NativeCocos2dcpp.calls);
	}
}
