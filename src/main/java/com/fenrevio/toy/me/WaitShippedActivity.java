/*
 * Lists the stored user's orders of type shipped and opens a goods detail page for a tapped row.
 * onCreate wires the views, loads the "user" preferences and starts a WaitShippedTask, and
 * onRestart starts another. The task posts uid and sid to the order list endpoint and parses the
 * reply into one WaitShipped per goods entry off the main thread. onPostExecute then chooses
 * between a toast, the list and the empty layout.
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

import com.fenrevio.toy.JsonParser.AwaitshippedJSON;
import com.fenrevio.toy.R;
import com.fenrevio.toy.ToyDetailActivity;
import com.fenrevio.toy.adapter.AwaitShippedAdapter;
import com.fenrevio.toy.entity.WaitShipped;
import com.fenrevio.toy.http.HttpKit;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * 订单--待收货
 */
public class WaitShippedActivity extends Activity implements OnClickListener , OnItemClickListener {

	private ImageView mBank;
	private ListView  mListView;
	private AwaitShippedAdapter mAdapter;
	/**
	 * Static, so every instance shares it; it is set in onCreate before the first task and read on
	 * the background thread.
	 */
	public static SharedPreferences shared;
	private ArrayList<WaitShipped> mList;
	private LinearLayout mLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_wait_shapped);

		initViews();

		// Must stay before execute, because doInBackground reads shared and on a first start it
		// would still be null.
		shared=getSharedPreferences("user", Context.MODE_PRIVATE);
		new WaitShippedTask().execute();

	}

	private void initViews() {
		mBank=(ImageView) findViewById(R.id.top_bank);
		mBank.setOnClickListener(this);

		mListView=(ListView) findViewById(R.id.waitshipped_list);
		mListView.setOnItemClickListener(this);
		mLayout=(LinearLayout) findViewById(R.id.waitshipped_layout);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// 评论后返回时重新加载，已评论的订单按钮变灰
		new WaitShippedTask().execute();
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

	class WaitShippedTask extends AsyncTask<String, Integer, ArrayList<WaitShipped>>{

		@Override
		protected ArrayList<WaitShipped> doInBackground(String... params) {
			ArrayList<WaitShipped> list=null;//请求或解析失败时为 null

			// A missing uid or sid becomes the text null in the request body.
			String uid=shared.getString("uid", null);
			String sid=shared.getString("sid", null);
			try {
				HttpResponse response=HttpKit.reg("https://shop.example/ecmobile/?url=/order/list",
						"session[uid]="+uid+"&session[sid]="+sid+"&page=10&count=1000&type=shipped");

				String data=HttpKit.getData(response);

				AwaitshippedJSON awaitshippedJSON=new AwaitshippedJSON();

				list=awaitshippedJSON.JsonParser(data);
				Log.i("waitshipped", "--waitshipped="+data);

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
		protected void onPostExecute(ArrayList<WaitShipped> result) {
			super.onPostExecute(result);

			// Show the empty layout when there are no orders; a failed load says so instead
			if (result==null) {
				// The earlier list, if any, stays on screen, so after a failed reload on restart
				// the user sees the old rows plus the toast.
				Toast.makeText(WaitShippedActivity.this, "网络错误", Toast.LENGTH_LONG).show();
			}else if (result.size()>0) {
				mListView.setVisibility(View.VISIBLE);
				mLayout.setVisibility(View.GONE);
				// mList is set only here, so onItemClick reads the rows bound to the adapter; the
				// ListView has no header added, so row n maps to mList.get(n).
				mList=result;
				mAdapter=new AwaitShippedAdapter(WaitShippedActivity.this, mList, shared);
				mListView.setAdapter(mAdapter);
			}else {
				mListView.setVisibility(View.GONE);
				mLayout.setVisibility(View.VISIBLE);
			}

		}

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent=new Intent();
		// Each row is one goods entry, so the detail page gets that entry's id, name, subtotal as
		// price, and url.
		intent.putExtra("id", mList.get(arg2).getGoods_id());
		intent.putExtra("name", mList.get(arg2).getGoods_name());
		intent.putExtra("price", mList.get(arg2).getSubtotal());
		intent.putExtra("url", mList.get(arg2).getUrl());
		intent.setClass(WaitShippedActivity.this, ToyDetailActivity.class);
		startActivity(intent);
	}
}
