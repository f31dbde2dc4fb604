/*
 * Tests the withdrawal form that the Me tab's message row opens for demo: the order in which
 * fields are checked, the amount shown in message_money2, the server's answers and refusals, and
 * the records page. fill sets all four text fields at once, and submit presses message_btn and
 * expects a toast. demo() reads demo's user object from the server state to see which withdrawals
 * were stored. The seed gives demo one withdrawal, so a stored request makes the array length 2.
 */
package com.fenrevio.toy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrevio.toy.me.MessageActivity;
import com.fenrevio.toy.me.MessageDetailActivity;

import java.util.TimeZone;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ToyServer;

/** Withdrawal (MessageActivity, from the Me tab's 提现 row) and its records (MessageDetailActivity). */
@RunWith(RobolectricTestRunner.class)
public class IncomeWithdrawTest {

	/**
	 * Opened fresh in setUp through the Me tab, so each test starts from an empty form.
	 */
	private MessageActivity mForm;

	@Before
	public void setUp() {
		TestKit.server();
		TestKit.login("demo", "123456");
		MainActivity main = TestKit.tab(R.id.rb_main_04, R.id.me_massage);
		main.findViewById(R.id.me_massage).performClick();
		mForm = IncomePageTest.open(TestKit.next(main), MessageActivity.class);
	}

	@Test
	public void goodFormIsSentAndTheServersMessageShown() throws Exception {
		fill("张三", "13800138000", "6222000033334444", "50");
		// message_rb01 picks a withdrawal method; without one, the form stops at the method toast.
		mForm.findViewById(R.id.message_rb01).performClick();
		submit("提现申请已提交，请等待审核");
		JSONArray withdrawals = demo().getJSONArray("withdrawals");
		assertEquals(2, withdrawals.length());
		assertEquals("50.00", withdrawals.getJSONObject(1).getString("amount"));
		// The card number is stored under user_note.
		assertEquals("6222000033334444", withdrawals.getJSONObject(1).getString("user_note"));
	}

	@Test
	public void typedTextIsSentAsTypedAndAFailureShown() throws Exception {
		// A leading + in the phone number reaches the server unchanged.
		fill("张三", "+8613800138000", "6222000033334444", "50");
		mForm.findViewById(R.id.message_rb01).performClick();
		submit("提现申请已提交，请等待审核");
		assertEquals("+8613800138000", demo().getJSONArray("withdrawals").getJSONObject(1).getString("phone"));
		ToyServer.stop();
		try {
			// A stopped server gives the network error toast, and finally restarts it.
			submit("网络错误");
		} finally {
			ToyServer.start();
		}
	}

	@Test
	public void aLonePointIsNoAmountYet() {
		fill("张三", "13800138000", "6222000033334444", ".");
		// A lone point leaves message_money2 empty and counts as no amount.
		assertEquals("", text(mForm, R.id.message_money2));
		submit("请输入提现金额");
	}

	@Test
	public void serverRefusesMoreThanTheBalance() throws Exception {
		// seed balance: 105.00 earned less 20.00 withdrawn
		fill("张三", "13800138000", "6222000033334444", "90");
		mForm.findViewById(R.id.message_rb02).performClick();
		// Balance 85.00 = 105.00 - 20.00, so a request for 90 is refused and nothing is stored.
		submit("余额不足，最多可提现85.00元");
		assertEquals(1, demo().getJSONArray("withdrawals").length());
	}

	@Test
	public void formIsCheckedInOrderAndShowsWhatArrives() throws Exception {
		// Each submit stops at the first empty or invalid field: name, phone, card, amount, the
		// minimum of 20, the method, then the bank. For example, 19.9 is below 20 and refused.
		submit("请输入姓名");
		fill("张三", "", "", "");
		submit("请输入电话");
		fill("张三", "13800138000", "", "");
		submit("请输入卡号");
		fill("张三", "13800138000", "6222000033334444", "");
		submit("请输入提现金额");
		fill("张三", "13800138000", "6222000033334444", "19.9");
		submit("提现金额要大于20元");
		fill("张三", "13800138000", "6222000033334444", "99.6");
		// For an amount of 99.6 the form shows 97.0 in message_money2 before submitting.
		assertEquals("97.0", text(mForm, R.id.message_money2));
		submit("请选择提现方式");
		// Method rb03 reveals message_layout with the bank field, which is the next one checked.
		mForm.findViewById(R.id.message_rb03).performClick();
		assertEquals(View.VISIBLE, mForm.findViewById(R.id.message_layout).getVisibility());
		submit("请输入开户行");
		// No request got past the checks, so only the seeded withdrawal remains.
		assertEquals(1, demo().getJSONArray("withdrawals").length());
	}

	@Test
	public void recordsListNoteAmountAndTime() {
		TimeZone zone = TimeZone.getDefault();
		// The default zone is forced to UTC so that the formatted time does not depend on the
		// machine, and finally restores it.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		try {
			mForm.findViewById(R.id.message_detail).performClick();
			MessageDetailActivity records = IncomePageTest.open(TestKit.next(mForm), MessageDetailActivity.class);
			ListView list = (ListView) records.findViewById(R.id.lv_message);
			// The records come from tixianrecord.php, and the adapter is set only after it
			// answers.
			TestKit.until("tixianrecord.php", () -> list.getAdapter() != null);
			shadowOf(list).populateItems();
			// add_time 1433600000 is 2015-06-06 14:13:20 UTC; the adapter adds 8 hours
			assertEquals("6222000011112222\n提现：¥\n20.00\n2015-06-06 22:13:20\n", TestKit.texts(list));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	private void fill(String name, String phone, String card, String amount) {
		((TextView) mForm.findViewById(R.id.message_name)).setText(name);
		((TextView) mForm.findViewById(R.id.message_tel)).setText(phone);
		((TextView) mForm.findViewById(R.id.message_caedNum)).setText(card);
		((TextView) mForm.findViewById(R.id.message_money)).setText(amount);
	}

	private void submit(String toast) {
		mForm.findViewById(R.id.message_btn).performClick();
		TestKit.toast(toast);
	}

	private static org.json.JSONObject demo() throws Exception {
		// Index 0 of the users array is demo in the seeded state.
		return ToyServer.state().getJSONArray("users").getJSONObject(0);
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
