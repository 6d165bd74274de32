/*
 * Hosts the points web app, which is loaded from bundled assets into a WebView, and connects it to
 * the native SDKs. onCreate sets the layout and initializes the offerwall, login and Umeng
 * providers, several of them with the shared handler. It configures the WebView through init(),
 * then either opens the welcome screen or reloads the score when launched from a push
 * notification. The handler is the way back into the page: it turns message codes into javascript:
 * URL calls. Page loads that start while offline open OffNetActivity for request 20, and back-key
 * handling picks between double-press exit, the page's changeFree() and WebView history, based on
 * the URL's hash route.
 */
package com.syrozo.points;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.syrozo.points.api.AndroidJSInterface;
import com.syrozo.points.provider.BeiduoProvider;
import com.syrozo.points.provider.DatouniaoProvider;
import com.syrozo.points.provider.DiancaiProvider;
import com.syrozo.points.provider.DianjoyProvider;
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
import com.syrozo.points.store.LocalSessionStore;
import com.syrozo.points.utils.AndroidUtil;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;

public class MainActivity extends Activity {

	/**
	 * Message codes understood by handler; the providers and AndroidJSInterface that receive the
	 * handler can send these values.
	 */
	public static final int MSG_RELOAD_SCORE = 1 ;
	public static final int MSG_QQ_LOGIN_CALLBACK = 2 ;
	public static final int MSG_JS_CALLBACK = 3 ;
	
	/**
	 * Time of the last back press that showed the "press again" toast. Starting at 0 means the
	 * first press always shows the toast, because now minus 0 is far above 2000 ms.
	 */
	private long exitTime = 0;
	/**当前页面url*/
	private String url;
	
	private WebView mWebView ;
	/**
	 * Default channel; onCreate replaces it with the UMENG_CHANNEL meta-data value when that value
	 * is non-empty.
	 */
	public static String CHANNEL = "jiuyi";
	private RelativeLayout mProgressBar;
	/**是否正在检查网络*/
	private static boolean isNetworkCheck = false;
	
	/**
	 * Created during construction on the main thread, so handleMessage runs on the UI thread,
	 * where WebView calls must be made.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			switch (msg.what) {
			// 刷新用户信息
			case MSG_RELOAD_SCORE:
				mWebView.loadUrl("javascript:loadScore()");
				break;
			// 腾讯登录回调
			case MSG_QQ_LOGIN_CALLBACK:
				String openid = msg.getData().getString("openid");
				String nickname = msg.getData().getString("nickname");
				String gender = msg.getData().getString("gender"); 
				// "男" maps to 1; any other gender, including null, maps to 0, which is sent to the
				// page as the string '1' or '0'.
				int sex = 0;
				if("男".equals(gender)){
					sex = 1;
				}
				// escapeJs returns null for a missing value, and string concatenation turns that
				// into the text null inside the quotes.
				mWebView.loadUrl("javascript:qqLoginCallback('" + escapeJs(openid) + "', '" + escapeJs(nickname) + "', '" +sex +"')");
				break;
			case MSG_JS_CALLBACK:
				String callBack = msg.getData().getString("callBack");
				String result = msg.getData().getString("result");
				// callBack is placed as the function name and result as a quoted argument, e.g.
				// callBack "onPay" with result it's gives javascript:onPay('it\'s').
				mWebView.loadUrl("javascript:" + callBack + "('"+ escapeJs(result) +"')");
				break;
			}
		}
	};

	/**
	 * 转义字符串以便放入单引号的JS字符串中
	 */
	private static String escapeJs(String value) {
		// Null passes straight through, so callers get null rather than an empty string.
		if (value == null) {
			return null;
		}
		// Backslashes are doubled first so the backslashes added for quotes are not doubled again:
		// a'b becomes a\'b. Raw newlines would otherwise end the JS string literal.
		return value.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must be set before findViewById, and mWebView must exist before init() and
		// before any handler message touches it.
		setContentView(R.layout.public_webview);
		this.mWebView = (WebView) this.findViewById(R.id.webview);
		this.mProgressBar = (RelativeLayout) this.findViewById(R.id.bar);
		//初始化积分墙
		YoumiProviderV527.getInstance().init(this,handler);
		DianjoyProvider.getInstance().init(this);
		//o2omobi
		O2omobiProvider.getInstance().init(this);
		//多盟
		DomobProvider.getInstance().init(this);
		WinadsProvider.getInstance().init(this, handler);
		//万普世联
		WapsProvider.getInstance().init(this, handler);
		//大头鸟
		DatouniaoProvider.getInstance().init(this, handler);
		YijifenProvider.getInstance().init(this, handler);
		//米迪
		MiidiProvider.getInstance().init(this, handler);
		//国盟
		GuomobProvider.getInstance().init(this, handler);
		DiancaiProvider.getInstance().init(this);
		KeydotProvider.getInstance().init(this);
		//贝多广告
		BeiduoProvider.getInstance().init(this);
		DykProvider.getInstance().init(this, handler);
		//腾讯登录授权
		TencenLoginProvider.getInstance().init(this, handler);
		//推送消息
		boolean pushmessage = getIntent().getBooleanExtra("pushmessage",false);
		// 初始化
		init();
		
		// MessageActivity sets pushmessage to true. In that case the welcome screen is skipped and
		// the page is asked to reload the score.
		if(!pushmessage){
			//不是通知启动进入欢迎界面
			Intent intent = new Intent(this, WelcomeActivity.class);
			this.startActivity(intent);
		}else{
			//重新加载分数
			handler.sendEmptyMessage(MSG_RELOAD_SCORE);
		}
		
		//初始化友盟分享
		UmengSocialProvider.getInstance().init(this);
		//初始化推送消息服务
		UmengMessagePushProvider.getInstance().init(this,handler);
		UmengMessagePushProvider.getInstance().open(this);
		UmengMessagePushProvider.getInstance().onAppStart(this);
		//初始化友盟反馈意见
		UmengFbProvider.getInstance().init(this);
		
		prepare4UmengUpdate();
		
		//初始化渠道
		try {
			// If the package lookup throws, the exception is ignored and CHANNEL keeps its
			// default.
			ApplicationInfo appInfo = getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA);
			String msg=appInfo.metaData.getString("UMENG_CHANNEL");
			if (!TextUtils.isEmpty(msg)) {
				CHANNEL = msg;	
			}

		} catch (PackageManager.NameNotFoundException e) {
		}
	}

	@JavascriptInterface
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	public void init() {
		// The back-key logic matches on suffixes of this URL, such as "/point/index.html#News".
		url = "file:///android_asset/web/view/point/index.html";
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 设置渲染效果
		webSettings.setUseWideViewPort(true);// 可任意比例缩放
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setBuiltInZoomControls(false); // 设置显示缩放按钮
		webSettings.setSupportZoom(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		// The web database and the app cache share one folder, "jiuyi", under the app's files
		// directory.
		String cacheDirPath = getFilesDir().getAbsolutePath() + "/jiuyi";
		Log.d(MainActivity.class.getName(), "cache dir path:" + cacheDirPath);
		webSettings.setDatabasePath(cacheDirPath);
		webSettings.setAppCachePath(cacheDirPath);
		webSettings.setAppCacheEnabled(true);
		AndroidJSInterface androidJSInterface = new AndroidJSInterface(this, handler);
		// Page scripts reach AndroidJSInterface as the global object syrozo.
		this.mWebView.addJavascriptInterface(androidJSInterface, "syrozo");
		this.mWebView.requestFocus();
		mWebView.setDrawingCacheEnabled(false);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override 
		    public void onPageStarted(WebView view, String url, Bitmap favicon) {
		         // This runs only when offline and no check is pending. It stops the load, steps
		         // back in history and opens OffNetActivity with request code 20, which
		         // onActivityResult answers with a reload.
		         if(!AndroidUtil.isNetworkConnected(MainActivity.this) && !isNetworkCheck){
		        	 isNetworkCheck = true;
		        	 mWebView.stopLoading();
		        	 mWebView.goBack();
		        	 Intent intent = new Intent(MainActivity.this, OffNetActivity.class);
	      			 startActivityForResult(intent, 20);
		         }
		         super.onPageStarted(view, url, favicon);
		         // Each page start shows the progress overlay, and onPageFinished hides it again.
		         mProgressBar.setVisibility(View.VISIBLE);
		     }
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				mProgressBar.setVisibility(View.GONE);
			}
		});
		this.mWebView.loadUrl(url);
	}

	/**
	 * 设置友盟自动更新
	 */
	private void prepare4UmengUpdate() {
		MobclickAgent.updateOnlineConfig(this);
		AnalyticsConfig.enableEncrypt(true);
		String updatetype = MobclickAgent.getConfigParams(this, "updatetype");
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		Log.d(MainActivity.class.getName(), "updatetype = " + updatetype);
		// 1 强制更新 其它自动更新
		if ("1".equals(updatetype)) {
			UmengUpdateAgent.forceUpdate(this);
			UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {

				@Override
				public void onClick(int status) {
					// Per the comment, status 5 means the user chose to update. Any other button
					// shows a toast and finishes the activity, so the app cannot be used without
					// updating.
					switch (status) {
					// 用户选择更新
					case 5:
						break;
					default:
						Toast.makeText(MainActivity.this,"非常抱歉，您需要更新应用才能继续使用",
								Toast.LENGTH_LONG).show();
						finish();
					}

				}
			});
		} else {
			UmengUpdateAgent.update(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Lets the providers that hold resources release them when the activity goes away.
		YoumiProviderV527.getInstance().onDestroy(this);
		WapsProvider.getInstance().onDestroy(this);
		DatouniaoProvider.getInstance().close();
		YijifenProvider.getInstance().close();
		GuomobProvider.getInstance().onDestroy();
	}

	/*
	 * 重写返回按钮,如果是登录页就退出程序,不是就跳转到首页
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The value is returned when a branch does not return on its own. True means the key was
		// consumed.
		boolean flag = true;
		// 判断是否是返回键
		if ((keyCode == KeyEvent.KEYCODE_BACK) && this.mWebView.canGoBack()) { 
			String url = this.mWebView.getUrl();
			Log.d(MainActivity.class.getName(), "-->backurl:" + url);
			// 如果是登录页就退出程序
			if (url.endsWith("/point/index.html") || url.endsWith("/point/index.html#RegHome")) {
				// 如果是已程登录用户
				String sessionid = LocalSessionStore.getData(this);
				if (sessionid == null || sessionid.length() <= 5) {
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						// Double-press exit: the first press records the time, and a second press
						// within 2000 ms finishes and ends the process. Presses at 10000 and 11500
						// give 1500, so the app exits. Presses at 10000 and 13000 give 3000, so
						// the toast shows again.
						if ((System.currentTimeMillis() - exitTime) > 2000) {
							Toast.makeText(getApplicationContext(), "再按一次退出程序",
									Toast.LENGTH_SHORT).show();
							exitTime = System.currentTimeMillis();
						} else {
							finish();
							System.exit(0);
						}
						return true;
					}
					this.mWebView.goBack();
				} else {
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						if ((System.currentTimeMillis() - exitTime) > 2000) {
							Toast.makeText(getApplicationContext(), "再按一次退出程序",
									Toast.LENGTH_SHORT).show();
							exitTime = System.currentTimeMillis();
						} else {
							finish();
							System.exit(0);
						}
						return true;
					}
					flag = super.onKeyDown(keyCode, event);
				}
			}else if(url.endsWith("/point/index.html")){
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if ((System.currentTimeMillis() - exitTime) > 2000) {
						Toast.makeText(getApplicationContext(), "再按一次退出程序",
								Toast.LENGTH_SHORT).show();
						exitTime = System.currentTimeMillis();
					} else {
						finish();
						System.exit(0);
					}
					return true;
				}
			}else if(url.endsWith("/point/index.html#PersonalCenter")
					|| url.endsWith("/point/index.html#ScoreDetail")
					|| url.endsWith("/point/index.html#SpreadFriend")
					|| url.endsWith("/point/index.html#LotteryPage")
					|| url.endsWith("/point/index.html#exchangeOneQCoins")
					|| url.endsWith("/point/index.html#exchangeEpay")
					|| url.endsWith("/point/index.html#exchangeEpayOne")
					|| url.endsWith("/point/index.html#exchangeQCoins")
					|| url.endsWith("/point/index.html#exchangeCalls")
					|| url.endsWith("/point/index.html#exchangeDnf")
					|| url.endsWith("/point/index.html#showOrder")
					|| url.endsWith("/point/index.html#News") 
					|| url.endsWith("/point/index.html#TaoFuLiActCode")
					|| url.endsWith("/point/index.html#exchangelol")
					|| url.endsWith("/point/index.html#exchangecf")
					|| url.endsWith("/point/index.html#RegHome")
					){
				this.mWebView.loadUrl("javascript:changeFree()");
			}else {
				// Any other page steps back one entry in WebView history.
				this.mWebView.goBack(); // goBack()表示返回WebView的上一页面
			}
		} else if (keyCode == KeyEvent.KEYCODE_BACK &&  event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
			return true;
		}else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	@Override
	protected  void onActivityResult (int requestCode, int resultCode, Intent data) {
		Log.d(MainActivity.class.getName(), "-->onActivityResult " + requestCode + " resultCode=" + resultCode);
		// Only this request/result pair is handed to the Tencent SDK together with
		// TencenLoginProvider's login listener.
		if(requestCode == 10100){
	        if (resultCode == 10101){
	        	Tencent.handleResultData(data, TencenLoginProvider.getInstance().getLoginListener());
	        	Log.d(MainActivity.class.getName(), "-->onActivityResult handle logindata");
	        }
		}else if(requestCode == 20){
			MainActivity.this.mWebView.reload();
			isNetworkCheck = false;
		}
	    super.onActivityResult(requestCode, resultCode, data);
		/** 使用SSO授权必须添加如下代码 */
		UMSsoHandler ssoHandler = UmengSocialProvider.getInstance().getmController().getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// Page start/end and resume/pause are paired so the analytics record time spent on
		// "MainPage".
		MobclickAgent.onPageStart("MainPage");
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainPage");
		MobclickAgent.onPause(this);
	}
	

}
