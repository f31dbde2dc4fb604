/*
 * Exercises the logged-in user's published-toys and taken-toys screens. The tests check each row's
 * status buttons, entering a shipment number through a dialog, editing a published toy in a
 * prefilled form, deleting one by long press, reading parcel numbers, and confirming receipt. Each
 * action is checked twice: in the rendered rows and in ToyServer's JSON state. The row helpers
 * assume a single header row at raw position 0, and rows() also skips two adapter entries in all.
 */
package com.fenrevio.toy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fenrevio.toy.entity.MyPubShop;
import com.fenrevio.toy.refresh.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ToyServer;

/** 暖心 market: the toys I published (我的发布) and the toys I took (我的领取). */
@RunWith(RobolectricTestRunner.class)
public class MarketMineTest {

	@Before
	public void setUp() {
		TestKit.server();
	}

	@Test
	public void myPublishedToysShipAreEditedAndDeleted() throws Exception {
		TestKit.login("demo", "123456");
		VirtuousActivity market = Robolectric.buildActivity(VirtuousActivity.class).setup().get();
		market.findViewById(R.id.myPubTextListTextView).performClick();
		// The own-toys screen is built from the intent that the market's link click issued.
		MyPubShopActivity mine = Robolectric.buildActivity(MyPubShopActivity.class, TestKit.next(market)).setup().get();
		ListView list = list(mine);
		// Five adapter entries are three toys plus the two non-toy entries that rows() skips.
		TestKit.until("my toys", () -> list.getAdapter().getCount() == 5);
		assertEquals("玩具枪\n￥25.0\n不通过\n编辑\n木质拼图\n￥39.0\n待发货\n已发货\n布娃娃\n￥89.0\n未领取\n编辑\n",
				rows(list));

		// Row 1 is the toy marked as awaiting shipment, the only one with the shipment-number
		// button.
		row(list, 1).findViewById(R.id.inputWuLiuTextView).performClick();
		AlertDialog postcode = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("完善物流单号", shadowOf(postcode).getTitle().toString());
		// Confirming an empty number only raises the empty-field toast; the dialog is then opened
		// again for the real entry.
		postcode.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestKit.toast("物流单号不能为空");
		row(list, 1).findViewById(R.id.inputWuLiuTextView).performClick();
		postcode = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) postcode.findViewById(R.id.wuliuNumEditText)).setText("SF123");
		postcode.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestKit.toast("物流单号填写成功");
		TestKit.until("shipped", () -> rows(list).contains("木质拼图\n￥39.0\n已发货\n布娃娃"));
		// The shipment number is expected on the server's receive record at index 2.
		assertEquals("SF123", ToyServer.state().getJSONArray("receives").getJSONObject(2).getString("postcode"));

		// getItem takes a raw position, so 3 is place 2, the doll, the same row whose edit button
		// is clicked below.
		MyPubShop doll = (MyPubShop) list.getAdapter().getItem(3);
		String picture = doll.getToy().getImagelist().get(0).getImg_url();
		// The editor is opened only after the doll's first picture is in ImageLoader's disk cache;
		// the editor's picture grid is then expected to hold two cells.
		TestKit.until("the doll's picture", () -> ImageLoader.getInstance().getDiskCache().get(picture).exists());
		row(list, 2).findViewById(R.id.editShopTextView).performClick();
		VirtuousEditShopActivity edit = Robolectric.buildActivity(VirtuousEditShopActivity.class, TestKit.next(mine))
				.setup().get();
		// The form fields are joined with spaces so that one assertion shows every prefilled value
		// at once.
		assertEquals("布娃娃 很少玩 芭比 89.0 九成新 0.3", text(edit, R.id.shopNameEditText) + " "
				+ text(edit, R.id.shopDespEditText) + " " + text(edit, R.id.shopBrandEditText) + " "
				+ text(edit, R.id.originalCostEditText) + " " + text(edit, R.id.finenessTextView) + " "
				+ text(edit, R.id.weightEditText));
		assertTrue(((RadioButton) edit.findViewById(R.id.yesPackageRadioBtn)).isChecked());
		assertEquals(2, ((GridView) edit.findViewById(R.id.noScrollgridview)).getAdapter().getCount());
		((TextView) edit.findViewById(R.id.shopNameEditText)).setText("芭比娃娃");
		edit.findViewById(R.id.pubShopTextView).performClick();
		TestKit.toast("更改成功");
		// A successful save closes the editor, and the new title is expected on server toy 3.
		assertTrue(edit.isFinishing());
		assertEquals("芭比娃娃", ToyServer.state().getJSONArray("toys").getJSONObject(3).getString("title"));

		// The long-click listener is called directly with raw position 1 (place 0) and no view.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		AlertDialog delete = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定删除该商品吗", shadowOf(delete).getMessage().toString());
		delete.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestKit.toast("删除成功");
		TestKit.until("the list without it", () -> list.getAdapter().getCount() == 4);
		// Deletion marks server toy 6 as deleted, and one entry leaves the adapter.
		assertTrue(ToyServer.state().getJSONArray("toys").getJSONObject(6).getBoolean("deleted"));
	}

	@Test
	public void myTakenToysShowTheirParcelAndAreConfirmed() throws Exception {
		// Before login, toy 7's isdel is set to 2 and a receive record for toy 108 with its own
		// parcel number is added, so the taken list gets an extra shipped row.
		ToyServer.state().getJSONArray("toys").getJSONObject(7).put("isdel", 2);
		ToyServer.state().getJSONArray("receives").put(new JSONObject().put("id", 304).put("user_id", "1")
				.put("toy_id", 108).put("postcode", "YT1000003"));
		TestKit.login("demo", "123456");
		MainActivity main = TestKit.tab(R.id.rb_main_04, R.id.me_buytoys);
		// This click only checks which screen the published-toys entry on the "me" tab opens.
		main.findViewById(R.id.me_pubshop).performClick();
		assertEquals(MyPubShopActivity.class.getName(), TestKit.next(main).getComponent().getClassName());
		main.findViewById(R.id.me_buytoys).performClick();
		MyBuyToysActivity taken = Robolectric.buildActivity(MyBuyToysActivity.class, TestKit.next(main)).setup().get();
		ListView list = list(taken);
		TestKit.until("my taken toys", () -> list.getAdapter().getCount() == 5);
		assertEquals("小汽车套装\n￥14.0\n已发货\n查看物流\n确认收货\n摇摇木马\n￥30.0\n已发货\n查看物流\n确认收货\n"
				+ "遥控汽车\n￥20.0\n已领取\n", rows(list));
		// The second row's tracking button opens the tracking page with parcel YT1000002.
		assertEquals("YT1000002", parcel(taken, list, 1));

		row(list, 1).findViewById(R.id.yesReceiveShopTextView).performClick();
		AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确定已经收货了吗？", shadowOf(sure).getMessage().toString());
		// Confirming receipt changes the row to the received state without a confirm button, and
		// the server's user 1 then holds 1 gold.
		sure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestKit.toast("操作成功");
		TestKit.until("received", () -> rows(list).contains("摇摇木马\n￥30.0\n已领取\n"));
		assertEquals(1, ToyServer.state().getJSONArray("users").getJSONObject(1).getInt("gold"));
		// The first row's parcel is the one from the receive record added at the start of this
		// test.
		assertEquals("YT1000003", parcel(taken, list, 0));
	}

	/** 查看物流 of this row: the parcel number that the tracking page is opened with. */
	private static String parcel(Activity screen, ListView list, int place) {
		// The row's tracking button must start WuLiuActivity; its invoice_no extra is returned.
		row(list, place).findViewById(R.id.lookWuLiuTextView).performClick();
		Intent track = TestKit.next(screen);
		assertEquals(WuLiuActivity.class.getName(), track.getComponent().getClassName());
		return track.getStringExtra("invoice_no");
	}

	private static ListView list(Activity screen) {
		// The recorded toasts are cleared whenever a screen's list is fetched, so later toast
		// checks see only toasts raised afterwards.
		ShadowToast.reset();
		return ((PullToRefreshListView) screen.findViewById(R.id.lv_virtuous_list)).getRefreshableView();
	}

	private static android.view.View row(ListView list, int place) {
		// Raw position is place + 1, which skips a single header row.
		return list.getAdapter().getView(place + 1, null, list);
	}

	private static String rows(ListView list) {
		StringBuilder out = new StringBuilder();
		// The loop stops two entries short of the count, e.g. 5 entries render places 0 to 2;
		// place + 1 in row() keeps it off the first entry.
		for (int i = 0; i < list.getAdapter().getCount() - 2; i++) {
			out.append(TestKit.texts(row(list, i)));
		}
		return out.toString();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
