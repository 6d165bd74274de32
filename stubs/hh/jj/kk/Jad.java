package hh.jj.kk;

import android.content.Context;

/** Stand-in (see Jae): keeps the app id and key. */
public class Jad {

	private static Jad instance = new Jad();

	public String appId;

	public String appKey;

	public boolean testMode;

	public static Jad getInstance(Context context) {
		return instance;
	}

	public void jan(String appId, String appKey, boolean testMode) {
		this.appId = appId;
		this.appKey = appKey;
		this.testMode = testMode;
	}
}
