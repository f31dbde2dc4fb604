/*
 * Lists all of the user's orders from the shop server, and opens a goods detail screen for a
 * tapped row. onCreate binds the views and starts FinishedTask. That task posts the stored uid and
 * sid with fixed paging and type parameters, then parses the reply with AwaitpayJSON. Back on the
 * UI thread it shows either the order list, the empty-state layout, or a network-error toast when
 * the result is null. mList is filled only when at least one order arrives, and onItemClick reads
 * from it by row position.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.fenrevio.toy.JsonParser.AwaitpayJSON;
import com.fenrevio.toy.R;
import com.fenrevio.toy.ToyDetailActivity;
import com.fenrevio.toy.adapter.OrderAllAdapter;
import com.fenrevio.toy.entity.WaitPay;
import com.fenrevio.toy.http.HttpKit;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class AllOrderActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	private ImageView mBank;
	private ListView mListView;
	private LinearLayout mLayout;
	private OrderAllAdapter mAdapter;
	public static SharedPreferences shared;
	private ArrayList<WaitPay> mList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_allorder);
		initViews();
		new FinishedTask().execute();
	}
	
	private void initViews() {
		mBank = (ImageView) findViewById(R.id.top_bank);
		mBank.setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.awaitpay_lies);
		mListView.setOnItemClickListener(this);
		mLayout = (LinearLayout) findViewById(R.id.awaitpay_layout);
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

	class FinishedTask extends AsyncTask<String, Integer, ArrayList<WaitPay>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected ArrayList<WaitPay> doInBackground(String... arg0) {
			ArrayList<WaitPay> list = null;//请求或解析失败时为 null
			SharedPreferences shared = getSharedPreferences("user", Context.MODE_PRIVATE);
			StringBuffer sb = new StringBuffer();
			sb.append("session[uid]=").append(shared.getString("uid", null))
			.append("&").append("session[sid]=").append(shared.getString("sid", null))
			.append("&").append("page=10&count=1000&type=orderall");
			try {
				HttpResponse response = HttpKit.reg("https://shop.example/ecmobile/?url=/order/list", sb.toString());
				String data = HttpKit.getData(response);
				Log.i("finished", "--finished="+data);
				
				AwaitpayJSON json = new AwaitpayJSON();
				list = json.JsonParser(data);
				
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
			// Null covers both a failed request and a failed parse, and both get the same toast.
			if (result != null) {
				Log.i("sssize", "--listsize="+result.size());
				// With zero orders the list is hidden and the mLayout placeholder is shown
				// instead. mList and the adapter keep whatever they held before.
				if (result.size() < 1) {
					mListView.setVisibility(View.GONE);
					mLayout.setVisibility(View.VISIBLE);
				} else {
					mListView.setVisibility(View.VISIBLE);
					mLayout.setVisibility(View.GONE);
					// mList is assigned together with the adapter, so row positions in onItemClick
					// line up with the adapter's data.
					mList = result;
					mAdapter = new OrderAllAdapter(AllOrderActivity.this, mList);
					mListView.setAdapter(mAdapter);
				}
			} else {
				Toast.makeText(AllOrderActivity.this, "网络错误", Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent();
		// Every extra is read from the same row. The price passed on is the order line's subtotal.
		intent.putExtra("id", mList.get(arg2).getGoods_id());
		intent.putExtra("name", mList.get(arg2).getGoods_name());
		intent.putExtra("price", mList.get(arg2).getSubtotal());
		intent.putExtra("url", mList.get(arg2).getUrl());
		intent.setClass(this, ToyDetailActivity.class);
		startActivity(intent);
	}
	
}
