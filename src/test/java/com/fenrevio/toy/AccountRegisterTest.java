/*
 * Tests registration in RegionsActivity: phone checks, the SMS code in ToyServer's outbox, the
 * count-down on the code button, password checks, and the saved login that follows. It also covers
 * a missing or wrong code, a red-packet code that leads to RegionsRedCode, and the RedcodeActivity
 * page. The register, sendCode, fill and set helpers build on each other: sendCode types the phone
 * and waits for the SMS, and fill types the code, both passwords and the red code, then submits.
 * After each test, endCountDown stops the count-down threads.
 */
package com.fenrevio.toy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ToyServer;

/** Registering with the SMS code (RegionsActivity), red-packet codes and the red-code pages. */
@RunWith(RobolectricTestRunner.class)
public class AccountRegisterTest {

	@Before
	public void setUp() {
		TestKit.server();
	}

	/** Ends the 60-second count-downs of RegionsActivity's threads, so that none outlives its test. */
	@After
	public void endCountDown() throws Exception {
		// countDown is a static field of RegionsActivity, so one reflective handle serves every
		// thread.
		Field countDown = RegionsActivity.class.getDeclaredField("countDown");
		countDown.setAccessible(true);
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// A thread whose stack mentions ClassCut runs the count-down; countDown is forced to 0
			// and the thread is joined for 50 ms until it stops, since one write may be missed
			// while a loop step is in progress.
			while (Arrays.toString(thread.getStackTrace()).contains("ClassCut") && thread.isAlive()) {
				countDown.setInt(null, 0);
				thread.join(50);
			}
		}
		// Runs what the stopped threads posted to the main looper, so none of it spills into the
		// next test.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void registerChecksTheFormSendsTheCodeAndLogsTheNewUserIn() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.top_register).performClick();
		Intent toRegister = TestKit.next(login);
		RegionsActivity register = Robolectric.buildActivity(RegionsActivity.class, toRegister).setup().get();
		TextView getCode = (TextView) register.findViewById(R.id.register_getcode);

		// An empty phone and a 10-digit number are both rejected before any request, so the SMS
		// outbox stays empty.
		AccountFormsTest.fillAndSubmit(register, R.id.register_getcode,
				new String[][] { { null, "请输入手机号码" }, { "1370013700", "输入手机号码有误" } },
				new int[] { 0, R.id.register_phoneNum });
		assertTrue(ToyServer.smsOutbox().isEmpty());

		set(register, R.id.register_phoneNum, "13700137000");
		getCode.performClick();
		// An 11-digit number gets an SMS; once the code button shows its count-down text, it must
		// no longer be clickable.
		TestKit.until("the SMS", () -> ToyServer.lastSmsCode("13700137000") != null);
		TestKit.settle();
		TestKit.until("the count-down", () -> getCode.getText().toString().startsWith("重新获取验证码"));
		assertFalse(getCode.isClickable());

		// Same row pattern as fillAndSubmit's other uses: an empty code is rejected, the real code
		// passes, and mismatched passwords are refused. The password keeps & and =, and the server
		// later stores it intact, so the form encoding does not alter it.
		String[][] steps = { { "", "请输入验证码" }, { ToyServer.lastSmsCode("13700137000"), "请输入密码" },
				{ "pa&ss=01", "请确认密码" }, { "pass02", "两次密码不一致，请重新输入" }, { "pa&ss=01", "注册成功" } };
		int[] fields = { 0, R.id.register_inputcode, R.id.register_password, R.id.register_password2,
				R.id.register_password2 };
		AccountFormsTest.fillAndSubmit(register, R.id.register_next, steps, fields);
		TestKit.until("the new user's login", register::isFinishing);
		// A successful registration finishes with result code 1 and saves the phone as username;
		// handing that result back to LoginActivity makes it finish as well.
		assertEquals(1, shadowOf(register).getResultCode());
		assertEquals("13700137000", TestKit.prefs().getString("username", null));
		shadowOf(login).receiveResult(toRegister, 1, null);
		assertTrue(login.isFinishing());
		JSONArray users = ToyServer.state().getJSONArray("users");
		assertEquals("pa&ss=01", users.getJSONObject(users.length() - 1).getString("password"));
		// Logging in with the new phone and password proves the server accepted the account.
		TestKit.login("13700137000", "pa&ss=01");
	}

	@Test
	public void aMissingOrWrongCodeFailsAndAValidRedPacketCodeShowsTheRedCodePage() {
		RegionsActivity register = Robolectric.buildActivity(RegionsActivity.class).setup().get();
		set(register, R.id.register_phoneNum, "13700137001");
		// Submitting before any code was requested is refused locally.
		fill(register, "000000", "pass01", "");
		TestKit.toast("请先获取验证码");
		sendCode(register, "13700137001");
		// A wrong code after a real one was sent fails on the server, closes the screen and saves
		// no username.
		fill(register, "000000x", "pass01", "");
		TestKit.toast("注册失败");
		TestKit.until("the screen closes", register::isFinishing);
		assertEquals(null, TestKit.prefs().getString("username", null));

		register = Robolectric.buildActivity(RegionsActivity.class).setup().get();
		// Registering with a red-packet code succeeds and then starts RegionsRedCode instead of
		// just finishing.
		register(register, "13700137002", "pass01", "DEMO88");
		TestKit.toast("注册成功");
		TestKit.until("the red code", register::isFinishing);
		Intent toRedCode = TestKit.next(register);
		assertEquals(RegionsRedCode.class.getName(), toRedCode.getComponent().getClassName());
		RegionsRedCode redCode = Robolectric.buildActivity(RegionsRedCode.class, toRedCode).setup().get();
		// Tapping the red-code page's root layout closes it.
		redCode.findViewById(R.id.RelativeLayout1).performClick();
		assertTrue(redCode.isFinishing());

		RedcodeActivity page = Robolectric.buildActivity(RedcodeActivity.class).setup().get();
		assertTrue(TestKit.texts(page.getWindow().getDecorView()).contains("注册时填写红包码，即可领取红包"));
	}

	/** Sends the SMS code to mobile and registers with it, password and the red-packet code. */
	static void register(RegionsActivity register, String mobile, String password, String redCode) {
		// The code is read from the server's outbox only after sendCode has waited for it to
		// arrive.
		sendCode(register, mobile);
		fill(register, ToyServer.lastSmsCode(mobile), password, redCode);
	}

	private static void sendCode(RegionsActivity register, String mobile) {
		set(register, R.id.register_phoneNum, mobile);
		register.findViewById(R.id.register_getcode).performClick();
		TestKit.until("the SMS", () -> ToyServer.lastSmsCode(mobile) != null);
		TestKit.settle();
	}

	/**
	 * Both password fields get the same text, so only the code and the red-packet code decide the
	 * outcome.
	 */
	private static void fill(RegionsActivity register, String code, String password, String redCode) {
		set(register, R.id.register_inputcode, code);
		set(register, R.id.register_password, password);
		set(register, R.id.register_password2, password);
		set(register, R.id.register_redPacket, redCode);
		register.findViewById(R.id.register_next).performClick();
	}

	private static void set(RegionsActivity register, int id, String text) {
		((TextView) register.findViewById(id)).setText(text);
	}
}
