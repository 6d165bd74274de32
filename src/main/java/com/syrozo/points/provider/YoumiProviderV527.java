/*
 * Drives the Youmi SDK as a single shared instance through calls on the Jad, Jao, Jae and Jan
 * instances. init stores the handler and calls Jad.jan with the app ID and key from
 * ProviderConfig, then Jao.janOfferWall. setUserId sets two flags, the user ID and a red color on
 * Jao. showOffers opens the wall only when Jae.jaw returns true. onDestroy passes this instance to
 * Jan.jbe and calls Jae.jbb.
 */
package com.syrozo.points.provider;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import hh.jj.kk.Jad;
import hh.jj.kk.Jae;
import hh.jj.kk.Jan;
import hh.jj.kk.Jao;
import hh.jj.kk.listener.Jak;

/**
 * The class implements Jak, so onDestroy can pass itself to Jan.jbe.
 */
public class YoumiProviderV527 extends Activity implements View.OnClickListener, Jak {

	private static YoumiProviderV527 instance = new YoumiProviderV527();
	private Handler handler;
	private YoumiProviderV527() {
	};

	public static YoumiProviderV527 getInstance() {
		return instance;
	}

	public void init(Context mActivity,Handler handler) {
		// 初始化SDK
		this.handler=handler;
		Jad.getInstance(mActivity).jan(ProviderConfig.YOUMI_APP_ID,
				ProviderConfig.YOUMI_APP_KEY, false);
		Jao.getInstance(mActivity).janOfferWall();
	}
	
	public void setUserId(Context mActivity,String userid) {
		Jao.getInstance(mActivity).jcb(false);
		
		Jao.getInstance(mActivity).jcd(true);
		
		// The caller's userid goes to Jao.jbu unchanged, after the two boolean settings.
		Jao.getInstance(mActivity).jbu(userid);
		Jao.getInstance(mActivity).jbs(Color.RED);
	}

	public void showOffers(Context mActivity) {
		// When jaw returns false, jcg is not called. Instead a short toast says the offer wall has
		// not finished loading yet.
		if (Jae.getInstance(mActivity).jaw()) {
			Jao.getInstance(mActivity).jcg();
		} else {
			Toast.makeText(mActivity, "积分墙还没有加载完毕", Toast.LENGTH_SHORT).show();
		}
	}

	public void onDestroy(Context mActivity) {
		// 退出清理
		Jan.getInstance(mActivity).jbe(this);
		Jae.getInstance(mActivity).jbb();
	}

	public void onClick(View arg0) {
	}

	@Override
	public void jbi(int arg0) {
	}

}
