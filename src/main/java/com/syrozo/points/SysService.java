/*
 * Once started, this service registers a ProcessKillReceiver for two intent actions and
 * unregisters it in onDestroy. startIfRegistered starts the service only when the package manager
 * finds it declared in the manifest; otherwise it logs an error. Nothing binds to it, because
 * onBind returns null. onStartCommand defers to Service's default, which asks the system to
 * restart the service if it is killed.
 */
package com.syrozo.points;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.util.Log;

public class SysService extends Service {
	ProcessKillReceiver receiver;

	/**
	 * 1000 × 60 × 60 × 24 = 86,400,000 ms, one day, boxed as a Long.
	 */
	static final Long ONE_DAY_MILLIS = 1000 * 60 * 60 * 24L;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * When the lookup throws, ctx is cast to Activity to show a toast, so callers are expected to
	 * pass an Activity. The outer catch only prints any further exception, including a failed
	 * cast.
	 */
	protected static void startIfRegistered(Context ctx) {
		try {
			ComponentName name = new ComponentName(ctx, SysService.class);
			ServiceInfo info = null;
			try {
				info = ctx.getPackageManager().getServiceInfo(name,
						PackageManager.GET_SERVICES);
			} catch (Exception e) {
				e.printStackTrace();
				((Activity) ctx).runOnUiThread(new ToastNotRegisteredTask(ctx));

			}

			// Starts the service only when the lookup returned info and the resolved class name
			// contains "SysService".
			if (info != null
					&& info.name.contains(SysService.class.getSimpleName())) {
				ctx.startService(new Intent(ctx, SysService.class));
				Log.d("APP_SDK", "reg ok");

			} else {
				Log.e("APP_SDK", SysService.class.getSimpleName()
						+ " is not regist in AndroidManifest.xml!");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The receiver must exist before registration, because registerActionReceiver skips a null
		// receiver.
		receiver = new ProcessKillReceiver(this);
		registerActionReceiver(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters only when onCreate created a receiver, matching the registration done there.
		if (null != receiver) {
			unregisterReceiver(receiver);
		}
	}

	private void registerActionReceiver(Context context) {
		try {
			IntentFilter intent = new IntentFilter();
			intent.addAction(getFilterActionOne());
			intent.addAction(getFilterActionTwo());
			if (null != receiver) {
				registerReceiver(receiver, intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static String getFilterActionOne() {
		return StringUtil.decode("");
	}

	static String getFilterActionTwo() {
		return StringUtil.decode("");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY replaces the caller's flags, and the return value is Service's default
		// start mode.
		return super.onStartCommand(intent, START_STICKY, startId);
	}
}
