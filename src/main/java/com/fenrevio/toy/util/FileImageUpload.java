package com.fenrevio.toy.util;

import android.content.Context;
import android.util.Log;

import com.fenrevio.toy.entity.FormFile;
import com.fenrevio.toy.http.SocketHttpRequester;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 上传头像
 */
public class FileImageUpload {

	private Context mContext;
	private File mFile;
	private String mUrl;
	private String mPath;

	public FileImageUpload(Context context, File file, String url, String path) {
		this.mContext = context;
		this.mFile = file;
		this.mUrl = url;
		this.mPath = path;
	}

	/**
	 * Posts the avatar file as the multipart field "file", named after the last part of the path
	 * (the user's user_id + ".png"), along with the field "user_id" of the "user" preferences.
	 * Returns the server's answer, null when the upload fails.
	 */
	public String uploadFile() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", mContext.getSharedPreferences("user",
				Context.MODE_PRIVATE).getString("user_id", ""));
		String filename = mPath.substring(mPath.lastIndexOf("/") + 1);
		FormFile[] files = { new FormFile(filename, mFile, "file", "image/png") };
		String result = null;
		try {
			result = SocketHttpRequester.post(mUrl, params, files);
			Log.i("upload", "--upload=" + result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
