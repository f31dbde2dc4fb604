/*
 * Publishes a toy through the market form. The test adds pictures with the picker activity, one by
 * camera and one from the gallery, writing real PNG files for the form to read, then deletes one,
 * picks fineness and packaging, fills the fields, and checks both the server's newest toy and the
 * own-toys list. A second test walks the form's checks in order, fills the picture grid to six,
 * and ends on a network error with the server stopped. Results between activities are relayed by
 * hand with receiveResult, because Robolectric does not run the started activities.
 */
package com.fenrevio.toy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrevio.toy.refresh.PullToRefreshListView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ToyServer;

/** 暖心 market: publishing a toy with its pictures. */
@RunWith(RobolectricTestRunner.class)
public class MarketPublishTest {

	@Before
	public void setUp() {
		TestKit.server();
	}

	@Test
	public void aToyWithPicturesIsPublishedAndShowsInMyToys() throws Exception {
		TestKit.login("demo", "123456");
		VirtuousActivity market = Robolectric.buildActivity(VirtuousActivity.class).setup().get();
		market.findViewById(R.id.pubShopImageView).performClick();
		VirtuousPubShopActivity form = Robolectric.buildActivity(VirtuousPubShopActivity.class, TestKit.next(market))
				.setup().get();
		GridView pictures = (GridView) form.findViewById(R.id.noScrollgridview);

		// With no pictures yet, grid cell 0 is the add cell.
		SelectPicPLActivity picker = openPicker(form, pictures, 0);
		picker.findViewById(R.id.btn_take_photo).performClick();
		Intent camera = TestKit.next(picker);
		// The camera intent names, in EXTRA_OUTPUT, the file the photo should be written to; a PNG
		// is written there, and the result then comes back with no data intent.
		Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		picture(new File(photo.getPath()));
		shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
		answer(form, picker);

		// With one picture, the add cell has moved to position 1.
		picker = openPicker(form, pictures, 1);
		picker.findViewById(R.id.btn_pick_photo).performClick();
		File picked = picture(File.createTempFile("picked", ".png"));
		shadowOf(picker).receiveResult(TestKit.next(picker), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(picked)));
		answer(form, picker);
		// Two pictures plus the add cell make three cells.
		assertEquals(3, pictures.getAdapter().getCount());

		// Tapping a picture cell asks whether to delete it; afterwards one picture and the add
		// cell remain.
		shadowOf(pictures).performItemClick(1);
		AlertDialog delete = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("确定删除这张照片吗", shadowOf(delete).getMessage().toString());
		delete.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestKit.until("one picture less", () -> pictures.getAdapter().getCount() == 2);

		form.findViewById(R.id.finenessLin).performClick();
		// List item 8 is the 八成新 choice, which the server later stores as fineness 8.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(8);
		assertEquals("八成新", ((TextView) form.findViewById(R.id.finenessTextView)).getText().toString());
		form.findViewById(R.id.yesPackageRadioBtn).performClick();
		fill(form, R.id.shopNameEditText, "拼装城堡");
		fill(form, R.id.shopDespEditText, "缺两块");
		fill(form, R.id.shopBrandEditText, "乐高");
		fill(form, R.id.originalCostEditText, "199");
		fill(form, R.id.weightEditText, "1.5");
		form.findViewById(R.id.pubShopTextView).performClick();
		TestKit.toast("更改成功");
		JSONArray toys = ToyServer.state().getJSONArray("toys");
		JSONObject toy = toys.getJSONObject(toys.length() - 1);
		// The "199" typed as cost comes back as 199.0; the package radio gives hasPackage 1, the
		// user's id is 1 and the status is 0.
		assertEquals("拼装城堡 缺两块 乐高 199.0 1.5 8 1 1 0", toy.get("title") + " " + toy.get("description") + " "
				+ toy.get("brand") + " " + toy.get("originalcost") + " " + toy.get("weight") + " " + toy.get("fineness")
				+ " " + toy.get("hasPackage") + " " + toy.get("author_id") + " " + toy.get("status"));
		// Only one image reaches the server, since one of the two pictures was deleted.
		assertEquals(1, toy.getJSONArray("images").length());

		// The own-toys screen is built directly, without an intent; raw position 1 is its first
		// row after the header.
		MyPubShopActivity mine = Robolectric.buildActivity(MyPubShopActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) mine.findViewById(R.id.lv_virtuous_list)).getRefreshableView();
		TestKit.until("my toys", () -> list.getAdapter().getCount() > 2);
		assertEquals("拼装城堡\n￥199.0\n未领取\n编辑\n", TestKit.texts(list.getAdapter().getView(1, null, list)));
	}

	@Test
	public void theFormIsCheckedInOrderAndHoldsSixPicturesAtMost() throws Exception {
		TestKit.login("demo", "123456");
		VirtuousPubShopActivity form = Robolectric.buildActivity(VirtuousPubShopActivity.class).setup().get();
		GridView pictures = (GridView) form.findViewById(R.id.noScrollgridview);
		// With an empty form, the missing-picture check comes first.
		submit(form, "亲，至少上传一张宝贝图片");
		SelectPicPLActivity picker = openPicker(form, pictures, 0);
		picker.findViewById(R.id.btn_pick_photo).performClick();
		File picked = picture(File.createTempFile("picked", ".png"));
		shadowOf(picker).receiveResult(TestKit.next(picker), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(picked)));
		// The picker's answer is kept and reused, so each later tap on the add cell, at position i
		// after i pictures, is answered with the same picture without opening a picker.
		Intent answer = shadowOf(picker).getResultIntent();
		for (int i = 0; i < 6; i++) {
			shadowOf(pictures).performItemClick(i);
			shadowOf(form).receiveResult(TestKit.next(form), Activity.RESULT_OK, answer);
		}
		// At six pictures the grid has no add cell, so tapping the last cell starts nothing.
		assertEquals(6, pictures.getAdapter().getCount());
		shadowOf(pictures).performItemClick(5);
		assertEquals(null, TestKit.next(form));

		// The remaining checks run in the order name, description, price, weight; brand is never
		// filled here.
		submit(form, "亲，宝贝名称不能为空");
		fill(form, R.id.shopNameEditText, "拼装城堡");
		submit(form, "亲，宝贝描述不能为空");
		fill(form, R.id.shopDespEditText, "缺两块");
		submit(form, "亲，宝贝价格不能为空");
		fill(form, R.id.originalCostEditText, "199");
		submit(form, "亲，重量不能为空");
		fill(form, R.id.weightEditText, "1.5");
		// With the server stopped, a submit that passes every check fails with the network-error
		// toast.
		ToyServer.stop();
		form.findViewById(R.id.pubShopTextView).performClick();
		TestKit.toast("网络错误");
	}

	private static SelectPicPLActivity openPicker(Activity form, GridView pictures, int addCell) {
		shadowOf(pictures).performItemClick(addCell);
		return Robolectric.buildActivity(SelectPicPLActivity.class, TestKit.next(form)).setup().get();
	}

	/** The picker's answer goes back to the form that opened it. */
	private static void answer(VirtuousPubShopActivity form, SelectPicPLActivity picker) {
		// picker.getIntent() is the intent the form started it with, so the result reaches the
		// form under its own request.
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		shadowOf(form).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
	}

	private static File picture(File file) throws IOException {
		// The camera's target directory may not exist yet; every file is also removed when the JVM
		// exits.
		file.getParentFile().mkdirs();
		file.deleteOnExit();
		// A blank 400×300 RGB image is written as PNG so that the file is a readable picture.
		ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", file);
		return file;
	}

	private static void fill(Activity form, int id, String text) {
		((TextView) form.findViewById(id)).setText(text);
	}

	private static void submit(Activity form, String toast) {
		form.findViewById(R.id.pubShopTextView).performClick();
		// The newest toast is compared directly, so each check needs exactly this message as the
		// latest toast.
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}
}
