/*
 * Sets up the global ImageLoader singleton with an unbounded disk cache in the given directory,
 * and builds display options that always cache in memory while disk caching is the caller's
 * choice.
 */
package com.syrozo.points.image;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

/**
 * 图片加载配置
 */
public class ImageLoaderConfig {

	public static void initImageLoader(Context context, String cacheDir) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.diskCache(new UnlimitedDiskCache(new File(cacheDir)))
				.build();
		// This must run before ImageLoader is used to display any image.
		ImageLoader.getInstance().init(config);
	}

	/**
	 * @param cacheOnDisk 是否缓存到磁盘
	 */
	public static DisplayImageOptions initDisplayOptions(boolean cacheOnDisk) {
		return new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(cacheOnDisk).build();
	}
}
