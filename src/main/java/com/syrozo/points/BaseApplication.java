/*
 * Application subclass that stores itself in a static field when created, then runs the Jae
 * start-up hook. After that it sets up the image loader with a cache folder under external
 * storage.
 */
package com.syrozo.points;

import android.app.Application;
import android.os.Environment;

import com.syrozo.points.image.ImageLoaderConfig;

import hh.jj.kk.Jae;

public class BaseApplication extends Application {
	
	/**
	 * Stays null until onCreate runs.
	 */
	public static BaseApplication app;
	
	/**
	 * Computed once, when the class loads.
	 */
	public static final  String SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath(); 
		
	public final static String BASE_PATH = SD_PATH + "/com/syrozo/";
		
	public final static String BASE_IMAGE_CACHE = BASE_PATH + "cache/images/";

	@Override
	public void onCreate() {
		super.onCreate();
		app = this;
		// Any Throwable from Jae.onCreate is printed and swallowed, so image loader setup still
		// runs.
		try {
			Jae.onCreate(this);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		ImageLoaderConfig.initImageLoader(this, BASE_IMAGE_CACHE);
	}
}
