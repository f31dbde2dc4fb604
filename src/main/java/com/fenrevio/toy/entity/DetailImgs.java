package com.fenrevio.toy.entity;

import android.graphics.Bitmap;

/**
 * One picture of the toy detail gallery: img_url is its address, bitmap the picture once loaded.
 */
public class DetailImgs {
	public String img_url;
	public Bitmap bitmap;

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

}
