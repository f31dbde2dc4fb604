// Stand-in for the QQ sign-in SDK (com.tencent.tauth); QQ can't be had here, so the sign-in is approved at once.
package com.tencent.tauth;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class TencentOpenAPI2 {

	/** The openid the next approved sign-in belongs to; tests set it to try bound and unbound users. */
	public static String nextOpenId = "QQOPENID00000001";

	/** Seconds the issued access_token lasts. */
	private static final String EXPIRES_IN = "7776000";

	/**
	 * Signs in as if the user approved: issues an access_token for {@link #nextOpenId} and answers
	 * with the "com.tencent.auth.BROWSER" broadcast carrying access_token and expires_in.
	 */
	public static void logIn(Context context, String openId, String scope, String appId, String target,
			String callback, String pf, String sdkKey) {
		String token = UUID.randomUUID().toString().replace("-", "");
		TencentOpenAPI.sIssued.put(token, nextOpenId);
		Intent intent = new Intent("com.tencent.auth.BROWSER");
		intent.setPackage(context.getPackageName());
		intent.putExtra("access_token", token);
		intent.putExtra("expires_in", EXPIRES_IN);
		context.sendBroadcast(intent);
	}
}
