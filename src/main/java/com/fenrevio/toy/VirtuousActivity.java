/*
 * Shows a paged pull-to-refresh list of user-posted toys, ten per page, fetched by
 * VirtuousListTask from a separate server. onRefresh moves pagePosition and loads that page.
 * shownPage remembers which page is on screen, so an empty or failed later page can roll
 * pagePosition back. The publish icon and the "my posts" text check the login flag in the "user"
 * preferences, then open either the matching screen or LoginActivity. Tapping a row passes the
 * whole VirtuousToy object to VirtuousDetailActivity.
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

import com.fenrevio.toy.JsonParser.VirtuousListJSON;
import com.fenrevio.toy.adapter.VirtuousAdapter;
import com.fenrevio.toy.entity.VirtuousToy;
import com.fenrevio.toy.http.HttpKit;
import com.fenrevio.toy.refresh.PullToRefreshBase;
import com.fenrevio.toy.refresh.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class VirtuousActivity extends Activity implements PullToRefreshBase.OnRefreshListener,View.OnClickListener,AdapterView.OnItemClickListener{

	private ImageView mBank;
	private TextView mTitle;
	private TextView myPubTextListTextView;
	private PullToRefreshListView listViewRefresh;
	private ListView mListView;
	private VirtuousAdapter mAdapter;
	private ArrayList<VirtuousToy> list;
	private ProgressDialog dialog;
	private int pagePosition = 1;
	/**
	 * Page whose items the adapter currently holds; pagePosition may run ahead of it while a
	 * request is pending.
	 */
	private int shownPage = 1;//列表上显示的页
	/**
	 * True once the shown page is short or the next page came back empty, which stops bottom pulls
	 * from advancing.
	 */
	private boolean islast = false;
	private SharedPreferences shared;
	private ImageView pubShopImageView;
	private static final int REQUEST_PUBSHOP_STATE = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView, so it comes first in onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.virtuous);
		//判断是否登录
		shared = getSharedPreferences("user", Context.MODE_PRIVATE);
		Intent intent = getIntent();
		initViews(intent);
		dialog = new ProgressDialog(VirtuousActivity.this);
		dialog.setMessage("加载中...");
		new VirtuousListTask(pagePosition).execute();
		dialog.show();
		
	}

	private void initViews(Intent intent) {
		mTitle = (TextView) findViewById(R.id.top_title);
		myPubTextListTextView = (TextView) findViewById(R.id.myPubTextListTextView);
		mTitle.setText(intent.getStringExtra("title"));
		mBank = (ImageView) findViewById(R.id.top_bank);
		mBank.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				VirtuousActivity.this.finish();
			}
		});
		
		list = new ArrayList<VirtuousToy>();
		mAdapter = new VirtuousAdapter(VirtuousActivity.this,list);
		pubShopImageView = (ImageView) findViewById(R.id.pubShopImageView);
		listViewRefresh = (PullToRefreshListView) findViewById(R.id.lv_virtuous_list);
		listViewRefresh.setOnRefreshListener(this);
		mListView = listViewRefresh.getRefreshableView();
		mListView.setAdapter(mAdapter);
		pubShopImageView.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		myPubTextListTextView.setOnClickListener(this);
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloading starts at page 1; shownPage is updated only when that result arrives.
		pagePosition = 1;
		new VirtuousListTask(pagePosition).execute();
	}
	@Override
	public void onRefresh() {
		dialog.show();
		if (listViewRefresh.getRefreshType() == PullToRefreshBase.REFRESH_FROM_TOP) {
			islast = false;
			try {
				// A top pull on page 1 keeps the number and fetches page 1 again; otherwise it
				// steps back one page.
				if (pagePosition == 1) {
					Toast.makeText(this, "已经是第一页", Toast.LENGTH_SHORT).show();
				}else {
					pagePosition--;
				}
				new VirtuousListTask(pagePosition).execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if (listViewRefresh.getRefreshType() == PullToRefreshBase.REFRESH_FROM_BOTTOM) {
			// While islast is false a bottom pull asks for the next page; after that it shows a
			// toast and fetches the current page again.
			if(!islast){
				pagePosition++;
			}else if(islast){
				 Toast.makeText(this, "已经是最后一页", Toast.LENGTH_SHORT).show();
			}
			try {
				new VirtuousListTask(pagePosition).execute();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		
	}
	class VirtuousListTask extends AsyncTask<String, Integer, ArrayList<VirtuousToy>> {
		private int page ;
		private ArrayList<VirtuousToy> list1;
		public VirtuousListTask(int page) {
			this.page = page;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ArrayList<VirtuousToy> doInBackground(String... params) {
			try {
				// Sends only page and a page size of 10; unlike the product list, no category is
				// passed.
				HttpResponse response = HttpKit
						.reg("https://shop.example:8888/wanju/toy/getToysByGroup.slh",
								 "page=" + page+"&pageSize="+10);
				String data = HttpKit.getData(response);
				 Log.i("aaaa", "---list=" + data);
				VirtuousListJSON toyListJSON = new VirtuousListJSON();
				list1 = toyListJSON.JsonParser(data);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Null when any caught exception occurs, and onPostExecute reports that as a network
			// error.
			return list1;
		}

		@Override
		protected void onPostExecute(ArrayList<VirtuousToy> result) {

			super.onPostExecute(result);
			System.gc();
			// 第一页为空也要显示出来；后面的空页说明已显示的就是最后一页
			if (result != null && (result.size()!=0 || page == 1)) {
				list.clear();
				list = result;
				mAdapter.refresh(list);
				shownPage = page;
				// islast follows the page size: 10 items leaves it false, 4 items sets it true.
				islast = list.size()<10;
			}else if (result != null) {
				islast = true;
				pagePosition = shownPage;
			}else {
				islast = false;
				pagePosition = shownPage;
				Toast.makeText(VirtuousActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
			}
			listViewRefresh.onRefreshComplete();
			dialog.dismiss();
			mListView.setSelection(0);
		}
		
	}

	@Override
	public void onClick(View v) {
		// The login flag is read on each click, so a login completed elsewhere takes effect on the
		// next tap.
		boolean isLogin = shared.getBoolean("login", false);
		Intent intent = new Intent();
		Log.i("isLogin", ""+isLogin);
		switch (v.getId()) {
		
		case R.id.pubShopImageView:
			//判断是否登录
			if (isLogin) {
				intent.setClass(this, VirtuousPubShopActivity.class);
				startActivity(intent);
			}
			else {
				intent.setClass(this, LoginActivity.class);
				// Both buttons use the same request code.
				startActivityForResult(intent, REQUEST_PUBSHOP_STATE);
			}
			break;
		case R.id.myPubTextListTextView:
			if (isLogin) {
				intent.setClass(this, MyPubShopActivity.class);
				startActivity(intent);
			}
			else {
				intent.setClass(this, LoginActivity.class);
				startActivityForResult(intent, REQUEST_PUBSHOP_STATE);
			}
			break;
		default:
			break;
		}
		
	}
	/**
	 * Results are ignored here; the next click reads the login flag again instead.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// the list view has a pull-to-refresh header at position 0
		VirtuousToy toy = (VirtuousToy)mAdapter.getItem(position-1);
		Intent inte = new Intent();
		inte.setClass(this, VirtuousDetailActivity.class);
		Bundle bundle = new Bundle();
		// The whole item is sent as a Serializable extra under "virtuousToy", so VirtuousToy has
		// to stay serializable for this call to compile.
		bundle.putSerializable("virtuousToy",toy);
        inte.putExtras(bundle);
		startActivity(inte);
	}

}
