/*
 * Robolectric tests for bridge calls that reach outside services: QQ login, sharing, feedback, the
 * push token, analytics, update checks and the WXEntryActivity screen. Each test starts
 * MainActivity, takes the bridge the page sees under syrozo, and checks the intent, toast or page
 * URL the call produced. The system properties umeng.update.status and umeng.online.updatetype
 * choose the update answer, and the last test clears them when done.
 */
package com.syrozo.points;

import static com.syrozo.points.TestSupport.page;
import static com.syrozo.points.TestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.syrozo.points.api.AndroidJSInterface;
import com.syrozo.points.provider.UmengSocialProvider;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackActivity;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

	private static AndroidJSInterface bridge(MainActivity main) {
		return (AndroidJSInterface) shadowOf(TestSupport.webView(main)).getJavascriptInterface("syrozo");
	}

	@Test
	public void qqLoginHandsTheAccountToThePage() {
		MainActivity main = startMain();
		bridge(main).qqLogin();
		page(main);
		assertEquals("qq登录", ShadowToast.getTextOfLatestToast());
		Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(Tencent.ACTION_LOGIN, login.getAction());

		// A login result without openid leaves the page on the index file. With openid, nickname
		// and gender, the page gets qqLoginCallback, with the quote in A'b escaped and 男 passed as
		// 1.
		shadowOf(main).receiveResult(login, 10101, new Intent());
		assertEquals("file:///android_asset/web/view/point/index.html", page(main));
		shadowOf(main).receiveResult(login, 10101,
				new Intent().putExtra("openid", "o1").putExtra("nickname", "A'b").putExtra("gender", "男"));
		assertEquals("javascript:qqLoginCallback('o1', 'A\\'b', '1')", page(main));
		// Logout clears Tencent's openid.
		bridge(main).qqLogout();
		assertNull(Tencent.openid);
	}

	@Test
	public void shareOpensTheShareSheetAndSsoResultsReachTheirHandler() {
		MainActivity main = startMain();
		bridge(main).openShare("hi", "http://img.example/a.png");
		page(main);
		// The share sheet is a chooser wrapping the send intent, read back from EXTRA_INTENT; it
		// carries the text and the image URI.
		Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("hi", send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Uri.parse("http://img.example/a.png"), send.getParcelableExtra(Intent.EXTRA_STREAM));

		// A result with the SSO request code is forwarded to the handler registered for that code,
		// which records the result code.
		main.onActivityResult(UmengSocialProvider.SSO_REQUEST_CODE, Activity.RESULT_OK, null);
		assertEquals(Activity.RESULT_OK, UmengSocialProvider.getInstance().getmController().getConfig()
				.getSsoHandler(UmengSocialProvider.SSO_REQUEST_CODE).resultCode);
	}

	@Test
	public void feedbackPushAnalyticsAndTheShareCallbackScreen() {
		MobclickAgent.events.clear();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		// Feedback opens FeedbackActivity with the user name as an extra.
		bridge(main).openFeedback(7, "bob");
		page(main);
		Intent feedback = shadowOf(main).getNextStartedActivity();
		assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
		assertEquals("bob", feedback.getStringExtra("username"));

		// The device token must be non-empty and equal to the push registration id.
		String token = bridge(main).getDeviceToken();
		assertFalse(token.isEmpty());
		assertEquals(PushAgent.getInstance(main).getRegistrationId(), token);

		controller.pause();
		bridge(main).onEvent("sign");
		// Events arrive in order: page start and resume during setup, page end and pause on pause,
		// then the bridge event.
		assertEquals("[pageStart:MainPage, resume, pageEnd:MainPage, pause, event:sign]", MobclickAgent.events.toString());

		// WXEntryActivity finishes as soon as it is set up.
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
	}

	@Test
	public void updateChecks() {
		// Status 0 with update type 1 forces the update: declining it shows the sorry toast and
		// finishes the activity.
		System.setProperty("umeng.update.status", "0");
		System.setProperty("umeng.online.updatetype", "1");
		MainActivity forced = startMain();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		page(forced);
		assertEquals("非常抱歉，您需要更新应用才能继续使用", ShadowToast.getTextOfLatestToast());
		assertTrue(forced.isFinishing());

		System.clearProperty("umeng.online.updatetype");
		ShadowAlertDialog.reset();
		// Without the type, startup still shows the update dialog.
		MainActivity main = startMain();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// Statuses 1 to 3 map to these toasts; index 0 is never read, because status 0 shows a
		// dialog instead.
		String[] toasts = { null, "当前已是最新版本", "没有wifi连接， 只在wifi下更新", "超时" };
		for (int status = 1; status < 4; status++) {
			System.setProperty("umeng.update.status", String.valueOf(status));
			bridge(main).update();
			assertEquals(toasts[status], ShadowToast.getTextOfLatestToast());
		}
		System.setProperty("umeng.update.status", "0");
		ShadowAlertDialog.reset();
		bridge(main).update();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// Cleared so that later tests see no update status.
		System.clearProperty("umeng.update.status");
	}
}
