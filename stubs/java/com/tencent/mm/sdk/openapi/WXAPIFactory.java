// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi); WeChat can't be had here, the app id is only kept.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new StandInWXAPI(context.getApplicationContext(), appId);
	}

	private static class StandInWXAPI implements IWXAPI {

		private Context mContext;
		private String mAppId;

		StandInWXAPI(Context context, String appId) {
			mContext = context;
			mAppId = appId;
		}

		@Override
		public boolean registerApp(String appId) {
			if (TextUtils.isEmpty(appId)) {
				return false;
			}
			mAppId = appId;
			Log.i("WXAPI", "stand-in: " + mContext.getPackageName() + " registered as " + mAppId);
			return true;
		}
	}
}
