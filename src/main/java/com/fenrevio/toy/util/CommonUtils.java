/*
 * Helpers for an external-storage image path and for telling an explicit JSON null apart from an
 * absent key.
 */
package com.fenrevio.toy.util;

import android.os.Environment;

import java.io.File;

import org.json.JSONObject;

public class CommonUtils {
	public final static String ImgURL = Environment.getExternalStorageDirectory().getPath() + File.separator
			+ "LazyList";

	public static boolean jsonIsNull(JSONObject json, String key) {
		// opt gives null for a missing key, so that returns false; JSON null or the string "null"
		// returns true.
		Object obj = json.opt(key);
		if (obj == null) {
			return false;
		} else if (obj.toString().equals("null")) {
			return true;
		}
		return false;
	}

}
