// Stand-in for the JPush push SDK (cn.jpush.android.api); no push service can be reached here.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

	private static Context sContext;

	/** Keeps the application context; no push connection is opened. */
	public static void init(Context context) {
		sContext = context.getApplicationContext();
		Log.i("JPush", "stand-in: push service not connected (" + sContext.getPackageName() + ")");
	}
}
