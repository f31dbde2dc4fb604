/*
 * Robolectric tests of the about screen's share, the customer service message form and hotline,
 * the business form on the adv tab, and the WeChat refresh broadcast. Each test first calls
 * TestKit.server() and clears WelcomActivity.code. The forms are checked one field at a time:
 * submit, wait for the toast that names the next missing field, then fill that field.
 * fillAndSubmit drives that loop from parallel arrays of field ids and text/toast pairs, and
 * ToyServer.state() shows what reached the server.
 */
package com.fenrevio.toy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fenrevio.toy.me.CustomMessageActivity;
import com.fenrevio.toy.me.CustomSerivceActivity;

import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import standin.ToyServer;

/** About, customer service, the business form of the adv tab, and the WeChat registration. */
@RunWith(RobolectricTestRunner.class)
public class AccountFormsTest {

	@Before
	public void setUp() {
		TestKit.server();
		// The field is static, so it would carry over between tests in one process without this
		// reset.
		WelcomActivity.code = null;
	}

	@Test
	public void aboutSharesTheDefaultTitleAndPicture() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		about.findViewById(R.id.about_share).performClick();
		assertTrue(TestKit.shared().startsWith("标题：拾玩玩具\n"));
		assertTrue(TestKit.shared().contains("\n图片：https://shop.example/themes/php8/images/hongbao.png\n"));
	}

	@Test
	public void customerServiceTakesAMessageOfEachTypeAndDialsTheHotline() throws Exception {
		CustomSerivceActivity service = Robolectric.buildActivity(CustomSerivceActivity.class).setup().get();
		service.findViewById(R.id.serivce_after).performClick();
		assertEquals("1", TestKit.next(service).getStringExtra("type"));
		service.findViewById(R.id.serivce_befor).performClick();
		// This intent is kept so that the message form starts with the extras the service screen
		// passed.
		Intent before = TestKit.next(service);
		assertEquals("0", before.getStringExtra("type"));

		CustomMessageActivity message = Robolectric.buildActivity(CustomMessageActivity.class, before).setup().get();
		// fields[0] is 0, so the first submit is empty; each later row fills one field and expects
		// the next prompt, and the last expects success.
		String[][] steps = { { null, "请输入姓名" }, { "张三", "请输入电话" }, { "13800138000", "请输入留言" },
				{ "玩具什么时候到货？", "留言成功，客服会尽快与您联系" } };
		int[] fields = { 0, R.id.custom_name, R.id.custom_tel, R.id.custom_message };
		fillAndSubmit(message, R.id.custom_submit, steps, fields);

		service.findViewById(R.id.serivce_tel).performClick();
		// The call starts only after the dialog's positive button; idling the main looper runs any
		// posted work before the started intent is read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent call = TestKit.next(service);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());
	}

	@Test
	public void businessFormShowsChecksAndIsSentFromTheAdvTab() throws Exception {
		MainActivity main = TestKit.tab(R.id.rb_main_02, R.id.Adv_join);
		View form = main.findViewById(R.id.Adv_layout);
		main.findViewById(R.id.Adv_join).performClick();
		assertEquals(View.VISIBLE, form.getVisibility());
		// Adv_join toggles the form, so the third click leaves it shown for the submits below.
		main.findViewById(R.id.Adv_join).performClick();
		assertEquals(View.GONE, form.getVisibility());
		main.findViewById(R.id.Adv_join).performClick();

		// Adv_tel is filled twice: first with a number too short to pass, then with a valid one.
		String[][] steps = { { null, "请输入姓名" }, { "李四", "请输入电话" }, { "12345", "输入手机号码有误" },
				{ "13800138000", "请输入留言" }, { "想加盟", "请输入意向区域" }, { "广州", "提交成功，我们会尽快与您联系" } };
		int[] fields = { 0, R.id.Adv_name, R.id.Adv_tel, R.id.Adv_tel, R.id.Adv_msg, R.id.Adv_address };
		fillAndSubmit(main, R.id.adv, steps, fields);
		// After a successful submit, the form is hidden and its fields are cleared.
		assertEquals(View.GONE, form.getVisibility());
		assertEquals("", ((TextView) main.findViewById(R.id.Adv_name)).getText().toString());
	}

	@Test
	public void businessFormSendsItsTextAsTypedThoughTheTabIsLeft() throws Exception {
		MainActivity main = TestKit.tab(R.id.rb_main_02, R.id.Adv_join);
		String[] typed = { "王五", "13800138000", "加盟&合作=共赢", "广州+深圳" };
		int[] fields = { R.id.Adv_name, R.id.Adv_tel, R.id.Adv_msg, R.id.Adv_address };
		for (int i = 0; i < fields.length; i++) {
			((TextView) main.findViewById(fields[i])).setText(typed[i]);
		}
		// the answer comes after the home tab is shown
		CountDownLatch hold = new CountDownLatch(1);
		// This task blocks on the latch, and AsyncTask.execute uses the shared serial executor, so
		// any AsyncTask work queued after it waits until the home tab is shown.
		AsyncTask.execute(() -> {
			try {
				hold.await();
			} catch (InterruptedException e) {
			}
		});
		main.findViewById(R.id.adv).performClick();
		main.findViewById(R.id.rb_main_01).performClick();
		TestKit.until("the home tab", () -> main.findViewById(R.id.vp) != null);
		// Releasing the latch lets the held work finish after the tab has changed.
		hold.countDown();
		JSONArray sent = ToyServer.state().getJSONArray("messages");
		TestKit.until("the message", () -> sent.length() > 0);
		TestKit.settle();
		// The &, = and + characters check that the text reaches the server exactly as typed.
		assertEquals("加盟&合作=共赢", sent.getJSONObject(sent.length() - 1).getString("message"));
		assertEquals("广州+深圳", sent.getJSONObject(sent.length() - 1).getString("region"));
	}

	@Test
	public void weChatRefreshRegistersTheAppId() {
		RuntimeEnvironment.getApplication()
				.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
		TestKit.toast("返回");
		// The first log line under the WXAPI tag is the one that records the registration.
		assertTrue(ShadowLog.getLogsForTag("WXAPI").get(0).msg.endsWith("registered as YOUR_WECHAT_APP_ID"));
	}

	@Test
	public void customerServiceMessageThatCannotBeSentSaysSo() {
		CustomMessageActivity message = Robolectric
				.buildActivity(CustomMessageActivity.class, new Intent().putExtra("type", "1")).setup().get();
		((TextView) message.findViewById(R.id.custom_name)).setText("张三");
		((TextView) message.findViewById(R.id.custom_tel)).setText("13800138000");
		((TextView) message.findViewById(R.id.custom_message)).setText("玩具什么时候到货？");
		// With the server stopped the submit fails; it is restarted so that later tests find it
		// running.
		ToyServer.stop();
		message.findViewById(R.id.custom_submit).performClick();
		TestKit.toast("网络错误");
		ToyServer.start();
	}

	/** Fills field i with steps[i][0] (none when 0), submits, and waits for the toast steps[i][1]. */
	static void fillAndSubmit(Activity activity, int submit, String[][] steps, int[] fields) {
		// Both arrays are read by the same index, so fields needs at least as many entries as
		// steps.
		for (int i = 0; i < steps.length; i++) {
			if (fields[i] != 0) {
				((TextView) activity.findViewById(fields[i])).setText(steps[i][0]);
			}
			activity.findViewById(submit).performClick();
			TestKit.toast(steps[i][1]);
		}
	}
}
