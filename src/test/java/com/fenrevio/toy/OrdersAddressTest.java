/*
 * Tests the address book screens against ToyServer, with the demo user logged in before each test.
 * The tests cover the list, adding an address through cascading province, city and district
 * spinners, the editor's checks in order, editing a stored address, deleting by long press,
 * returning a chosen address to the order screen, logging in again after an expired session, and
 * the finish screen's button. Assertions read both the rendered views and the server's addresses
 * array, and several tests stop, restart or expire the server to reach the failure toasts.
 */
package com.fenrevio.toy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenrevio.toy.entity.REGIONS;
import com.fenrevio.toy.me.AddressEdieActivity;
import com.fenrevio.toy.me.AddressFinishActivity;
import com.fenrevio.toy.me.AddressManagerActivity;
import com.fenrevio.toy.me.RecomposeActivity;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.ToyServer;

/** The address book: list, 新增, 修改, 删除, the pick for the order screen, a stale session; AddressFinishActivity. */
@RunWith(RobolectricTestRunner.class)
public class OrdersAddressTest {

	@Before
	public void setUp() {
		TestKit.server();
		TestKit.login("demo", "123456");
	}

	/** The address book of a screen started with this intent, once its list has come. */
	private static ActivityController<AddressManagerActivity> book(Intent intent) {
		// Builds the address book from the given intent and waits until its adapter is set.
		ActivityController<AddressManagerActivity> book = Robolectric.buildActivity(AddressManagerActivity.class,
				intent).setup();
		ListView list = list(book.get());
		TestKit.until("the addresses", () -> list.getAdapter() != null);
		// populateItems lays out the row views, so texts() and getChildAt(0) find them.
		shadowOf(list).populateItems();
		return book;
	}

	private static ListView list(Activity book) {
		return (ListView) book.findViewById(R.id.address_list);
	}

	/** The name shown first by a region spinner, once it shows this many. */
	private static String first(Spinner spinner, int count) {
		// Region lists load asynchronously after each parent choice, so this waits until the
		// spinner holds the expected count.
		TestKit.until("the regions", () -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == count);
		return ((REGIONS) spinner.getAdapter().getItem(0)).getName();
	}

	/**
	 * Scans the server's addresses for a matching address_id and returns null when none matches,
	 * which is how deletion is checked.
	 */
	private static JSONObject address(String id) throws Exception {
		JSONArray all = ToyServer.state().getJSONArray("addresses");
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getString("address_id").equals(id)) {
				return all.getJSONObject(i);
			}
		}
		return null;
	}

	private static void type(Activity editor, int id, String text) {
		((TextView) editor.findViewById(id)).setText(text);
	}

	@Test
	public void addsADefaultAddressWithRegionsChosenInTurn() throws Exception {
		ActivityController<AddressManagerActivity> book = book(new Intent());
		String texts = TestKit.texts(list(book.get()));
		assertEquals("张三\n13800138000\n建国路88号\n", texts);
		book.get().findViewById(R.id.top_edit).performClick();
		AddressEdieActivity editor = Robolectric.buildActivity(AddressEdieActivity.class, TestKit.next(book.get()))
				.setup().get();
		Spinner province = (Spinner) editor.findViewById(R.id.province_name);
		Spinner city = (Spinner) editor.findViewById(R.id.city_name);
		Spinner district = (Spinner) editor.findViewById(R.id.district_name);
		// Initially there are three provinces, and the first city has two districts.
		assertEquals("北京", first(province, 3));
		assertEquals("东城区", first(district, 2));
		// Each level is chosen only after the level below it has reloaded: province index 2 lists
		// its cities, city 1 then lists its districts.
		province.setSelection(2);
		assertEquals("广州市", first(city, 2));
		// settle lets the pending reload finish before the next selection starts another.
		TestKit.settle();
		city.setSelection(1);
		// The district spinner already held two entries for the previous city, so the wait also
		// requires the new first name.
		TestKit.until("深圳's districts", () -> "南山区".equals(first(district, 2)));
		TestKit.settle();
		district.setSelection(1);
		type(editor, R.id.add_address_name, "李四");
		type(editor, R.id.add_address_telNum, "13912345678");
		type(editor, R.id.add_address_detail, "科技园1号");
		// The default-address button saves and marks the new address as default.
		editor.findViewById(R.id.add_address_default).performClick();
		TestKit.until("the saving", editor::isFinishing);

		// The new address is stored with id 1000, region codes 4/41/411 and the default flag, and
		// address 1 loses its default flag.
		JSONObject added = address("1000");
		assertEquals("李四|4|41|411|1", added.getString("consignee") + "|" + added.getString("province") + "|"
				+ added.getString("city") + "|" + added.getString("district") + "|" + added.getString("default"));
		assertEquals("0", address("1").getString("default"));
		// Pausing and restarting the book makes it load its list again, now with two entries.
		book.pause().stop().restart().start().resume();
		ListView list = list(book.get());
		TestKit.until("the new address", () -> list.getAdapter().getCount() == 2);
		shadowOf(list).populateItems();
		assertTrue(TestKit.texts(list).contains("李四\n13912345678\n科技园1号\n"));
	}

	@Test
	public void theEditorAsksForEachFieldInTurn() {
		AddressEdieActivity editor = Robolectric.buildActivity(AddressEdieActivity.class).setup().get();
		// Each step pairs the text typed with the toast expected; a field id of 0 means that
		// nothing is typed at that step.
		String[][] steps = { { "", "请输入收货人姓名" }, { "李四", "请输入电话号码" }, { "12345", "输入手机号码有误" },
				{ "13912345678", "请输入详细地址" }, { "科技园1号", "为了您的账户安全，请重新登录" }, { "", "网络错误" } };
		int[] fields = { 0, R.id.add_address_name, R.id.add_address_telNum, R.id.add_address_telNum,
				R.id.add_address_detail, 0 };
		for (int i = 0; i < steps.length; i++) {
			if (fields[i] != 0) {
				type(editor, fields[i], steps[i][0]);
			}
			// Step 4 passes every check but meets an expired session; step 5 meets a stopped
			// server.
			if (i == 4) {
				ToyServer.expireSessions();
			} else if (i == 5) {
				TestKit.settle();
				ToyServer.stop();
			}
			// Even steps press the finish button and odd steps press the default button, so both
			// save paths are checked.
			editor.findViewById(i % 2 == 0 ? R.id.top_finish : R.id.add_address_default).performClick();
			TestKit.toast(steps[i][1]);
		}
		assertFalse(editor.isFinishing());
		// After all these failed saves, the server's addresses array still holds two entries.
		assertEquals(2, ToyServer.state().optJSONArray("addresses").length());
	}

	@Test
	public void aTapEditsTheAddressWithItsRegionsFirst() throws Exception {
		ActivityController<AddressManagerActivity> book = book(new Intent());
		// Tapping the first address opens the edit screen with its detail and its region spinners
		// already filled.
		shadowOf(list(book.get())).performItemClick(0);
		RecomposeActivity editor = Robolectric.buildActivity(RecomposeActivity.class, TestKit.next(book.get()))
				.setup().get();
		assertEquals("建国路88号", ((TextView) editor.findViewById(R.id.add_address_detail)).getText().toString());
		assertEquals("北京", first((Spinner) editor.findViewById(R.id.province_name), 1));
		assertEquals("北京市", first((Spinner) editor.findViewById(R.id.city_name), 1));
		assertEquals("朝阳区", first((Spinner) editor.findViewById(R.id.district_name), 2));
		type(editor, R.id.add_address_detail, "建国路99号");
		TestKit.settle();
		// Expiring the session and then stopping the server yields first the re-login toast and
		// then the network error; only after a restart and a new login does the save close the
		// editor.
		ToyServer.expireSessions();
		editor.findViewById(R.id.top_finish).performClick();
		TestKit.toast("为了您的账户安全，请重新登录");
		ToyServer.stop();
		editor.findViewById(R.id.top_finish).performClick();
		TestKit.toast("网络错误");
		assertFalse(editor.isFinishing());
		ToyServer.start();
		TestKit.login("demo", "123456");
		editor.findViewById(R.id.top_finish).performClick();
		TestKit.until("the saving", editor::isFinishing);
		JSONObject saved = address("1");
		// The new detail is stored, and the region codes 2/20/201 stay as they were.
		assertEquals("建国路99号|2|20|201", saved.getString("address") + "|" + saved.getString("province") + "|"
				+ saved.getString("city") + "|" + saved.getString("district"));
	}

	@Test
	public void aLongPressDeletesTheAddressOnceConfirmed() throws Exception {
		ActivityController<AddressManagerActivity> book = book(new Intent());
		ListView list = list(book.get());
		// The long-click listener is called directly with the first laid-out row.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否删除地址", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestKit.until("the deletion", () -> list.getAdapter().getCount() == 0);
		assertEquals(null, address("1"));
	}

	@Test
	public void theOrderScreenPicksAnAddress() {
		OrderConfirmActivity order = Robolectric.buildActivity(OrderConfirmActivity.class,
				new Intent().putExtra("goods_id", "30")).setup().get();
		order.findViewById(R.id.confirm_address).performClick();
		Intent pick = TestKit.next(order);
		// The order screen opens the book with the action ORDRE_COFIRM, in which a row tap ends
		// the book with a result.
		assertEquals("ORDRE_COFIRM", pick.getAction());
		ActivityController<AddressManagerActivity> book = book(pick);
		shadowOf(list(book.get())).performItemClick(0);
		assertTrue(book.get().isFinishing());
		// The book's result is relayed to the order screen by hand, and the screen then shows the
		// chosen consignee and address.
		shadowOf(order).receiveResult(pick, shadowOf(book.get()).getResultCode(), shadowOf(book.get()).getResultIntent());
		assertEquals("收货人：张三", ((TextView) order.findViewById(R.id.confirm_address_1)).getText().toString());
		assertEquals("收货地址: 建国路88号", ((TextView) order.findViewById(R.id.confirm_address_2)).getText().toString());
	}

	@Test
	public void aStaleSessionLogsInAgainAndReloads() throws Exception {
		// With the sessions expired, the book is only created, and the loop waits until one more
		// AsyncTask has completed, so that the list request has run before the server stops.
		ToyServer.expireSessions();
		TestKit.settle();
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		long done = tasks.getCompletedTaskCount();
		Robolectric.buildActivity(AddressManagerActivity.class).create();
		// Polls every 10 ms for the completed-task count to rise above the count read before the
		// screen was created.
		while (tasks.getCompletedTaskCount() == done) {
			Thread.sleep(10);
		}
		ToyServer.stop(); // the list came; the login again fails
		TestKit.toast("网络错误");
		ToyServer.start();
		// A password with &, + and % is set on the server and in the prefs; these are characters
		// that form encoding must escape, and the login again must still succeed.
		ToyServer.state().getJSONArray("users").getJSONObject(0).put("password", "12&34+5%");
		TestKit.prefs().edit().putString("passWord", "12&34+5%").commit();
		String sid = TestKit.prefs().getString("sid", null);
		ActivityController<AddressManagerActivity> book = book(new Intent());
		assertTrue(TestKit.texts(list(book.get())).startsWith("张三\n"));
		// The book's load changed the stored sid, so a new login took place.
		assertTrue(!sid.equals(TestKit.prefs().getString("sid", null)));
	}

	@Test
	public void addressFinishReopensTheEditor() {
		AddressFinishActivity finish = Robolectric.buildActivity(AddressFinishActivity.class).setup().get();
		// The edit button opens the address editor and closes the finish screen.
		finish.findViewById(R.id.top_recompose).performClick();
		assertEquals(AddressEdieActivity.class.getName(), TestKit.next(finish).getComponent().getClassName());
		assertTrue(finish.isFinishing());
	}
}
