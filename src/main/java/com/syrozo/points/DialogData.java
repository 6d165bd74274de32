/*
 * Plain holder for a popup's URL, view name and download value; PopupDialogTask reads only url.
 */
package com.syrozo.points;

/**
 * 弹出窗口的内容
 */
class DialogData {

	String url;

	String viewName;

	String download;

	void setUrl(String url) {
		this.url = url;
	}

	void setViewName(String viewName) {
		this.viewName = viewName;
	}

	void setDownload(String download) {
		this.download = download;
	}
}
