/*
 * Shows a short toast from any thread by posting it to the activity's UI thread.
 */
package com.syrozo.points.utils;

import android.app.Activity;
import android.widget.Toast;

public class Util {

	/**
	 * 在界面线程显示提示
	 */
	public static void toastMessage(final Activity activity, final String message) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
