/*
 * Robolectric test that starts the app the way its launcher entry would, and prints what each step
 * produced instead of asserting anything. It resolves the package's launch intent, sets up that
 * activity, and reads the URL its web view loaded and the activity it started next. It then sets
 * up that next activity as a WelcomeActivity and prints its view tree. After a pause it drains the
 * main looper, so work posted from other threads has run before the connect result is printed.
 */
package com.syrozo.points;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric, its host here: starts the manifest's launcher as a device
 * would (the Application first) and prints what the screen holds. Run it as README says.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.syrozo.points");
		System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
		// The launcher class comes from the manifest through Class.forName, so a manifest change
		// changes what runs here; setup drives create, start and resume.
		Activity main = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class), launch).setup().get();
		WebView webView = main.findViewById(R.id.webview);
		System.out.println("launcher: " + main.getClass().getName());
		System.out.println("page loaded: " + shadowOf(webView).getLastLoadedUrl());
		System.out.println("channel: " + MainActivity.CHANNEL);
		// getNextStartedActivity takes the queued intent off the queue; it must be non-null here
		// or the next line throws.
		Intent next = shadowOf(main).getNextStartedActivity();
		System.out.println("started: " + next.getComponent().getClassName());
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
		System.out.println("welcome screen: " + describe(welcome.getWindow().getDecorView()));
		// The sleep gives off-thread work time to finish; the idle then runs whatever it posted to
		// the main looper before connectResult is read.
		Thread.sleep(2000);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("wall connect: " + AppConnect.connectResult);
	}

	/**
	 * Renders a view tree as nested text by recursion; a FrameLayout holding a TextView and an
	 * empty LinearLayout gives FrameLayout[TextView, LinearLayout[]].
	 */
	private static String describe(View view) {
		StringBuilder text = new StringBuilder(view.getClass().getSimpleName());
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			text.append('[');
			for (int i = 0; i < group.getChildCount(); i++) {
				text.append(i > 0 ? ", " : "").append(describe(group.getChildAt(i)));
			}
			text.append(']');
		}
		return text.toString();
	}
}
