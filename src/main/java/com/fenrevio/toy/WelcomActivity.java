/*
 * Shows the welcome layout while CheckTask posts the app's package name, version name and version
 * code. The reply's "code" field is kept in the static code. The task then opens MainActivity and
 * closes this screen. A failed check does not block start-up: code stays null and the app moves on
 * regardless.
 */
package com.fenrevio.toy;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.fenrevio.toy.http.HttpKit;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 欢迎页：检测版本后进入首页
 */
public class WelcomActivity extends Activity {

	// 版本检测的结果，"2"表示有新版本（MainActivity.update()读取）
	public static String code = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		new CheckTask().execute();
	}

	/**
	 * Does the version check off the UI thread and returns the reply's code, or null.
	 */
	class CheckTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {
				PackageInfo info = getPackageManager().getPackageInfo(
						getPackageName(), 0);
				HttpResponse response = HttpKit.reg(
						"https://api.example/ecmobile/controller/check.php",
						"app_id=" + getPackageName() + "&version_id="
								+ info.versionName + "&version_code="
								+ info.versionCode);
				String data = HttpKit.getData(response);
				Log.i("check", "--check=" + data);
				JSONObject jsonObject = new JSONObject(data);
				// getString throws when "code" is missing, which also ends in a null result.
				result = jsonObject.getString("code");
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// null after any caught exception, including a reply that is not JSON.
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Stored before MainActivity starts, so the value is already set when that screen
			// reads it.
			code = result;
			Intent intent = new Intent();
			intent.setClass(WelcomActivity.this, MainActivity.class);
			startActivity(intent);
			finish();
		}
	}
}
