/*
 * Exercises ToyListDetailActivity for category 6: paging by dragging the pull-to-refresh list with
 * synthetic touch events, the toasts at either end, opening a detail, and the search screen that
 * receives the list's catid. setUp opens the list and waits for page 1, so each test starts on the
 * first page. The pull helper scrolls to the bottom first for an upward drag, then dispatches four
 * timed touch events.
 */
package com.fenrevio.toy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The toy list, its pages and its search. */
@RunWith(RobolectricTestRunner.class)
public class BrowseListTest {

	/**
	 * Set in setUp. The adapter of mList counts a header and a footer around the toy rows.
	 */
	private ToyListDetailActivity mToys;
	private ListView mList;

	@Before
	public void setUp() {
		TestKit.server();
		Intent intent = new Intent().putExtra("title", "免费玩具").putExtra("catid", "6");
		mToys = Robolectric.buildActivity(ToyListDetailActivity.class, intent).setup().get();
		mList = (ListView) mToys.findViewById(android.R.id.list);
		// 22 is the 20 toys of page 1 plus the header and the footer.
		TestKit.until("page 1", () -> mList.getAdapter().getCount() == 22);
	}

	@Test
	public void pullsPageThroughTheListAndTapsOpenTheDetail() {
		// pull(false) drags up from the bottom and loads the next page. Page 2 holds two toys, so
		// the count becomes 2 + 2 = 4.
		pull(false);
		TestKit.until("page 2", () -> mList.getAdapter().getCount() == 4);
		assertEquals("翻翻书", ((TextView) mList.getAdapter().getView(1, null, mList)
				.findViewById(R.id.toy_list_goods_name)).getText());
		// A second upward pull on page 2 gives the last-page toast.
		pull(false);
		TestKit.toast("已经是最后一页");
		// a list that is still loading takes no pull
		TestKit.until("the reload", () -> !ShadowDialog.getLatestDialog().isShowing());
		// pull(true) drags down from the top and goes back one page.
		pull(true);
		TestKit.until("page 1 again", () -> mList.getAdapter().getCount() == 22);
		// Clears the recorded toasts, so the first-page toast has to come from the next pull.
		ShadowToast.reset();
		pull(true);
		TestKit.toast("已经是第一页");

		// position 0 is the list's header
		shadowOf(mList).performItemClick(2);
		// Item 2 is the second toy of page 1, and its id goes to the detail as the string "2".
		Intent detail = TestKit.next(mToys);
		assertEquals(ToyDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("2", detail.getStringExtra("id"));
	}

	@Test
	public void searchFindsToysOfTheCategoryAndOpensThem() {
		// top_select opens SelectActivity with the list's catid, so the search stays within
		// category 6.
		mToys.findViewById(R.id.top_select).performClick();
		Intent intent = TestKit.next(mToys);
		assertEquals("6", intent.getStringExtra("catid"));
		SelectActivity search = Robolectric.buildActivity(SelectActivity.class, intent).setup().get();
		TextView keywords = (TextView) search.findViewById(R.id.toy_select_et);
		// An empty keyword gives the prompt toast, and a keyword without matches gives the no-toy
		// toast.
		search.findViewById(R.id.toy_select_iv).performClick();
		TestKit.toast("请输入搜索内容");
		keywords.setText("飞机");
		search.findViewById(R.id.toy_select_iv).performClick();
		TestKit.toast("没有相关玩具");

		keywords.setText("积木");
		search.findViewById(R.id.toy_select_iv).performClick();
		ListView hits = (ListView) search.findViewById(R.id.toy_select_list);
		TestKit.until("the hits", () -> hits.getAdapter() != null);
		assertEquals(3, hits.getAdapter().getCount());
		View row = hits.getAdapter().getView(0, null, hits);
		assertEquals("彩虹积木\n¥\n￥0.00元\n", TestKit.texts(row));
		// the picture fetched with the hits
		assertTrue(((ImageView) row.findViewById(R.id.select_img)).getDrawable() instanceof BitmapDrawable);
		// Tapping a hit opens the detail with the action select and the toy's id.
		shadowOf(hits).performItemClick(0);
		Intent detail = TestKit.next(search);
		assertEquals("select", detail.getAction());
		assertEquals("2", detail.getStringExtra("id"));
	}

	/** Drags the list down from its top (or up from its bottom) far enough to refresh. */
	private void pull(boolean down) {
		if (!down) {
			// the last row: the footer after it cannot be selected
			mList.setSelection(mList.getAdapter().getCount() - 2);
			// setSelection(count - 2) selects the last toy. The wait ends once the footer at count
			// - 1 is visible, so the drag starts from the true bottom.
			TestKit.until("the bottom", () -> mList.getLastVisiblePosition() == mList.getAdapter().getCount() - 1);
		}
		// All events share one down time and are 10 ms apart, at x = 100 starting from y = 200.
		long time = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		// The finger lands, moves 20 and then 300 pixels, and lifts at 300. A downward pull thus
		// ends at y = 500 and an upward one at y = -100.
		int[] way = { 0, 20, 300, 300 };
		for (int i = 0; i < 4; i++) {
			mList.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, actions[i], 100, 200 + (down ? way[i] : -way[i]), 0));
		}
	}
}
