/*
 * On any broadcast it receives, it creates a WeChat API handle, registers the configured app id
 * with it, then shows a long toast.
 */
package net.sourceforge.gallarel.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

	private String AppId = "YOUR_WECHAT_APP_ID";

	@Override
	public void onReceive(Context context, Intent intent) {
		final IWXAPI api = WXAPIFactory.createWXAPI(context, null);
		api.registerApp(AppId);
		Toast.makeText(context, "返回", Toast.LENGTH_LONG).show();
	}
}
