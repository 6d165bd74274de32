/*
 * Broadcast receiver that stops the SysService it was built with on any broadcast it receives,
 * without checking the intent.
 */
package com.syrozo.points;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到结束广播时停止服务
 */
class ProcessKillReceiver extends BroadcastReceiver {

	final SysService service;

	ProcessKillReceiver(SysService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		service.stopSelf();
	}
}
