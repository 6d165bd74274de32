/*
 * Static helpers for images and package data. Two extractThumbnail overloads decode an image from
 * a file path or a byte array, then downsample, scale and optionally center-crop it to a target
 * size. toPngBytes and toMd5Hex turn bitmaps and data into bytes or hex text, while
 * hasInstalledPackage and getSignatureBytes query the package manager. Most failures are logged
 * and returned as null or false instead of being thrown.
 */
package com.syrozo.points.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import com.syrozo.points.StringUtil;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.List;

import junit.framework.Assert;

public class BitmapUtil {

	/**
	 * When dm is null, metrics are read from the display of context, which must then be an
	 * Activity. The float result is truncated: 11 dip at density 1.5 is 16.5, returned as 16.
	 */
	protected static int dipToPx(Context context, int dip, DisplayMetrics dm) {
		if (null == dm) {
			dm = new DisplayMetrics();
			((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		}
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, dm);
	}

	protected static Bitmap extractThumbnail(String path, int height, int width, boolean crop) {
		// Throws junit's AssertionFailedError for a null or empty path or a non-positive size; the
		// byte-array overload has no such check.
		Assert.assertTrue(null != path && !path.equals("") && height > 0 && width > 0);

		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		try {
			// This bounds-only pass fills outWidth and outHeight without allocating pixels, so the
			// ratios below come from the real image size.
			options.inJustDecodeBounds = true;
			bitmap = BitmapFactory.decodeFile(path, options);
			if (null != bitmap) {
				bitmap.recycle();
				bitmap = null;
			}

			Log.d("SDK_Sample.Util", "extractThumbNail: round=" + width + "x" + height
					+ ", crop=" + crop);
			double beX = options.outHeight * 1.0 / height;
			double beY = options.outWidth * 1.0 / width;
			Log.d("SDK_Sample.Util", "extractThumbNail: extract beX = " + beY
					+ ", beY = " + beX);
			// Cropping takes the smaller ratio so the decoded image still covers the target on
			// both sides; fitting takes the larger. For a 3000x2000 source and a 300x300 target,
			// the ratios are 6.67 and 10, giving sample 6 when cropping and 10 without.
			options.inSampleSize = (int)(crop ? (beX > beY ? beY : beX) : (beX < beY ? beY : beX));
			if (options.inSampleSize <= 1) {
				options.inSampleSize = 1;
			}

			// Raises the sample until the source pixel count divided by it is at most 2764800. In
			// the example, 6000000/6 = 1000000, so 6 is kept.
			while (options.outHeight * options.outWidth / options.inSampleSize > 2764800) {
				options.inSampleSize++;
			}

			int requiredWidth;
			int requiredHeight;
			// The side that set the sample gets the target length, and the other follows the
			// source aspect. For the crop example, height becomes 300 and width 300*3000/2000 =
			// 450.
			if (crop) {
				if (beX > beY) {
					requiredWidth = width;
					requiredHeight = (int) ((width * 1.0 * options.outHeight / options.outWidth));
				} else {
					requiredHeight = height;
					requiredWidth = (int) ((height * 1.0 * options.outWidth / options.outHeight));
				}
			} else {
				if (beX < beY) {
					requiredWidth = width;
					requiredHeight = (int) ((width * 1.0 * options.outHeight / options.outWidth));
				} else {
					requiredHeight = height;
					requiredWidth = (int) ((height * 1.0 * options.outWidth / options.outHeight));
				}
			}

			options.inJustDecodeBounds = false;
			Log.i("SDK_Sample.Util", "bitmap required size=" + requiredWidth + "x"
					+ requiredHeight + ", orig=" + options.outWidth + "x"
					+ options.outHeight + ", sample=" + options.inSampleSize);
			Bitmap prev = bitmap = BitmapFactory.decodeFile(path, options);
			if (bitmap == null) {
				Log.e("SDK_Sample.Util", "bitmap decode failed");
				return null;
			}

			Log.i("SDK_Sample.Util", "bitmap decoded size=" + bitmap.getWidth()
					+ "x" + bitmap.getHeight());
			// The decoded bitmap is recycled only when scaling made a new object, so the bitmap
			// handed on is never already recycled.
			bitmap = Bitmap.createScaledBitmap(prev, requiredWidth, requiredHeight, true);
			if (bitmap != null) {
				// the scaled result may be the source itself
				if (bitmap != prev) {
					prev.recycle();
				}
			} else {
				bitmap = prev;
			}

			if (crop) {
				prev = bitmap;
				// Centers the crop window. Cutting 450x300 to 300x300 gives offsets (450-300)>>1 =
				// 75 and 0.
				bitmap = Bitmap.createBitmap(prev, (prev.getWidth()
						- width) >> 1, (prev.getHeight() - height) >> 1, width,
						height);
				if (bitmap == null) {
					bitmap = prev;
				} else {
					if (bitmap != prev) {
						prev.recycle();
					}
					Log.i("SDK_Sample.Util", "bitmap croped size=" + bitmap.getWidth()
							+ "x" + bitmap.getHeight());
				}
			}

			return bitmap;

		} catch (OutOfMemoryError e) {
			Log.e("SDK_Sample.Util", "decode bitmap failed: " + e.getMessage());
			return null;
		}
	}

	/**
	 * Same steps as the path overload, but reading from picData, which must be non-null.
	 */
	protected static Bitmap extractThumbnail(byte[] picData, int height, int width, boolean crop) {
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		try {
			options.inJustDecodeBounds = true;
			bitmap = BitmapFactory.decodeByteArray(picData, 0, picData.length, options);
			if (null != bitmap) {
				bitmap.recycle();
				bitmap = null;
			}

			Log.d("SDK_Sample.Util", "extractThumbNail: round=" + width + "x" + height
					+ ", crop=" + crop);
			double beX = options.outHeight * 1.0 / height;
			double beY = options.outWidth * 1.0 / width;
			Log.d("SDK_Sample.Util", "extractThumbNail: extract beX = " + beY
					+ ", beY = " + beX);
			options.inSampleSize = (int)(crop ? (beX > beY ? beY : beX) : (beX < beY ? beY : beX));
			if (options.inSampleSize <= 1) {
				options.inSampleSize = 1;
			}

			while (options.outHeight * options.outWidth / options.inSampleSize > 2764800) {
				options.inSampleSize++;
			}

			int requiredWidth;
			int requiredHeight;
			if (crop) {
				if (beX > beY) {
					requiredWidth = width;
					requiredHeight = (int) ((width * 1.0 * options.outHeight / options.outWidth));
				} else {
					requiredHeight = height;
					requiredWidth = (int) ((height * 1.0 * options.outWidth / options.outHeight));
				}
			} else {
				if (beX < beY) {
					requiredWidth = width;
					requiredHeight = (int) ((width * 1.0 * options.outHeight / options.outWidth));
				} else {
					requiredHeight = height;
					requiredWidth = (int) ((height * 1.0 * options.outWidth / options.outHeight));
				}
			}

			options.inJustDecodeBounds = false;
			Log.i("SDK_Sample.Util", "bitmap required size=" + requiredWidth + "x"
					+ requiredHeight + ", orig=" + options.outWidth + "x"
					+ options.outHeight + ", sample=" + options.inSampleSize);
			Bitmap prev = bitmap = BitmapFactory.decodeByteArray(picData, 0, picData.length, options);
			if (bitmap == null) {
				Log.e("SDK_Sample.Util", "bitmap decode failed");
				return null;
			}

			Log.i("SDK_Sample.Util", "bitmap decoded size=" + bitmap.getWidth()
					+ "x" + bitmap.getHeight());
			bitmap = Bitmap.createScaledBitmap(prev, requiredWidth, requiredHeight, true);
			if (bitmap != null) {
				// the scaled result may be the source itself
				if (bitmap != prev) {
					prev.recycle();
				}
			} else {
				bitmap = prev;
			}

			if (crop) {
				prev = bitmap;
				bitmap = Bitmap.createBitmap(prev, (prev.getWidth() - width) >> 1, (prev.getHeight() - height) >> 1, width, height);
				if (bitmap == null) {
					bitmap = prev;
				} else {
					if (bitmap != prev) {
						prev.recycle();
					}
					Log.i("SDK_Sample.Util", "bitmap croped size=" + bitmap.getWidth()
							+ "x" + bitmap.getHeight());
				}
			}

			return bitmap;

		} catch (OutOfMemoryError e) {
			Log.e("SDK_Sample.Util", "decode bitmap failed: " + e.getMessage());
			return null;
		}
	}

	protected static String toMd5Hex(byte[] data) {
		StringBuffer sb = new StringBuffer(32);
		MessageDigest digester = null;

		try {
			digester = MessageDigest.getInstance("MD5");
			byte[] md5 = digester.digest(data);
			for (int i = 0; i < md5.length; i++) {
				// OR-ing with 0x100 makes toHexString give three digits, and substring(1,3) keeps
				// the last two, so leading zeros survive: 0x0A becomes "10a", then "0A".
				// Lowercasing at the end yields 32 lowercase hex characters, or null if digesting
				// fails.
				sb.append(Integer.toHexString((md5[i] & 0xFF) | 0x100).toUpperCase().substring(1, 3));
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return sb.toString().toLowerCase();
	}
	
	protected static boolean hasInstalledPackage(Context context, String packageName) {
		try {
			// Scans every installed package for an exact name match; any exception gives false.
			List<PackageInfo> packs = context.getPackageManager().getInstalledPackages(0);
			for (int i = 0; i < packs.size(); i++) {
				if (packs.get(i).packageName.equals(packageName)) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	protected static byte[] toPngBytes(Bitmap bitmap, boolean recycle) {
		ByteArrayOutputStream outstr = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 does not change the output. When recycle is
		// true, the caller must not use the bitmap afterwards.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, outstr);
		if (recycle) {
			bitmap.recycle();
		}
		byte[] data = outstr.toByteArray();
		try {
			outstr.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	
	protected static byte[] getSignatureBytes(Context context, String packageName) {
		try {
			// An empty name falls back to this app's own package.
			if (StringUtil.isEmpty(packageName)) {
				packageName = context.getPackageName();
			}
			Signature[] signatures = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
			if (null != signatures && signatures.length > 0) {
				// The loop returns on its first pass, so only the first signature's bytes come
				// back. The result is null when there are no signatures or the lookup throws, for
				// example for a package that is not installed.
				for (int i = 0; i < signatures.length; i++) {
					return signatures[i].toByteArray();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
