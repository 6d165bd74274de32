/*
 * Queues an APK download with the system DownloadManager, saving it as name.apk in the public
 * Downloads folder and titling it with name.
 */
package com.syrozo.points;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * 下载广告中的应用
 */
class AppInstallReporter {

	long startDownload(Context context, String url, String name) {
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setTitle(name);
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name + ".apk");
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		// Returns the id assigned by enqueue, which identifies this download for later queries.
		return manager.enqueue(request);
	}
}
