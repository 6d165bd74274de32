/*
 * Holds an app id and an app key as public compile-time constants.
 */
package com.syrozo.points.provider;

public class ProviderConfig {

	public static final String YOUMI_APP_ID = "YOUR_YOUMI_APP_ID";

	public static final String YOUMI_APP_KEY = "YOUR_YOUMI_APP_KEY";
}
