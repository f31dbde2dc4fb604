/*
 * Signs a user in through the Sina Weibo SDK's SSO flow, then logs them into the app's own backend
 * with the Weibo uid. onCreate builds an AuthInfo and wires the login button to a new SsoHandler.
 * onActivityResult hands the SSO result back to that handler, which calls AuthDialogListener. On a
 * valid token, onComplete keeps the token and starts Sina_Login_Task, which posts comefrom, the
 * uid and userName off the main thread and parses the reply into a User. onPostExecute then sends
 * a first-time user to RegionsActivity, or stores the session fields in the "user" preferences and
 * finishes with result code 1.
 */
package com.fenrevio.toy;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrevio.toy.JsonParser.LoginJSON;
import com.fenrevio.toy.entity.User;
import com.fenrevio.toy.http.HttpKit;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.weibo.sdk.android.keep.AccessTokenKeeper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * @ClassName: Sinalogin 
 * @Description: 新浪微博登陆界面
 *
 */
public class Sinalogin extends Activity {
	/** 显示认证后的信息，如 AccessToken */
	public static Oauth2AccessToken accessToken;

	public static final String TAG = "sinasdk";
	private static final String CONSUMER_KEY = "YOUR_WEIBO_APP_KEY";// 此处为申请应用时生成的App
															// key
	private static final String REDIRECT_URL = "https://app.example";// 应用申请高级权限时填写的网站链接
	
	/**    
	 * 定义需要采用的权限范围                                                
	 */
	public static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
			+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
			+ "follow_app_official_microblog," + "invitation_write";
	
	/**
	 * Sent as the comefrom form field in the login request; the same value "2" is also put into
	 * the intent for RegionsActivity.
	 */
	public static final String comefrom="2";
	/**
	 * Weibo uid taken from the authorization Bundle in onComplete before Sina_Login_Task starts,
	 * then sent as thirdnumber, so the task relies on authorization having completed first.
	 */
	public String mOpenId;
	/**
	 * Fixed nickname sent as thirdnickname and forwarded to RegionsActivity; nothing in this class
	 * replaces it with a value from Weibo.
	 */
	private String userName = "新浪微博用户";
	private AuthInfo mAuthInfo;
	/**
	 * Kept as a field so onActivityResult can route the SSO result to the handler that started the
	 * authorization; it stays null until the first login tap.
	 */
	private SsoHandler mSsoHandler;
	/** 登陆按钮 */
	private Button authBtn;
	/**
	 * Shown in onPreExecute and dismissed in onPostExecute of Sina_Login_Task.
	 */
	private ProgressDialog mDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sinalogin);
		// 判断是否有新浪微博客户端，没有则提示并结束界面
		if (!checkApkExist(this, "com.sina.weibo")) {
			mtoast(this, "请您先安装新浪微博客户端后再进行微博登录...");
			// finish() only schedules the activity to close, so the rest of onCreate still runs
			// and the views below are still set up.
			finish();
		}
		// 创建微博实例
		mAuthInfo = new AuthInfo(this, CONSUMER_KEY, REDIRECT_URL, SCOPE);
		TextView tw = (TextView) findViewById(R.id.back);
		tw.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Sinalogin.this.finish();
			}
		});
		/** 获取登陆按钮对象 */
		authBtn = (Button) findViewById(R.id.login_sina);
		authBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A new handler is created on each tap and stored in mSsoHandler, so
				// onActivityResult forwards results to the one from the latest authorize call.
				mSsoHandler = new SsoHandler(Sinalogin.this, mAuthInfo);
				mSsoHandler.authorize(new AuthDialogListener());
			}
		});
	}

	/**
	 * 显示当前 Token 信息。
	 * 
	 * @param hasExisted
	 *            配置文件中是否已存在 token 信息并且合法
	 */
	private void updateTokenView(boolean hasExisted) {
		// The token's expiry time is in epoch milliseconds and is formatted in the device's
		// default time zone.
		String date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
				.format(new Date(accessToken.getExpiresTime()));
		String format = getString(R.string.weibosdk_demo_token_to_string_format_1);
		String message = String.format(format, accessToken.getToken(), date);
		if (hasExisted) {
			message = getString(R.string.weibosdk_demo_token_has_existed)
					+ "\n" + message;
		}
	}

	/**
	 * 微博认证授权回调类。
	 * 1. SSO 授权时，需要在 {@link #onActivityResult} 中调用 {@link SsoHandler#authorizeCallBack}
	 *    后，该回调才会被执行。
	 * 2. 非 SSO 授权时，当授权结束后，该回调就会被执行。
	 * 当授权成功后，请保存该 access_token、expires_in、uid 等信息到 SharedPreferences 中。
	 */
	class AuthDialogListener implements WeiboAuthListener {
		@Override
		public void onComplete(Bundle values) {
			// The uid is read before the token is validated, so mOpenId is set even when the
			// session turns out to be invalid.
			String uid = values.getString("uid");
			mOpenId = uid;
			Toast.makeText(getApplicationContext(), "mopenid:" + mOpenId,
					Toast.LENGTH_SHORT).show();
			// 从 Bundle 中解析 Token
			accessToken = Oauth2AccessToken.parseAccessToken(values);
			// Only a valid session goes on to the backend login; the else branch shows a failure
			// toast and returns early.
			if (accessToken.isSessionValid()) {
				updateTokenView(false);
				// 保存 Token 到 SharedPreferences
				AccessTokenKeeper.keepAccessToken(Sinalogin.this, accessToken);
			} else {
				// 以下几种情况，您会收到 Code：
				// 1. 当您未在平台上注册的应用程序的包名与签名时;
				// 2. 当您注册的应用程序包名与签名不正确时;
				// 3. 当您在平台上注册的包名和签名与您当前测试的应用的包名和签名不匹配时。
				String code = values.getString("code");
				// Any code the SDK returned is appended. For example, code "abc" shows the failure
				// text, a newline, then "Obtained the code: abc".
				String message = getString(R.string.weibosdk_demo_toast_auth_failed);
				if (!TextUtils.isEmpty(code)) {
					message = message + "\nObtained the code: " + code;
				}
				Toast.makeText(Sinalogin.this, message, Toast.LENGTH_LONG)
						.show();
				return;
			}
			// Reached only for a valid session, by which point mOpenId already holds the uid that
			// the background request sends.
			new Sina_Login_Task().execute();
		}

		@Override
		public void onCancel() {

		}

		@Override
		public void onWeiboException(WeiboException e) {
		}
	}

	/**
	 * 当 SSO 授权 Activity 退出时，该函数被调用。
	 * 
	 * @see {@link Activity#onActivityResult}
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This forwarding is required for SSO: without it, AuthDialogListener is never called
		// after the Weibo client returns. The null check skips results that arrive before any
		// login tap.
		super.onActivityResult(requestCode, resultCode, data);
		// SSO 授权回调
		// 重要：发起 SSO 登陆的 Activity 必须重写 onActicityResult
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	public void mtoast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * 验证apk是否存在
	 * 
	 * @param context
	 * @param packageName
	 * @return
	 */
	public boolean checkApkExist(Context context, String packageName) {
		// Null or empty package names count as not installed, without querying PackageManager.
		if (packageName == null || "".equals(packageName))
			return false;
		try {
			// getApplicationInfo throws NameNotFoundException for an unknown package, which maps
			// to false. GET_UNINSTALLED_PACKAGES also matches packages that were uninstalled but
			// kept their data.
			context.getPackageManager()
					.getApplicationInfo(packageName,
							PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**    
	 * @ClassName: Sina_Login_Task 
	 * @Description: 进行登陆的异步任务
	 *     
	 */
	class Sina_Login_Task extends AsyncTask<String, Integer, User> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Assigned to the activity field so onPostExecute can dismiss the same dialog.
			mDialog = new ProgressDialog(Sinalogin.this);
			mDialog.setMessage("正在登陆...");
			mDialog.show();
		}

		@Override
		protected User doInBackground(String... params) {
			String url = "https://app.example/ecmobile/controller/third.php";
			// If an exception is caught, this empty User is returned rather than null; null is
			// returned only when getData yields null.
			User weibo_user = new User();
			try {
				// The form body carries comefrom, thirdnumber (the Weibo uid) and thirdnickname.
				HttpResponse response = HttpKit.reg(url, "comefrom="+comefrom+"&thirdnumber="+mOpenId+"&thirdnickname="+userName);
				Log.i("HttpURL","https://app.example/ecmobile/?url=third.php"+"\ncomefrom="+comefrom+"&thirdnumber="+mOpenId+"&thirdnickname="+userName);
				String weibo_login = HttpKit.getData(response);
				Log.i("weibo_login======", "--login=" + weibo_login);
				LoginJSON loginJSON = new LoginJSON();
				if (weibo_login != null) {
					weibo_user = loginJSON.JsonParser(weibo_login);
					Log.i("status======", "--status=" + weibo_user.getStatus());
				} else {
					weibo_user = null;
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return weibo_user;
		}

		@Override
		protected void onPostExecute(User result) {
			super.onPostExecute(result);
			mDialog.dismiss();
			// A null result means the response body was null; nothing is shown in that case.
			if (result != null) {
				String status = result.getStatus();
				Log.i("status=======", String.valueOf(status));
				// The status chooses the path: null shows a retry toast, "0" is a first login that
				// goes to RegionsActivity, and "1" is a known account checked through succeed. Any
				// other value does nothing.
				if (status == null) {
					Toast.makeText(getApplicationContext(), "登录失败，请重新登录",
							Toast.LENGTH_SHORT).show();
				} else if (status.equals("0")) {
					Log.i("status=======", status);
					Toast.makeText(getApplicationContext(), "首次登录请完善个人信息",
							Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
					intent.putExtra("comefrom", "2");
					intent.putExtra("thirdnickname", userName);// 获取到的用户名
					intent.putExtra("thirdnumber", mOpenId);// 获取的用户信息
					intent.setClass(getApplicationContext(), RegionsActivity.class);
					startActivity(intent);
					// Finishing here without setResult leaves the caller with the default
					// RESULT_CANCELED code.
					finish();
				} else if (status.equals("1")) {
					// equals is called on getSucceed(), so succeed must be non-null whenever
					// status is "1".
					if (result.getSucceed().equals("1")) {
						SharedPreferences shared = getSharedPreferences("user",
								MODE_PRIVATE);
						SharedPreferences.Editor edit = shared.edit();
						edit.putBoolean("login", true);
						edit.putString("username", result.getUser_name());
						edit.putString("sid", result.getSid());
						edit.putString("uid", result.getUid());
						edit.putString("user_id", result.getUser_id());
						edit.putString("pcode", result.getPcode());
						// commit writes synchronously, so the login flag and ids are stored before
						// finish runs.
						edit.commit();
						Toast.makeText(getApplicationContext(), "登陆成功",
								Toast.LENGTH_LONG).show();
						// Result code 1 tells the caller that login succeeded and that the "user"
						// preferences are filled.
						setResult(1);
						finish();
					} else {
						Toast.makeText(getApplicationContext(), "用户名或密码错误，请重新输入",
								Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

}
