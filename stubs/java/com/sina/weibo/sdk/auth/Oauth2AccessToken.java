// Stand-in for the Weibo SDK (com.sina.weibo.sdk.auth): the token a sign-in answers with.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {

	private String mUid, mToken;
	/** When the token expires, in milliseconds since 1970. */
	private long mExpiresTime;

	public Oauth2AccessToken(String uid, String token, long expiresTime) {
		mUid = uid;
		mToken = token;
		mExpiresTime = expiresTime;
	}

	/** Reads uid, access_token and expires_in (seconds from now) from the sign-in's answer. */
	public static Oauth2AccessToken parseAccessToken(Bundle values) {
		long expiresTime = 0;
		String expiresIn = values.getString("expires_in");
		if (!TextUtils.isEmpty(expiresIn)) {
			try {
				expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
			} catch (NumberFormatException e) {
				expiresTime = 0;
			}
		}
		return new Oauth2AccessToken(values.getString("uid"), values.getString("access_token"), expiresTime);
	}

	/** True while there is a token and it has not expired. */
	public boolean isSessionValid() {
		return !TextUtils.isEmpty(mToken) && System.currentTimeMillis() < mExpiresTime;
	}

	public String getUid() {
		return mUid;
	}

	public String getToken() {
		return mToken;
	}

	public long getExpiresTime() {
		return mExpiresTime;
	}
}
