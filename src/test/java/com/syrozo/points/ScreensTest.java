/*
 * Robolectric tests for the app's screens. They cover the first-run guide and later splash in
 * WelcomeActivity, the offline screen, the push entry, back-key handling on the main page, and the
 * bridge's plain calls. The TestSupport rule points HTTP at a local server. LocalWelcomeStore's
 * flag decides between the guide and the splash, and tests set or clear it to pick a path. page()
 * and await() run the main looper, so work posted from background threads reaches the views before
 * each assertion.
 */
package com.syrozo.points;

import static com.syrozo.points.TestSupport.page;
import static com.syrozo.points.TestSupport.startMain;
import static com.syrozo.points.TestSupport.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.syrozo.points.api.AndroidJSInterface;
import com.syrozo.points.store.LocalWelcomeStore;
import com.syrozo.points.utils.LocalPreferencesUtils;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Rule
	public TestSupport support = new TestSupport();

	private final Context app = RuntimeEnvironment.getApplication();

	/** Starts the splash and waits until it has shown the image at uri. */
	private static void assertSplashShows(String uri) throws Exception {
		// Clearing the memory cache first means any matching key found afterwards came from this
		// splash, not from an earlier one.
		ImageLoader.getInstance().clearMemoryCache();
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		TestSupport.await(() -> ImageLoader.getInstance().getMemoryCache().keys().toString().contains(uri));
		assertTrue(ImageLoader.getInstance().getMemoryCache().keys().toString().contains(uri));
	}

	@Test
	public void firstRunShowsTheGuideUntilItsLastPage() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		ViewPager pager = welcome.findViewById(R.id.viewpager);
		LinearLayout dots = welcome.findViewById(R.id.ll);
		// The dot for the current page is disabled and the others are enabled, so at start dot 0
		// is disabled.
		assertEquals(4, pager.getAdapter().getCount());
		assertFalse(dots.getChildAt(0).isEnabled());
		// Selecting page 2 moves the disabled state from dot 0 to dot 2.
		welcome.onPageSelected(2);
		assertTrue(dots.getChildAt(0).isEnabled());
		assertFalse(dots.getChildAt(2).isEnabled());
		// Clicking dot 1 turns the pager to page 1 and disables that dot.
		dots.getChildAt(1).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertFalse(dots.getChildAt(1).isEnabled());
		// The guide records today's date in yyyyMMdd form under starttime.
		assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), LocalPreferencesUtils.get(app, "starttime", ""));

		// A click before the last page neither finishes nor stores the flag; on page 3, the last,
		// the click finishes the guide and stores 1.
		welcome.onClick(pager);
		assertFalse(welcome.isFinishing());
		assertEquals("", LocalWelcomeStore.getData(app));
		welcome.onPageSelected(3);
		welcome.onClick(pager);
		assertTrue(welcome.isFinishing());
		assertEquals("1", LocalWelcomeStore.getData(app));
	}

	@Test
	public void backKeyClosesTheGuideAndStoresTheFlag() {
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Back closes the guide at once and stores the flag. The flag is then cleared to check
		// that back on the last page stores it as well.
		assertTrue(welcome.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertTrue(welcome.isFinishing());
		assertEquals("1", LocalWelcomeStore.getData(app));
		LocalWelcomeStore.setData(app, "");
		welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		welcome.onPageSelected(3);
		welcome.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("1", LocalWelcomeStore.getData(app));
	}

	@Test
	public void laterRunsShowTheSplashAndStoreTheBackendsStartImage() throws Exception {
		// With the flag set, the splash shows instead of the guide. It first shows the bundled
		// drawable, then fetches and stores the backend's start image URL, which the next start
		// shows. Offline it falls back to the drawable.
		LocalWelcomeStore.setData(app, "1");
		assertSplashShows("drawable://2130837644");
		TestSupport.await(() -> !"".equals(LocalWelcomeStore.getStartImageUrl(app)));
		assertEquals("http://api.example/points/start.png", LocalWelcomeStore.getStartImageUrl(app));
		assertSplashShows("http://api.example/points/start.png");
		TestSupport.setOnline(false);
		assertSplashShows("drawable://2130837644");

		WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// next_button on the splash finishes it.
		splash.findViewById(R.id.next_button).performClick();
		assertTrue(splash.isFinishing());
	}

	@Test
	public void offlinePageOpensTheOffNetScreenUntilTheNetworkReturns() {
		MainActivity main = startMain();
		WebView webView = webView(main);
		// While offline, any page start opens OffNetActivity for a result.
		TestSupport.setOnline(false);
		shadowOf(webView).getWebViewClient().onPageStarted(webView, "file:///x", null);
		Intent offnet = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(OffNetActivity.class.getName(), offnet.getComponent().getClassName());

		OffNetActivity screen = Robolectric.buildActivity(OffNetActivity.class, offnet).setup().get();
		// While still offline, wakeUpNetwork only toasts, and back shows the press-again-to-exit
		// toast.
		screen.wakeUpNetwork(null);
		assertEquals("网络还未恢复", ShadowToast.getTextOfLatestToast());
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		TestSupport.setOnline(true);
		// Once online, the screen finishes within 1500 ms of main-looper time, with result code
		// 20.
		screen.wakeUpNetwork(null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertTrue(screen.isFinishing());
		assertEquals(20, shadowOf(screen).getResultCode());

		// Result 20 handed back to MainActivity reloads the web view once.
		shadowOf(main).receiveResult(offnet, 20, null);
		assertEquals(1, shadowOf(webView).getReloadInvocations());
	}

	@Test
	public void pushEntryReloadsTheScoreInsteadOfTheWelcomeScreen() {
		// MessageActivity forwards to MainActivity with pushmessage set to true. MainActivity then
		// runs loadScore and starts no welcome screen.
		MessageActivity message = Robolectric.buildActivity(MessageActivity.class).setup().get();
		Intent intent = shadowOf(message).getNextStartedActivity();
		assertTrue(intent.getBooleanExtra("pushmessage", false));
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		assertEquals("javascript:loadScore()", page(main));
		assertEquals(null, shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void backKeyInTheMainPage() {
		MainActivity main = startMain();
		WebView webView = webView(main);
		KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// Back on the #News page calls changeFree in the page instead of going back.
		shadowOf(webView).setCanGoBack(true);
		shadowOf(webView).pushEntryToHistory("file:///android_asset/web/view/point/index.html#News");
		main.onKeyDown(KeyEvent.KEYCODE_BACK, down);
		assertEquals("javascript:changeFree()", page(main));

		// On any other anchor, back goes through the WebView history.
		shadowOf(webView).pushEntryToHistory("file:///android_asset/web/view/point/index.html#Other");
		main.onKeyDown(KeyEvent.KEYCODE_BACK, down);
		assertEquals(1, shadowOf(webView).getGoBackInvocations());

		// On the bare index page, back is consumed: the first press only toasts and the activity
		// stays open.
		shadowOf(webView).pushEntryToHistory("file:///android_asset/web/view/point/index.html");
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, down));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
	}

	@Test
	public void bridgeCallsAndTheirAnswersThroughMessage3() throws Exception {
		MainActivity main = startMain();
		AndroidJSInterface bridge = (AndroidJSInterface) shadowOf(webView(main)).getJavascriptInterface("syrozo");
		// Data and the session id round-trip through the bridge, and the session id starts as an
		// empty string.
		bridge.putData("k", "v");
		assertEquals("v", bridge.getData("k"));
		assertEquals("", bridge.getSessionid());
		bridge.setSessionid("s1");
		assertEquals("s1", bridge.getSessionid());
		assertEquals("syrozo", bridge.getChannel());
		assertEquals("1.0", bridge.getVer());
		assertEquals(Build.MANUFACTURER, bridge.getSetname());
		assertEquals("", bridge.getIMEI());
		// A generic brand makes isEmulator true.
		ShadowBuild.setBrand("generic");
		assertTrue(bridge.isEmulator());

		bridge.copy("invite");
		assertEquals("invite", ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		InputMethodManager imm = (InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The soft keyboard is shown first, so hideKeyBoard has something to hide.
		imm.showSoftInput(webView(main), 0);
		bridge.hideKeyBoard();
		assertFalse(shadowOf(imm).isSoftInputVisible());

		String sync = "http://app.wall-sdk.example/action/account/sync";
		// doPost blocks and returns the response body directly.
		assertEquals("{\"result\":\"Success\"}", bridge.doPost(sync, "account=a"));
		// doPostAsyn sends in the background, then loads javascript:done with the body as a
		// single-quoted argument. The apostrophe from user_id=it's comes back escaped as \'.
		bridge.doPostAsyn("http://app.wall-sdk.example/offers", "user_id=it's", "done");
		TestSupport.await(() -> shadowOf(webView(main)).getLastLoadedUrl().startsWith("javascript:done"));
		assertEquals("javascript:done('<html><body>offers it\\'s</body></html>')", page(main));
	}
}
