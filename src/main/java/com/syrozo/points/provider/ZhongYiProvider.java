/*
 * Starts the ZhongYi ad list for a user. init only stores the activity and handler. Each
 * showOffers call runs initZhongYi, which calls SDKInit.initAd with the fixed ad code and the user
 * ID, then SDKInit.initAdList, and logs before and after.
 */
package com.syrozo.points.provider;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.zy.phone.SDKInit;

public class ZhongYiProvider {

	private static ZhongYiProvider instance = new ZhongYiProvider();

	private ZhongYiProvider() {
	};

	public static ZhongYiProvider getInstance() {
		return instance;
	}
	private Handler mHandler;
	private Activity mActivity;
	private String AdpCode = "YOUR_ZHONGYI_ADP_CODE";
	private String lastUserid="";
	private boolean isInit=false;
	public void init(Activity mActivity, final Handler handler) {
		this.mActivity = mActivity;
		mHandler = handler;
	}
	/**
	 * This runs again on every showOffers call, with nothing skipped when the user ID repeats. It
	 * uses the context passed in, not the stored activity.
	 */
	private synchronized void initZhongYi(Context context,String userId){
		Log.d("zhongyi","init zhongyi:");
		SDKInit.initAd(context, AdpCode ,userId);
		SDKInit.initAdList(context);
		Log.d("zhongyi","init zhongyi:"+userId);
	}
	public void showOffers(Context context,String userid) {
		initZhongYi(context,userid);
	}
}
