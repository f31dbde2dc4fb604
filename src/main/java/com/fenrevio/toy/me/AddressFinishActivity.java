/*
 * Shows a finished address with a back button and a re-edit button that closes this screen and
 * opens AddressEdieActivity. The inner AddressAdd task posts ADDRESS_UPDATE with the fixed
 * ADDRESS_UPDATE_PARMET02 body, logs the reply, then opens the edit screen and closes this one.
 */
package com.fenrevio.toy.me;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrevio.toy.R;
import com.fenrevio.toy.http.HttpKit;
import com.fenrevio.toy.http.HttpURL;
import com.fenrevio.toy.http.ToyInterface;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;

public class AddressFinishActivity extends Activity implements View.OnClickListener {

	//地址重新编辑
	private TextView mRecompose;
	//返回按钮
	private ImageView mBank;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_finish);
		initView();
	}
	private void initView() {
		//顶部返回
		mBank = (ImageView) findViewById(R.id.top_bank);
		mBank.setOnClickListener(this);
		//顶部重新编辑
		mRecompose = (TextView) findViewById(R.id.top_recompose);
		mRecompose.setOnClickListener(this);
	}
	//按键点击 跳转
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.top_bank:
			finish();
			break;
		case R.id.top_recompose:
			intent.setClass(AddressFinishActivity.this, AddressEdieActivity.class);
			// finish only marks this activity to close, so startActivity below still runs, and
			// pressing back in the edit screen does not return here.
			finish();
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	class AddressAdd extends AsyncTask<String, Integer, String>{

		@Override
		protected String doInBackground(String... params) {
			HttpResponse response;
			try {
				response = HttpKit.reg(HttpURL.URL2
						+ ToyInterface.ADDRESS_UPDATE, ToyInterface.ADDRESS_UPDATE_PARMET02);
				String data = HttpKit.getData(response);
				Log.i("address", "--addresslist="+data);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// Always null: onPostExecute ignores the result and opens the edit screen whether or
			// not the request failed.
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Intent intent = new Intent();
			intent.setClass(AddressFinishActivity.this, AddressEdieActivity.class);
			startActivity(intent);
			finish();

		}

	}
}
