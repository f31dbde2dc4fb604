/*
 * Registers a new phone number through RegionsActivity with demo's code DEMO88, using the SMS code
 * that ToyServer recorded for that number. It then logs in as demo and checks that the income page
 * counts the new user, adds the bonus and lists the new referral. It reuses IncomePageTest.page
 * and text to wait for and read the page.
 */
package com.fenrevio.toy;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.fenrevio.toy.me.IncomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ToyServer;

/** A user who registers with another user's invitation code counts on that user's income page. */
@RunWith(RobolectricTestRunner.class)
public class IncomeReferralTest {

	@Before
	public void setUp() {
		TestKit.server();
	}

	@Test
	public void registeringWithACodeCountsForItsOwner() {
		RegionsActivity register = Robolectric.buildActivity(RegionsActivity.class).setup().get();
		set(register, R.id.register_phoneNum, "13700137000");
		register.findViewById(R.id.register_getcode).performClick();
		// The SMS request answers in the background, so the code is polled and settle lets the
		// answer reach the screen before the fields are filled.
		TestKit.until("the SMS code", () -> ToyServer.lastSmsCode("13700137000") != null);
		TestKit.settle();
		set(register, R.id.register_inputcode, ToyServer.lastSmsCode("13700137000"));
		set(register, R.id.register_password, "654321");
		set(register, R.id.register_password2, "654321");
		set(register, R.id.register_redPacket, "DEMO88");
		register.findViewById(R.id.register_next).performClick();
		// The registration screen finishes once the server accepts, which marks that the new user
		// exists.
		TestKit.until("the registration", register::isFinishing);

		TestKit.login("demo", "123456");
		IncomeActivity income = IncomePageTest.page(new android.content.Intent());
		// the stand-in's rule: 5.00 (referral_bonus) for each user registered with the code
		assertEquals("2", IncomePageTest.text(income, R.id.income_number));
		// 110.00 = the seeded 105.00 + 5.00 for this registration, and the count goes from 1 to 2.
		assertEquals("110.00", IncomePageTest.text(income, R.id.income_money));
		// The income entries are newest first, so entry 0 is the new referral.
		assertEquals("邀请用户13700137000注册，获得5.00元", IncomeActivity.mIncome_desc.get(0).getMsg());
	}

	private static void set(RegionsActivity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}
}
