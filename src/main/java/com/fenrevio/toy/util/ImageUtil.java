package com.fenrevio.toy.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片压缩
 */
public class ImageUtil {

	/**
	 * Decodes the picture file at path, halving it while both sides stay at least size pixels,
	 * so a 1000x800 file asked at 200 comes out 250x200. Null when the file cannot be read or
	 * decoded.
	 */
	public static Bitmap getSmallBitmap(String path, int size) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		decodeFile(path, options);
		options.inSampleSize = calculateInSampleSize(options, size);
		options.inJustDecodeBounds = false;
		return decodeFile(path, options);
	}

	private static Bitmap decodeFile(String path, BitmapFactory.Options options) {
		Bitmap bitmap = null;
		try {
			InputStream in = new FileInputStream(path);
			bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	private static int calculateInSampleSize(BitmapFactory.Options options,
			int size) {
		int width = options.outWidth;
		int height = options.outHeight;
		int inSampleSize = 1;
		while (width / (inSampleSize * 2) >= size
				&& height / (inSampleSize * 2) >= size) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}
}
