/*
 * Holds one picked picture's bitmap, read and replaced through its accessors.
 */
package com.fenrevio.toy.util;

import android.graphics.Bitmap;

/**
 * 选中的一张图片
 */
public class ImageItem {

	private Bitmap bitmap;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
