/*
 * Formats a Unix timestamp given in seconds as a local date-time string.
 */
package com.fenrevio.toy.util;

import java.text.SimpleDateFormat;

public class DataUtil {

	public static String GetData(long time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(time * 1000);
	}

}
