package hh.jj.kk;

import android.content.Context;

/**
 * Stand-in for the Youmi offer-wall SDK's core (an ad service, not rebuilt): it says whether the
 * wall has loaded. With Jad, Jan, Jao and listener.Jak it keeps what it is given and grants no
 * points by itself.
 */
public class Jae {

	private static Jae instance = new Jae();

	static boolean created;

	static boolean wallReady;

	public static void onCreate(Context context) {
		created = true;
	}

	public static Jae getInstance(Context context) {
		return instance;
	}

	/** Whether the offer wall has loaded. */
	public boolean jaw() {
		return created && wallReady;
	}

	/** Releases the SDK on exit. */
	public void jbb() {
		wallReady = false;
	}
}
