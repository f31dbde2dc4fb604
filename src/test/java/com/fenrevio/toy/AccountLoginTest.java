/*
 * Robolectric tests of first launch, the version check, password login, and sign-in through QQ and
 * Weibo. setUp resets shared statics and fixes the open id and uid that the sign-in classes hand
 * back. tearDown calls AccountRegisterTest's endCountDown after every test. The sign-in tests
 * follow the app either to a registration intent, read with third(), or to stored login
 * preferences. fromWelcome waits for the welcome screen's version check, then opens the main
 * screen that it started.
 */
package com.fenrevio.toy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.TencentOpenAPI2;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ToyServer;

/** First launch, the version check, login, and sign-in by QQ and Weibo. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

	@Before
	public void setUp() {
		TestKit.server();
		WelcomActivity.code = null;
		LoginActivity.mBitmap = null;
		// Fixed ids let the registration intents and the server bindings be asserted exactly.
		TencentOpenAPI2.nextOpenId = "QQOPENID00000001";
		SsoHandler.nextUid = "1000000001";
	}

	@After
	public void tearDown() throws Exception {
		new AccountRegisterTest().endCountDown();
	}

	@Test
	public void firstLaunchShowsTheRedCodeOnceAndItsPictureOpensLogin() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The first MainActivity shows the red code dialog.
		Dialog red = ShadowDialog.getLatestDialog();
		assertTrue(red.isShowing());
		red.findViewById(R.id.redcode_img).performClick();
		assertEquals(LoginActivity.class.getName(), TestKit.next(main).getComponent().getClassName());
		assertFalse(red.isShowing());

		// A second MainActivity shows no new dialog, so the latest dialog is still the first one.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertSame(red, ShadowDialog.getLatestDialog());
	}

	@Test
	public void versionCheckOffersTheNewerVersionOnly() throws Exception {
		MainActivity main = fromWelcome();
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("有新版本，更新快去看看吧~", shadowOf(update).getTitle());
		update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent download = TestKit.next(main);
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("https://api.example/app/andtiod/toys.apk", download.getDataString());

		// Lowering the server's version_code to 1 stops the update offer, so the latest dialog is
		// still the one from the first run.
		ToyServer.state().getJSONObject("version").put("version_code", 1);
		fromWelcome();
		assertSame(update, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void loginChecksTheFormStoresTheUserAndTheMeTabShowsNameAndCoins() throws Exception {
		MainActivity main = TestKit.tab(R.id.rb_main_04, R.id.me_login);
		main.findViewById(R.id.me_login).performClick();
		Intent toLogin = TestKit.next(main);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();

		// These run as an empty user, then an empty password, then a wrong password, each stopped
		// with its toast before the right password logs in.
		login.findViewById(R.id.btn_login).performClick();
		TestKit.toast("请输入用户名");
		((TextView) login.findViewById(R.id.et_login_user)).setText("demo");
		login.findViewById(R.id.btn_login).performClick();
		TestKit.toast("请输入密码");
		((TextView) login.findViewById(R.id.et_login_password)).setText("654321");
		login.findViewById(R.id.btn_login).performClick();
		TestKit.toast("用户名或密码错误，请重新输入");
		assertFalse(login.isFinishing());

		((TextView) login.findViewById(R.id.et_login_password)).setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		TestKit.until("login", login::isFinishing);
		// Result code 1 is the result that MainActivity is handed below.
		assertEquals(1, shadowOf(login).getResultCode());
		SharedPreferences prefs = TestKit.prefs();
		assertTrue(prefs.getBoolean("login", false));
		assertEquals("demo|123456|1|1|DEMO88", prefs.getString("username", null) + "|" + prefs.getString("passWord", null)
				+ "|" + prefs.getString("uid", null) + "|" + prefs.getString("user_id", null) + "|"
				+ prefs.getString("pcode", null));
		// The stored sid must map to user 1 in the server's sessions.
		assertEquals("1", ToyServer.state().getJSONObject("sessions").optString(prefs.getString("sid", "")));
		assertNotNull(LoginActivity.mBitmap);

		// The static flag and the delivered result together put the me tab into its logged-in
		// state, which is checked through the coins and the name.
		MainActivity.login = true;
		shadowOf(main).receiveResult(toLogin, 1, null);
		TextView coins = (TextView) main.findViewById(R.id.myHuiCoinsTextView);
		TestKit.until("the coins", () -> coins.getText().toString().equals("3"));
		assertEquals("demo", ((TextView) main.findViewById(R.id.me_username)).getText().toString());
	}

	@Test
	public void qqSignInOfANewOpenIdRegistersAndBindsItThenLogsIn() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_qq).performClick();
		Intent toQq = TestKit.next(login);
		// A new open id has no bound user, so sign-in asks for the details and leads to
		// RegionsActivity with comefrom 1.
		Intent toRegister = signInByQq(toQq, "首次登录请完善个人信息");
		assertEquals("RegionsActivity 1|QQ用户|QQOPENID00000001", third(toRegister));
		RegionsActivity register = Robolectric.buildActivity(RegionsActivity.class, toRegister).setup().get();
		AccountRegisterTest.register(register, "13700137000", "qq2015", "");
		TestKit.toast("注册成功");
		TestKit.until("the new user's login", register::isFinishing);

		// Clearing the preferences shows that the second sign-in logs in through the now-bound
		// open id, not through stored credentials.
		TestKit.prefs().edit().clear().commit();
		signInByQq(toQq, "登陆成功");
		assertEquals("13700137000", TestKit.prefs().getString("username", null));
	}

	@Test
	public void weiboSignInNeedsTheWeiboAppAndAValidTokenThenLogsInABoundUidOrAsksANewOneToRegister() throws Exception {
		Sinalogin without = Robolectric.buildActivity(Sinalogin.class).setup().get();
		// Without the Weibo package installed, the screen toasts and finishes at once.
		TestKit.toast("请您先安装新浪微博客户端后再进行微博登录...");
		assertTrue(without.isFinishing());

		PackageInfo weibo = new PackageInfo();
		weibo.packageName = "com.sina.weibo";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weibo);
		Sinalogin sina = Robolectric.buildActivity(Sinalogin.class).setup().get();
		sina.findViewById(R.id.login_sina).performClick();
		TestKit.toast("首次登录请完善个人信息");
		Intent toRegister = TestKit.next(sina);
		assertEquals("RegionsActivity 2|新浪微博用户|1000000001", third(toRegister));

		// Binding the uid with comefrom 2 to the second user makes the next sign-in log in as that
		// user, friend.
		ToyServer.state().getJSONArray("users").getJSONObject(1).getJSONArray("thirds")
				.put(new JSONObject().put("comefrom", "2").put("thirdnumber", "1000000001"));
		sina = Robolectric.buildActivity(Sinalogin.class).setup().get();
		sina.findViewById(R.id.login_sina).performClick();
		TestKit.toast("登陆成功");
		assertEquals(1, shadowOf(sina).getResultCode());
		assertEquals("friend", TestKit.prefs().getString("username", null));

		TestKit.prefs().edit().clear().commit();
		sina = Robolectric.buildActivity(Sinalogin.class).setup().get();
		// A bundle with only a uid and no token goes straight to the listener, which must fail
		// without finishing or storing a login.
		Bundle expired = new Bundle();
		expired.putString("uid", "1000000001");
		sina.new AuthDialogListener().onComplete(expired);
		TestKit.settle();
		assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
		assertFalse(sina.isFinishing() || TestKit.prefs().getBoolean("login", false));
	}

	@Test
	public void qqSignInThatFailsSaysSoAndTheScreenLeavesNoReceiver() {
		// With the server stopped the sign-in fails; destroying the activity afterwards must leave
		// no receiver for the browser intent.
		ToyServer.stop();
		ActivityController<QQ_LoginActivity> qq = Robolectric.buildActivity(QQ_LoginActivity.class).setup();
		qq.get().findViewById(R.id.login_qq_bt).performClick();
		TestKit.toast("登录失败，请重新登录");
		ToyServer.start();
		qq.pause().stop().destroy();
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("com.tencent.auth.BROWSER")));
	}

	/** Signs in by QQ until the toast; the next activity started. */
	private static Intent signInByQq(Intent toQq, String toast) {
		QQ_LoginActivity qq = Robolectric.buildActivity(QQ_LoginActivity.class, toQq).setup().get();
		qq.findViewById(R.id.login_qq_bt).performClick();
		TestKit.toast(toast);
		TestKit.until("QQ sign-in", qq::isFinishing);
		// The result is 1 only when the sign-in logged in; otherwise it is 0 and the next intent
		// is the registration.
		assertEquals(toast.equals("登陆成功") ? 1 : 0, shadowOf(qq).getResultCode());
		return TestKit.next(qq);
	}

	private static String third(Intent toRegister) {
		// The short class name begins with a dot, which substring(1) drops: ".RegionsActivity"
		// plus the extras gives "RegionsActivity 1|QQ用户|QQOPENID00000001".
		return toRegister.getComponent().getShortClassName().substring(1) + " " + toRegister.getStringExtra("comefrom")
				+ "|" + toRegister.getStringExtra("thirdnickname") + "|" + toRegister.getStringExtra("thirdnumber");
	}

	private static MainActivity fromWelcome() {
		WelcomActivity welcome = Robolectric.buildActivity(WelcomActivity.class).setup().get();
		// Welcome finishes after the version check, and the intent read next is the one that
		// starts MainActivity.
		TestKit.until("the version check", welcome::isFinishing);
		return Robolectric.buildActivity(MainActivity.class, TestKit.next(welcome)).setup().get();
	}
}
