/*
 * Robolectric tests of the 待收货 screen (WaitShippedActivity). setUp marks order 2 as shipped on
 * ToyServer before the screen loads, so the list holds two shipped orders: order 3 in row 0 and
 * order 2 in row 1. mController and mList are shared by all tests. The controller is kept so a
 * test can run the lifecycle again, which makes the screen reload its list. The tests cover 确认收货
 * changing the server's status, the tracking page URL, a review that shows among the goods
 * comments and greys the button, and rows that keep their own colours when views are reused.
 */
package com.fenrevio.toy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrevio.toy.adapter.AwaitShippedAdapter;
import com.fenrevio.toy.entity.WaitShipped;
import com.fenrevio.toy.me.WaitShippedActivity;

import java.util.ArrayList;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.ToyServer;

/** 待收货: shipped orders with 物流号, 确认收货, 查看物流 and 评论. */
@RunWith(RobolectricTestRunner.class)
public class OrdersShippedTest {

	/**
	 * Kept rather than only its activity, so tests can pause, stop and restart the screen to make
	 * it reload.
	 */
	private ActivityController<WaitShippedActivity> mController;
	private ListView mList;

	@Before
	public void setUp() throws Exception {
		TestKit.server();
		TestKit.login("demo", "123456");
		// the shop ships the paid order 2 as well
		ToyServer.setOrderStatus("2", "shipped", "YT2015060399");
		mController = Robolectric.buildActivity(WaitShippedActivity.class).setup();
		mList = (ListView) mController.get().findViewById(R.id.waitshipped_list);
		TestKit.until("the shipped orders", () -> mList.getAdapter() != null);
		shadowOf(mList).populateItems();
	}

	/** The button of the list's row for this order, newest first: order 3, then order 2. */
	private View button(int row, int id) {
		// Reads from laid-out children, so callers must call populateItems again after every
		// change to the list.
		return mList.getChildAt(row).findViewById(id);
	}

	@Test
	public void confirmingReceiptFinishesTheOrder() throws Exception {
		// texts shows order 3's bicycle with its number YT2015060301.
		assertEquals(2, mList.getAdapter().getCount());
		String texts = TestKit.texts(mList.getChildAt(0));
		assertTrue(texts, texts.contains("商品名称：儿童自行车\n") && texts.contains("物流号：YT2015060301\n"));
		// Confirming removes the row and sets the third entry of the server's orders array, order
		// 3 here, to finished.
		button(0, R.id.waitpay_sure).performClick();
		TestKit.toast("已确认收货");
		assertEquals(1, mList.getAdapter().getCount());
		assertEquals("finished", ToyServer.state().getJSONArray("orders").getJSONObject(2).getString("status"));
	}

	@Test
	public void logisticsShowsTheTrackingPageOfTheInvoiceNumber() {
		// Row 1 is order 2, whose number was set in setUp; the tracking URL must end with that
		// number as its last parameter value.
		button(1, R.id.waitpay_wuliu).performClick();
		Intent wuliu = TestKit.next(mController.get());
		assertEquals(WuLiuActivity.class.getName(), wuliu.getComponent().getClassName());
		WuLiuActivity page = Robolectric.buildActivity(WuLiuActivity.class, wuliu).setup().get();
		String url = shadowOf((WebView) page.findViewById(R.id.web_wuliu)).getLastLoadedUrl();
		assertTrue(url, url.endsWith("=YT2015060399"));
	}

	@Test
	public void aReviewShowsOnTheGoodsCommentsAndGreysTheButton() throws Exception {
		// The review form gets goods 30 and order 3; top_finish sends it, and the form closes
		// after the 评论成功 toast.
		button(0, R.id.waitpay_pinglun).performClick();
		Intent form = TestKit.next(mController.get());
		assertEquals("30", form.getStringExtra("goods_id"));
		assertEquals("3", form.getStringExtra("order_id"));
		PinglunActivity pinglun = Robolectric.buildActivity(PinglunActivity.class, form).setup().get();
		((TextView) pinglun.findViewById(R.id.pinglun_message)).setText("车子很结实");
		pinglun.findViewById(R.id.top_finish).performClick();
		TestKit.toast("评论成功");
		assertTrue(pinglun.isFinishing());

		// The new comment must appear first for goods 30, under the user name demo.
		ToyCommentActivity comments = Robolectric.buildActivity(ToyCommentActivity.class,
				new Intent().putExtra("id", "30")).setup().get();
		ListView commentList = (ListView) comments.findViewById(R.id.comment_list);
		TestKit.until("the comments", () -> commentList.getAdapter() != null);
		shadowOf(commentList).populateItems();
		String texts = TestKit.texts(commentList.getChildAt(0));
		assertTrue(texts, texts.contains("demo\n") && texts.contains("车子很结实\n"));

		// back on 待收货 the list reloads: the reviewed order's 评论 is grey and opens nothing
		mController.pause().stop().restart().start().resume();
		TestKit.until("the reload", () -> "1".equals(((com.fenrevio.toy.entity.WaitShipped) mList.getAdapter()
				.getItem(0)).getComment()));
		shadowOf(mList).populateItems();
		TextView grey = (TextView) button(0, R.id.waitpay_pinglun);
		// A reviewed row's 评论 takes the huise colour and has no click listener, so performClick is
		// false and no activity starts; row 1 keeps its own.
		assertEquals(pinglun.getResources().getColor(R.color.huise), grey.getCurrentTextColor());
		assertFalse(grey.performClick());
		assertNull(TestKit.next(mController.get()));
		assertTrue(button(1, R.id.waitpay_pinglun).performClick());
	}

	@Test
	public void aLongerListAndEveryGoodsShowAndRowsKeepTheirOwnReviewButton() throws Exception {
		AwaitShippedAdapter adapter = (AwaitShippedAdapter) mList.getAdapter();
		ArrayList<WaitShipped> three = new ArrayList<>();
		for (int i = 0; i < 3; i++) {
			// i % 2 gives 0,1,0: three rows from two orders, each needing its own child view.
			three.add((WaitShipped) adapter.getItem(i % 2));
		}
		adapter.refresh(three);
		shadowOf(mList).populateItems();
		assertEquals(3, mList.getChildCount());

		// order 3, reviewed, holds a second goods: a grey row for each
		JSONObject order = ToyServer.state().getJSONArray("orders").getJSONObject(2).put("comment", "1");
		order.getJSONArray("goods").put(new JSONObject("{\"goods_id\": \"3\", \"number\": 1, \"price\": \"0.00\"}"));
		mController.pause().stop().restart().start().resume();
		// A reload installs a new adapter, so a changed adapter reference shows that the reload
		// has arrived.
		TestKit.until("the reload", () -> mList.getAdapter() != adapter);
		shadowOf(mList).populateItems();
		// Three rows: order 3's two goods, both with its number YT2015060301, then order 2.
		assertEquals(3, mList.getAdapter().getCount());
		String texts = TestKit.texts(mList.getChildAt(1));
		assertTrue(texts, texts.contains("商品名称：小黄鸭\n") && texts.contains("物流号：YT2015060301\n"));

		// receipt takes both rows of order 3; order 2 gets a grey row's view back, in its own colours
		button(0, R.id.waitpay_sure).performClick();
		TestKit.toast("已确认收货");
		shadowOf(mList).populateItems();
		assertEquals(1, mList.getAdapter().getCount());
		assertEquals(Color.WHITE, ((TextView) button(0, R.id.waitpay_pinglun)).getCurrentTextColor());
	}
}
