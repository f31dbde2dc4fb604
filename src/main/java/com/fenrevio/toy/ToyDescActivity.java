/*
 * Shows a goods description as a single image. DescTask posts the "id" extra as goods_id to the
 * description endpoint, and DescJSON extracts an image URL from the reply. DownSmallPic then
 * downloads that URL into mDescImg. Both tasks do their network work in doInBackground and touch
 * the ImageView only in onPostExecute. A null URL shows the no_img drawable with a network-error
 * toast, and a null bitmap shows no_img alone.
 */
package com.fenrevio.toy;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.fenrevio.toy.JsonParser.DescJSON;
import com.fenrevio.toy.http.HttpKit;
import com.fenrevio.toy.util.BitMap;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class ToyDescActivity extends Activity implements View.OnClickListener {
	// 顶部标签
	private ImageView mBank;
	private ImageView mDescImg;
	
	String goods_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.toy_desc);
		goods_id = getIntent().getStringExtra("id");
		Log.i("desc", "--desc=" + goods_id);
		initViews();
		new DescTask().execute();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		// 顶部标签
		mBank = (ImageView) findViewById(R.id.top_bank);
		mBank.setOnClickListener(this);
		mDescImg = (ImageView) findViewById(R.id.desc_img);
	}
	class DescTask extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... arg0) {
			String desc;
			// Stays null unless parsing completes, so any caught exception reaches onPostExecute
			// as null.
			String url = null;
			try {
				HttpResponse desc_data = HttpKit.reg(
						"https://app.example/ecmobile/?url=/goods/desc",
						"goods_id=" + goods_id);
				desc = HttpKit.getData(desc_data);

				DescJSON descJSON = new DescJSON();
				url = descJSON.JsonParser(desc);
				Log.i("desc", "--desc=" + desc);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return url;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// null covers request, IO and JSON failures, and also a parser result of null.
			if (result == null) {
				Toast.makeText(ToyDescActivity.this, "网络错误", Toast.LENGTH_LONG).show();
				mDescImg.setImageResource(R.drawable.no_img);
				return;
			}
			// The second task is started from the UI thread, with the parsed URL as its single
			// parameter.
			DownSmallPic dsp = new DownSmallPic(mDescImg);
			dsp.execute(result);
		}

	}
	public class DownSmallPic extends AsyncTask<String, Integer, Bitmap>{

		/**
		 * The target view is captured at construction, so the bitmap lands in the view the task
		 * was created for.
		 */
		private ImageView iv;

		public DownSmallPic(ImageView iv) {
			this.iv = iv;
		}
		@Override
		protected Bitmap doInBackground(String... arg0) {
			// arg0[0] is the image URL passed from DescTask; exactly one argument is expected.
			Log.i("info",arg0[0]);
			Bitmap bit = BitMap.returnBitMap(arg0[0]);
			return bit;
		}
		@Override
		protected void onPostExecute(Bitmap result) {
			// When BitMap.returnBitMap yields null, the view falls back to the no_img drawable.
			if(result == null){
				iv.setImageResource(R.drawable.no_img);
			}else{
				iv.setImageBitmap(result);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bank:
			finish();
			break;
		default:
			break;
		}
	}
}
