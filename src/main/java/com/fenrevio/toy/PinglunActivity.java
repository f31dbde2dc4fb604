/*
 * Posts one comment on a goods item of an order. The goods and order ids come from the launching
 * intent, the user id from the "user" preferences saved at login, and the text from the edit box.
 * CommentedTask sends the request with a fixed rank of 5. The server's desc is then shown in a
 * toast and the screen closes.
 */
package com.fenrevio.toy;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrevio.toy.http.HttpKit;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品评论：评论已收货订单中的商品
 */
public class PinglunActivity extends Activity implements View.OnClickListener {

	private ImageView mBank;
	private TextView mFinish;
	private EditText mMessage;
	private String goods_id;
	private String order_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pinglun);
		// If either extra is absent the field is null, and string concatenation then sends the
		// text "null" in its place.
		goods_id = getIntent().getStringExtra("goods_id");
		order_id = getIntent().getStringExtra("order_id");
		initViews();
	}

	private void initViews() {
		mBank = (ImageView) findViewById(R.id.top_bank);
		mBank.setOnClickListener(this);
		mFinish = (TextView) findViewById(R.id.top_finish);
		mFinish.setOnClickListener(this);
		mMessage = (EditText) findViewById(R.id.pinglun_message);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bank:
			finish();
			break;
		case R.id.top_finish:
			// The check trims, so a message of only spaces is rejected, but the untrimmed text is
			// what gets sent.
			if (TextUtils.isEmpty(mMessage.getText().toString().trim())) {
				Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
			} else {
				new CommentedTask().execute(mMessage.getText().toString());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Returns the raw reply body, or null when the request throws.
	 */
	class CommentedTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			// user_id defaults to null when no login is saved, and then goes out as the text
			// "null".
			SharedPreferences shared = getSharedPreferences("user", Context.MODE_PRIVATE);
			String data = null;
			try {
				HttpResponse response = HttpKit.reg("https://shop.example/ecmobile/controller/commented.php",
						"goods_id=" + goods_id + "&userid=" + shared.getString("user_id", null)
								+ "&content=" + params[0] + "&comment_rank=5" + "&order_id=" + order_id);
				data = HttpKit.getData(response);
				Log.i("commented", "--commented=" + data);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return data;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A null result means the request threw, so it is shown as a network error.
			if (result == null) {
				Toast.makeText(PinglunActivity.this, "网络错误", Toast.LENGTH_LONG).show();
				return;
			}
			try {
				JSONObject jsonObject = new JSONObject(result);
				String desc = jsonObject.getString("desc");
				Toast.makeText(PinglunActivity.this, desc, Toast.LENGTH_SHORT).show();
				// The screen closes only when the reply has a desc field. Non-JSON text, or JSON
				// without desc, is caught below and leaves the screen open with no message.
				finish();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
