/*
 * Wraps the AppConnect offer wall as a single shared instance. init passes the publisher and
 * channel IDs through the three-argument AppConnect.getInstance and registers a close listener
 * that posts MSG_RELOAD_SCORE to the caller's handler. showOffers and onDestroy later reach the
 * SDK through the single-context getInstance.
 */
package com.syrozo.points.provider;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.syrozo.points.AppConnect;
import com.syrozo.points.AppListener;
import com.syrozo.points.MainActivity;

public class WapsProvider {

	private static WapsProvider instance = new WapsProvider();

	private WapsProvider() {
	};

	public static WapsProvider getInstance() {
		return instance;
	}

	public void init(Activity mActivity, final Handler handler) {
		String publisherID = "YOUR_WAPS_APP_ID";
        String channelID = "YOUR_WAPS_APP_ID";
        // The return value is not kept; the later calls fetch the SDK object again through
        // getInstance with just a context.
        AppConnect.getInstance(publisherID, channelID, mActivity);

		 // 注册积分墙关闭监听
		AppConnect.getInstance(mActivity).setOffersCloseListener(new AppListener() {
              @Override
              public void onOffersClose() {
                  // Closing the offer wall asks MainActivity to reload the score.
                  handler.sendEmptyMessage(MainActivity.MSG_RELOAD_SCORE);
              }
          });
	}

	/**
	 * The videoId argument is handed to AppConnect.showOffers unchanged, next to the context.
	 */
	public void showOffers(Context context, String videoId) {
		AppConnect.getInstance(context).showOffers(context,videoId);
	}
	public void onDestroy(Context context){
		AppConnect.getInstance(context).close();
	}
}
