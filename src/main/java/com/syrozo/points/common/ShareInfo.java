/*
 * Mutable holder for one share's title, URL, description, icon bitmap and type. It does no
 * validation, its fields stay null until set, and its protected accessors limit use to this
 * package and subclasses.
 */
package com.syrozo.points.common;

import android.graphics.Bitmap;

public class ShareInfo {

	private String title;
	private String url;
	private String description;
	private Bitmap icon;
	private String type;

	protected String getTitle() {
		return title;
	}
	
	protected void setIcon(Bitmap icon) {
		this.icon = icon;
	}

	protected void setTitle(String title) {
		this.title = title;
	}

	protected String getUrl() {
		return url;
	}

	protected void setUrl(String url) {
		this.url = url;
	}

	protected String getDescription() {
		return description;
	}

	protected void setDescription(String description) {
		this.description = description;
	}

	protected Bitmap getIcon() {
		return icon;
	}
	
	protected void setType(String type) {
		this.type = type;
	}
	
	protected String getType() {
		return this.type;
	}
}
