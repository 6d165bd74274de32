package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for Umeng's update service (not rebuilt): a check answers the status that a run set in
 * the system property "umeng.update.status" (0 update, 1 none, 2 no wifi, 3 time out), else 1.
 * The update dialog reports 5 for update and 6 for later to the dialog listener.
 */
public class UmengUpdateAgent {

	private static boolean updateOnlyWifi = true;

	private static boolean updateAutoPopup = true;

	private static UmengUpdateListener updateListener;

	private static UmengDialogButtonListener dialogListener;

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		updateOnlyWifi = onlyWifi;
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
		updateAutoPopup = autoPopup;
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static void setDialogListener(UmengDialogButtonListener listener) {
		dialogListener = listener;
	}

	public static void update(Context context) {
		check(context);
	}

	public static void forceUpdate(Context context) {
		check(context);
	}

	private static void check(Context context) {
		int status = Integer.parseInt(System.getProperty("umeng.update.status", "1"));
		UpdateResponse response = status == 0 ? new UpdateResponse() : null;
		if (updateListener != null) {
			updateListener.onUpdateReturned(status, response);
		}
		if (status == 0 && updateAutoPopup) {
			showUpdateDialog(context, response);
		}
	}

	public static void showUpdateDialog(Context context, UpdateResponse response) {
		DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (dialogListener != null) {
					dialogListener.onClick(which == DialogInterface.BUTTON_POSITIVE ? 5 : 6);
				}
			}
		};
		new AlertDialog.Builder(context).setTitle("发现新版本").setPositiveButton("立即更新", onClick)
				.setNegativeButton("以后再说", onClick).show();
	}
}
