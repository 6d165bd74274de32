/*
 * Thin wrapper over HttpUtils.doPost; post returns the reply, while send discards it.
 */
package com.syrozo.points;

import com.syrozo.points.utils.HttpUtils;

/**
 * 积分墙的网络请求
 */
class NetClient {

	/**
	 * @return 应答文本, 无应答时为null
	 */
	String post(String url, String params) {
		return HttpUtils.doPost(url, params);
	}

	void send(String url, String data) {
		HttpUtils.doPost(url, data);
	}
}
