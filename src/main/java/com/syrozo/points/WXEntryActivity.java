/*
 * An empty subclass of the Umeng social library's WXCallbackActivity, placed in this app's package
 * with no added behaviour.
 */
package com.syrozo.points;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
