/*
 * Tests the shopping cart, both as ShopCartActivity and as Fragment_shop_cart inside MainActivity.
 * setUp logs in as demo and adds two cart records to ToyServer's state, rec 500 for goods 30 and
 * rec 501 for goods 41, which every test starts from. The tests change counts, delete rows,
 * scroll, check picture caching and move on to checkout, and confirm each change on the server's
 * carts array. The rows helper waits until the list shows exactly the expected number of rows.
 */
package com.fenrevio.toy;

import static com.fenrevio.toy.BrowseHomeTest.resource;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrevio.toy.fragment.Fragment_shop_cart;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ToyServer;

/** The cart, as a screen and as a fragment. */
@RunWith(RobolectricTestRunner.class)
public class BrowseCartTest {

	@Before
	public void setUp() throws Exception {
		TestKit.server();
		TestKit.login("demo", "123456");
		put("500", "30");
		put("501", "41");
	}

	private static void put(String recId, String goodsId) throws Exception {
		// Each record is tied to user_id "1", the owner whose cart the logged-in screen shows.
		ToyServer.state().optJSONArray("carts").put(new JSONObject().put("rec_id", recId).put("user_id", "1")
				.put("goods_id", goodsId).put("number", 1));
	}

	@Test
	public void cartCountsDeletesAndGoesToCheckout() {
		ShopCartActivity cart = Robolectric.buildActivity(ShopCartActivity.class).setup().get();
		ListView list = rows(cart, 2);
		View row = list.getChildAt(0);
		// TestKit.texts joins the row's texts one per line: title, price, minus, count, plus and
		// delete.
		assertEquals("儿童自行车\n¥399.00\n-\n1\n+\n删除\n", TestKit.texts(row));
		ImageView picture = (ImageView) row.findViewById(R.id.iv_img);
		TestKit.until("the picture", () -> picture.getDrawable() != null
				&& resource(picture.getDrawable()) != R.drawable.no_img);
		TextView count = (TextView) row.findViewById(R.id.shoptcart_num);
		// Plus raises the count from 1 to 2; minus twice brings it to 1, not 0, so the count stops
		// at 1.
		row.findViewById(R.id.shopcart_max).performClick();
		assertEquals("2", count.getText().toString());
		row.findViewById(R.id.shopcart_min).performClick();
		row.findViewById(R.id.shopcart_min).performClick();
		assertEquals("1", count.getText().toString());

		// Deleting removes the row from the adapter at once, and the server's carts later keep
		// only rec 501.
		row.findViewById(R.id.btn_delete).performClick();
		assertEquals(1, list.getAdapter().getCount());
		TestKit.until("the server's cart", () -> ToyServer.state().optJSONArray("carts").length() == 1);
		assertEquals("501", ToyServer.state().optJSONArray("carts").optJSONObject(0).optString("rec_id"));
		shadowOf(list).performItemClick(0);
		assertEquals("41", TestKit.next(cart).getStringExtra("id"));

		// Checkout opens OrderConfirmActivity, which shows the remaining goods 41's title.
		cart.findViewById(R.id.shopcatr_tobuy).performClick();
		OrderConfirmActivity order = Robolectric.buildActivity(OrderConfirmActivity.class, TestKit.next(cart)).setup().get();
		TestKit.until("the cart's goods", () -> BrowseHomeTest.text(order, R.id.confirm_title).equals("玩具名称：初音未来手办"));
	}

	@Test
	public void deleteAfterScrollingRemovesTheTappedRow() throws Exception {
		// Adds recs 511 to 516 for goods 1 to 6, so the cart has 8 rows and the last one is at
		// position 7.
		for (int i = 1; i <= 6; i++) {
			put("51" + i, String.valueOf(i));
		}
		ShopCartActivity cart = Robolectric.buildActivity(ShopCartActivity.class).setup().get();
		ListView list = (ListView) cart.findViewById(R.id.lv_shopcart);
		// rows scrolled in reuse the views of rows scrolled out
		TestKit.until("the cart", () -> list.getChildCount() > 0);
		// Scrolls 50 pixels at a time until position 7 is on screen, so the last row is bound to a
		// reused view.
		TestKit.until("the last row", () -> {
			list.scrollListBy(50);
			return list.getLastVisiblePosition() == 7;
		});
		View last = list.getChildAt(list.getChildCount() - 1);
		assertEquals("安抚玩偶", TestKit.texts(last.findViewById(R.id.tv_title)).trim());
		// Deleting through the reused view must remove rec 516, the one shown, leaving 7 records.
		last.findViewById(R.id.btn_delete).performClick();
		TestKit.until("the server's cart", () -> ToyServer.state().optJSONArray("carts").length() == 7);
		assertEquals(-1, ToyServer.state().optJSONArray("carts").toString().indexOf("\"516\""));
	}

	@Test
	public void picturesShownOnceAreNotFetchedAgain() {
		ShopCartActivity cart = Robolectric.buildActivity(ShopCartActivity.class).setup().get();
		ListView list = rows(cart, 2);
		TestKit.settle();
		// With the server stopped, rebinding can only show the pictures already fetched; a no_img
		// drawable would mean a new fetch had been attempted.
		ToyServer.stop();
		((BaseAdapter) list.getAdapter()).notifyDataSetChanged(); // the rows are bound again, as when scrolled back
		TestKit.until("the rows", () -> !list.isLayoutRequested());
		TestKit.settle();
		ImageView picture = (ImageView) list.getChildAt(1).findViewById(R.id.iv_img);
		assertNotEquals(R.drawable.no_img, resource(picture.getDrawable()));
	}

	@Test
	public void cartFragmentShowsTheSameCart() throws Exception {
		// The second record's number becomes 2, which the fragment's row must show.
		ToyServer.state().optJSONArray("carts").optJSONObject(1).put("number", 2);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewPager banners = (ViewPager) main.findViewById(R.id.vp);
		TestKit.until("the home tab", () -> banners.getAdapter().getCount() > 0);
		// Swaps the cart fragment into the layout once the home tab has loaded, so both share one
		// MainActivity.
		main.getSupportFragmentManager().beginTransaction().replace(R.id.layout, new Fragment_shop_cart()).commit();
		ListView list = rows(main, 2);
		assertEquals("初音未来手办\n¥238.00\n-\n2\n+\n删除\n", TestKit.texts(list.getChildAt(1)));
		main.findViewById(R.id.shopcatr_tobuy).performClick();
		assertEquals(OrderConfirmActivity.class.getName(), TestKit.next(main).getComponent().getClassName());
	}

	private static ListView rows(Activity screen, int rows) {
		TestKit.until("the cart", () -> screen.findViewById(R.id.lv_shopcart) != null
				&& ((ListView) screen.findViewById(R.id.lv_shopcart)).getChildCount() == rows);
		return (ListView) screen.findViewById(R.id.lv_shopcart);
	}
}
