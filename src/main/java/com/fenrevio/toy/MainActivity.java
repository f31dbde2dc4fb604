/*
 * Hosts the main screen: a container whose fragment is swapped by a radio group, plus a separate
 * button that opens the income screen only for a logged-in user. onCreate runs in a fixed order.
 * It stores the screen size in static fields and may offer an update. It derives the static login
 * flag from the stored user name and shows a one-time dialog leading to login. It then starts a
 * background download of category data into the static newsList and finally builds the fragments
 * and wires the views. The back key needs two presses within 2000 ms to exit.
 */
package com.fenrevio.toy;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.fenrevio.jpush.ExampleApplication;
import com.fenrevio.toy.JsonParser.ToyTypeJSON;
import com.fenrevio.toy.entity.ToyType;
import com.fenrevio.toy.fragment.Fragment_adv;
import com.fenrevio.toy.fragment.Fragment_home;
import com.fenrevio.toy.fragment.Fragment_me;
import com.fenrevio.toy.fragment.Fragment_shop_cart;
import com.fenrevio.toy.http.HttpKit;
import com.fenrevio.toy.me.IncomeActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class MainActivity extends FragmentActivity {

	// 最后一次点击的时间
	private long exitTime = 0;

	private RadioGroup mRadioGroup;

	private Button mToShopCart;

	public static final String TAG = MainActivity.class.getSimpleName();

	/**
	 * Screen width and height in pixels, set in onCreate. They are public static, so any class can
	 * read them once onCreate has run.
	 */
	public static int width;

	public static int height;

	/**
	 * Login state: set from the stored user name in onCreate, reread from the "login" preference
	 * in onRestart, and checked by the shop-cart button.
	 */
	public static boolean login = false;

	/**
	 * The "user" preferences, opened in onCreate; null until then.
	 */
	public static SharedPreferences shared;

	/**
	 * Category data parsed by ToyTypeTask. It stays null until a download succeeds, and a failed
	 * download leaves the previous value in place.
	 */
	public static HashMap<String, ArrayList<ToyType>> newsList = null;

	private FragmentManager mManager;

	/**
	 * The four fragments are created once in initDate, so each tab switch reuses the same object
	 * instead of building a new one.
	 */
	private Fragment mF1;
	private Fragment mF2;
	private Fragment mF3;
	private Fragment mF4;

	private Dialog dialog;

	private ImageView mRescodeImg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		WindowManager wm = this.getWindowManager();
		// getWidth and getHeight of the default display give its size in pixels at the time
		// onCreate runs.
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();

		// Runs before setContentView. It only shows a toast and a dialog, so it needs no layout.
		update();

		// 用户登录
		shared = getSharedPreferences("user", MODE_PRIVATE);
		SharedPreferences.Editor editor;
		// A non-empty stored user name means logged in. The result is kept in the static login
		// field and also written back as the "login" boolean, so later readers of the preference
		// see the same value.
		String username = shared.getString("username", null);
		if (username != null && !username.equals("")) {
			login = true;
			editor = shared.edit();
			editor.putBoolean("login", true);
			editor.commit();
		} else {
			login = false;
			SharedPreferences.Editor editor1 = shared.edit();
			editor1.putBoolean("login", false);
			editor1.commit();
		}

		// Show the red code dialog only on the first launch
		boolean red = shared.getBoolean("redcode", false);
		// The flag is saved before the dialog is shown, so the dialog appears at most once even if
		// the app closes while it is open.
		if (!red) {

			SharedPreferences.Editor editor3 = shared.edit();
			editor3.putBoolean("redcode", true);
			editor3.commit();

			dialog = new Dialog(this, R.style.MyDialog);
			// Touching outside does not close the dialog; tapping the image opens LoginActivity
			// and then dismisses it.
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(R.layout.dialog);
			dialog.show();
			mRescodeImg = (ImageView) dialog.findViewById(R.id.redcode_img);
			mRescodeImg.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(MainActivity.this, LoginActivity.class);
					MainActivity.this.startActivity(intent);
					dialog.dismiss();
				}
			});
		}

		// The layout must be in place before initViews looks up its views. initDate must run
		// before initViews so that mManager and the fragments exist.
		setContentView(R.layout.activity_main);
		// 缓存分类信息
		new ToyTypeTask().execute();
		initDate();
		initViews();
		// Initialises the JPush client with the application context rather than the activity.
		JPushInterface.init(getApplicationContext());

	}

	private void initDate() {
		mManager = getSupportFragmentManager();
		mF1 = new Fragment_home();
		mF2 = new Fragment_adv();
		mF3 = new Fragment_shop_cart();
		mF4 = new Fragment_me();
	}

	private void initViews() {
		// Shows the home fragment first; replace removes whatever fragment the container held.
		FragmentTransaction transaction = mManager.beginTransaction();
		transaction.replace(R.id.layout, mF1);
		transaction.commit();
		// rb_main_03 is wired as a plain button, not as a radio case. Logged-in users go to
		// IncomeActivity, others get a toast asking them to log in, and the shown fragment stays
		// as it is.
		mToShopCart = (Button) findViewById(R.id.rb_main_03);
		mToShopCart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (login == true) {
					Intent intent = new Intent();
					intent.setClass(MainActivity.this, IncomeActivity.class);
					startActivity(intent);
				} else if (login == false) {
					Toast.makeText(MainActivity.this, "您还没有登录，请先登录",
							Toast.LENGTH_SHORT).show();
				}

			}
		});
		mRadioGroup = (RadioGroup) findViewById(R.id.radiogroup02);

		mRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Each listed id replaces the container's fragment with the matching one.
						// Any other id, including rb_main_03, leaves the screen unchanged.
						switch (checkedId) {
						case R.id.rb_main_01:
							FragmentTransaction transaction1 = mManager
									.beginTransaction();
							transaction1.replace(R.id.layout, mF1);
							transaction1.commit();
							break;
						case R.id.rb_main_02:
							FragmentTransaction beginTransaction = mManager
									.beginTransaction();
							beginTransaction.replace(R.id.layout, mF2);
							beginTransaction.commit();
							break;
						case R.id.rb_main_04:
							FragmentTransaction transaction4 = mManager
									.beginTransaction();
							transaction4.replace(R.id.layout, mF4);
							transaction4.commit();
							break;

						}

					}
				});

	}

	/**
	 * Downloads the category list off the main thread and parses it with ToyTypeJSON into the
	 * static newsList; the params are ignored. On a network or JSON error the exception is only
	 * logged, newsList keeps its old value, and that value is returned.
	 */
	class ToyTypeTask extends
			AsyncTask<String, Integer, HashMap<String, ArrayList<ToyType>>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected HashMap<String, ArrayList<ToyType>> doInBackground(
				String... params) {

			HttpResponse response;

			try {
				response = HttpKit.reg(
						"https://api.example/ecmobile/controller/category.php",
						null);
				String data = HttpKit.getData(response);
				Log.i("ttt", "---type=" + data);
				ToyTypeJSON toyTypeJSON = new ToyTypeJSON();
				newsList = toyTypeJSON.jsonParser(data);

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return newsList;
		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SharedPreferences shared = getSharedPreferences("user", MODE_PRIVATE);
		login = shared.getBoolean("login", false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}

	/**
	 * Offers an update only when WelcomActivity.code is "2". It shows a toast through the
	 * ExampleApplication context plus a dialog whose confirm button opens the package link with
	 * ACTION_VIEW. A null, empty or other code does nothing, since TextUtils.isEmpty treats null
	 * as empty.
	 */
	public void update() {
		if (!TextUtils.isEmpty(WelcomActivity.code)) {
			if (WelcomActivity.code.equals("2")) {
				Toast.makeText(ExampleApplication.context, "有新版本，更新快去看看吧~", Toast.LENGTH_SHORT)
						.show();

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("有新版本，更新快去看看吧~");

				builder.setPositiveButton("确认",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								Uri uri = Uri
										.parse("https://api.example/app/andtiod/toys.apk");
								Intent intent = new Intent(
										android.content.Intent.ACTION_VIEW, uri);
								// setIntent also makes this view intent what getIntent returns for
								// the activity from then on.
								setIntent(intent);
								startActivity(intent);
								dialog.dismiss();
							}
						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();
			}

		}
	}

	/**
	 * Two back presses within 2000 ms exit. Example: a press at 11000 ms with exitTime 10000 is
	 * 1000 ms apart, so the activity finishes and the process exits. A press at 12500 ms with
	 * exitTime 10000 is 2500 ms apart, so it only shows the hint and sets exitTime to 12500.
	 * Returning true consumes the back key, so the default back handling never runs.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
			return true;
		}
		// Other keys fall through to the default handling.
		return super.onKeyDown(keyCode, event);
	}

}
