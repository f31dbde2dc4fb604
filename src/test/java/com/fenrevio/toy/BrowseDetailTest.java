/*
 * Tests ToyDetailActivity and the screens it opens: the gallery and its indicator, the description
 * WebView, comments, sharing, buying, and the Taobao page. Intent actions and extras choose the
 * variant: a plain intent with an id, "banner" with a sign of free or note, or "select" with an
 * unknown id. ToyCommentActivity and ToyDescActivity are tested on their own. The open helper
 * waits for the toy's title, so each test starts from a loaded detail.
 */
package com.fenrevio.toy;

import static com.fenrevio.toy.BrowseHomeTest.resource;
import static com.fenrevio.toy.BrowseHomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.ToyServer;

/** The toy detail and the screens it leads to. */
@RunWith(RobolectricTestRunner.class)
public class BrowseDetailTest {

	@Before
	public void setUp() {
		TestKit.server();
	}

	@Test
	public void detailShowsToyGalleryDescriptionCommentsAndShares() {
		ToyDetailActivity toy = open(new Intent().putExtra("id", "30"));
		assertEquals("价格 : ￥399.00元", text(toy, R.id.toy_detail_price));
		assertEquals("立即购买", text(toy, R.id.toy_detali_tobuy));
		ViewPager gallery = (ViewPager) toy.findViewById(R.id.toy_detail_vp);
		TestKit.until("the gallery", () -> gallery.getAdapter() != null);
		// Toy 30 has three gallery pictures, and the indicator gets one dot per page.
		assertEquals(3, gallery.getAdapter().getCount());
		assertEquals(3, ((ViewGroup) toy.findViewById(R.id.indicator)).getChildCount());
		WebView description = (WebView) toy.findViewById(R.id.desc_img);
		TestKit.until("the description", () -> shadowOf(description).getLastLoadData() != null);
		assertTrue(shadowOf(description).getLastLoadData().data.contains("儿童自行车：带辅助轮"));

		ListView comments = (ListView) toy.findViewById(R.id.comment_list);
		TestKit.until("the comments", () -> comments.getAdapter() != null);
		// The comment and description tabs hide each other, and toy 30 has a single comment.
		toy.findViewById(R.id.toy_detail_comment).performClick();
		assertEquals(View.GONE, description.getVisibility());
		assertEquals(1, comments.getAdapter().getCount());
		assertEquals("demo\n2015-06-03 10:53:20\n骑着很稳\n", TestKit.texts(comments.getAdapter().getView(0, null, comments)));
		toy.findViewById(R.id.toy_detail_desc).performClick();
		assertEquals(View.GONE, comments.getVisibility());

		toy.findViewById(R.id.top_share).performClick();
		// The shared text starts with the title line and includes the gallery picture's address.
		assertTrue(TestKit.shared().startsWith("标题：儿童自行车\n"));
		assertTrue(TestKit.shared().contains("\n图片：https://shop.example/images/gallery/30_2.png\n"));
	}

	@Test
	public void freeToyOrdersOnlyWhenLoggedIn() {
		// The free sign replaces the price text; buying goes to login until a user is logged in,
		// then to an order for goods 1.
		ToyDetailActivity toy = open(new Intent("banner").putExtra("id", "1").putExtra("sign", "free"));
		assertEquals("这个玩具只需要1分钱喔！亲~", text(toy, R.id.toy_detail_price));
		toy.findViewById(R.id.toy_detali_tobuy).performClick();
		assertEquals(LoginActivity.class.getName(), TestKit.next(toy).getComponent().getClassName());
		TestKit.login("demo", "123456");
		toy.findViewById(R.id.toy_detali_tobuy).performClick();
		Intent order = TestKit.next(toy);
		assertEquals(OrderConfirmActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("1", order.getStringExtra("goods_id"));
	}

	@Test
	public void pricedToyOpensItsTaobaoPageWhichBackCloses() {
		ToyDetailActivity toy = open(new Intent("banner").putExtra("id", "30").putExtra("sign", "note"));
		assertEquals("立即购买", text(toy, R.id.toy_detali_tobuy));
		// A one-element array lets the lambda below keep the intent it found.
		Intent[] next = new Intent[1];
		// the button answers once the Taobao link has come
		TestKit.until("the Taobao page", () -> {
			toy.findViewById(R.id.toy_detali_tobuy).performClick();
			return (next[0] = TestKit.next(toy)) != null;
		});
		// The note sign makes buying open ToTaoBaoActivity with the goods' Taobao link, which its
		// WebView loads.
		assertEquals("https://mall.example/tbk/30.html", next[0].getStringExtra("url"));
		ToTaoBaoActivity taobao = Robolectric.buildActivity(ToTaoBaoActivity.class, next[0]).setup().get();
		WebView web = (WebView) taobao.findViewById(R.id.web_taobao);
		assertEquals("https://mall.example/tbk/30.html", shadowOf(web).getLastLoadedUrl());
		taobao.findViewById(R.id.top_bank).performClick();
		assertTrue(taobao.isFinishing());
	}

	@Test
	public void missingLinksAndToysAreSaid() {
		// Toy 31 has no link, so buying only shows a toast and starts nothing.
		ToyDetailActivity toy = open(new Intent().putExtra("id", "31"));
		TestKit.until("亲~没有链接", () -> {
			toy.findViewById(R.id.toy_detali_tobuy).performClick();
			return "亲~没有链接".equals(ShadowToast.getTextOfLatestToast());
		});
		assertNull(TestKit.next(toy));

		// An unknown id shows a toast and closes the screen after the lookup.
		ToyDetailActivity unknown = Robolectric.buildActivity(ToyDetailActivity.class,
				new Intent("select").putExtra("id", "999")).setup().get();
		TestKit.until("the unknown toy closes", unknown::isFinishing);
		TestKit.toast("没有此商品");

		// the home banner whose link carries no sign
		ToyDetailActivity unsigned = Robolectric.buildActivity(ToyDetailActivity.class,
				new Intent("banner").putExtra("id", (String) null).putExtra("sign", (String) null)).setup().get();
		// With neither id nor sign, the screen is already finishing once setup returns.
		assertTrue(unsigned.isFinishing());
	}

	@Test
	public void commentScreenListsTheToysComments() {
		ToyCommentActivity screen = Robolectric.buildActivity(ToyCommentActivity.class,
				new Intent().putExtra("id", "1")).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.comment_list);
		TestKit.until("the comments", () -> list.getAdapter() != null);
		// Toy 1's two comments are listed with the later one first.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("friend\n2015-06-02 07:06:40\n做工不错\n", TestKit.texts(list.getAdapter().getView(0, null, list)));
		assertEquals("demo\n2015-06-01 03:20:00\n孩子很喜欢\n", TestKit.texts(list.getAdapter().getView(1, null, list)));
	}

	@Test
	public void descriptionScreenShowsThePictureOrNoImg() throws Exception {
		// this screen takes the description for a picture's address
		ToyServer.state().getJSONArray("goods").getJSONObject(26).put("desc", "https://shop.example/images/desc/40.png");
		// Toy 40's description is a picture address, so a real image loads; toy 1's description is
		// not, so no_img is shown.
		ImageView picture = description("40");
		TestKit.until("the picture", () -> picture.getDrawable() != null);
		assertNotEquals(R.drawable.no_img, resource(picture.getDrawable()));
		ImageView none = description("1");
		TestKit.until("no picture", () -> none.getDrawable() != null);
		assertEquals(R.drawable.no_img, resource(none.getDrawable()));

		// With the server stopped, the description screen shows the network-error toast; the
		// server is restarted afterward.
		ToyServer.stop();
		description("40");
		TestKit.toast("网络错误");
		ToyServer.start();
	}

	private ImageView description(String id) {
		ToyDescActivity screen = Robolectric.buildActivity(ToyDescActivity.class, new Intent().putExtra("id", id))
				.setup().get();
		return (ImageView) screen.findViewById(R.id.desc_img);
	}

	/** Opens the detail and waits for the toy's name. */
	private static ToyDetailActivity open(Intent intent) {
		ToyDetailActivity toy = Robolectric.buildActivity(ToyDetailActivity.class, intent).setup().get();
		TestKit.until("the toy", () -> text(toy, R.id.toy_detail_title).length() > 0);
		return toy;
	}
}
