/*
 * Exposes native Android features to JavaScript in a WebView, with each @JavascriptInterface
 * method callable from the page. Calls that open SDK screens are posted to the UI thread through
 * mContext cast to Activity, so the Context given to the constructor must be an Activity. Simple
 * getters return their value straight to the calling script. Asynchronous HTTP results come back
 * as messages to the constructor's Handler, tagged MainActivity.MSG_JS_CALLBACK. Page data is kept
 * through LocalPreferencesUtils and LocalSessionStore, and analytics events go to MobclickAgent
 * through onEvent.
 */
package com.syrozo.points.api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.syrozo.points.MainActivity;
import com.syrozo.points.provider.BaiduProvider;
import com.syrozo.points.provider.BeiduoProvider;
import com.syrozo.points.provider.DatouniaoProvider;
import com.syrozo.points.provider.DiancaiProvider;
import com.syrozo.points.provider.DianjoyProvider;
import com.syrozo.points.provider.DianruProvider;
import com.syrozo.points.provider.DomobProvider;
import com.syrozo.points.provider.DykProvider;
import com.syrozo.points.provider.GuomobProvider;
import com.syrozo.points.provider.KeydotProvider;
import com.syrozo.points.provider.MiidiProvider;
import com.syrozo.points.provider.O2omobiProvider;
import com.syrozo.points.provider.TencenLoginProvider;
import com.syrozo.points.provider.UmengFbProvider;
import com.syrozo.points.provider.UmengMessagePushProvider;
import com.syrozo.points.provider.UmengSocialProvider;
import com.syrozo.points.provider.WapsProvider;
import com.syrozo.points.provider.WinadsProvider;
import com.syrozo.points.provider.YijifenProvider;
import com.syrozo.points.provider.YoumiProviderV527;
import com.syrozo.points.provider.ZhongYiProvider;
import com.syrozo.points.store.LocalSessionStore;
import com.syrozo.points.utils.AndroidUtil;
import com.syrozo.points.utils.HttpUtils;
import com.syrozo.points.utils.LocalPreferencesUtils;
import com.syrozo.points.utils.Util;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class AndroidJSInterface {
	/**
	 * Used as a Context for SDK and storage calls and, by cast, as the Activity for runOnUiThread,
	 * toasts and keyboard hiding. A non-Activity Context makes those casts throw
	 * ClassCastException.
	 */
	private Context mContext;
	/**
	 * Only doPostAsyn uses it, sending one message per finished request.
	 */
	private Handler  mHandler;

	public AndroidJSInterface(Context context, Handler  handler) {
		mContext = context;
		mHandler=handler;
	}
	
	
	
	/**
	 * 打开积分任务
	 */
	@JavascriptInterface
	public void openPointsTask(final String code, final String userid){
	  ((Activity)mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
			  // Codes are matched exactly and case-sensitively. Some providers take the user id
			  // through setUserId before showOffers, and others take it as a showOffers argument.
			  // An unknown code, or "limei", opens nothing, yet onEvent below still records the
			  // code as an analytics event.
			  if("youmi".equals(code)){
				  YoumiProviderV527.getInstance().setUserId(mContext, userid);
				  YoumiProviderV527.getInstance().showOffers(mContext);
			  }else if("dianjoy".equals(code)){
				  Log.d("dianjoy","dianjoy DianjoyProvider");
				  DianjoyProvider.getInstance().setUserId(mContext, userid);
				  DianjoyProvider.getInstance().showOffers(mContext);
			  }else if("o2omobi".equals(code)){
				  O2omobiProvider.getInstance().showOffers(mContext,userid);
			  }else if("domob".equals(code)){
				  DomobProvider.getInstance().showOffers(mContext,userid);
			  }else if("winads".equals(code)){
				  WinadsProvider.getInstance().showOffers(mContext,userid);
			  }else if("waps".equals(code)){
				  WapsProvider.getInstance().showOffers(mContext,userid);
			  }else if("datouniao".equals(code)){
				  DatouniaoProvider.getInstance().showOffers(mContext,userid);
			  }else if("yijifen".equals(code)){
				  YijifenProvider.getInstance().showOffers(mContext,userid);
			  }else if("miidi".equals(code)){
				  MiidiProvider.getInstance().showOffers(mContext,userid);
			  }else if("guomob".equals(code)){
				  GuomobProvider.getInstance().showOffers(mContext,userid);
			  }else if("diancai".equals(code)){
				  DiancaiProvider.getInstance().showOffers(mContext,userid);
			  }else if("keydot".equals(code)){
				  KeydotProvider.getInstance().showOffers(mContext,userid);
			  }else if("beiduo".equals(code)){
				  BeiduoProvider.getInstance().showOffers(mContext,userid);
			  }else if("dianru".equals(code)){
				  DianruProvider.getInstance().showOffers(mContext,userid);
			  }else if("baidu".equals(code)){
				  Log.d("baidu", "open");
				  BaiduProvider.getInstance().showOffers(mContext,userid);
			  }else if("zhongyi".equals(code)){
				  Log.d("zhongyi", "open");
				  ZhongYiProvider.getInstance().showOffers(mContext,userid);
			  }else if("diqi".equals(code)){
				  Log.d("diqi", "open");
				  DykProvider.getInstance().showOffers(mContext,userid);
			  }else if("limei".equals(code)){
				  Log.d("limei", "open");
			  }
			  onEvent(code);
			 }
		});
	}
	
	
	/**
	 * 复制
	 * @param data
	 */
	@JavascriptInterface
	@SuppressLint("NewApi")
	public void copy(String data){
		// Any failure, such as the clipboard service being unavailable, is swallowed, so the page
		// gets no sign that the copy failed.
		try {
			ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(data);
		} catch (Exception e) {
		}
	}
	

	/**
	 * 意见反馈
	 */
	@JavascriptInterface 
	public void openFeedback(final long uid,final String username){
		 ((Activity)mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Dispatched to the UI thread like the other SDK-opening calls; uid and
					// username reach the feedback provider unchanged.
					Log.d("feedback"," --> uid:"+uid+" -->username:"+username);
					UmengFbProvider.getInstance().openFeedback(mContext, uid, username);
				 }
			});
	}
	
	/**
	 * 是否是模拟器
	 * @return
	 */
	@JavascriptInterface
	public Boolean isEmulator(){
		String BOARD= android.os.Build.BOARD;
		String BRAND= android.os.Build.BRAND;
		String DEVICE= android.os.Build.DEVICE;
		String MODEL= android.os.Build.MODEL;
		String PRODUCT= android.os.Build.PRODUCT;
		boolean flag = false;
		// One match is enough to report an emulator. For example, MODEL "sdk" alone returns true
		// even if every other field looks like a real device. Each comparison is exact and
		// case-sensitive.
		if (BOARD.equals("unknown")
				|| BRAND.equals("generic")
				|| DEVICE.equals("generic")
				|| MODEL.equals("sdk") || MODEL.equals("_sdk") || MODEL.equals("sdk_")
				|| PRODUCT.equals("sdk")) {
			flag= true;
		}else{
			flag =false;
		}
		return flag;
	}
	
	/**
	 * 打开分享
	 */
	@JavascriptInterface
	public void openShare(final String text,final  String imgUrl){
		 ((Activity)mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// An empty text or imgUrl skips only its setter; openShare below still
					// receives both raw arguments.
					if(!TextUtils.isEmpty(text))
						UmengSocialProvider.getInstance().setShareContent(text);
					if(!TextUtils.isEmpty(imgUrl))
						 UmengSocialProvider.getInstance().setShareMedia(imgUrl);
					  UmengSocialProvider.getInstance().openShare(text,imgUrl);
				 }
			});
	}
	
	/**
	 * 获渠道号
	 * @return
	 */
	@JavascriptInterface
	public String getChannel(){
		return MainActivity.CHANNEL;
	}
	
	
	/**
	 * 保存持久化数据
	 */
	@JavascriptInterface
	public void putData(String key,String data){
		LocalPreferencesUtils.put(mContext, key, data);
	}
	
	/**
	 * 读取持久化数据
	 * @return
	 */
	@JavascriptInterface
	public String getData(String key){
		// Reads back what putData stored under the same key.
		return LocalPreferencesUtils.getString(mContext, key);
	}
	
	/**
	 * qqLogout runs before login, so each login request starts after a provider logout. A
	 * "qqlogin" analytics event is then recorded.
	 */
	@JavascriptInterface
	public void qqLogin(){
		Util.toastMessage((Activity)mContext, "qq登录");
		qqLogout();
		TencenLoginProvider.getInstance().login();
		onEvent("qqlogin");
	} 
	

	@JavascriptInterface
	public void qqLogout(){
		TencenLoginProvider.getInstance().logout();
	}
	
	/**
	 * imei
	 * @return
	 */
	@JavascriptInterface
	public String getIMEI(){
		onEvent("qqlogin");
		return AndroidUtil.getIMEI(mContext);
	}
	
	/**
	 * 设备名称
	 * @return
	 */
	@JavascriptInterface
	public String getSetname(){
		return AndroidUtil.getManufacture();
	}
	
	/**
	 * 版本名称
	 * @return
	 */
	@JavascriptInterface
	public  String getVer() {
		// Returns "" rather than null when package info cannot be read, so the page always gets a
		// string.
		String verName = "";
		try{
			 PackageManager packageManager = mContext.getPackageManager();
			 PackageInfo packInfo = packageManager.getPackageInfo(
					 mContext.getPackageName(), 0);
			 verName = packInfo.versionName;
		}catch(Exception e){
		}
		return verName;
	}
	
	/**
	 * 发送post网络请求
	 * @return
	 */
	@JavascriptInterface
	public  String doPost(String url,String param) {
		// Blocks the calling script until HttpUtils.doPost returns; doPostAsyn is the non-blocking
		// variant.
		String data = HttpUtils.doPost(url, param);
		Log.d("doPost", "response data:"+data);
		return data;
	}
	
	/**
	 * 发送异步post网络请求
	 */
	@JavascriptInterface
	public  void doPostAsyn(String urlStr,String params,final String callBack) {
		// The catch covers only exceptions thrown while starting the request; outcomes after that
		// arrive through onRequestComplete.
		try {
			HttpUtils.doPostAsyn(urlStr, params,new HttpUtils.CallBack(){
				@Override
				public void onRequestComplete(String res) {
					Log.d("doPostAsyn", "response data:"+res);
					// A fresh Message per response carries the script callback name under
					// "callBack" and the raw response under "result". This lets the Handler side
					// tell which script function the result belongs to.
					Message msg = new Message();
					Bundle bundle = new Bundle();// 存放数据
					bundle.putString("callBack", callBack);
					bundle.putString("result", res);
					msg.setData(bundle);
					msg.what = MainActivity.MSG_JS_CALLBACK;
					mHandler.sendMessage(msg);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取友盟的信任设备号
	 * @return
	 */
	@JavascriptInterface
	public  String getDeviceToken() {
		String devicetoken = UmengMessagePushProvider.getInstance().getDeviceToken(mContext);
		int i=0;
		// Polls until the token is non-empty, sleeping 600 ms before each retry. The i>5 check
		// breaks after the seventh retry, so a token that never arrives blocks the calling script
		// for about 4.2 s. The method then returns the last, still empty, value.
		while(TextUtils.isEmpty(devicetoken)){
		try {
		Thread.sleep(600);
		} catch (Exception e) {
		}
		devicetoken = UmengMessagePushProvider.getInstance().getDeviceToken(mContext);
		if(i>5){
		break;
		}
		i++;
		}
		Log.d("devicetoken", "getDeviceToken:"+devicetoken);
		return devicetoken;
	}

	/**
	 * 保存session
	 */
	@JavascriptInterface
	public  void setSessionid(String data) {
		LocalSessionStore.setData(mContext,data);
	}
	
	/**
	 * 获取session
	 * @return
	 */
	@JavascriptInterface
	public  String getSessionid() {
		String data = LocalSessionStore.getData(mContext);
		// Maps a missing session to "" so the page never receives null; the log shows only whether
		// it is empty, not the id.
		if(data==null){
			data="";
		}
		Log.d("sessionid", "getSessionid, empty:"+data.isEmpty());
		return data;
	}
	
	/**
	 * 统计事件
	 */
	@JavascriptInterface
	public  void onEvent(String data) {
		// openPointsTask and qqLogin also call this internally, so their event names share one
		// namespace with events sent by the page.
		MobclickAgent.onEvent(mContext,data);
	}
	
	/**
	 * 友盟更新
	 */
	@JavascriptInterface
	public  void update() {
		// Auto-popup is off, so the listener below decides what to show. forceUpdate then starts a
		// check whose status arrives in onUpdateReturned.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus,
					UpdateResponse updateInfo) {
				// Status values outside 0 to 3 produce no dialog and no toast.
				switch (updateStatus) {
				case 0: // has update
					UmengUpdateAgent.showUpdateDialog(mContext, updateInfo);
					break;
				case 1: // has no update
					Toast.makeText(mContext, "当前已是最新版本", Toast.LENGTH_SHORT)
							.show();
					break;
				case 2: // none wifi
					Toast.makeText(mContext, "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT)
							.show();
					break;
				case 3: // time out
					Toast.makeText(mContext, "超时", Toast.LENGTH_SHORT).show();
					break;
				}
			}
		});
		UmengUpdateAgent.forceUpdate(mContext);
	}
	
	/**
	 * 隐藏软键盘
	 */
	@JavascriptInterface
	public void hideKeyBoard(){
		  // Like the UI-thread calls, this needs mContext to be an Activity.
		  AndroidUtil.hideKeyBoard((Activity)mContext);
	}
}
