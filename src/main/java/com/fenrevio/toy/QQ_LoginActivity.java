/*
 * Signs a user in through QQ authorization and then with the shop server. The login button starts
 * authorization in the browser. AuthReceiver gets the result as a broadcast, shows a progress
 * dialog and asks for the openid. openidCallback stores the openid in mOpenId and starts
 * QQ_Login_Task, which sends it to the server. The server's status either opens RegionsActivity to
 * complete a first-time account, or saves the session to the "user" preferences and finishes with
 * result 1. The receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.fenrevio.toy;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrevio.toy.JsonParser.LoginJSON;
import com.fenrevio.toy.entity.User;
import com.fenrevio.toy.http.HttpKit;
import com.tencent.tauth.TencentOpenAPI;
import com.tencent.tauth.TencentOpenAPI2;
import com.tencent.tauth.bean.OpenId;
import com.tencent.tauth.http.Callback;
import com.tencent.tauth.http.TDebug;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class QQ_LoginActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Dialog id shared by showDialog in the receiver, onCreateDialog and the dismissDialog calls
	 * in the callbacks and the task.
	 */
	public static final int PROGRESS = 0;
	public String mAccessToken;
	/**
	 * Set only in openidCallback.onSuccess. It is read afterwards by QQ_Login_Task and forwarded
	 * to RegionsActivity as "thirdnumber".
	 */
	public String mOpenId;
	public User user = new User();
	private TextView mBank;
	private Button login_qq_bt;
	private AuthReceiver receiver;

	public String mAppid = "YOUR_QQ_APP_ID"; //此处填写APPID
	private String scope = "get_user_info";//此处填写需要调用的API名称
	private static final String CALLBACK = "auth://tauth.qq.com/";//使用手机QQ授权登录成功后需要返回到该页面
	/**
	 * Never changed in this class. It is sent to the server and forwarded to RegionsActivity as
	 * "thirdnickname".
	 */
	private String userName = "QQ用户";


	/**
	 * requestWindowFeature must come before setContentView, and setContentView before initViews so
	 * that findViewById can find the views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.qq_login);
		initViews();
		registerIntentReceivers();
	}

	private void initViews() {
		mBank = (TextView) findViewById(R.id.top_bank);
		mBank.setOnClickListener(this);
		
		login_qq_bt = (Button) findViewById(R.id.login_qq_bt);
		login_qq_bt.setOnClickListener(this);
		
	}


	/**
	 * The login branch only starts authorization. Its result comes back later through
	 * AuthReceiver, not as a return value.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.top_bank:
			finish();
			break;
		case R.id.login_qq_bt:
				// On the first press mOpenId is still null, because it is set only after the
				// openid callback.
				TencentOpenAPI2.logIn(getApplicationContext(), mOpenId,scope,mAppid, "_self", CALLBACK, null, null);
			break;
		default:
			break;
		}
	}

	/**
	 * Pairs with registerIntentReceivers in onCreate, so the receiver does not outlive the
	 * activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	/**
	 * Registered at runtime, so broadcasts with this action are received only while this activity
	 * exists.
	 */
	private void registerIntentReceivers() {
		receiver = new AuthReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.tencent.auth.BROWSER");
		registerReceiver(receiver, intentFilter);
	}

	/**
	 * 这个BroadcastReceiver用来接收浏览器跳转过来的授权结果。 登录成功后，得到access_token,expires_in.
	 * 登录失败后，可以得到错误码.
	 * 
	 */
	public class AuthReceiver extends BroadcastReceiver {
		private static final String TAG = "广播接收";

		/**
		 * The token and error checks are independent. If the extras held both, both branches would
		 * run.
		 */
		public void onReceive(Context context, Intent intent) {
			Bundle extras = intent.getExtras();
			String access_token = extras.getString("access_token");
			String expires_in = extras.getString("expires_in");
			String error_ret = extras.getString("error");
			String error_des = extras.getString("error_description");
			Log.i(TAG, String.format("expires_in:%s", expires_in));
			if (access_token != null) {
				// access_token获得成功。
				mAccessToken = access_token;
				Log.i("access_token", "get_access_token received");
				// Showing a dialog on a finishing activity fails, so the progress dialog is
				// skipped then, but the openid request still runs.
				if (!isFinishing()) {
					// 显示出登录进度
					showDialog(PROGRESS);
				}
				// 获取openId。
				TencentOpenAPI.openid(access_token, openidCallback);
			}
			// Failure is only logged. The user gets no message and no dialog is opened on this
			// path.
			if (error_ret != null) {
				// access_token获取失败
				String get_access_token = "error_ret= " + error_ret
						+ "\nerror_des=" + error_des;
				Log.i("get_access_token", "get_access_token" + "====="
						+ get_access_token);
			}

		}
	}

	/**
	 * Only PROGRESS yields a dialog. Any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		Dialog dialog = null;
		switch (id) {
		case PROGRESS:
			dialog = new ProgressDialog(this);
			((ProgressDialog) dialog).setMessage("正在登录请稍后...");
			break;
		}
		return dialog;
	}

	/**
	 * 处理openid的回调接口。
	 */
	private Callback openidCallback = new Callback() {

		// Cancellation is ignored: no dialog is dismissed and no login task starts.
		@Override
		public void onCancel(int flag) {
		}

		// Moves to the UI thread before touching the dialog. mOpenId is assigned before the task
		// starts because doInBackground reads it.
		@Override
		public void onSuccess(final Object obj) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					dismissDialog(PROGRESS);
					mOpenId = ((OpenId) obj).getOpenId();

					Log.i("mOpenId", "OpenId" + "=====" + mOpenId);

					new QQ_Login_Task().execute();
				}
			});
		}

		// Closes the progress dialog and hands the error message to TDebug.msg for display.
		@Override
		public void onFail(final int ret, final String msg) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					dismissDialog(PROGRESS);
					TDebug.msg(msg, getApplicationContext());
				}
			});
		}
	};

	/**
	 * Wraps the text in a ScrollView so that long messages can scroll. Any exception from show()
	 * is logged rather than thrown.
	 */
	public void showMessage(String title, String msg) {
		Dialog dialog = new Dialog(this);
		ScrollView sv = new ScrollView(this);
		TextView tv = new TextView(this);
		tv.setText(msg);
		sv.addView(tv);
		dialog.setContentView(sv);
		dialog.setTitle(title);
		if (!isFinishing() && !dialog.isShowing()) {
			try {
				dialog.show();
			} catch (Exception e) {
				Log.d("tauthdemo", "activity is finished.");
			}
		}
	}
	
	class QQ_Login_Task extends AsyncTask<String, Integer, User> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected User doInBackground(String... params) {
			User qq_user = new User();

			try {

				// Posts comefrom=1 with the openid and the fixed nickname. These are the same
				// three values later passed as extras to RegionsActivity.
				HttpResponse response = HttpKit
						.reg("https://shop.example/ecmobile/controller/third.php","comefrom=1&thirdnumber="+mOpenId+"&thirdnickname="+userName);
				Log.i("HttpURL", "https://shop.example/ecmobile/?url=third.php\ncomefrom=1&thirdnumber="+mOpenId+"&thirdnickname="+userName);
				String data = HttpKit.getData(response);
				Log.i("QQ_login======", "--login=" + data);
				LoginJSON json = new LoginJSON();
				if (data != null) {
					qq_user = json.JsonParser(data);
					Log.i("status======", "--status=" + qq_user.getStatus());
				}else {
					qq_user = null;
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return qq_user;
		}

		@Override
		protected void onPostExecute(User user) {
			super.onPostExecute(user);
			if (user != null) {
				String status = user.getStatus();
				Log.i("status=======", String.valueOf(status));
				if (status == null) {
					Toast.makeText(getApplicationContext(), "登录失败，请重新登录", Toast.LENGTH_SHORT).show();
				} else if (status.equals("0")) {
					// 如果state为0，则该openid为初次登录，需要完善个人信息
					Log.i("status=======", status);
					dismissDialog(PROGRESS);
					Toast.makeText(getApplicationContext(), "首次登录请完善个人信息", Toast.LENGTH_SHORT)
							.show();
					// RegionsActivity.onCreate reads these three extras and NextTask sends them to
					// the server.
					Intent in = new Intent();
					in.putExtra("comefrom", "1");
					in.putExtra("thirdnickname", userName);
					in.putExtra("thirdnumber", mOpenId);
					in.setClass(getApplicationContext(), RegionsActivity.class);
					startActivity(in);
					// Finishing means Back from the registration screen does not return to this
					// screen.
					finish();
				} else if (status.equals("1")) { // 如果state为1，则该openid在服务器已存在，已登录成功，拿到返回的用户信息
					if (user.getSucceed().equals("1")) {
						Log.i("log" + user, "user");
						//设置登录保存用户信息
						SharedPreferences shared = getSharedPreferences("user",
								MODE_PRIVATE);
						SharedPreferences.Editor editor = shared.edit();
						editor.putBoolean("login", true);
						editor.putString("username", user.getUser_name());
						editor.putString("sid", user.getSid());
						editor.putString("uid", user.getUid());
						editor.putString("user_id", user.getUser_id());
						editor.putString("pcode", user.getPcode());
						// commit writes synchronously, so the data is stored before finish().
						editor.commit();
						Toast.makeText(getApplicationContext(), "登陆成功",
								Toast.LENGTH_LONG).show();
						setResult(1);
						finish();
					} else {
						Toast.makeText(getApplicationContext(),
								"用户名或密码错误，请重新输入", Toast.LENGTH_LONG).show();
					}
				}
					
			}
		}
	}
}
