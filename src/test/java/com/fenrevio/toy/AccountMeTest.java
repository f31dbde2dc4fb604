/*
 * Tests the Me tab of MainActivity, the avatar flow and UserMessageActivity against ToyServer,
 * checking each result both on screen and in the server's JSON state. setUp starts the server
 * through TestKit and clears two static fields, so every test begins logged out with the default
 * head picture. The meTab, head, faceImg, text and set helpers are shared by the tests: they open
 * the tab, read the picture the head view draws, read the first user's face_img, and read or write
 * a TextView.
 */
package com.fenrevio.toy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import com.fenrevio.toy.me.AddressManagerActivity;
import com.fenrevio.toy.me.AllOrderActivity;
import com.fenrevio.toy.me.CustomSerivceActivity;
import com.fenrevio.toy.me.IncomeActivity;
import com.fenrevio.toy.me.MessageActivity;
import com.fenrevio.toy.me.WaitPayActivity;
import com.fenrevio.toy.me.WaitShipActivity;
import com.fenrevio.toy.me.WaitShippedActivity;
import com.fenrevio.toy.widget.CustomImageView;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import standin.ToyServer;

/** The Me tab, the avatar and the user's own information. */
@RunWith(RobolectricTestRunner.class)
public class AccountMeTest {

	@Before
	public void setUp() {
		TestKit.server();
		// Clears the static welcome code and cached login bitmap so no earlier test's values leak
		// in; with mBitmap null the head must show the me_login drawable, which the first test
		// checks.
		WelcomActivity.code = null;
		LoginActivity.mBitmap = null;
	}

	@Test
	public void meTabOpensLoginAndEachRowItsScreenAndExitLogsOut() throws Exception {
		MainActivity main = meTab();
		assertEquals("登录", text(main, R.id.me_username));
		assertTrue(head(main).sameAs(BitmapFactory.decodeResource(main.getResources(), R.drawable.me_login)));
		// rows and screens are parallel arrays, so rows[i] must open screens[i]; while logged out,
		// both me_head and me_login lead to LoginActivity.
		int[] rows = { R.id.me_head, R.id.me_login, R.id.me_wait_pay, R.id.me_wait_ship, R.id.me_shopped,
				R.id.me_all_order, R.id.me_address_manager, R.id.me_income, R.id.me_massage, R.id.me_custom_service,
				R.id.me_about, R.id.me_pubshop, R.id.me_buytoys };
		Class<?>[] screens = { LoginActivity.class, LoginActivity.class, WaitPayActivity.class, WaitShipActivity.class,
				WaitShippedActivity.class, AllOrderActivity.class, AddressManagerActivity.class, IncomeActivity.class,
				MessageActivity.class, CustomSerivceActivity.class, AboutActivity.class, MyPubShopActivity.class,
				MyBuyToysActivity.class };
		// Each click is checked against the intent it starts, so a row that started nothing or the
		// wrong screen fails at its own index.
		for (int i = 0; i < rows.length; i++) {
			main.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), TestKit.next(main).getComponent().getClassName());
		}

		// After logging in the tab is opened again, so the username view is filled from the new
		// login state.
		TestKit.login("demo", "123456");
		main = meTab();
		assertEquals("demo", text(main, R.id.me_username));
		main.findViewById(R.id.me_exit).performClick();
		SharedPreferences prefs = TestKit.prefs();
		// Exiting stores empty strings for username and password and false for login, so the
		// joined text is "" + "|" + "" + "|" + false = "||false"; the default true for login
		// proves the key was written.
		assertEquals("||false", prefs.getString("username", null) + "|" + prefs.getString("passWord", null) + "|"
				+ prefs.getBoolean("login", true));
		assertEquals("登录", text(main, R.id.me_username));
	}

	@Test
	public void avatarIsPickedCroppedShownSavedAndUploaded() throws Exception {
		// External storage must read as mounted before the cropped avatar can be saved as
		// toy/1.png.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		TestKit.login("demo", "123456");
		// The first user's current face_img is captured so the upload can later be detected as a
		// change to it.
		String before = faceImg();
		MainActivity main = meTab();
		main.findViewById(R.id.me_head).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("头像设置", shadowOf(dialog).getTitle());
		// The dialog's negative button is the one that picks from the gallery; idling the main
		// looper runs the work the click posted before the started intent is read.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent pick = TestKit.next(main);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

		Uri picked = Uri.parse("content://media/external/images/media/7");
		// Returning the picked URI as the pick result makes the app start a crop intent on that
		// same URI.
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		Intent crop = TestKit.next(main);
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(picked, crop.getData());
		// The 150 by 150 bitmap comes back as the crop's "data" extra; assertSame then shows that
		// the head draws this very object, not a copy.
		Bitmap photo = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		assertSame(photo, head(main));
		File saved = new File(Environment.getExternalStorageDirectory(), "toy/1.png");
		assertTrue(saved.exists());

		// The upload runs off the main thread, so the test waits for face_img to change, then
		// fetches the new URL and compares its bytes with the saved file.
		TestKit.until("the upload", () -> !faceImg().equals(before));
		try (InputStream served = new URL(faceImg()).openStream()) {
			assertArrayEquals(Files.readAllBytes(saved.toPath()), served.readAllBytes());
		}
	}

	@Test
	public void userInfoUpdatesContactChecksAndChangesPasswordAndSetsInvitationCode() throws Exception {
		TestKit.login("friend", "123456");
		UserMessageActivity info = Robolectric.buildActivity(UserMessageActivity.class).setup().get();
		set(info, R.id.user_message_mail, "friend@toy.example");
		set(info, R.id.user_message_telNum, "13900139001");
		info.findViewById(R.id.uesr_message_updataInfo).performClick();
		TestKit.toast("个人信息修改成功");
		// Index 1 of the server's users array is the friend account just logged in.
		JSONObject friend = ToyServer.state().getJSONArray("users").getJSONObject(1);
		assertEquals("friend@toy.example|13900139001", friend.getString("email") + "|" + friend.getString("mobile_phone"));

		// Each row is a value typed into the field at the same index of fields, then the toast
		// expected after clicking; index 0 types nothing. Traced: empty form asks for the old
		// password; 654321 in field 1 asks for the new one; abc123 asks for confirmation; abc124
		// mismatches; abc123 matches, but 654321 is the wrong old password; 123456 succeeds, so
		// the password becomes abc123.
		String[][] steps = { { null, "请输入原密码" }, { "654321", "请输入新密码" }, { "abc123", "请确认新密码" },
				{ "abc124", "新密码输入不一致，请确认" }, { "abc123", "原密码错误" }, { "123456", "密码修改成功" } };
		int[] fields = { 0, R.id.user_message_password1, R.id.user_message_password2, R.id.user_message_password3,
				R.id.user_message_password3, R.id.user_message_password1 };
		AccountFormsTest.fillAndSubmit(info, R.id.user_message_updataPsw, steps, fields);
		assertEquals("abc123", friend.getString("password"));

		// The same pattern for the invitation code: an empty submit asks for a code, and FRIEND is
		// then stored as the user's pcode.
		AccountFormsTest.fillAndSubmit(info, R.id.updata_invitation_code,
				new String[][] { { null, "请输入邀请码" }, { "FRIEND", "邀请码设置成功" } },
				new int[] { 0, R.id.invitation_code_editText });
		assertEquals("FRIEND", friend.getString("pcode"));

		// With the server stopped, a click gives the network-error toast; the server is restarted
		// so later requests reach it again.
		ToyServer.stop();
		info.findViewById(R.id.user_message_updataPsw).performClick();
		TestKit.toast("网络错误");
		ToyServer.start();
	}

	private static MainActivity meTab() {
		return TestKit.tab(R.id.rb_main_04, R.id.me_login);
	}

	/** The picture the head (CustomImageView) draws. */
	private static Bitmap head(MainActivity main) throws Exception {
		// CustomImageView keeps the drawn bitmap in the private mSrc field, so it is read by
		// reflection.
		Field src = CustomImageView.class.getDeclaredField("mSrc");
		src.setAccessible(true);
		return (Bitmap) src.get(main.findViewById(R.id.me_head));
	}

	private static String faceImg() {
		// Reads under the ToyServer.class lock, because the avatar test calls this in a loop while
		// its upload is in progress; optString returns "" if face_img is absent, so the comparison
		// still works.
		synchronized (ToyServer.class) {
			return ToyServer.state().optJSONArray("users").optJSONObject(0).optString("face_img");
		}
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void set(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}
}
