/*
 * Robolectric tests of the 待付款 screen (WaitPayActivity) for the demo user. The first test places a
 * new order through OrderConfirmActivity and finds it as row 0, with its picture in ImageLoader's
 * disk cache. Its 付款 button sends a PAY_2 intent to PayDemoActivity, whose unpaid answer leaves
 * the order's status at await_pay. The other tests check that 取消订单 removes the order, that the
 * empty layout shows when no order is left, and that an order of two goods shows two rows, pays
 * one total and is canceled whole.
 */
package com.fenrevio.toy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.fenrevio.toy.me.WaitPayActivity;

import java.io.File;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ToyServer;

/** 待付款: the unpaid orders, 付款 through the billing stand-in, 取消订单, the empty layout. */
@RunWith(RobolectricTestRunner.class)
public class OrdersWaitPayTest {

	@Before
	public void setUp() {
		TestKit.server();
		// Every test here needs a logged-in user, since the order lists belong to the user.
		TestKit.login("demo", "123456");
	}

	@Test
	public void anOrderPlacedAndNotPaidAwaitsPaymentAndPaysUnpaid() throws Exception {
		// the app places the order: 确认下单 on the order screen, then the billing stand-in answers unpaid
		OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class,
				new Intent().putExtra("goods_id", "30")).setup().get();
		// Clicking before the checkout data has loaded would place an order for nothing; ￥0.01
		// shows once it has.
		TestKit.until("checkout", () -> TestKit.texts(confirm.getWindow().getDecorView()).contains("￥0.01"));
		confirm.findViewById(R.id.order_confirm_confirm).performClick();
		// The confirm screen finishes once the order is placed.
		TestKit.until("the order", confirm::isFinishing);

		WaitPayActivity screen = Robolectric.buildActivity(WaitPayActivity.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.awaitpay_lies);
		TestKit.until("the orders", () -> list.getAdapter() != null);
		// Two rows: the order already on the server plus the new one, which comes first.
		assertEquals(2, list.getAdapter().getCount());
		shadowOf(list).populateItems();
		View row = list.getChildAt(0);
		String texts = TestKit.texts(row);
		assertTrue(texts, texts.contains("商品名称：儿童自行车\n"));
		// 399.01 is the same amount later sent as total_fee.
		assertTrue(texts, texts.contains("399.00\n") && texts.contains("399.01\n"));
		String picture = "https://shop.example/images/goods/30.png";
		// The goods picture must reach ImageLoader's disk cache with a nonzero length, so the row
		// really loaded its image.
		TestKit.until("the picture", () -> {
			File file = com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache().get(picture);
			return file != null && file.length() > 0;
		});

		row.findViewById(R.id.waitpay_fukuan).performClick();
		Intent pay = TestKit.next(screen);
		// The new order is the fifth entry in the server's orders array.
		JSONObject order = ToyServer.state().getJSONArray("orders").getJSONObject(4);
		assertEquals("PAY_2", pay.getAction());
		assertEquals(PayDemoActivity.class.getName(), pay.getComponent().getClassName());
		String sn = pay.getStringExtra("ordre_sn");
		// ordre_sn ends with "0" plus the order id, and ordre_num is the sn followed by the id;
		// for id 5, the sn ends "05" and the num is the sn followed by "5".
		assertTrue(sn, sn.endsWith("0" + order.getString("order_id")));
		assertEquals("399.01", pay.getStringExtra("total_fee"));
		// One unit ordered, so desc ends " x1".
		assertTrue(pay.getStringExtra("desc").endsWith(" x1"));
		assertEquals(sn + order.getString("order_id"), pay.getStringExtra("ordre_num"));
		PayDemoActivity billing = Robolectric.buildActivity(PayDemoActivity.class, pay).setup().get();
		// paid is false, so the click gives 支付未完成 and RESULT_CANCELED, and the server keeps the
		// order unpaid.
		billing.findViewById(android.R.id.button1).performClick();
		TestKit.toast("支付未完成");
		assertEquals(Activity.RESULT_CANCELED, shadowOf(billing).getResultCode());
		assertEquals("await_pay", order.getString("status"));

		shadowOf(list).performItemClick(0);
		Intent detail = TestKit.next(screen);
		assertEquals(ToyDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("30", detail.getStringExtra("id"));
	}

	@Test
	public void cancelRemovesTheOrderAndNoneLeftShowsTheEmptyLayout() throws Exception {
		WaitPayActivity screen = Robolectric.buildActivity(WaitPayActivity.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.awaitpay_lies);
		TestKit.until("the orders", () -> list.getAdapter() != null);
		shadowOf(list).populateItems();
		// demo's only unpaid order here is the first in the server's array; cancelling it empties
		// the list and marks it canceled.
		list.getChildAt(0).findViewById(R.id.waitpay_quxiao).performClick();
		TestKit.toast("取消订单成功");
		assertEquals(0, list.getAdapter().getCount());
		assertEquals("canceled", ToyServer.state().getJSONArray("orders").getJSONObject(0).getString("status"));

		// A fresh screen with no order left hides the list and shows the empty layout.
		WaitPayActivity again = Robolectric.buildActivity(WaitPayActivity.class).setup().get();
		View empty = again.findViewById(R.id.awaitpay_layout);
		TestKit.until("the empty layout", () -> empty.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, again.findViewById(R.id.awaitpay_lies).getVisibility());
	}

	@Test
	public void anOrderOfTwoGoodsShowsBothAndCancelTakesBoth() throws Exception {
		// Adding goods 30 to the existing order makes one order yield two rows.
		ToyServer.state().getJSONArray("orders").getJSONObject(0).getJSONArray("goods")
				.put(new JSONObject("{\"goods_id\": \"30\", \"number\": 1, \"price\": \"399.00\"}"));
		WaitPayActivity screen = Robolectric.buildActivity(WaitPayActivity.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.awaitpay_lies);
		TestKit.until("the orders", () -> list.getAdapter() != null);
		shadowOf(list).populateItems();
		assertEquals(2, list.getAdapter().getCount());
		String texts = TestKit.texts(list);
		assertTrue(texts, texts.contains("商品名称：彩虹积木\n") && texts.contains("商品名称：儿童自行车\n"));
		// Paying from either row uses the whole order: total 399.01, with a desc ending in the
		// bicycle's line.
		list.getChildAt(0).findViewById(R.id.waitpay_fukuan).performClick();
		Intent pay = TestKit.next(screen);
		assertEquals("399.01", pay.getStringExtra("total_fee"));
		assertTrue(pay.getStringExtra("desc").endsWith("儿童自行车 x1"));
		// Cancelling from row 0 takes both rows, because both belong to one order.
		list.getChildAt(0).findViewById(R.id.waitpay_quxiao).performClick();
		TestKit.toast("取消订单成功");
		assertEquals(0, list.getAdapter().getCount());
	}
}
