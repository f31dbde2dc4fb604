/*
 * Robolectric tests of the 待发货 (WaitShipActivity) and 全部订单 (AllOrderActivity) screens, run against
 * ToyServer. Each test resets the server, logs in through LoginActivity and builds a screen. It
 * then waits with TestKit.until for the list adapter that the app fills from its background load,
 * lays out the rows and checks their texts and the intent a tap starts. The last test stops the
 * server to check that a failed load shows 网络错误 instead of the empty layout.
 */
package com.fenrevio.toy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.fenrevio.toy.adapter.AwaitShipAdapter;
import com.fenrevio.toy.adapter.OrderAllAdapter;
import com.fenrevio.toy.entity.WaitPay;
import com.fenrevio.toy.me.AllOrderActivity;
import com.fenrevio.toy.me.WaitShippedActivity;
import com.fenrevio.toy.me.WaitShipActivity;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.ToyServer;

/** 待发货 and 全部订单: the orders of that type, a tap opens the toy, the empty layout when none. */
@RunWith(RobolectricTestRunner.class)
public class OrdersListsTest {

	@Before
	public void setUp() {
		// Resets the server's orders and the login flag, so every test starts from the same data
		// whatever an earlier test changed.
		TestKit.server();
	}

	/** The screen's list once loaded, its rows laid out. */
	private static ListView orders(Activity screen) {
		// Both screens use the id awaitpay_lies for their list, so one helper serves both.
		ListView list = (ListView) screen.findViewById(R.id.awaitpay_lies);
		// The adapter is set only after the load answers on another thread; until keeps pumping
		// the main looper so that answer gets delivered.
		TestKit.until("the orders", () -> list.getAdapter() != null);
		// Without laying out the rows, getChildAt returns null even when the adapter has items.
		shadowOf(list).populateItems();
		return list;
	}

	/**
	 * Taps a row and checks that the next started intent targets ToyDetailActivity, with the goods
	 * id in the "id" extra.
	 */
	private static void opensToy(Activity screen, ListView list, int position, String goodsId) {
		shadowOf(list).performItemClick(position);
		Intent detail = TestKit.next(screen);
		assertEquals(ToyDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(goodsId, detail.getStringExtra("id"));
	}

	@Test
	public void awaitingShipmentListsThePaidOrder() {
		TestKit.login("demo", "123456");
		WaitShipActivity screen = Robolectric.buildActivity(WaitShipActivity.class).setup().get();
		ListView list = orders(screen);
		// texts ends every text with a newline, so contains("0.01\n") matches a whole label, not
		// the start of a longer number.
		assertEquals(1, list.getAdapter().getCount());
		String texts = TestKit.texts(list.getChildAt(0));
		assertTrue(texts, texts.contains("商品名称：小黄鸭\n") && texts.contains("0.01\n"));
		opensToy(screen, list, 0, "3");
	}

	@Test
	public void allOrdersListsEveryOrderWithItsInvoiceNumber() {
		TestKit.login("demo", "123456");
		AllOrderActivity screen = Robolectric.buildActivity(AllOrderActivity.class).setup().get();
		ListView list = orders(screen);
		// Row 0 is 磁力画板, with the invoice label and number as two separate texts; row 3, the last,
		// opens goods 2.
		assertEquals(4, list.getAdapter().getCount());
		String texts = TestKit.texts(list.getChildAt(0));
		assertTrue(texts, texts.contains("商品名称：磁力画板\n") && texts.contains("物流号：\nYT2015060302\n"));
		opensToy(screen, list, 3, "2");
	}

	@Test
	public void aUserWithoutOrdersSeesTheEmptyLayouts() {
		TestKit.login("friend", "123456");
		// demo is not used here: friend has no orders, so both screens must hide the list and show
		// the empty layout.
		for (Class<? extends Activity> type : new Class[] { WaitShipActivity.class, AllOrderActivity.class }) {
			Activity screen = Robolectric.buildActivity(type).setup().get();
			View empty = screen.findViewById(R.id.awaitpay_layout);
			TestKit.until("the empty layout", () -> empty.getVisibility() == View.VISIBLE);
			assertEquals(View.GONE, screen.findViewById(R.id.awaitpay_lies).getVisibility());
		}
	}

	@Test
	public void aLongerListShowsEveryRow() {
		TestKit.login("demo", "123456");
		ListView ship = orders(Robolectric.buildActivity(WaitShipActivity.class).setup().get());
		ListView all = orders(Robolectric.buildActivity(AllOrderActivity.class).setup().get());
		ArrayList<WaitPay> five = new ArrayList<>();
		for (int i = 0; i < 5; i++) {
			// i % 4 gives 0,1,2,3,0, so the list reuses the four loaded orders to make five rows.
			five.add((WaitPay) all.getAdapter().getItem(i % 4));
		}
		((AwaitShipAdapter) ship.getAdapter()).refresh(five);
		((OrderAllAdapter) all.getAdapter()).refresh(five);
		// Both adapters take the same WaitPay list, and each must lay out all five children, not a
		// fixed number.
		for (ListView list : new ListView[] { ship, all }) {
			shadowOf(list).populateItems();
			assertEquals(5, list.getChildCount());
		}
	}

	@Test
	public void aFailedLoadSaysSoInsteadOfNoOrders() {
		TestKit.login("demo", "123456");
		// With the server stopped every load fails; finally starts it again even if an assertion
		// throws.
		ToyServer.stop();
		try {
			WaitShipActivity screen = Robolectric.buildActivity(WaitShipActivity.class).setup().get();
			TestKit.toast("网络错误");
			assertEquals(View.GONE, screen.findViewById(R.id.awaitpay_layout).getVisibility());
			// Clears the last toast so the next toast check cannot pass on the previous screen's
			// 网络错误.
			ShadowToast.reset();
			AllOrderActivity all = Robolectric.buildActivity(AllOrderActivity.class).setup().get();
			TestKit.toast("网络错误");
			assertEquals(View.GONE, all.findViewById(R.id.awaitpay_layout).getVisibility());
			ShadowToast.reset();
			WaitShippedActivity shipped = Robolectric.buildActivity(WaitShippedActivity.class).setup().get();
			TestKit.toast("网络错误");
			// 待收货 has its own empty layout id; a failure must leave it hidden, like on the other
			// two screens.
			assertEquals(View.GONE, shipped.findViewById(R.id.waitshipped_layout).getVisibility());
		} finally {
			ToyServer.start();
		}
	}
}
