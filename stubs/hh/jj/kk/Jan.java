package hh.jj.kk;

import android.content.Context;

import hh.jj.kk.listener.Jak;

/** Stand-in (see Jae): keeps the points listener that the host hands over on exit. */
public class Jan {

	private static Jan instance = new Jan();

	public Jak listener;

	public static Jan getInstance(Context context) {
		return instance;
	}

	public void jbe(Jak listener) {
		this.listener = listener;
	}
}
