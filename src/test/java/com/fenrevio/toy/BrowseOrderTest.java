/*
 * Checks the order confirmation screen for a logged-in user and the payment path after it, against
 * the test server, whose JSON state the tests edit and read back through ToyServer.state(). One
 * test adds a second address, confirms goods 30, swaps the address through the address book and
 * places the order with a note. It then pays through PayDemoActivity, first unpaid and then paid.
 * The other test walks the toasts for no address, an expired session and a stopped server.
 * PayDemoActivity.paid is static, so tearDown resets it.
 */
package com.fenrevio.toy;

import static com.fenrevio.toy.BrowseHomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.fenrevio.toy.me.AddressManagerActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ToyServer;

/** Order confirmation and payment. */
@RunWith(RobolectricTestRunner.class)
public class BrowseOrderTest {

	@Before
	public void setUp() {
		TestKit.server();
		TestKit.login("demo", "123456");
	}

	@After
	public void tearDown() {
		PayDemoActivity.paid = false;
	}

	@Test
	public void confirmedOrderGoesToPaymentWithThePickedAddress() throws Exception {
		// The added address belongs to user 1 and is not the default. The screen therefore first
		// shows the seeded default, and the book later offers this address at position 1.
		ToyServer.state().getJSONArray("addresses").put(new JSONObject().put("address_id", "9").put("user_id", "1")
				.put("consignee", "李四").put("address", "人民路1号").put("default", "0"));
		OrderConfirmActivity order = Robolectric.buildActivity(OrderConfirmActivity.class,
				new Intent().putExtra("goods_id", "30")).setup().get();
		TestKit.until("the order", () -> text(order, R.id.confirm_title).equals("玩具名称：儿童自行车"));
		assertEquals("数量：1", text(order, R.id.confirm_number));
		assertEquals("价格：399.00", text(order, R.id.confirm_price));
		assertTrue(((ImageView) order.findViewById(R.id.confirm_img)).getDrawable() instanceof BitmapDrawable);
		assertEquals("收货人：张三", text(order, R.id.confirm_address_1));
		assertEquals("收货地址    建国路88号", text(order, R.id.confirm_address_2));
		assertEquals("￥0.01", text(order, R.id.check_shipping_price));
		// Total 399.01 = price 399.00 + shipping 0.01.
		assertEquals("￥399.01", text(order, R.id.check_countprivce));

		// confirm_address opens AddressManagerActivity with the action ORDRE_COFIRM. In that mode
		// a tap ends the book with RESULT_OK and a result Intent.
		order.findViewById(R.id.confirm_address).performClick();
		Intent pick = TestKit.next(order);
		assertEquals("ORDRE_COFIRM", pick.getAction());
		AddressManagerActivity book = Robolectric.buildActivity(AddressManagerActivity.class, pick).setup().get();
		ListView addresses = (ListView) book.findViewById(R.id.address_list);
		TestKit.until("the addresses", () -> addresses.getAdapter() != null);
		shadowOf(addresses).performItemClick(1);
		assertEquals(Activity.RESULT_OK, shadowOf(book).getResultCode());
		// Activities built separately do not pass results to each other here, so the book's result
		// is handed to the order screen by hand, together with the request Intent.
		shadowOf(order).receiveResult(pick, Activity.RESULT_OK, shadowOf(book).getResultIntent());
		assertEquals("收货人：李四", text(order, R.id.confirm_address_1));
		// After a pick, the second address line uses a different label format than on first load,
		// as the two assertions show.
		assertEquals("收货地址: 人民路1号", text(order, R.id.confirm_address_2));

		((TextView) order.findViewById(R.id.confirm_liuyan)).setText("周末送货");
		order.findViewById(R.id.order_confirm_confirm).performClick();
		// Placing the order finishes the confirmation screen, so isFinishing marks that the order
		// request has answered.
		TestKit.until("the payment", order::isFinishing);
		Intent pay = TestKit.next(order);
		assertEquals("PAY_1", pay.getAction());
		JSONArray orders = ToyServer.state().getJSONArray("orders");
		// The newest order is the last one in the server's orders array. Its postscript holds the
		// note typed into confirm_liuyan.
		JSONObject placed = orders.getJSONObject(orders.length() - 1);
		assertEquals("周末送货", placed.getString("postscript"));

		// the billing stand-in answers unpaid: nothing more opens and the order waits for payment
		PayDemoActivity alipay = Robolectric.buildActivity(PayDemoActivity.class, pay).setup().get();
		// android.R.id.button1 is the positive button of the billing screen.
		alipay.findViewById(android.R.id.button1).performClick();
		TestKit.toast("支付未完成");
		assertNull(TestKit.next(alipay));
		assertEquals("await_pay", placed.getString("status"));

		// With paid set, a new billing screen built from the same Intent starts PayActivity.
		// PayActivity repeats the picked address and the 399.01 total.
		PayDemoActivity.paid = true;
		alipay = Robolectric.buildActivity(PayDemoActivity.class, pay).setup().get();
		alipay.findViewById(android.R.id.button1).performClick();
		PayActivity paid = Robolectric.buildActivity(PayActivity.class, TestKit.next(alipay)).setup().get();
		assertEquals("收货人：李四", text(paid, R.id.pay_address_name));
		assertEquals("收货地址: 人民路1号", text(paid, R.id.pay_address_content));
		assertEquals("399.01元", text(paid, R.id.pay_price));
	}

	@Test
	public void missingAddressStaleSessionAndNetworkErrorAreSaid() throws Exception {
		ToyServer.state().put("addresses", new JSONArray());
		// Each build opens goods 1 with one more failure set up: an empty address list, then
		// expired sessions, then a stopped server.
		Robolectric.buildActivity(OrderConfirmActivity.class, new Intent().putExtra("goods_id", "1")).setup();
		TestKit.toast("请添加收货地址");
		ToyServer.expireSessions();
		Robolectric.buildActivity(OrderConfirmActivity.class, new Intent().putExtra("goods_id", "1")).setup();
		TestKit.toast("为了您的账户安全，请重新登录");
		ToyServer.stop();
		Robolectric.buildActivity(OrderConfirmActivity.class, new Intent().putExtra("goods_id", "1")).setup();
		TestKit.toast("网络错误");
	}
}
