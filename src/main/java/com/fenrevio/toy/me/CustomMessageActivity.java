/*
 * Form screen for sending a customer-service message. The "type" extra from the launching intent
 * is kept and sent with the form. On submit, name, phone and message are checked in that order,
 * and a toast asks for the first empty one. Only when all three are filled does SalesTask post the
 * URL-encoded fields and show the server's "desc" text as a toast.
 */
package com.fenrevio.toy.me;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.fenrevio.toy.R;
import com.fenrevio.toy.http.HttpKit;

import java.io.IOException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomMessageActivity extends Activity implements View.OnClickListener {
	
	private ImageView mBank;
	private Button mSubmit;
	private EditText mName;
	private EditText mPhone;
	private EditText mMessage;
	private String type = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ADJUST_PAN pans the window instead of resizing it when the keyboard opens, which keeps
		// the focused field in view.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.custom_service_massage);
		// Null when the launcher sends no "type" extra. It is appended to the request as given.
		type = getIntent().getStringExtra("type");
		initViews();
	}
	
	private void initViews() {
		mBank = (ImageView) findViewById(R.id.top_bank);
		mBank.setOnClickListener(this);
		mSubmit = (Button) findViewById(R.id.custom_submit);
		mSubmit.setOnClickListener(this);
		mName = (EditText) findViewById(R.id.custom_name);
		mPhone = (EditText) findViewById(R.id.custom_tel);
		mMessage = (EditText) findViewById(R.id.custom_message);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bank:
			finish();
			break;
		case R.id.custom_submit:
			String name = mName.getText().toString().trim();
			String message = mMessage.getText().toString().trim();
			// The checks are nested, so only one toast appears: the one for the first empty field.
			if (mName.getText() != null && !name.equals("")) {
				if (mPhone.getText() != null && !mPhone.getText().toString().equals("")) {
					if (mMessage.getText() != null && !message.equals("")) {
						//submit
						new SalesTask().execute();
					} else {
						Toast.makeText(this, "请输入留言", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this, "请输入电话", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
	
	class SalesTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... arg0) {
			String data = null;
			try {
				// The fields are read again from the EditTexts when the task runs, so the
				// untrimmed text at that moment is what gets sent.
				HttpResponse response = HttpKit.reg("https://shop.example/ecmobile/controller/sales.php","user_name="+URLEncoder.encode(mName.getText().toString(), "UTF-8")
						+ "&phone="+URLEncoder.encode(mPhone.getText().toString(), "UTF-8")+"&message="+URLEncoder.encode(mMessage.getText().toString(), "UTF-8")
						+ "&type="+type);
				data = HttpKit.getData(response);
				Log.i("custom", "--custom="+data);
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
			// Null means the request threw, so no JSON parse is attempted.
			if (result == null) {
				Toast.makeText(CustomMessageActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				JSONObject jsonObject = new JSONObject(result);
				// The reply must be a JSON object with a "desc" string. Otherwise the
				// JSONException is printed and no toast appears.
				String desc = jsonObject.getString("desc");
				Toast.makeText(CustomMessageActivity.this, desc, Toast.LENGTH_SHORT).show();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}
	
}
