/*
 * Covers IncomeActivity: the figures and invitation code it shows from profit.php, entry through
 * the Me tab and the main bar's third button, getting a new code, sharing it, and the detail and
 * rule pages. page clears the static IncomeActivity.mIncome_desc before opening and waits until it
 * is set again, which tells each test that the profit answer has arrived. open checks that an
 * Intent targets the expected class before building it. IncomeReferralTest and IncomeWithdrawTest
 * reuse page, open and text.
 */
package com.fenrevio.toy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrevio.toy.me.IncomeActivity;
import com.fenrevio.toy.me.IncomeDetailActivity;
import com.fenrevio.toy.me.IncomeRuleActivity;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.ToyServer;

/** The income page: figures and invitation code from profit.php, getting a code, sharing it, detail and rule pages. */
@RunWith(RobolectricTestRunner.class)
public class IncomePageTest {

	@Before
	public void setUp() {
		// Login is done per test, because the tests use demo, friend or nobody.
		TestKit.server();
	}

	@Test
	public void meTabOpensTheIncomePageWithTheUsersFigures() {
		TestKit.login("demo", "123456");
		MainActivity main = TestKit.tab(R.id.rb_main_04, R.id.me_income);
		main.findViewById(R.id.me_income).performClick();

		IncomeActivity income = page(TestKit.next(main));
		// seed: 100.00 + 5.00 earned, 20.00 withdrawn, friend registered with DEMO88
		assertEquals("105.00", text(income, R.id.income_money));
		assertEquals("1", text(income, R.id.income_number));
		// Balance 85.00 = 105.00 earned - 20.00 withdrawn.
		assertEquals("85.00", text(income, R.id.income_yue));
		assertEquals("DEMO88", text(income, R.id.income_resumecode));
		// A user who already has a code gets a read-only code field and no get-code button.
		assertFalse(income.findViewById(R.id.income_resumecode).isEnabled());
		assertEquals(View.GONE, income.findViewById(R.id.income_getcode).getVisibility());
	}

	@Test
	public void mainThirdButtonOpensIncomeOnlyWhenLoggedIn() {
		// Built without a login: the third button gives the login toast and starts nothing, and
		// after a login the same button opens IncomeActivity.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rb_main_03).performClick();
		TestKit.toast("您还没有登录，请先登录");
		assertEquals(null, TestKit.next(main));

		TestKit.login("demo", "123456");
		main.findViewById(R.id.rb_main_03).performClick();
		assertEquals(IncomeActivity.class.getName(), TestKit.next(main).getComponent().getClassName());
	}

	@Test
	public void getCodeSetsANewCodeThatTheServerKeeps() throws Exception {
		TestKit.login("friend", "123456");
		// friend has no code yet, so the get-code button is shown.
		IncomeActivity income = page(new Intent());
		income.findViewById(R.id.income_getcode).performClick();
		TestKit.toast("邀请码设置成功");

		// friend is the second user in the server's users array. Only the length of the code is
		// checked, because the server chooses its value.
		String code = ToyServer.state().getJSONArray("users").getJSONObject(1).getString("pcode");
		assertEquals(6, code.length());
		assertEquals(code, text(income, R.id.income_resumecode));
		assertFalse(income.findViewById(R.id.income_resumecode).isEnabled());
		assertEquals(View.GONE, income.findViewById(R.id.income_getcode).getVisibility());
	}

	@Test
	public void getCodeShowsTheServersRefusal() {
		TestKit.login("friend", "123456");
		IncomeActivity income = page(new Intent());
		// Sessions expire after the page has loaded, so only the code request is refused. The
		// button stays and the field stays empty.
		ToyServer.expireSessions();
		income.findViewById(R.id.income_getcode).performClick();
		TestKit.toast("为了您的账户安全，请重新登录");
		assertEquals(View.VISIBLE, income.findViewById(R.id.income_getcode).getVisibility());
		assertEquals("", text(income, R.id.income_resumecode));
	}

	@Test
	public void failedRequestsShowANetworkError() {
		TestKit.login("friend", "123456");
		IncomeActivity income = page(new Intent());
		// With the server stopped, both the code request and a fresh page load toast the network
		// error. finally restarts the server even when an assertion fails.
		ToyServer.stop();
		try {
			income.findViewById(R.id.income_getcode).performClick();
			TestKit.toast("网络错误");
			// Cleared so that the second check needs a new toast from the page load.
			ShadowToast.reset();
			Robolectric.buildActivity(IncomeActivity.class).setup();
			TestKit.toast("网络错误");
		} finally {
			ToyServer.start();
		}
	}

	@Test
	public void shareHandsTheCodeToTheShareSdk() {
		TestKit.login("demo", "123456");
		IncomeActivity income = page(new Intent());
		income.findViewById(R.id.income_shared).performClick();
		// The shared text carries the user's code DEMO88 followed by the picture line.
		assertTrue(TestKit.shared().contains("红包密码是DEMO88\n图片："));
	}

	@Test
	public void detailAndDayRowListTheIncomeEntries() {
		TestKit.login("demo", "123456");
		IncomeActivity income = page(new Intent());
		// Both the detail row and the income layout row open the same IncomeDetailActivity list.
		for (int row : new int[] { R.id.income_detail, R.id.income_layout }) {
			income.findViewById(row).performClick();
			IncomeDetailActivity detail = open(TestKit.next(income), IncomeDetailActivity.class);
			ListView list = (ListView) detail.findViewById(R.id.lv_income);
			// populateItems lays out the rows, so getChildCount and texts see the two seeded
			// entries.
			shadowOf(list).populateItems();
			assertEquals(2, list.getChildCount());
			// newest first
			assertEquals("邀请用户friend注册，获得5.00元\n新用户奖励100.00元\n", TestKit.texts(list));
		}
	}

	@Test
	public void ruleRowOpensTheRulePage() {
		TestKit.login("demo", "123456");
		IncomeActivity income = page(new Intent());
		income.findViewById(R.id.income_rule).performClick();
		IncomeRuleActivity rule = open(TestKit.next(income), IncomeRuleActivity.class);
		assertTrue(TestKit.texts(rule.getWindow().getDecorView()).contains("提现金额要大于20元"));
	}

	/** The income page, once profit.php has answered. */
	static IncomeActivity page(Intent intent) {
		// Cleared first, so that a value left by an earlier page cannot end the wait early.
		IncomeActivity.mIncome_desc = null;
		// setClass fills the component, so open's class check also passes for an empty Intent.
		IncomeActivity income = open(intent.setClass(RuntimeEnvironment.getApplication(), IncomeActivity.class),
				IncomeActivity.class);
		TestKit.until("profit.php", () -> IncomeActivity.mIncome_desc != null);
		return income;
	}

	static <T extends android.app.Activity> T open(Intent intent, Class<T> type) {
		// Fails at once when a click opened a different screen than expected.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
