// Stand-in for the ShareSDK framework (cn.sharesdk.framework); the share platforms can't be had here.
package cn.sharesdk.framework;

import android.content.Context;
import android.util.Log;

public class ShareSDK {

	private static Context sContext;

	/** Keeps the application context; no platform is contacted. */
	public static void initSDK(Context context) {
		sContext = context.getApplicationContext();
		Log.i("ShareSDK", "stand-in: initialised for " + sContext.getPackageName());
	}
}
