package hh.jj.kk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Stand-in (see Jae): the offer wall. It loads on the main thread after janOfferWall and then
 * shows a short toast naming the wall and the user.
 */
public class Jao {

	private static Jao instance = new Jao();

	public boolean showTitle;

	public boolean showPoints;

	public String userId;

	public int color;

	private Context context;

	public static Jao getInstance(Context context) {
		instance.context = context;
		return instance;
	}

	/** Loads the offer wall. */
	public void janOfferWall() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Jae.wallReady = true;
			}
		});
	}

	public void jcb(boolean show) {
		showTitle = show;
	}

	public void jcd(boolean show) {
		showPoints = show;
	}

	public void jbu(String userId) {
		this.userId = userId;
	}

	public void jbs(int color) {
		this.color = color;
	}

	/** Shows the offer wall. */
	public void jcg() {
		Toast.makeText(context, "youmi 积分墙: " + userId, Toast.LENGTH_SHORT).show();
	}
}
