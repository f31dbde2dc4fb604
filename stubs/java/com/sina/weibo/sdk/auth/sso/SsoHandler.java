// Stand-in for the Weibo SDK's SSO sign-in (com.sina.weibo.sdk.auth.sso); the Weibo app can't be had here,
// so the sign-in is approved at once for the uid in nextUid.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import java.util.UUID;

public class SsoHandler {

	/** The uid the next approved sign-in belongs to; tests set it to try bound and unbound users. */
	public static String nextUid = "1000000001";

	private static final int REQUEST_CODE_SSO = 1001;
	/** Seconds the issued access_token lasts. */
	private static final String EXPIRES_IN = "2592000";

	private Activity mActivity;
	private AuthInfo mAuthInfo;
	private WeiboAuthListener mListener;

	public SsoHandler(Activity activity, AuthInfo authInfo) {
		mActivity = activity;
		mAuthInfo = authInfo;
	}

	/** Answers on the main thread as if the user approved, through authorizeCallBack. */
	public void authorize(WeiboAuthListener listener) {
		mListener = listener;
		final Intent data = new Intent();
		data.putExtra("uid", nextUid);
		data.putExtra("access_token", UUID.randomUUID().toString().replace("-", ""));
		data.putExtra("expires_in", EXPIRES_IN);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				authorizeCallBack(REQUEST_CODE_SSO, Activity.RESULT_OK, data);
			}
		});
	}

	/** Hands the sign-in's result on to the listener given to authorize. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE_SSO || mListener == null) {
			return;
		}
		if (resultCode == Activity.RESULT_CANCELED) {
			mListener.onCancel();
		} else if (data == null || data.getExtras() == null) {
			mListener.onWeiboException(new WeiboException("微博授权失败：" + mAuthInfo.getAppKey()));
		} else {
			mListener.onComplete(data.getExtras());
		}
	}
}
