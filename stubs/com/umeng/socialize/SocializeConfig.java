package com.umeng.socialize;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

/** Stand-in (see UMSocialService): the SSO handlers by request code. */
public class SocializeConfig {

	private final List<UMSsoHandler> handlers = new ArrayList<UMSsoHandler>();

	public void setSsoHandler(UMSsoHandler handler) {
		handlers.add(handler);
	}

	public UMSsoHandler getSsoHandler(int requestCode) {
		for (UMSsoHandler handler : handlers) {
			// The earliest added handler for a code wins.
			if (handler.requestCode == requestCode) {
				return handler;
			}
		}
		return null;
	}
}
