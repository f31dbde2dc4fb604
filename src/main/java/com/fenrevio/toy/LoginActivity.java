/*
 * Logs a user in with name and password, or opens the registration screen or one of two
 * third-party login screens for a result. The password login posts the form on a background
 * AsyncTask and parses the reply with LoginJSON. When succeed is "1" it stores the session fields
 * in the "user" preferences, keeps the avatar in the static mBitmap and finishes with result 1. A
 * result of 1 from any screen opened here is passed on the same way, so the caller sees 1
 * whichever route logged the user in.
 */
package com.fenrevio.toy;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrevio.toy.JsonParser.LoginJSON;
import com.fenrevio.toy.entity.User;
import com.fenrevio.toy.http.HttpKit;

import java.io.IOException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * 用户登录
 */
public class LoginActivity extends Activity implements View.OnClickListener {

	// 登录用户的头像，登录成功后由LoginJSON按face_img取得
	public static Bitmap mBitmap;

	// 注册、QQ、微博登录成功后都以result 1返回
	private static final int REQUEST_LOGIN = 1;

	private ImageView mBank;
	private EditText mUserName;
	private EditText mPassWord;
	private Button mLogin;
	private TextView mRegister;
	private TextView mLoginQQ;
	private TextView mLoginSina;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		initViews();
	}

	private void initViews() {
		mBank = (ImageView) findViewById(R.id.top_bank);
		mBank.setOnClickListener(this);
		mUserName = (EditText) findViewById(R.id.et_login_user);
		mPassWord = (EditText) findViewById(R.id.et_login_password);
		mLogin = (Button) findViewById(R.id.btn_login);
		mLogin.setOnClickListener(this);
		mRegister = (TextView) findViewById(R.id.top_register);
		mRegister.setOnClickListener(this);
		mLoginQQ = (TextView) findViewById(R.id.login_qq);
		mLoginQQ.setOnClickListener(this);
		mLoginSina = (TextView) findViewById(R.id.login_sina);
		mLoginSina.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.top_bank:
			finish();
			break;
		case R.id.btn_login:
			// The name is trimmed but the password is not, so spaces around a password are sent
			// exactly as typed.
			String userName = mUserName.getText().toString().trim();
			String passWord = mPassWord.getText().toString();
			if (TextUtils.isEmpty(userName)) {
				Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(passWord)) {
				Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
			} else {
				// The order matters: doInBackground reads index 0 as the name and index 1 as the
				// password.
				new LoginTask().execute(userName, passWord);
			}
			break;
		case R.id.top_register:
			intent.setClass(this, RegionsActivity.class);
			// All three screens share REQUEST_LOGIN, so onActivityResult treats their results
			// alike and does not tell them apart.
			startActivityForResult(intent, REQUEST_LOGIN);
			break;
		case R.id.login_qq:
			intent.setClass(this, QQ_LoginActivity.class);
			startActivityForResult(intent, REQUEST_LOGIN);
			break;
		case R.id.login_sina:
			intent.setClass(this, Sinalogin.class);
			startActivityForResult(intent, REQUEST_LOGIN);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 注册或第三方登录已保存用户信息，登录页随之关闭
		if (requestCode == REQUEST_LOGIN && resultCode == 1) {
			// Forwarding result 1 lets this screen's caller react exactly as it does to a password
			// login.
			setResult(1);
			finish();
		}
	}

	/**
	 * Runs the login request off the UI thread and hands a User, or null, to onPostExecute. The
	 * password is kept in a field because the reply is not read for it, and onPostExecute stores
	 * it in the preferences.
	 */
	class LoginTask extends AsyncTask<String, Integer, User> {

		/**
		 * Stays null unless parsing completes, so every caught exception below ends in a null
		 * result.
		 */
		User user = null;
		String passWord = null;

		@Override
		protected User doInBackground(String... params) {
			String userName = params[0];
			passWord = params[1];

			// Both values are URL-encoded as UTF-8, so characters such as & or = cannot split the
			// form body. For example, the name a&b is sent as a%26b.
			try {
				// 登陆的网络请求
				HttpResponse response = HttpKit.reg("https://shop.example/ecmobile/?url=/user/signin",
						"name=" + URLEncoder.encode(userName, "UTF-8") + "&password=" + URLEncoder.encode(passWord, "UTF-8"));
				String data = HttpKit.getData(response);
				Log.i("login", "--login=" + data);
				// 解析从服务器返回的json
				LoginJSON json = new LoginJSON();
				// A reply that is not valid JSON lands in the JSONException branch. Network
				// problems land in the two IO branches. In each case user stays null.
				user = json.JsonParser(data);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return user;
		}

		@Override
		protected void onPostExecute(User result) {
			super.onPostExecute(result);
			// 判断是否登录成功
			if (result != null && result.getSucceed() != null) {
				// A reply that parses but carries any succeed other than "1" is reported as a
				// wrong name or password. A null result, or one without succeed, is reported as a
				// network error.
				if (result.getSucceed().equals("1")) {
					// 设置登录保存用户信息
					SharedPreferences shared = getSharedPreferences("user",
							MODE_PRIVATE);
					SharedPreferences.Editor editor = shared.edit();
					editor.putBoolean("login", true);
					editor.putString("username", result.getUser_name());
					editor.putString("passWord", passWord);
					editor.putString("sid", result.getSid());
					editor.putString("uid", result.getUid());
					editor.putString("user_id", result.getUser_id());
					editor.putString("pcode", result.getPcode());
					// commit writes synchronously, so the saved login is on disk before the screen
					// closes.
					editor.commit();
					// mBitmap is static, so the avatar outlives this activity and stays set until
					// the next successful login replaces it.
					mBitmap = result.getBitmap();// 设置头像
					setResult(1);
					finish();
				} else {
					Toast.makeText(LoginActivity.this, "用户名或密码错误，请重新输入",
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(LoginActivity.this, "网络错误", Toast.LENGTH_LONG)
						.show();
			}
		}

	}
}
