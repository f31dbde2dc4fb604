/*
 * Drives the market list through Robolectric: opening it from a home tile, paging with simulated
 * drags at both ends of the list, and opening a toy's detail by a row tap or by its button. A
 * second test checks that the publish icon and the own-toys link both lead to the login screen
 * when the test has not logged in. The helpers count toy rows without header and footer views,
 * render one row through the adapter, and fake a three-event drag.
 */
package com.fenrevio.toy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrevio.toy.entity.VirtuousToy;
import com.fenrevio.toy.refresh.PullToRefreshListView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 暖心 market: the list of toys, its pages, the way to a toy's detail. */
@RunWith(RobolectricTestRunner.class)
public class MarketListTest {

	@Before
	public void setUp() {
		TestKit.server();
	}

	@Test
	public void homeTileOpensTheMarketWhichPagesAndOpensAToy() {
		// setup() takes the activity through create, start and resume, so its views exist and its
		// first load has been started.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.home_04).performClick();
		Intent open = TestKit.next(main);
		assertEquals(VirtuousActivity.class.getName(), open.getComponent().getClassName());
		// The market is built from the intent the tile click issued, so it sees the same extras as
		// in the app.
		VirtuousActivity market = Robolectric.buildActivity(VirtuousActivity.class, open).setup().get();
		assertEquals("暖心玩具", ((TextView) market.findViewById(R.id.top_title)).getText().toString());
		ListView list = ((PullToRefreshListView) market.findViewById(R.id.lv_virtuous_list)).getRefreshableView();
		// The first page arrives asynchronously; ten toy rows are expected on it.
		TestKit.until("page 1", () -> toys(list) == 10);
		assertEquals("足球\n￥79.0\n去看看\n", TestKit.texts(row(list, 0)));
		TextView price = (TextView) row(list, 0).findViewById(R.id.priceTextView);
		// The first row's price is expected to be drawn struck through.
		assertTrue((price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

		// A negative dy drags upward from the last row, which loads the next page; that page holds
		// only two toys.
		pull(list, -1000);
		TestKit.until("page 2", () -> toys(list) == 2);
		assertEquals("乐高积木\n￥299.0\n待审核\n", TestKit.texts(row(list, 0)));
		// Dragging up again on the last page loads nothing and only raises the last-page toast.
		pull(list, -1000);
		TestKit.toast("已经是最后一页");
		TestKit.settle();
		// A positive dy drags down from the top, going back one page.
		pull(list, 1000);
		TestKit.until("page 1 again", () -> toys(list) == 10);
		pull(list, 1000);
		TestKit.toast("已经是第一页");

		// performItemClick takes a raw list position with header rows counted, while row() adds
		// the header count itself, so the tap and the button reach different toys: 113 and 112.
		shadowOf(list).performItemClick(1);
		Intent detail = TestKit.next(market);
		assertEquals(VirtuousDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(113, ((VirtuousToy) detail.getSerializableExtra("virtuousToy")).getId());
		row(list, 1).findViewById(R.id.iwantBuyTextView).performClick();
		assertEquals(112, ((VirtuousToy) TestKit.next(market).getSerializableExtra("virtuousToy")).getId());
	}

	@Test
	public void publishingAndMyToysAskForLoginFirst() {
		VirtuousActivity market = Robolectric.buildActivity(VirtuousActivity.class).setup().get();
		for (int id : new int[] { R.id.pubShopImageView, R.id.myPubTextListTextView }) {
			market.findViewById(id).performClick();
			assertEquals(LoginActivity.class.getName(), TestKit.next(market).getComponent().getClassName());
		}
	}

	/**
	 * The adapter's count includes header and footer views; for example 12 entries with one header
	 * and one footer leave 10 toys.
	 */
	private static int toys(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The toy at this place of the list as the adapter draws it. */
	private static View row(ListView list, int place) {
		// A null convertView makes the adapter build a fresh row, so its texts reflect the current
		// data.
		return list.getAdapter().getView(place + list.getHeaderViewsCount(), null, list);
	}

	/** A finger pulling the list down (dy > 0) from its top or up (dy < 0) from its bottom, and letting go. */
	private static void pull(ListView list, int dy) {
		// The list is put at the edge the drag starts from: the first row for a downward pull, or
		// the last data row before the footers for an upward one; e.g. 13 entries with one footer
		// select position 11.
		list.setSelection(dy > 0 ? 0 : list.getCount() - 1 - list.getFooterViewsCount());
		// Idling the main looper for 100 ms lets the selection be laid out before the touch events
		// arrive.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		long now = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < actions.length; i++) {
			// Down is at y 1200, and move and up are at 1200 + dy, so dy = -1000 gives y 200, a
			// 1000-pixel upward drag. x stays at 100, and all three events share one timestamp.
			MotionEvent event = MotionEvent.obtain(now, now, actions[i], 100, 1200 + (i == 0 ? 0 : dy), 0);
			list.dispatchTouchEvent(event);
			// Each event goes back to the MotionEvent pool once dispatched.
			event.recycle();
		}
	}
}
