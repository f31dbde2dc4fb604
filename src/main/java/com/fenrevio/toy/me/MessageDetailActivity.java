/*
 * Shows the user's withdrawal history. onCreate builds the views, then TixianDetailTask posts the
 * saved user_id asking for page 1 with 20 rows. The parsed MessageDetail list then goes to a new
 * adapter on the list view.
 */
package com.fenrevio.toy.me;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.fenrevio.toy.JsonParser.MessageDetailJSON;
import com.fenrevio.toy.R;
import com.fenrevio.toy.adapter.MessageDetailAdapter;
import com.fenrevio.toy.entity.MessageDetail;
import com.fenrevio.toy.http.HttpKit;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.json.JSONException;

/**提现记录*/
public class MessageDetailActivity extends Activity implements
		View.OnClickListener {
	private ImageView mBnak;
	private ListView mListView;
	private MessageDetailAdapter mAdapter;
	private ArrayList<MessageDetail> mList;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_detail);
		initViews();
		// Must follow initViews because onPostExecute sets the adapter on mListView.
		new TixianDetailTask().execute();
	}

	private void initViews() {
		mBnak = (ImageView) findViewById(R.id.top_bank);
		mBnak.setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.lv_message);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bank:
			finish();
			break;
		}
	}
	
	class TixianDetailTask extends AsyncTask<String, Integer, ArrayList<MessageDetail>>{

		protected ArrayList<MessageDetail> doInBackground(String... params) {
			SharedPreferences shared = getSharedPreferences("user", MODE_PRIVATE);
			// Returned as is when an exception is caught, so the list shows no rows instead of
			// failing.
			ArrayList<MessageDetail> messagedetail = new ArrayList<MessageDetail>();
			try {
				// Only the first page of 20 records is requested; this screen loads no further
				// pages.
				HttpResponse response = HttpKit.reg("https://shop.example/ecmobile/controller/tixianrecord.php", "user_id="+shared.getString("user_id", null)+"&page="+1+"&pagenum="+20);
				String data = HttpKit.getData(response);
				Log.i("messageDetail", "--messageDetail="+data);
				MessageDetailJSON json = new MessageDetailJSON();
				messagedetail = json.JsonParsre(data);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return messagedetail;
		}
		@Override
		protected void onPostExecute(ArrayList<MessageDetail> result) {
			super.onPostExecute(result);
			mList = result;
			// A new adapter is built on each completion and replaces any earlier one.
			mAdapter = new MessageDetailAdapter(MessageDetailActivity.this,mList);
			mListView.setAdapter(mAdapter);
		}
	}
}
