/*
 * Shows one category's products as a pull-to-refresh list, twenty per page, fetched by ToyListTask
 * for the category id given in the launching intent. onCreate and onRestart load page 1. onRefresh
 * moves pagePosition back on a top pull or forward on a bottom pull, then loads that page.
 * onPostExecute swaps the new page into the adapter and sets islast. Tapping an item opens
 * ToyDetailActivity with that product's fields, and the select icon opens SelectActivity for the
 * same category.
 */
package com.fenrevio.toy;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.fenrevio.toy.JsonParser.ToyListJSON;
import com.fenrevio.toy.adapter.ToyListDetailAdapter;
import com.fenrevio.toy.entity.ToyList;
import com.fenrevio.toy.http.HttpKit;
import com.fenrevio.toy.refresh.PullToRefreshBase;
import com.fenrevio.toy.refresh.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class ToyListDetailActivity extends Activity implements AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener{

	private ImageView mBank;
	private ImageView mSelect;
	private PullToRefreshListView listViewRefresh;
	private ListView mListView;
	private ToyListDetailAdapter mAdapter;
	private ArrayList<ToyList> list;
	/**
	 * Static so the background task can read it directly; doInBackground puts this id in the
	 * request and ignores the params passed to execute.
	 */
	public static String catid;
	public static String cat_id;
	private ProgressDialog dialog;
	/**
	 * One-based page number sent to the server; onRefresh changes it and onRestart resets it.
	 */
	private int pagePosition = 1;
	/**
	 * Set when the last loaded page had fewer than 20 items, meaning no later page is expected; a
	 * bottom pull then reloads the same page instead of advancing.
	 */
	private boolean islast = false;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.toy_list_detail);
		catid = getIntent().getStringExtra("catid");
		cat_id = getIntent().getStringExtra("cat_id");
		Log.i("kkkkk", "--kkkkk="+cat_id);
		initView();
		dialog = new ProgressDialog(ToyListDetailActivity.this);
		dialog.setMessage("加载中...");
		// The catid argument is not read by doInBackground, which uses the static field instead.
		new ToyListTask(pagePosition).execute(catid);
		dialog.show();
	} 
	
	private void initView(){
		mBank = (ImageView) findViewById(R.id.top_bank);
		mSelect = (ImageView) findViewById(R.id.top_select);
		list = new ArrayList<ToyList>();
		// The adapter gets the parent category id cat_id, not the sub-category catid used for
		// loading.
		mAdapter = new ToyListDetailAdapter(ToyListDetailActivity.this, list,cat_id);
		
		listViewRefresh = (PullToRefreshListView) findViewById(R.id.lv_toy_list);
		listViewRefresh.setOnRefreshListener(this);
		mListView = listViewRefresh.getRefreshableView();
		mListView.setAdapter(mAdapter);
		
		mListView.setOnItemClickListener(this);
		
		mBank.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ToyListDetailActivity.this.finish();
			}
		});
		
		mSelect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) { 
				Intent intent = new Intent();
				intent.putExtra("catid", catid);
				intent.setClass(ToyListDetailActivity.this, SelectActivity.class);
				startActivity(intent);
			}
		});
		
	}

	@Override
	protected void onRestart() {

		super.onRestart();
		// Returning to the activity reloads the first page, whatever page was shown before.
		pagePosition = 1;
		new ToyListTask(pagePosition).execute();
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ToyList toyList = new ToyList();
		// the list view has a pull-to-refresh header at position 0
		toyList = list.get(position-1);
		Intent intent = new Intent();
		intent.putExtra("id", toyList.getGoods_id());
		intent.putExtra("name", toyList.getGoods_name());
		intent.putExtra("content", toyList.getGoods_brief());
		intent.putExtra("price", toyList.getShop_price());
		intent.putExtra("url", toyList.getGoods_img());
		intent.setClass(ToyListDetailActivity.this, ToyDetailActivity.class);
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		dialog.show();
		// Top pull: on page 1 the number stays the same and a toast says it is already the first
		// page, but page 1 is still fetched again; otherwise it steps back, e.g. from page 3 to
		// page 2.
		if (listViewRefresh.getRefreshType() == PullToRefreshBase.REFRESH_FROM_TOP) {
			islast = false;
			try {
				if (pagePosition == 1) {
					Toast.makeText(this, "已经是第一页", Toast.LENGTH_SHORT).show();
				}else {
					pagePosition--;
				}
				new ToyListTask(pagePosition).execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if (listViewRefresh.getRefreshType() == PullToRefreshBase.REFRESH_FROM_BOTTOM) {
			// Bottom pull: the page advances only while islast is false; after a short page it
			// shows the last-page toast and fetches the current page again.
			if(!islast){
				pagePosition++;
			}else if(islast){
				 Toast.makeText(this, "已经是最后一页", Toast.LENGTH_SHORT).show();
			}
			try {
				new ToyListTask(pagePosition).execute();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
	class ToyListTask extends AsyncTask<String, Integer, ArrayList<ToyList>> {
		private int page ;
		private ArrayList<ToyList> list1;
		public ToyListTask(int page) {
			this.page = page;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ArrayList<ToyList> doInBackground(String... params) {
			try {
				// POSTs catid, page and a fixed page size of 20 as a form body, then parses the
				// response text into ToyList items.
				HttpResponse response = HttpKit
						.reg("https://shop.example/ecmobile/?url=/products",
								"catid=" + catid + "&page=" + page+"&pagenum="+20);
				String data = HttpKit.getData(response);
				Log.i("aaaa", "---list=" + data);
				ToyListJSON toyListJSON = new ToyListJSON();
				list1 = toyListJSON.jsonParser(data);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// list1 stays null when any of the caught exceptions occurs, and onPostExecute treats
			// that like an empty page.
			return list1;
		}

		@Override
		protected void onPostExecute(ArrayList<ToyList> result) {

			super.onPostExecute(result);
			System.gc();
			// Only a non-empty page replaces the shown items, and list then points at the task's
			// result, which the adapter and onItemClick use. Example: 20 items leaves islast
			// false, 7 items sets it true.
			if (result != null && result.size()!=0) {
				list.clear();
				list = result;
				mAdapter.refresh(list);
				if(list.size()<20){
					islast = true;
				}
			}else {
				// An empty or failed page leaves the old items on screen and clears islast, while
				// pagePosition keeps the value onRefresh gave it.
				islast = false;
			}
			// Runs on the UI thread in every branch, ending the pull animation and hiding the
			// dialog shown by onCreate or onRefresh.
			listViewRefresh.onRefreshComplete();
			dialog.dismiss();
			mListView.setSelection(0);
		}
	}
}
