/*
 * Tests the market screens: VirtuousDetailActivity for a toy passed as a VirtuousToy extra, and
 * VirtuousBuyActivity, where the toy is bought with coins through PayDemoActivity. detail builds a
 * toy with a chosen id, status, isdel and author id. buyPage opens the buy page for an id and
 * waits for its name. pay presses the buy button, confirms on the billing screen and hands the
 * billing result back to the buy page. settle waits for the screen's queued AsyncTasks. Server
 * state is read back to check users' gold and toys' isdel.
 */
package com.fenrevio.toy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.fenrevio.toy.entity.VirtuousToy;
import com.fenrevio.toy.me.AddressManagerActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ToyServer;

/** 暖心 market: a toy's detail, and taking it on the buy page for coins. */
@RunWith(RobolectricTestRunner.class)
public class MarketBuyTest {

	@Before
	public void setUp() {
		TestKit.server();
	}

	@After
	public void tearDown() {
		// paid is static and survives between tests, so it is put back to unpaid.
		PayDemoActivity.paid = false;
	}

	@Test
	public void detailShowsTheToysPageAndLeadsToTheBuyPage() {
		TestKit.login("demo", "123456");
		VirtuousDetailActivity detail = detail(101, 1, 0, 2);
		// The detail loads the toy's page from getToyById.slh with the id in the query.
		assertEquals("https://api.example:8888/wanju/toy/getToyById.slh?id=101",
				shadowOf((WebView) detail.findViewById(R.id.shopReduceWebView)).getLastLoadedUrl());
		detail.findViewById(R.id.iWantBuyTextView).performClick();
		Intent buy = TestKit.next(detail);
		assertEquals(VirtuousBuyActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals(101, buy.getIntExtra("id", 0));
	}

	@Test
	public void detailTurnsAwayWhoCannotTakeTheToy() {
		// Without a login, the buy button opens LoginActivity.
		VirtuousDetailActivity detail = detail(101, 1, 0, 2);
		detail.findViewById(R.id.iWantBuyTextView).performClick();
		assertEquals(LoginActivity.class.getName(), TestKit.next(detail).getComponent().getClassName());

		TestKit.login("demo", "123456");
		// Each case changes one field, status 0, isdel 3 or author 1, which is demo's own id. Each
		// gives its own toast and starts nothing.
		refused(detail(102, 0, 0, 2), "亲，宝贝正在审核，请耐心等待");
		refused(detail(103, 1, 3, 2), "亲，宝贝已经被领取，不能购买");
		refused(detail(104, 1, 0, 1), "亲，您不能领取自己发布的宝贝");

		TestKit.login("friend", "123456");
		// The same toy is allowed for friend. friend has no address, so the button opens
		// AddressManagerActivity with a toast.
		detail = detail(104, 1, 0, 1);
		detail.findViewById(R.id.iWantBuyTextView).performClick();
		assertEquals(AddressManagerActivity.class.getName(), TestKit.next(detail).getComponent().getClassName());
		assertEquals("亲，请先完善您的收货地址", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void buyPageShowsTheToyTakesAnotherAddressAndBuysNothingUnpaid() throws Exception {
		// A second address for user 1 with province, city and district codes. The buy page shows
		// these as place names once the address is picked.
		ToyServer.state().getJSONArray("addresses").put(new JSONObject().put("address_id", "3").put("user_id", "1")
				.put("consignee", "李四").put("province", "3").put("city", "30").put("district", "300")
				.put("address", "南京东路1号").put("tel", "13912345678"));
		TestKit.login("demo", "123456");
		VirtuousBuyActivity buy = buyPage(101);
		// One value per line: name, shop address, name and phone, shipping address, weight 0.5,
		// shipment cost 12.0, package cost 10, coins used 1, coins left 3.
		assertEquals("毛绒小熊\n北京\n张三 88886666\n北京 北京市 朝阳区 建国路88号\n0.5\n12.0\n10\n1\n3\n",
				texts(buy, R.id.shopNameTextView, R.id.shopAddressTextView, R.id.realNameAndTel,
						R.id.shippingAddressTextView, R.id.weightTextView, R.id.shipMentCostTextView,
						R.id.packageCostTextView, R.id.usedHuiCoinTextView, R.id.surplusHuiCoinTextView));

		buy.findViewById(R.id.updateShippingAddressRel).performClick();
		Intent pick = TestKit.next(buy);
		SelectShippingAddressActivity select = Robolectric.buildActivity(SelectShippingAddressActivity.class, pick)
				.setup().get();
		ListView addresses = (ListView) select.findViewById(R.id.address_list);
		// The picker waits for two addresses, the seeded one and the one added above.
		TestKit.until("the addresses", () -> addresses.getAdapter().getCount() == 2);
		assertEquals("13912345678", ((TextView) addresses.getAdapter().getView(1, null, addresses)
				.findViewById(R.id.address_tle)).getText().toString());
		shadowOf(addresses).performItemClick(1);
		// The picker's result is passed to the buy page by hand, together with the request Intent.
		shadowOf(buy).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		TestKit.until("the other address", () -> text(buy, R.id.realNameAndTel).equals("李四 13912345678"));
		assertEquals("上海 上海市 黄浦区 南京东路1号", text(buy, R.id.shippingAddressTextView));

		Intent pay = pay(buy);
		assertEquals("PAY_3", pay.getAction());
		// 22.0 = shipment 12.0 + package 10.
		assertEquals("22.0", pay.getStringExtra("cost"));
		assertEquals("毛绒小熊", pay.getStringExtra("desc"));
		// With paid false, no toast follows once the queued tasks finish, demo keeps 3 coins and
		// the toy's isdel stays 0.
		settle();
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(3, ToyServer.state().getJSONArray("users").getJSONObject(0).getInt("gold"));
		assertEquals(0, ToyServer.state().getJSONArray("toys").getJSONObject(0).getInt("isdel"));
	}

	@Test
	public void paidBuyIsAnsweredAsTheServerDecides() throws Exception {
		PayDemoActivity.paid = true;
		TestKit.login("demo", "123456");
		VirtuousBuyActivity buy = buyPage(101);
		pay(buy);
		TestKit.toast("购买成功");
		JSONObject demo = ToyServer.state().getJSONArray("users").getJSONObject(0);
		// A paid buy takes one coin (3 to 2) and sets the toy's isdel to 1.
		assertEquals(2, demo.getInt("gold"));
		assertEquals(1, ToyServer.state().getJSONArray("toys").getJSONObject(0).getInt("isdel"));
		// Paying again for the same toy gives the no-toy toast.
		pay(buy);
		TestKit.toast("玩具不存在");

		buy = buyPage(108);
		// demo's user record is removed before paying, so the server answers with the no-user
		// toast.
		ToyServer.state().getJSONArray("users").remove(0);
		pay(buy);
		TestKit.toast("用户不存在");

		TestKit.login("friend", "123456");
		// friend holds no coins, so the server refuses the buy.
		pay(buyPage(108));
		TestKit.toast("您没有惠币，不能购买");
	}

	@Test
	public void addressPickerClosesItsDialogWithNoAddressOrNoServer() {
		TestKit.login("friend", "123456");
		// The first pass runs with the server up: friend has no address, so the dialog closes
		// without a toast. The server then stops, and the second pass toasts the network error.
		for (String toast : new String[] { null, "网络错误" }) {
			Robolectric.buildActivity(SelectShippingAddressActivity.class).setup();
			TestKit.settle();
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			assertEquals(toast, ShadowToast.getTextOfLatestToast());
			ToyServer.stop();
		}
	}

	private static VirtuousDetailActivity detail(int id, int status, int isdel, int author) {
		// Only the four fields that the detail's buy checks read are set on the toy.
		VirtuousToy toy = new VirtuousToy();
		toy.setId(id);
		toy.setStatus(status);
		toy.setIsdel(isdel);
		toy.setAuthor_id(author);
		Intent intent = new Intent().putExtra("virtuousToy", toy);
		VirtuousDetailActivity detail = Robolectric.buildActivity(VirtuousDetailActivity.class, intent).setup().get();
		// Waits until the detail's own requests have answered before the caller clicks.
		settle();
		return detail;
	}

	private static void refused(VirtuousDetailActivity detail, String toast) {
		detail.findViewById(R.id.iWantBuyTextView).performClick();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertNull(TestKit.next(detail));
	}

	private static VirtuousBuyActivity buyPage(int id) {
		Intent intent = new Intent().putExtra("id", id);
		VirtuousBuyActivity buy = Robolectric.buildActivity(VirtuousBuyActivity.class, intent).setup().get();
		// A non-empty name shows that the buy page's request has answered.
		TestKit.until("the buy page", () -> text(buy, R.id.shopNameTextView).length() > 0);
		return buy;
	}

	/** 提交, then 确认支付 on the billing screen, whose answer goes back to the buy page. */
	private static Intent pay(VirtuousBuyActivity buy) {
		// Toasts are cleared before and after the billing screen, so the caller sees only the buy
		// page's answer to the result.
		ShadowToast.reset();
		buy.findViewById(R.id.buyTextView).performClick();
		Intent pay = TestKit.next(buy);
		PayDemoActivity billing = Robolectric.buildActivity(PayDemoActivity.class, pay).setup().get();
		billing.findViewById(android.R.id.button1).performClick();
		ShadowToast.reset();
		// The billing result is handed to the buy page by hand; the buy page's answer to it
		// follows in the background.
		shadowOf(buy).receiveResult(pay, shadowOf(billing).getResultCode(), shadowOf(billing).getResultIntent());
		return pay;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Each value is followed by a newline, so a whole screen can be compared as one string.
	 */
	private static String texts(Activity activity, int... ids) {
		StringBuilder out = new StringBuilder();
		for (int id : ids) {
			out.append(text(activity, id)).append('\n');
		}
		return out.toString();
	}

	/** Waits until the tasks the screen has started have answered: AsyncTasks run one after another. */
	private static void settle() {
		// A one-element array lets the anonymous task set a flag that the lambda reads.
		boolean[] done = new boolean[1];
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// onPostExecute runs on the main thread only after the empty background step, so
				// the flag is set once every task queued before it has run.
				done[0] = true;
			}
		}.execute();
		TestKit.until("the screen's tasks", () -> done[0]);
	}
}
