/*
 * Drives the home tab of MainActivity under Robolectric against the test server started in setUp:
 * the banner pager with its dot indicator and timed advance, and the tiles that open toy lists,
 * toy details and category pages. Each test clicks a view, takes the started Intent from
 * TestKit.next, checks its target class and extras, then builds the target activity from that same
 * Intent. Data that arrives in the background is awaited with TestKit.until. The static helpers
 * list, row, text and resource are shared, and BrowseOrderTest imports text from here.
 */
package com.fenrevio.toy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrevio.toy.fragment.Fragment_home;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home tab: banners and tiles, and the lists they lead to. */
@RunWith(RobolectricTestRunner.class)
public class BrowseHomeTest {

	/**
	 * Built anew before each test, after the server is up, so each test starts from a freshly
	 * set-up home tab.
	 */
	private MainActivity mMain;

	@Before
	public void setUp() {
		// The server has to be running before the activity is built, because the banners and
		// categories are fetched once setup() has run.
		TestKit.server();
		mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void bannersShowWithDotsAdvanceAndOpenTheirToy() {
		ViewPager banners = (ViewPager) mMain.findViewById(R.id.vp);
		// The banner pages come from the server after setup, so the count is polled rather than
		// read once; the four dots checked next match these four pages.
		TestKit.until("the banners", () -> banners.getAdapter().getCount() == 4);
		ViewGroup dots = (ViewGroup) mMain.findViewById(R.id.indicator);
		assertEquals(4, dots.getChildCount());
		// Only the current page's dot uses indicator_focused. Drawables are compared by the
		// resource they were created from, not as objects.
		assertEquals(R.drawable.indicator_focused, resource(dots.getChildAt(0).getBackground()));
		assertEquals(R.drawable.indicator, resource(dots.getChildAt(1).getBackground()));
		ImageView picture = (ImageView) banners.getChildAt(0).findViewById(R.id.home_banner);
		// The picture starts as no_img, so a different created-from id shows that the banner image
		// has arrived.
		TestKit.until("the banner picture", () -> resource(picture.getDrawable()) != R.drawable.no_img);

		// the first tick shows page 0 again, the next one page 1
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		// idleFor moves the main looper's clock on by six seconds without real waiting and runs
		// every posted tick that falls due. That lands the pager on page 1 and moves the focus to
		// the second dot.
		assertEquals(1, banners.getCurrentItem());
		assertEquals(R.drawable.indicator_focused, resource(dots.getChildAt(1).getBackground()));

		// A click on the first banner page opens the detail of goods_ids[0] with the action banner
		// and the sign free. The detail screen then shows its one-cent buy label.
		banners.getChildAt(0).performClick();
		Intent detail = TestKit.next(mMain);
		assertEquals(ToyDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("banner", detail.getAction());
		assertEquals(Fragment_home.goods_ids[0], detail.getStringExtra("id"));
		assertEquals("free", detail.getStringExtra("sign"));
		// The detail activity is built from the captured Intent, so it sees exactly the extras
		// that the banner sent.
		ToyDetailActivity toy = Robolectric.buildActivity(ToyDetailActivity.class, detail).setup().get();
		TestKit.until("the toy", () -> text(toy, R.id.toy_detail_title).equals("木质拼图"));
		assertEquals("1分钱购买", text(toy, R.id.toy_detali_tobuy));
	}

	@Test
	public void homeTabLeftBeforeItsBannersCameAndBackAdvancesOncePerTick() {
		// the app's tasks wait until the home tab has been left
		CountDownLatch hold = new CountDownLatch(1);
		// AsyncTask.execute(Runnable) queues on the default serial executor, so every task that
		// the MainActivity built next queues sits behind this blocked one.
		AsyncTask.execute(() -> {
			try {
				hold.await();
			} catch (InterruptedException e) {
			}
		});
		// A second MainActivity is built after the latch, because mMain queued its requests in
		// setUp before the latch existed.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rb_main_02).performClick();
		TestKit.until("the adv tab", () -> main.findViewById(R.id.Adv_join) != null);
		// The latch is released only once the adv tab shows, so the banner answer arrives while
		// the home tab is away. settle then lets the queued tasks run.
		hold.countDown();
		TestKit.settle();

		// The pager is looked up again on every check rather than held, so the check reads
		// whichever pager the returned tab shows.
		main.findViewById(R.id.rb_main_01).performClick();
		TestKit.until("the banners", () -> main.findViewById(R.id.vp) != null
				&& ((ViewPager) main.findViewById(R.id.vp)).getAdapter().getCount() == 4);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		// Page 1 after six seconds is the same result as on a fresh start, so the tick still
		// advances one page at a time after the return.
		assertEquals(1, ((ViewPager) main.findViewById(R.id.vp)).getCurrentItem());
	}

	@Test
	public void listTilesOpenFreeToysForOneCentAndPricedToys() {
		// home_01 opens the list of category 6, and the list helper waits for its 20 toys.
		mMain.findViewById(R.id.home_01).performClick();
		Intent next = TestKit.next(mMain);
		assertEquals(ToyListDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("6", next.getStringExtra("catid"));
		ListView list = list(next, 20);
		// Child views are indexed from the first visible position. Subtracting it turns adapter
		// position 1, the first toy after the header, into a child index.
		View row = list.getChildAt(1 - list.getFirstVisiblePosition());
		// TestKit.texts gives each text of the row followed by a newline. A free toy's row ends
		// with the one-cent label.
		assertEquals("木质拼图\n动物图案，锻炼观察力\n市场价：¥ 29.00\n1分钱购买\n", TestKit.texts(row));
		ImageView picture = (ImageView) row.findViewById(R.id.toy_list_img);
		TestKit.until("the toy's picture", () -> resource(picture.getDrawable()) != R.drawable.no_img);

		// home_05 leads to category 3, whose three priced toys show a price and a details label
		// instead of the one-cent offer.
		mMain.findViewById(R.id.home_05).performClick();
		next = TestKit.next(mMain);
		assertEquals("3", next.getStringExtra("catid"));
		ListView figures = list(next, 3);
		assertEquals("路飞手办\n海贼王正版\n玩具价格：¥ 168.00\n查看详情\n", TestKit.texts(row(figures, 1)));
		// The item click starts the detail from the list activity, so the next Intent is taken
		// from the ListView's context, not from mMain.
		shadowOf(figures).performItemClick(1);
		ToyDetailActivity toy = Robolectric.buildActivity(ToyDetailActivity.class,
				TestKit.next((Activity) figures.getContext())).setup().get();
		assertEquals("海贼王正版", text(toy, R.id.toy_detail_content));
		WebView description = (WebView) toy.findViewById(R.id.desc_img);
		// The description HTML is loaded only after the detail request answers, so the last loaded
		// data is polled before its contents are checked.
		TestKit.until("the description", () -> shadowOf(description).getLastLoadData() != null);
		assertTrue(shadowOf(description).getLastLoadData().data.contains("<img src=\"https://shop.example/images/desc/40.png\"/>"));
	}

	@Test
	public void typeTilesShowTheCachedChildrenAndOpenTheirList() {
		// The type tiles read their children from the static MainActivity.newsList, so the test
		// waits until the categories have filled it.
		TestKit.until("the categories", () -> MainActivity.newsList != null);
		// Type tiles pass their category under the key id, 4 for home_06 and 7 for home_02, unlike
		// the list tiles, which use catid.
		mMain.findViewById(R.id.home_06).performClick();
		assertEquals("4", TestKit.next(mMain).getStringExtra("id"));
		mMain.findViewById(R.id.home_02).performClick();
		Intent next = TestKit.next(mMain);
		assertEquals("7", next.getStringExtra("id"));
		// ToytypeActivity takes its title from the category and lists its two children. Clicking
		// position 1 opens the toy list of child 72.
		ToytypeActivity types = Robolectric.buildActivity(ToytypeActivity.class, next).setup().get();
		assertEquals("童车", text(types, R.id.top_title));
		ListView typeList = (ListView) types.findViewById(R.id.lv_toy_type);
		assertEquals(2, typeList.getAdapter().getCount());
		shadowOf(typeList).performItemClick(1);
		Intent toys = TestKit.next(types);
		assertEquals("72", toys.getStringExtra("catid"));
		ListView list = list(toys, 2);
		assertEquals("三轮滑板车\n闪光轮\n玩具价格：¥ 159.00\n查看详情\n", TestKit.texts(row(list, 1)));
	}

	/** Opens the toy list of this intent and waits for its rows. */
	static ListView list(Intent intent, int rows) {
		ToyListDetailActivity toys = Robolectric.buildActivity(ToyListDetailActivity.class, intent).setup().get();
		ListView list = (ListView) toys.findViewById(android.R.id.list);
		// the header and the footer of the pull-to-refresh list come with the rows
		TestKit.until(rows + " toys", () -> list.getAdapter().getCount() == rows + 2);
		return list;
	}

	/**
	 * Builds a new row view from the adapter instead of reading a laid-out child, so rows outside
	 * the visible area can be checked too.
	 */
	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Casts without checking: an id that is not a TextView throws ClassCastException, and an id
	 * missing from the layout throws NullPointerException.
	 */
	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Reads the resource id that Robolectric recorded when the drawable was created, so that
	 * placeholder and loaded images can be told apart by id.
	 */
	static int resource(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}
}
