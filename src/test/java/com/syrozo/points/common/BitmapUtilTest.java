/*
 * Robolectric tests for BitmapUtil: thumbnails from a file or from PNG bytes, PNG encoding with
 * optional recycling, MD5 hex, installed-package and signature lookups, and dip-to-pixel
 * conversion. A 200x100 bitmap is written as PNG and read back at several target sizes to show how
 * the crop flag changes the result.
 */
package com.syrozo.points.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;

import junit.framework.AssertionFailedError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BitmapUtilTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private static String size(Bitmap bitmap) {
		return bitmap.getWidth() + "x" + bitmap.getHeight();
	}

	@Test
	public void thumbnailsFromFileAndBytes() throws Exception {
		byte[] png = BitmapUtil.toPngBytes(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888), false);
		File file = new File(context.getCacheDir(), "p.png");
		FileOutputStream out = new FileOutputStream(file);
		out.write(png);
		out.close();
		// Without crop, the 200x100 image is scaled to fit 50x50 while keeping its 2:1 ratio,
		// giving 50x25. With crop it fills the box, giving 50x50.
		assertEquals("50x25", size(BitmapUtil.extractThumbnail(file.getPath(), 50, 50, false)));
		assertEquals("50x50", size(BitmapUtil.extractThumbnail(file.getPath(), 50, 50, true)));
		assertEquals("50x25", size(BitmapUtil.extractThumbnail(png, 50, 50, false)));
		// Cropping with arguments 50 and 40 yields 40 wide and 50 high, so the first size argument
		// is the height.
		assertEquals("40x50", size(BitmapUtil.extractThumbnail(png, 50, 40, true)));
		// An empty path must fail a JUnit assertion inside extractThumbnail; reaching the throw
		// means it did not.
		try {
			BitmapUtil.extractThumbnail("", 50, 50, false);
			throw new IllegalStateException("no assertion");
		} catch (AssertionFailedError expected) {
		}
	}

	@Test
	public void pngBytesAndMd5() {
		Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		byte[] png = BitmapUtil.toPngBytes(bitmap, true);
		// The first four bytes are the start of the PNG signature, and passing true recycles the
		// source bitmap.
		assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, java.util.Arrays.copyOf(png, 4));
		assertTrue(bitmap.isRecycled());
		// The expected value is the well-known MD5 digest of abc.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", BitmapUtil.toMd5Hex("abc".getBytes()));
	}

	@Test
	public void packagesSignaturesAndDip() {
		assertTrue(BitmapUtil.hasInstalledPackage(context, "com.syrozo.points"));
		assertFalse(BitmapUtil.hasInstalledPackage(context, "com.example.none"));
		// Signature 0a0b is hex for the bytes 10 and 11. An empty package name reads this app's
		// own signature, and an unknown package gives null.
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo("com.syrozo.points").signatures =
				new Signature[] { new Signature("0a0b") };
		assertArrayEquals(new byte[] { 10, 11 }, BitmapUtil.getSignatureBytes(context, ""));
		assertNull(BitmapUtil.getSignatureBytes(context, "com.example.none"));

		DisplayMetrics dm = new DisplayMetrics();
		dm.density = 2f;
		// With density 2, 10 dip is 20 px. Given null metrics, the context's display density is
		// used and the result is truncated to int.
		assertEquals(20, BitmapUtil.dipToPx(context, 10, dm));
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		float density = activity.getResources().getDisplayMetrics().density;
		assertEquals((int) (10 * density), BitmapUtil.dipToPx(activity, 10, null));
	}
}
