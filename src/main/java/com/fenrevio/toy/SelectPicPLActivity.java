/*
 * Lets the user take a photo with the camera or pick one from the gallery. The file path is
 * returned to the caller as the "picUrl" extra with RESULT_OK. For the camera, the target file is
 * chosen before launch and kept in mPhotoFile. For the gallery, the path is looked up from the
 * returned Uri. When no path results, a toast appears and this screen stays open.
 */
package com.fenrevio.toy;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;

/**
 * 选择宝贝图片：拍照或从相册选择，返回图片的文件路径（picUrl）
 */
public class SelectPicPLActivity extends Activity implements OnClickListener {

	/**
	 * These request codes let onActivityResult tell which of the two launches has returned.
	 */
	private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
	private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择

	private Button mTakePhoto;
	private Button mPickPhoto;
	private Button mCancel;
	// 拍照保存的文件
	private File mPhotoFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_pic_layout);
		mTakePhoto = (Button) findViewById(R.id.btn_take_photo);
		mPickPhoto = (Button) findViewById(R.id.btn_pick_photo);
		mCancel = (Button) findViewById(R.id.btn_cancel);
		mTakePhoto.setOnClickListener(this);
		mPickPhoto.setOnClickListener(this);
		mCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_take_photo:
			// Photos go into a "toy" folder at the root of external storage, created the first
			// time it is needed.
			File dir = new File(Environment.getExternalStorageDirectory(), "toy");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// The file name is the current time in milliseconds plus .jpg, so each shot gets its
			// own file.
			mPhotoFile = new File(dir, System.currentTimeMillis() + ".jpg");
			Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// EXTRA_OUTPUT makes the camera write the picture into that file. The result intent is
			// therefore not read for photos, and the file's existence is checked instead.
			takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPhotoFile));
			startActivityForResult(takeIntent, PHOTO_REQUEST_TAKEPHOTO);
			break;
		case R.id.btn_pick_photo:
			Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
			// Restricts the picker to images in the shared media store.
			pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(pickIntent, PHOTO_REQUEST_GALLERY);
			break;
		case R.id.btn_cancel:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On cancel or failure no result is set and the chooser stays open for another try.
		if (resultCode != RESULT_OK) {
			return;
		}
		String picPath = null;
		if (requestCode == PHOTO_REQUEST_TAKEPHOTO) {
			// The file exists only if the camera actually wrote the picture into it.
			if (mPhotoFile != null && mPhotoFile.exists()) {
				picPath = mPhotoFile.getPath();
			}
		} else if (requestCode == PHOTO_REQUEST_GALLERY) {
			if (data != null && data.getData() != null) {
				picPath = getPicPath(data.getData());
			}
		}
		Log.i("picUrl", "--picUrl=" + picPath);
		// picPath is null when either branch failed or the request code matched neither launch.
		if (picPath == null) {
			Toast.makeText(this, "获取图片失败", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("picUrl", picPath);
		setResult(RESULT_OK, intent);
		finish();
	}

	/** 相册返回的Uri对应的文件路径 */
	private String getPicPath(Uri uri) {
		// A file Uri already carries the path. Other Uris are resolved by querying the media
		// store's DATA column.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
		if (cursor != null) {
			// An empty cursor leaves the path null. The cursor is closed whether or not a row was
			// found.
			if (cursor.moveToFirst()) {
				path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
			cursor.close();
		}
		return path;
	}
}
