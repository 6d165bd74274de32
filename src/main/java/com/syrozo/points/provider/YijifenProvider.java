/*
 * Wraps the Yijifen score wall, setting up the SDK lazily for each user. init only stores the
 * activity and handler. The first showOffers call for a user ID sets the coop info and builds the
 * SDK with a score notifier that posts MSG_RELOAD_SCORE. close records the app close through the
 * same stored activity.
 */
package com.syrozo.points.provider;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.eadver.offer.scorewall.ScoreWallSDK;
import com.eadver.offer.sdk.YjfSDK;
import com.eadver.offer.sdk.widget.UpdateScordNotifier;
import com.syrozo.points.MainActivity;

public class YijifenProvider {

	private static YijifenProvider instance = new YijifenProvider();

	private YijifenProvider() {
	};

	public static YijifenProvider getInstance() {
		return instance;
	}

	private Handler mHandler;
	private Activity mActivity;
	/**
	 * This starts as "", which matches a null user ID after it is turned into "". So the first
	 * call still builds the SDK only because isInit starts false.
	 */
	private String lastUserid="";
	private boolean isInit=false;
	public void init(Activity mActivity, final Handler handler) {
		this.mActivity = mActivity;
		mHandler = handler;
	}
	/**
	 * Example: calling with "a" builds the SDK, calling with "a" again does nothing, and calling
	 * with "b" clears isInit and builds it again. The method is synchronized, so two threads
	 * cannot both see isInit false and both build the SDK.
	 */
	private synchronized void initYijifen(String userid){
		if(userid==null){
			userid="";
		}
		if(!userid.equals(lastUserid)){
			isInit=false;
		}
		lastUserid=userid;
		if(!isInit){
			isInit=true;
			// The coop info is set on the instance fetched with a null notifier before the
			// notifier-bearing getInstance and initInstance run.
			YjfSDK.getInstance(this.mActivity, null).setCoopInfo(userid);
			YjfSDK.getInstance(this.mActivity, new UpdateScordNotifier() {
				@Override
				public void updateScoreSuccess(int callBackCode,int myscord,int addScore,String msg) {
					// Success and failure both ask the handler from init to reload the score.
					mHandler.sendEmptyMessage(MainActivity.MSG_RELOAD_SCORE);
				}

				@Override
				public void updateScoreFailed(int callBackCode, int myscord,	String msg) {
					mHandler.sendEmptyMessage(MainActivity.MSG_RELOAD_SCORE);
				}
			}).initInstance("YOUR_YIJIFEN_APP_ID",
					"YOUR_YIJIFEN_APP_KEY", "YOUR_YIJIFEN_DEV_ID",
					"jiuyi1.0");
		}
	}
	public void showOffers(Context mActivity,String userid) {
		initYijifen(userid);
		// The Context parameter is ignored; the wall opens on the activity stored by init, so init
		// must run before this.
		ScoreWallSDK.getInstance(this.mActivity).showScoreWall();
	}
	public void close() {
		YjfSDK.getInstance(mActivity, null).recordAppClose();
	}
}
