/*
 * Robolectric tests for AppConnect and the offer-wall pieces around it: connecting, online config,
 * spending points, account sync, the wall dialog, the banner loader, the background service and
 * the mini-ad animation. The TestSupport rule points the HTTP proxy properties at a local server
 * before each test. connect() then resets AppConnect's static state, creates a fresh instance and
 * waits for the connect answer. AppConnect keeps its results in static fields, so every test
 * relies on that reset running first. The answers list collects callback values in arrival order
 * for the assertions.
 */
package com.syrozo.points;

import static com.syrozo.points.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.syrozo.points.provider.WapsProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager.ShadowRequest;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OfferWallSdkTest {

	@Rule
	public TestSupport support = new TestSupport();

	private final Application app = RuntimeEnvironment.getApplication();

	private Activity activity;

	private AppConnect connect;

	private final List<String> answers = new ArrayList<String>();

	@Before
	public void connect() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Closing any existing instance and clearing the static results makes the next getInstance
		// build a new connection; without this, a result left by an earlier test would satisfy the
		// wait at once.
		AppConnect.getInstance(activity).close();
		AppConnect.connectResult = null;
		AppConnect.offersUrl = "";
		connect = AppConnect.getInstance("pid", "cid", activity);
		// await polls up to 200 times at 50 ms, about ten seconds, and does not fail on timeout,
		// so a condition that is never met only shows up in the assertions that follow.
		await(() -> AppConnect.connectResult != null && AppConnect.offersUrl.length() > 0);
	}

	/**
	 * Records each callback as one string: currency 积分 with total 50 gives 积分50, and a failure is
	 * recorded as its error text.
	 */
	private final UpdatePointsNotifier notifier = new UpdatePointsNotifier() {
		@Override
		public void getUpdatePoints(String currencyName, int pointTotal) {
			answers.add(currencyName + pointTotal);
		}

		@Override
		public void getUpdatePointsFailed(String error) {
			answers.add(error);
		}
	};

	@Test
	public void connectAppliesTheAnswersSections() {
		// The connect parameters carry the app id, then the channel, then the device id, in that
		// order.
		assertTrue(AppConnect.urlParams.startsWith("app_id=pid&channel=cid&device_id="));
		assertEquals(SysService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals("积分", connect.getConfig_Sync("points_name"));
		assertTrue(AppConnect.preferences.getString("AttrConfig", "").contains("exchange_rate"));
		SharedPreferences ad = app.getSharedPreferences("ShowAdFlag", Context.MODE_PRIVATE);
		assertTrue(ad.getBoolean("show_ad_flag", false));
		assertEquals("http://app.wall-sdk.example/banner", ad.getString(AppConnect.AD_URL, ""));
		assertEquals("http://app.wall-sdk.example/offers", AppConnect.offersUrl);
		// Only the sixth argument is non-empty, and it is expected to appear as a toast; the toast
		// is posted, so the looper is idled before the check.
		connect.applyConnectConfig("", "", "", "", "", "公告", "");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("公告", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withNoAnswerTheKeptAttrConfigIsAppliedAndTheHostSwitches() throws Exception {
		// The host is captured first so that a switch can be detected afterwards.
		String host = UrlConfig.getHost();
		AppConnect.attrConfig = "";
		// Without the proxy the request gets no answer. The test expects connectResult to stay
		// null while attrConfig is restored from what connect() stored, and UrlConfig to move to
		// another host.
		System.clearProperty("http.proxyHost");
		new AttrConfigTask(connect).execute();
		await(() -> AppConnect.attrConfig.length() > 0);
		assertNull(AppConnect.connectResult);
		assertEquals("积分", connect.getConfig_Sync("points_name"));
		assertTrue(!host.equals(UrlConfig.getHost()));
	}

	@Test
	public void onlineConfigGivesTheValueOrTheDefault() throws Exception {
		AppListener listener = new AppListener() {
			@Override
			public void onGetConfig(String value) {
				answers.add(value);
			}
		};
		connect.getConfig("exchange_rate", "1", listener);
		// A key the online config lacks gets the default passed in, so the listener answers in
		// order with 100, then default.
		connect.getConfig("missing", "default", listener);
		await(() -> answers.size() == 2);
		assertEquals("[100, default]", answers.toString());
	}

	@Test
	public void spendPointsSubmitsPendingPointsFirst() throws Exception {
		// Seeds 30 pending points under U_P. The spend of 20 must submit them first, which shows
		// as the reported total 50 and the pending count falling to 0.
		AppConnect.preferences.edit().putInt("U_P", 30).commit();
		connect.spendPoints(20, notifier);
		await(() -> answers.size() == 1);
		assertEquals("积分50", answers.get(0));
		assertEquals(0, connect.readPendingPoints(AppConnect.preferences, "U_P"));

		// Spending 51 against the reported total of 50 is expected to fail, and the failure
		// reaches both the notifier and a toast.
		connect.spendPoints(51, notifier);
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("消费积分失败", answers.get(1));
		assertEquals("消费积分失败", ShadowToast.getTextOfLatestToast());

		// While offline, the spend of 5 is not sent but kept as pending points under U_P.
		TestSupport.setOnline(false);
		connect.spendPoints(5, notifier);
		await(() -> connect.readPendingPoints(AppConnect.preferences, "U_P") == 5);
		assertEquals(5, connect.readPendingPoints(AppConnect.preferences, "U_P"));
	}

	@Test
	public void accountSyncSendsTheOfflineBacklogFirst() throws Exception {
		// The offline showOffers leaves the user in preferences under S_D. Once back online, the
		// next call syncs that backlog together with the new user, joined as u1|u2.
		TestSupport.setOnline(false);
		connect.showOffers(activity, "u1");
		await(() -> AppConnect.preferences.contains("S_D"));
		TestSupport.setOnline(true);
		connect.showOffers(activity, "u2");
		await(() -> !support.server.synced.isEmpty());
		assertEquals("[u1|u2]", support.server.synced.toString());
	}

	@Test
	public void offerWallOpensForTheUserAndItsCloseReloadsTheScore() throws Exception {
		MainActivity main = TestSupport.startMain();
		await(() -> AppConnect.offersUrl.length() > 0);
		WapsProvider.getInstance().showOffers(main, "u9");
		Dialog wall = ShadowDialog.getLatestDialog();
		// The WebView is the first child of the wall dialog's content view.
		WebView page = (WebView) ((ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(wall.isShowing());
		assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("http://app.wall-sdk.example/offers?app_id="));
		assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("&user_id=u9"));
		// Dismissing the wall makes the main page run loadScore, which reloads the shown score.
		wall.dismiss();
		assertEquals("javascript:loadScore()", TestSupport.page(main));

		AppConnect before = AppConnect.getInstance(main);
		// onDestroy has to drop the AppConnect instance, so getInstance afterwards returns a new
		// one.
		WapsProvider.getInstance().onDestroy(main);
		assertNotSame(before, AppConnect.getInstance(main));
	}

	@Test
	public void bannerLoadsItsPageAndHandlesClicks() throws Exception {
		LinearLayout layout = new LinearLayout(activity);
		AdViewLoader loader = new AdViewLoader(activity, "pid", layout, null);
		loader.showAd();
		// showAd adds a container to layout, and the banner WebView is that container's first
		// child.
		WebView banner = (WebView) ((ViewGroup) layout.getChildAt(0)).getChildAt(0);
		await(() -> shadowOf(banner).getLastLoadedUrl() != null);
		assertEquals("http://app.wall-sdk.example/banner", shadowOf(banner).getLastLoadedUrl());

		// A link with a name parameter is handled as a download: a DownloadManager request titled
		// from name, plus a preparing toast.
		shadowOf(banner).getWebViewClient().shouldOverrideUrlLoading(banner, "http://x.example/down?id=1&name=Game&v=2");
		DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals("Game", ((ShadowRequest) Shadow.extract(shadowOf(dm).getRequest(0))).getTitle());
		assertEquals("正在准备下载，请稍候...", ShadowToast.getTextOfLatestToast());
		// Any other link opens a dialog instead of a download.
		shadowOf(banner).getWebViewClient().shouldOverrideUrlLoading(banner, "http://x.example/detail");
		TestSupport.await(() -> ShadowDialog.getLatestDialog() != null);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// With show_ad_flag false, showAd adds nothing to the container.
		app.getSharedPreferences("ShowAdFlag", Context.MODE_PRIVATE).edit().putBoolean("show_ad_flag", false).commit();
		LinearLayout hidden = new LinearLayout(activity);
		new AdViewLoader(activity, "pid", hidden, null).showAd();
		assertEquals(0, hidden.getChildCount());
	}

	@Test
	public void sysServiceStartsOnlyWhenRegisteredAndKeepsItsReceiver() {
		// Cleared first, so the later null check sees only what startIfRegistered did.
		shadowOf(app).clearStartedServices();
		ServiceController<SysService> service = Robolectric.buildService(SysService.class).create();
		// Creating the service registers one receiver matched by an empty-action intent, and
		// destroying it unregisters it, taking the count from 1 to 0.
		assertEquals(1, shadowOf(app).getReceiversForIntent(new android.content.Intent("")).size());
		service.destroy();
		assertEquals(0, shadowOf(app).getReceiversForIntent(new android.content.Intent("")).size());

		// Removing the service from the package manager makes startIfRegistered skip the start and
		// show a toast instead.
		shadowOf(app.getPackageManager()).removeService(new ComponentName(app, SysService.class));
		SysService.startIfRegistered(activity);
		assertNull(shadowOf(app).getNextStartedService());
		assertEquals("SysService is not registered in AndroidManifest.xml", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void miniAdAnimationSlidesIn() {
		LinearLayout view = new LinearLayout(activity);
		view.setLayoutParams(new ViewGroup.LayoutParams(100, 50));
		// MINI_RANDOM is expected to set a TranslateAnimation on the sized view.
		new AnimationType().startMiniAdAnimation(AnimationType.MINI_RANDOM, view);
		assertTrue(view.getAnimation() instanceof TranslateAnimation);
	}
}
