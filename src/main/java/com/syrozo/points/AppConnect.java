/*
 * Keeps one process-wide AppConnect, which the first call to getInstance(appId, channel, context)
 * prepares: it builds the app_id/channel/device_id query string that later requests reuse, starts
 * SysService if it is registered, and runs AttrConfigTask. Connect replies pass through
 * handleConnectResult, which keeps each JSON section and persists attr. They then pass through
 * applyConnectConfig, which stores the ad URL and show flag for AdWebThread and the offer wall URL
 * for showOffers. Points are spent through SpendPointsTask and reported by handleSpendResult.
 * Offline spends accumulate under U_P until submitPendingPoints succeeds, and accounts seen while
 * offline are queued by prepareSyncData.
 */
package com.syrozo.points;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.syrozo.points.utils.AndroidUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分墙SDK入口: 连接服务, 取配置, 消费积分, 同步账户, 打开积分墙
 */
public class AppConnect {

	static final String AD_URL = "ad_url";

	/**
	 * Preference key for the '|'-joined accounts recorded while offline; getPendingSyncData drains
	 * it.
	 */
	private static final String SYNC_BACKLOG = "S_D";

	/**
	 * Created lazily by getInstance(Context) and cleared by close, after which the next
	 * getInstance builds a new object.
	 */
	private static AppConnect instance;

	/**
	 * Empty until the three-argument getInstance runs; it is prefixed to the spend, submit and
	 * offer wall requests.
	 */
	static String urlParams = "";

	static String connectResult;

	static NetClient netClient = new NetClient();

	/**
	 * The AppSettings file; it holds AttrConfig, U_P and the sync backlog, and is reassigned
	 * whenever a new AppConnect is constructed.
	 */
	static SharedPreferences preferences;

	/**
	 * Raw attr JSON read by getConfig_Sync; it stays empty until applyAttrConfig runs.
	 */
	static String attrConfig = "";

	static String appConfig = "";

	static String adConfig = "";

	static String noticeConfig = "";

	static String offerConfig = "";

	/**
	 * Set by spendPoints and called by handleSpendResult; because it is static, a later
	 * spendPoints replaces the notifier of an earlier one.
	 */
	static UpdatePointsNotifier updatePointsListener;

	static Map strings;

	/**
	 * Filled by prepareSyncData; it holds the current account, or the empty string once that
	 * account has been queued offline.
	 */
	static String syncData;

	static String syncKey;

	/** 积分墙页面地址, 来自连接应答的 offer 部分 */
	static String offersUrl = "";

	Context context;

	String extraParams = "";

	String connectConfig = "";

	String userConfig = "";

	/**
	 * Holds only the amount from the latest spendPoints call, so a second call overwrites the
	 * first.
	 */
	int pointsToSpend;

	/** 正在使用积分墙的账户 */
	String account;

	private AppListener offersCloseListener;

	/**
	 * Bound to the main looper so that showMessage can be called from worker threads.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private AppConnect(Context context) {
		this.context = context;
		preferences = context.getSharedPreferences("AppSettings", Context.MODE_PRIVATE);
		strings = getStrings(context);
	}

	/**
	 * 首次调用: 带上应用号与渠道号连接服务
	 */
	public static AppConnect getInstance(String appId, String channel, Context context) {
		AppConnect connect = getInstance(context);
		// Reuses the singleton but rebinds its context to the caller's.
		connect.context = context;
		// Example: appId a1, channel c1 and device id 123 give
		// "app_id=a1&channel=c1&device_id=123"; with no device id the string ends in "device_id=".
		urlParams = "app_id=" + appId + "&channel=" + channel + "&device_id=" + AndroidUtil.getIMEI(context);
		SysService.startIfRegistered(context);
		new AttrConfigTask(connect).execute();
		return connect;
	}

	public static AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect(context);
		}
		return instance;
	}

	static Map getStrings(Context context) {
		// Builds a fresh map of fixed messages on each call.
		Map map = new HashMap();
		map.put("prepare_to_download", "正在准备下载，请稍候...");
		map.put("failed_to_spend_points", "消费积分失败");
		map.put("offers_unavailable", "积分墙暂时无法打开");
		return map;
	}

	boolean handleConnectResult(String result) {
		try {
			JSONObject json = new JSONObject(result);
			// Returns true only when the reply parses and its result field is exactly "Success"; a
			// missing section becomes an empty string through optString.
			if (!"Success".equals(json.optString("result"))) {
				return false;
			}
			connectConfig = json.optString("connect");
			userConfig = json.optString("user");
			appConfig = json.optString("app");
			adConfig = json.optString("ad");
			noticeConfig = json.optString("notice");
			offerConfig = json.optString("offer");
			String attr = json.optString("attr");
			// commit writes synchronously, so the attr section is on disk before the in-memory
			// copy is updated.
			preferences.edit().putString("AttrConfig", attr).commit();
			applyAttrConfig(attr);
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

	void applyAttrConfig(String attr) {
		attrConfig = attr;
	}

	/**
	 * 应用连接得到的各部分配置; connect, user, app 部分原样保留
	 */
	void applyConnectConfig(String connect, String attr, String user, String app, String ad, String notice,
			String offer) {
		try {
			// An ad section with no show key defaults the flag to true; a missing url stores "",
			// which AdWebThread treats as nothing to load.
			if (!StringUtil.isEmpty(ad)) {
				JSONObject json = new JSONObject(ad);
				context.getSharedPreferences("ShowAdFlag", Context.MODE_PRIVATE).edit()
						.putBoolean("show_ad_flag", json.optBoolean("show", true))
						.putString(AD_URL, json.optString("url")).commit();
			}
			// offersUrl keeps its previous value when the offer section is empty.
			if (!StringUtil.isEmpty(offer)) {
				offersUrl = new JSONObject(offer).optString("url");
			}
		} catch (JSONException e) {
			// A malformed ad section throws before the offer section is read, so offersUrl is left
			// unchanged, but the notice toast below still runs.
			e.printStackTrace();
		}
		if (!StringUtil.isEmpty(notice)) {
			showMessage(notice);
		}
	}

	/**
	 * 读取 attr 配置中的值, 无则为空串
	 */
	String getConfig_Sync(String key) {
		try {
			// Example: attrConfig {"k":"v"} gives "v" for key k; an absent key or malformed JSON
			// gives "".
			return StringUtil.isEmpty(attrConfig) ? "" : new JSONObject(attrConfig).optString(key);
		} catch (JSONException e) {
			return "";
		}
	}

	public void getConfig(String key, String defaultValue, AppListener listener) {
		new ConfigTask(this, key, defaultValue, listener).execute();
	}

	public void spendPoints(int points, UpdatePointsNotifier notifier) {
		pointsToSpend = points;
		updatePointsListener = notifier;
		new SpendPointsTask(this).execute();
	}

	int readPendingPoints(SharedPreferences prefs, String key) {
		return prefs.getInt(key, 0);
	}

	/**
	 * 提交离线时消费的积分, 成功后清除
	 */
	void submitPendingPoints(int points, SharedPreferences prefs) {
		// The HTTP call blocks, so this must run off the main thread.
		String result = netClient.post(UrlConfig.getHost() + UrlConfig.getSpendPointsPath(),
				urlParams + "&points=" + points);
		// Success is detected by substring match, and U_P is removed only then; a null reply keeps
		// the stored points for a later attempt.
		if (result != null && result.contains("Success")) {
			prefs.edit().remove("U_P").commit();
		}
	}

	boolean handleSpendResult(String result) {
		try {
			JSONObject json = new JSONObject(result);
			if (!"Success".equals(json.optString("result"))) {
				return false;
			}
			if (updatePointsListener != null) {
				// A missing total is passed to the notifier as 0.
				updatePointsListener.getUpdatePoints(json.optString("currency"), json.optInt("total"));
			}
			return true;
		} catch (JSONException e) {
			return false;
		}
	}

	void showMessage(final String message) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, message, Toast.LENGTH_LONG).show();
			}
		});
	}

	void saveOfflinePoints(String type, int points) {
		AppLog.d("APP_SDK", "offline " + type + ": " + points);
		// Adds to the running U_P total: for example, 5 already stored plus 3 stores 8.
		preferences.edit().putInt("U_P", readPendingPoints(preferences, "U_P") + points).commit();
	}

	/**
	 * 待同步的账户; 离线时记入积压数据, 留待下次同步
	 */
	void prepareSyncData() {
		syncKey = "account";
		syncData = account;
		// Only a non-empty account with no network is queued; for example, backlog "a" plus
		// account "b" becomes "a|b", and syncData is then emptied.
		if (!StringUtil.isEmpty(syncData) && !new SDKUtils(context).isConnect()) {
			String backlog = preferences.getString(SYNC_BACKLOG, "");
			preferences.edit()
					.putString(SYNC_BACKLOG, StringUtil.isEmpty(backlog) ? syncData : backlog + "|" + syncData)
					.commit();
			syncData = "";
		}
	}

	/**
	 * 取出积压的同步数据; 本次无数据发送时保留
	 */
	String getPendingSyncData() {
		// When nothing is being sent this round, the backlog stays stored; otherwise it is read
		// and removed together, so each backlog is returned once.
		if (StringUtil.isEmpty(syncData)) {
			return "";
		}
		String data = preferences.getString(SYNC_BACKLOG, "");
		preferences.edit().remove(SYNC_BACKLOG).commit();
		return data;
	}

	public void setOffersCloseListener(AppListener listener) {
		this.offersCloseListener = listener;
	}

	public void showOffers(Context context, String userId) {
		// A sync starts only for a non-empty id that differs from the current account, so the same
		// id passed twice syncs once.
		if (!StringUtil.isEmpty(userId) && !userId.equals(account)) {
			account = userId;
			new SyncAccountTask(this).execute();
		}
		// offersUrl stays empty until a connect reply with an offer url has been applied.
		if (StringUtil.isEmpty(offersUrl)) {
			showMessage((String) strings.get("offers_unavailable"));
			return;
		}
		// Example: "h/w?x=1" with user u becomes "h/w?x=1&" + urlParams + "&user_id=u"; a null
		// userId is appended as the text "null".
		String url = offersUrl + (offersUrl.contains("?") ? "&" : "?") + urlParams + "&user_id=" + userId;
		PopupDialogTask.showDialog(context, url, new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (offersCloseListener != null) {
					offersCloseListener.onOffersClose();
				}
			}
		});
	}

	/**
	 * 结束本次会话
	 */
	public void close() {
		// Only the singleton reference is cleared; static fields such as urlParams, offersUrl and
		// preferences keep their values for the next instance.
		instance = null;
	}
}
