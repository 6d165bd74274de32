/*
 * Runnable that shows a long toast saying SysService is missing from the manifest; it must run on
 * a thread with a looper, such as the main thread.
 */
package com.syrozo.points;

import android.content.Context;
import android.widget.Toast;

class ToastNotRegisteredTask implements Runnable {

	final Context context;

	ToastNotRegisteredTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		Toast.makeText(context, SysService.class.getSimpleName() + " is not registered in AndroidManifest.xml",
				Toast.LENGTH_LONG).show();
	}
}
