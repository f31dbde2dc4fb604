/*
 * Shows the signed-in user's saved shipping addresses and returns the tapped one to the caller.
 * initViews reads uid from the "user" preferences, so it must run before onCreate builds
 * VirtuousAddrTask with that uid. The task fetches and parses the addresses off the main thread
 * while a progress dialog is shown, then closes the dialog and passes the result to the adapter. A
 * tap writes the chosen address_id into the intent that started this screen and finishes with
 * RESULT_OK, so the caller receives it as its activity result.
 */
package com.fenrevio.toy;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrevio.toy.JsonParser.VirtuousAddressJSON;
import com.fenrevio.toy.adapter.VirtuousAddrAdapter;
import com.fenrevio.toy.entity.VirousAddr;
import com.fenrevio.toy.http.HttpKit;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

//收货地址选择界面
public class SelectShippingAddressActivity extends Activity implements
		AdapterView.OnItemClickListener{
	private ImageView mBank;//返回按钮
	private TextView mTitle;//title
	private SharedPreferences shared;//共享参数
	private String uid;//用户id
	private ProgressDialog dialog;//进度条
	private ArrayList<VirousAddr> list;
	private VirtuousAddrAdapter mAdapter;
	private ListView mListView;
	/**
	 * The launching intent, kept so onItemClick can reuse it as the result intent that carries
	 * address_id back.
	 */
	private Intent intent;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView; here the call comes even before
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.virtuous_address_manager);
		shared = getSharedPreferences("user", Context.MODE_PRIVATE);
		intent = this.getIntent();
		initViews(intent);
		//dialog
		dialog = new ProgressDialog(this);
		dialog.setMessage("加载中...");
		//execute
		new VirtuousAddrTask(uid).execute();
		dialog.show();
	}

	private void initViews(Intent intent) {
		// Falls back to an empty string when no uid is stored, and the request is still sent with
		// that value as user_id.
		uid = shared.getString("uid", "");
		mTitle = (TextView) findViewById(R.id.top_title);
		mTitle.setText("选择收货地址");
		mBank = (ImageView) findViewById(R.id.top_bank);
		mBank.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				SelectShippingAddressActivity.this.finish();
			}
		});
		list = new ArrayList<VirousAddr>();
		// The adapter starts on an empty list, so the screen shows no rows until the task returns.
		mAdapter = new VirtuousAddrAdapter(this, list);
		mListView = (ListView) findViewById(R.id.address_list);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Takes the item from the adapter rather than the list field, so it matches whatever list
		// was last passed to refresh.
		VirousAddr virousAddr = (VirousAddr) mAdapter.getItem(position);
		intent.putExtra("address_id", virousAddr.getAddress_id());
		setResult(RESULT_OK, intent);
		this.finish();
	}

	class VirtuousAddrTask extends
			AsyncTask<String, Integer, ArrayList<VirousAddr>> {
		private ArrayList<VirousAddr> list1;
		/**
		 * The task keeps its own uid captured in the constructor, so the request uses the value
		 * read in initViews.
		 */
		private String uid;

		public VirtuousAddrTask(String uid) {
			super();
			this.uid = uid;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ArrayList<VirousAddr> doInBackground(String... params) {
			try {
				HttpResponse response = com.fenrevio.toy.http.HttpKit.reg(
						"https://shop.example:8888/wanju/users/getUserAddress.slh",
						"user_id=" + uid);
				String data = HttpKit.getData(response);
				Log.i("aaaa", "---list=" + data);
				VirtuousAddressJSON addressJSON = new VirtuousAddressJSON();
				// list1 remains null if any caught exception is thrown, which onPostExecute treats
				// as a network error.
				list1 = addressJSON.JsonParser(data);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return list1;
		}

		@Override
		protected void onPostExecute(ArrayList<VirousAddr> result) {
			super.onPostExecute(result);
			System.gc();
			// Both null and empty results close the dialog and leave the list unchanged, but only
			// null shows the network-error toast; an empty address list ends silently.
			if (result == null || result.size() == 0) {
				dialog.dismiss();
				if (result == null) {
					Toast.makeText(SelectShippingAddressActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
				}
				return;
			}
			list.clear();
			list = result;
			mAdapter.refresh(list);
			dialog.dismiss();
			// Scrolls back to the first address once the new data is bound.
			mListView.setSelection(0);
		}

	}

}
