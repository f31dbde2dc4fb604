package com.fenrevio.toy.util;

/**
 * Base64 编码
 */
public class Base64 {

	/**
	 * The bytes as standard Base64 text on one line.
	 */
	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data,
				android.util.Base64.NO_WRAP);
	}
}
