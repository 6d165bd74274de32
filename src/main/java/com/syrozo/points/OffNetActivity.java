/*
 * Offline screen that MainActivity starts for request 20. A click handler checks connectivity and,
 * once connected, returns after a delay so MainActivity reloads the page. Back uses the same
 * double-press exit as MainActivity.
 */
package com.syrozo.points;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.syrozo.points.provider.UmengMessagePushProvider;
import com.syrozo.points.utils.AndroidUtil;

public class OffNetActivity extends Activity {

	private long exitTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offnet);
		UmengMessagePushProvider.getInstance().onAppStart(this);
	}

	/**
	 * The public signature with a View parameter suits a layout onClick binding. When connected,
	 * it waits 1500 ms, then sets result 20 and finishes; when offline, it only shows a toast.
	 */
	public void wakeUpNetwork(View view) {
		boolean networkStatus = AndroidUtil.isNetworkConnected(OffNetActivity.this);
		if (networkStatus) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					setResult(20);
					finish();
				}
			}, 1500);

		} else {
			Toast.makeText(OffNetActivity.this, "网络还未恢复", Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// A second back press within 2000 ms of the first finishes and ends the process.
			// Otherwise the press only shows the toast and records the time.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT)
						.show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
			flag = true;
		}else{
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}
