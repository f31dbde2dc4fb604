/*
 * Shows the user's orders that are awaiting shipment. onCreate binds the views and starts
 * WaitShipTask, which posts the session uid and sid from the "user" preferences to the order list
 * endpoint with type await_ship. The reply is parsed with the same parser and WaitPay items used
 * for unpaid orders. On the UI thread the task then shows either the list or the empty-state
 * layout, or an error toast when the load failed. Tapping a row opens ToyDetailActivity for that
 * order's goods.
 */
package com.fenrevio.toy.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.fenrevio.toy.JsonParser.AwaitpayJSON;
import com.fenrevio.toy.R;
import com.fenrevio.toy.ToyDetailActivity;
import com.fenrevio.toy.adapter.AwaitShipAdapter;
import com.fenrevio.toy.entity.WaitPay;
import com.fenrevio.toy.http.HttpKit;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class WaitShipActivity extends Activity implements OnClickListener , OnItemClickListener {
	
	private ImageView mBank;
	private ListView  mListView;
	private AwaitShipAdapter mAdapter;
	/**
	 * Assigned in onCreate; the task opens the preferences itself instead of reading this field.
	 */
	public static SharedPreferences shared;
	/**
	 * Set only when a non-empty result arrives; onItemClick indexes it by row position.
	 */
	private ArrayList<WaitPay> mList;
	private LinearLayout mLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_wait_ship);
		
		initViews();
		
		shared=getSharedPreferences("user", Context.MODE_PRIVATE);
		new WaitShipTask().execute();
		
	}

	private void initViews() {
		mBank=(ImageView) findViewById(R.id.top_bank);
		mBank.setOnClickListener(this);
		
		// Uses the same view ids as the unpaid-orders screen, found here in the me_wait_ship
		// layout.
		mListView=(ListView) findViewById(R.id.awaitpay_lies);
		mListView.setOnItemClickListener(this);
		mLayout=(LinearLayout) findViewById(R.id.awaitpay_layout);
	}

		

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.top_bank:
			finish();
			break;

		default:
			break;
		}
	}

	class WaitShipTask extends AsyncTask<String, Integer, ArrayList<WaitPay>>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			

		}

		@Override
		protected ArrayList<WaitPay> doInBackground(String... params) {
			// Only a successful parse replaces this null, so onPostExecute can tell "no orders"
			// (empty list) apart from a failed request.
			ArrayList<WaitPay> list=null;//请求或解析失败时为 null
			
			SharedPreferences shared=getSharedPreferences("user", Context.MODE_PRIVATE);
			String uid=shared.getString("uid", null);
			String sid=shared.getString("sid", null);
			try {
				// String.valueOf turns a missing uid or sid into the text "null", so the request
				// is still sent. Page and count are fixed values, and type selects orders awaiting
				// shipment.
				HttpResponse response=HttpKit.reg("https://shop.example/ecmobile/?url=/order/list", 
						"session[uid]="+URLEncoder.encode(String.valueOf(uid), "UTF-8")+"&session[sid]="+URLEncoder.encode(String.valueOf(sid), "UTF-8")+"&page=10&count=1000&type=await_ship");
				
				String data=HttpKit.getData(response);
				
				AwaitpayJSON awaitpayJSON=new AwaitpayJSON();
				
			   list=	awaitpayJSON.JsonParser(data);
			   Log.i("waitpay", "--waitpay="+data);
				
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			return list;
		}

		@Override
		protected void onPostExecute(ArrayList<WaitPay> result) {
			super.onPostExecute(result);
			
			// Show the empty layout when there are no orders; a failed load says so instead
			if (result!=null) {
				// An empty list hides the ListView and shows the empty-state layout instead.
				if (result.size()<1) {
					mListView.setVisibility(View.GONE);
					mLayout.setVisibility(View.VISIBLE);
				}else {
					mListView.setVisibility(View.VISIBLE);
					mLayout.setVisibility(View.GONE);
					// The adapter is built over mList itself, so row positions map directly to
					// mList entries.
					mList=result;
					mAdapter=new AwaitShipAdapter(WaitShipActivity.this, mList);
					mListView.setAdapter(mAdapter);
				}
				
			}else {
				Toast.makeText(WaitShipActivity.this, "网络错误", Toast.LENGTH_LONG).show();
			}
			
		}

	
		
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// arg2 is the tapped row's position in mList. The order's subtotal is passed under the
		// "price" key together with the goods id, name and url.
		Intent intent=new Intent();
		intent.putExtra("id", mList.get(arg2).getGoods_id());
		intent.putExtra("name", mList.get(arg2).getGoods_name());
		intent.putExtra("price", mList.get(arg2).getSubtotal());
		intent.putExtra("url", mList.get(arg2).getUrl());
		intent.setClass(WaitShipActivity.this, ToyDetailActivity.class);
		startActivity(intent);
	}
}
