package com.fenrevio.toy.util;

import java.util.ArrayList;

/**
 * 已选图片
 */
public class Bimp {

	/**
	 * The thumbnails of the pictures picked for the toy being published or edited.
	 */
	public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
