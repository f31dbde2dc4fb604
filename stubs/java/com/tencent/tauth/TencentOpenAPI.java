// Stand-in for the QQ sign-in SDK (com.tencent.tauth): looks up the openid of a token TencentOpenAPI2 issued.
package com.tencent.tauth;

import android.os.Handler;
import android.os.Looper;

import com.tencent.tauth.bean.OpenId;
import com.tencent.tauth.http.Callback;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TencentOpenAPI {

	/** access_token → openid of the sign-ins TencentOpenAPI2 approved. */
	static final Map<String, String> sIssued = Collections.synchronizedMap(new HashMap<String, String>());

	/** Answers on the main thread: onSuccess(OpenId) for an issued token, else onFail. */
	public static void openid(final String accessToken, final Callback callback) {
		final String openId = sIssued.get(accessToken);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (openId != null) {
					callback.onSuccess(new OpenId(openId));
				} else {
					callback.onFail(-1, "access_token无效，请重新登录");
				}
			}
		});
	}
}
