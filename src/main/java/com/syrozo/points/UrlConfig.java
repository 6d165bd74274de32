/*
 * Keeps a rotating index into a fixed host list, plus the request paths appended to the chosen
 * host.
 */
package com.syrozo.points;

/**
 * 积分墙服务地址, 连接失败时切换到另一台主机
 */
class UrlConfig {

	private static final String[] HOSTS = { "http://app.wall-sdk.example/", "http://app2.wall-sdk.example/" };

	private static int current = 0;

	static String getHost() {
		return HOSTS[current];
	}

	static void switchHost() {
		// Wraps around: with two hosts, index 1 advances to 0.
		current = (current + 1) % HOSTS.length;
	}

	static String getConnectPath() {
		return "action/connect/active";
	}

	static String getSpendPointsPath() {
		return "action/account/spend";
	}

	static String getSyncPath() {
		return "action/account/sync";
	}
}
