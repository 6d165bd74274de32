/*
 * Robolectric tests that drive the page's JavaScript bridge, registered as syrozo, with each
 * points-wall provider code. They check that each code opens its wall for the given user and logs
 * one analytics event per request. They also check that each provider's score callback makes the
 * page reload the score, and that destroying MainActivity closes the providers. The provider SDK
 * classes expose static listeners, flags and event lists, which the tests call and read directly.
 */
package com.syrozo.points;

import static com.syrozo.points.TestSupport.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.datouniao.offers.DatouniaoWall;
import com.dyk.offers.DykWall;
import com.eadver.offer.sdk.YjfSDK;
import com.guomob.offers.GuomobWall;
import com.syrozo.points.api.AndroidJSInterface;
import com.syrozo.points.provider.DatouniaoProvider;
import com.syrozo.points.provider.YijifenProvider;
import com.umeng.analytics.MobclickAgent;
import com.winad.android.offers.AdManager;

import hh.jj.kk.Jae;
import hh.jj.kk.Jao;

import net.midi.wall.sdk.MyWallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {

	@Test
	public void everyCodeOpensItsWallForTheUserAndIsCounted() {
		MainActivity main = TestSupport.startMain();
		AndroidJSInterface bridge = (AndroidJSInterface) shadowOf(TestSupport.webView(main)).getJavascriptInterface("syrozo");
		MobclickAgent.events.clear();
		// Before Jao's janOfferWall runs, a youmi request only gives the not-yet-loaded toast.
		Jae.getInstance(main).jbb();
		bridge.openPointsTask("youmi", "u1");
		assertEquals("积分墙还没有加载完毕", ShadowToast.getTextOfLatestToast());
		Jao.getInstance(main).janOfferWall();
		// page() idles the main looper, so posted work has run before the loop starts.
		page(main);
		// Each of these 15 codes is expected to answer with a toast naming the code and the user.
		String[] toasts = { "youmi", "dianjoy", "o2omobi", "domob", "winads", "datouniao", "yijifen", "guomob",
				"diancai", "keydot", "beiduo", "dianru", "baidu", "zhongyi", "diqi" };
		for (String code : toasts) {
			bridge.openPointsTask(code, "u1");
			assertEquals(code + " 积分墙: u1", ShadowToast.getTextOfLatestToast());
		}
		// miidi instead starts UserActivity, passing the user id as an extra.
		bridge.openPointsTask("miidi", "u1");
		Intent wall = shadowOf(main).getNextStartedActivity();
		assertEquals(UserActivity.class.getName(), wall.getComponent().getClassName());
		assertEquals("u1", wall.getStringExtra(MyWallActivity.EXTRA_USER_ID));
		bridge.openPointsTask("waps", "u1");
		bridge.openPointsTask("limei", "u1");
		for (String code : new String[] { "youmi", "miidi", "waps", "limei", "zhongyi" }) {
			assertTrue(code, MobclickAgent.events.contains("event:" + code));
		}
		// The 19 events are the first youmi request, the 15 toast codes, then miidi, waps and
		// limei.
		assertEquals(19, MobclickAgent.events.size());
	}

	@Test
	public void scoreReportsReloadTheScore() {
		MainActivity main = TestSupport.startMain();
		Runnable[] reports = { () -> AdManager.scoreListener.addScoreFaild("x"),
				() -> DatouniaoWall.scoreListener.onScore(1), () -> GuomobWall.scoreListener.onScore(1),
				() -> DykWall.scoreListener.onScore(1), () -> MyWallActivity.scoreListener.onScore(1),
				() -> YjfSDK.getInstance(main, null).notifier.updateScoreSuccess(0, 1, 1, "") };
		// The Yijifen wall is opened before the reports, since the last report goes through
		// YjfSDK's notifier.
		YijifenProvider.getInstance().showOffers(main, "u1");
		for (Runnable report : reports) {
			// The page is reset to about:blank before each report, so any loadScore seen
			// afterwards came from that report alone.
			TestSupport.webView(main).loadUrl("about:blank");
			report.run();
			assertEquals("javascript:loadScore()", page(main));
		}
	}

	@Test
	public void destroyClosesTheProviders() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		DatouniaoProvider.getInstance().showOffers(controller.get(), "u1");
		AppConnect before = AppConnect.getInstance(controller.get());
		// Pausing, stopping and destroying MainActivity must close Yijifen, clear Datouniao's
		// user, replace the AppConnect instance and leave Jae's jaw false.
		controller.pause().stop().destroy();
		assertTrue(YjfSDK.getInstance(null, null).closed);
		assertNull(DatouniaoWall.userId);
		assertTrue(before != AppConnect.getInstance(controller.get()));
		assertTrue(!Jae.getInstance(controller.get()).jaw());
	}
}
