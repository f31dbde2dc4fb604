/*
 * Registers an account by phone number. The "get code" button validates the number, starts the
 * ClassCut countdown thread and runs SMSTask, which stores the server's reply in mobileCode. The
 * "next" button validates the inputs and runs NextTask, which posts the code, password and
 * red-packet code together with the comefrom and third* extras that QQ_LoginActivity may supply.
 * Depending on the reply code, NextTask signs in through LoginTask, finishes, or opens
 * RegionsRedCode. The static countDown is shared between the countdown thread and the UI runnables
 * it posts.
 */
package com.fenrevio.toy;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrevio.toy.JsonParser.LoginJSON;
import com.fenrevio.toy.JsonParser.MobileCodeJSON;
import com.fenrevio.toy.JsonParser.RegisterJSON;
import com.fenrevio.toy.entity.Register;
import com.fenrevio.toy.entity.User;
import com.fenrevio.toy.entity.mobileCode;
import com.fenrevio.toy.http.HttpKit;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class RegionsActivity extends Activity implements View.OnClickListener {

	/**
	 * With matches() the whole input must fit one alternative. That is 11 mobile digits beginning
	 * 13, 15, 17 or 18, as in "13812345678" ("138" plus eight digits). Or 0, two digits, a dash
	 * and eight digits, as in "010-12345678". Or 0, three digits, a dash and seven digits.
	 */
	private final String PHONE = "^(((13[0-9])|(15([0-9]))|(18[0-9])|(17[0-9]))\\d{8})|(0\\d{2}-\\d{8})|(0\\d{3}-\\d{7})$";
	private final String EMAIL = "^([a-z0-9A-Z]+[-|_|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
	/**
	 * Static, so it is shared by every instance of the activity. The countdown thread decrements
	 * it and the posted UI runnables read it.
	 */
	private static int countDown = 60;
	private ImageView mBank;
	private EditText mPhoneNum;
	private EditText mInputCode;
	private TextView mGetCode;
	private Button mNext;
	private EditText mRedPacket;
	private EditText mPassWord;
	private EditText mPassWord2;
	/**
	 * Stays null until SMSTask parses a reply. It is written on a worker thread and read by
	 * NextTask.
	 */
	private mobileCode mobileCode;
	private String redcode;
	private Handler mHandler = new Handler();
	private Timer timer;
	/**
	 * These stay null when the activity is opened without extras, for example outside the QQ flow.
	 */
	String comefrom = null;
	String thirdnickname = null;
	String thirdnumber = null;


	/**
	 * getExtras() returns null when no extras were passed. The empty catch absorbs the resulting
	 * exception and leaves the three fields null.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		initViews();
		try {
			comefrom = getIntent().getExtras().getString("comefrom");
			thirdnickname = getIntent().getExtras().getString("thirdnickname");
			thirdnumber = getIntent().getExtras().getString("thirdnumber");
		} catch (Exception e) {
		}

	}

	private void initViews() {
		mBank = (ImageView) findViewById(R.id.top_bank);
		mBank.setOnClickListener(this);

		mPhoneNum = (EditText) findViewById(R.id.register_phoneNum);
		mInputCode = (EditText) findViewById(R.id.register_inputcode);
		mRedPacket = (EditText) findViewById(R.id.register_redPacket);

		mGetCode = (TextView) findViewById(R.id.register_getcode);
		mGetCode.setOnClickListener(this);

		mNext = (Button) findViewById(R.id.register_next);
		mNext.setOnClickListener(this);

		mPassWord = (EditText) findViewById(R.id.register_password);
		mPassWord2 = (EditText) findViewById(R.id.register_password2);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.top_bank:
			// Resets the counter so that the next screen starts at 60. The running ClassCut loop
			// also stops once isFinishing() is true.
			countDown = 60;
			finish();
			break;
		case R.id.register_getcode:

			Pattern phone = Pattern.compile(PHONE);
			Matcher phone_matcher = phone.matcher(mPhoneNum.getText()
					.toString());
			boolean FlagPhone = phone_matcher.matches();

			// An empty input never matches PHONE, so this check only decides which message is
			// shown.
			if (mPhoneNum.getText().toString().equals("")) {
				Toast.makeText(this, "请输入手机号码", Toast.LENGTH_LONG).show();
			} else {
				if (!FlagPhone) {
					Toast.makeText(this, "输入手机号码有误", Toast.LENGTH_LONG)
							.show();
				} else {
					// Disabling the view prevents a second countdown thread and a duplicate SMS
					// request. ClassCut re-enables it when it ends.
					mGetCode.setClickable(false);
					Thread thread = new Thread(new ClassCut());
					thread.start();
					new SMSTask().execute();
				}

			}

			break;
		// The checks run in order: code entered, phone present, phone valid, password,
		// confirmation, then passwords equal. Only the first failure is reported.
		case R.id.register_next:
			Pattern phone2 = Pattern.compile(PHONE);
			Matcher phone_matcher2 = phone2.matcher(mPhoneNum.getText()
					.toString());
			boolean FlagPhone2 = phone_matcher2.matches();

			if (mInputCode.getText().toString() != null
					&& !mInputCode.getText().toString().equals("")) {

				if (mPhoneNum.getText().toString().equals("")) {
					Toast.makeText(this, "请输入手机号码", Toast.LENGTH_LONG).show();
				} else {
					if (!FlagPhone2) {
						Toast.makeText(this, "输入手机号码有误", Toast.LENGTH_LONG)
								.show();
					} else {
						if (mPassWord.getText().toString() != null
								&& !mPassWord.getText().toString().equals("")) {
							if (mPassWord2.getText().toString() != null
									&& !mPassWord2.getText().toString()
											.equals("")) {
								if (!mPassWord.getText().toString()
										.equals(mPassWord2.getText().toString())) {
									Toast.makeText(this, "两次密码不一致，请重新输入",
											Toast.LENGTH_LONG).show();
								} else {
									if (TextUtils.isEmpty(mRedPacket.getText())
											|| mRedPacket.getText().toString()
													.equals("")) {
										// A blank red-packet field is sent to the server as pcode
										// "a".
										redcode = "a";
									} else {
										redcode = mRedPacket.getText()
												.toString();
									}
									// mobileCode is still null if no SMS was requested or if that
									// request or its parsing threw. SMSTask catches those
									// exceptions.
									if (mobileCode == null) {
										Toast.makeText(this, "请先获取验证码", Toast.LENGTH_LONG).show();
									} else {
										new NextTask().execute();
									}
								}
							} else {
								Toast.makeText(this, "请确认密码", Toast.LENGTH_LONG)
										.show();
							}
						} else {
							Toast.makeText(this, "请输入密码", Toast.LENGTH_LONG)
									.show();
						}
					}
				}
			} else {
				Toast.makeText(this, "请输入验证码", Toast.LENGTH_LONG).show();
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Runs off the UI thread and posts label updates through mHandler, which was created on the
	 * main thread. Starting from 60, the first post shows 59 and, about a minute later, the last
	 * shows 0. Each runnable reads countDown when it runs, not when it was posted.
	 */
	class ClassCut implements Runnable {

		@Override
		public void run() {
			while (countDown > 0 && !isFinishing()) {
				countDown--;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mGetCode.setText("重新获取验证码" + countDown + "秒");
						mGetCode.setClickable(false);
					}
				});
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					mGetCode.setText("获取短信验证码");
					mGetCode.setClickable(true);
				}
			});
			// Restores the starting value for the next countdown.
			countDown = 60;
		}

	}

	/**
	 * Posts the phone number and keeps the parsed reply in mobileCode. NextTask later sends back
	 * its mobile_c and mobile_code_c values. The String result is always null and onPostExecute
	 * does nothing.
	 */
	class SMSTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {

			try {
				HttpResponse response = HttpKit.reg("https://shop.example/ecmobile/controller/sms.php?act=send",
						"mobile=" + mPhoneNum.getText().toString());
				String data = HttpKit.getData(response);
				Log.i("sms", "--sms=" + data);

				MobileCodeJSON mobileCodeJSON = new MobileCodeJSON();
				mobileCode = mobileCodeJSON.jsonParser(data);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

		}

	}

	class NextTask extends AsyncTask<String, Integer, Register> {

		@Override
		protected Register doInBackground(String... params) {
			Register register = null;
			try {
				// This log line leaves out the password.
				Log.i("url",
						"https://shop.example/ecmobile/controller/sms.php?act=check,"
								+ "mobile=" + mPhoneNum.getText().toString()
								+ "&mobilecode="
								+ mInputCode.getText().toString()
								+ "&mobilec=" + mobileCode.getMobile_c()
								+ "&mobilecodec="
								+ mobileCode.getMobile_code_c() + "&pcode="
								+ redcode + "&comefrom=" + comefrom
								+ "&thirdnickname=" + thirdnickname
								+ "&thirdnumber=" + thirdnumber);
				// Only the entered code, the password and redcode are URL-encoded. The other
				// values are appended as they are.
				HttpResponse response = HttpKit.reg("https://shop.example/ecmobile/controller/sms.php?act=check",
						"mobile=" + mPhoneNum.getText().toString()
								+ "&mobilecode="
								+ URLEncoder.encode(mInputCode.getText().toString(), "UTF-8")
								+ "&mobilec=" + mobileCode.getMobile_c()
								+ "&mobilecodec="
								+ mobileCode.getMobile_code_c() + "&password="
								+ URLEncoder.encode(mPassWord.getText().toString(), "UTF-8") + "&pcode="
								+ URLEncoder.encode(redcode, "UTF-8") + "&comefrom=" + comefrom
								+ "&thirdnickname=" + thirdnickname
								+ "&thirdnumber=" + thirdnumber);
				String data = HttpKit.getData(response);
				Log.i("re", "--re{pcode}=" + mRedPacket.getText().toString());
				Log.i("re", "--re{msg}=" + data);
				register = new Register();
				RegisterJSON registerJSON = new RegisterJSON();
				register = registerJSON.JsonParsre(data);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return register;
		}

		@Override
		protected void onPostExecute(Register result) {
			super.onPostExecute(result);
			if (result != null && result.getCode() != null) {
				if (result.getCode().equals("1")) {
					// 手机注册成功，按照之前已输账号密码正常登录。
					Toast.makeText(RegionsActivity.this, "注册成功",
							Toast.LENGTH_SHORT).show();
					// 根据注册的信息自动登录。
					new LoginTask().execute(mPhoneNum.getText().toString(),
							mPassWord.getText().toString());
				} else if (result.getCode().equals("0")) {
					// result.code为0时，手机注册失败。
					Toast.makeText(RegionsActivity.this, "注册失败",
							Toast.LENGTH_SHORT).show();
					// 返回登录页面，需要用户重新注册。
					finish();

				} else if (result.getCode().equals("2")) {
					// 手机注册成功，进入填写红包码界面。
					Toast.makeText(RegionsActivity.this, "注册成功",
							Toast.LENGTH_SHORT).show();
					// 跳转到红包码填写界面
					Intent intent = new Intent();
					// Code 2 sends the user to the red-packet screen and closes this one.
					intent.setClass(RegionsActivity.this,
							RegionsRedCode.class);
					startActivity(intent);
					finish();
				}
			}

		}
	}

	/**
	 * params[0] is the phone number, used as the login name, and params[1] is the password, as
	 * passed from NextTask.
	 */
	class LoginTask extends AsyncTask<String, Integer, User> {

		User user = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected User doInBackground(String... params) {
			String userName = params[0];
			String passWord = params[1];

			try {
				// 登陆的网络请求
				String data;
				HttpResponse response = HttpKit.reg("https://shop.example/ecmobile/?url=/user/signin",
						"name=" + URLEncoder.encode(userName, "UTF-8") + "&password=" + URLEncoder.encode(passWord, "UTF-8"));
				data = HttpKit.getData(response);
				Log.i("login", "--login=" + data);
				// 解析从服务器返回的json
				LoginJSON json = new LoginJSON();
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
			if (user != null && user.getSucceed() != null) {
				if (user.getSucceed().equals("1")) {
					// 设置登录保存用户信息
					SharedPreferences shared = getSharedPreferences("user",
							MODE_PRIVATE);
					SharedPreferences.Editor editor = shared.edit();
					// Saves the same keys as QQ_LoginActivity, so both login paths leave the same
					// saved session.
					editor.putBoolean("login", true);
					editor.putString("username", result.getUser_name());
					editor.putString("sid", result.getSid());
					editor.putString("uid", result.getUid());
					editor.putString("user_id", result.getUser_id());
					editor.putString("pcode", result.getPcode());
					editor.commit();
					// The avatar bitmap is handed over through a static field on LoginActivity.
					LoginActivity.mBitmap = result.getBitmap();// 设置头像
					setResult(1);
					finish();
				} else {
					Toast.makeText(RegionsActivity.this, "用户名或密码错误，请重新输入",
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(RegionsActivity.this, "网络错误", Toast.LENGTH_LONG)
						.show();
			}

		}

	}
}
