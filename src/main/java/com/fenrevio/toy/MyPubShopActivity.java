/*
 * Shows the items the user has published, 20 per page, in a pull-to-refresh list and lets a long
 * press delete one. MyPubShopListTask fetches a page for the stored uid. Its onPostExecute
 * replaces the adapter data and updates pagePosition, shownPage and islast, and it rolls back
 * after an empty or failed result. A confirmed long press runs DeleteShopTask, which reloads page
 * 1 on success. A tap opens VirtuousDetailActivity with the item's toy.
 */
package com.fenrevio.toy;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrevio.toy.JsonParser.MyPubShopListJSON;
import com.fenrevio.toy.adapter.MyPubShopAdapter;
import com.fenrevio.toy.entity.MyPubShop;
import com.fenrevio.toy.http.HttpKit;
import com.fenrevio.toy.refresh.PullToRefreshBase;
import com.fenrevio.toy.refresh.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPubShopActivity extends Activity implements
		PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	private ArrayList<MyPubShop> list;

	private PullToRefreshListView listViewRefresh;

	private MyPubShopAdapter mAdapter;

	private ListView mListView;

	/**
	 * Page last requested. It may run ahead of shownPage until a result confirms it or rolls it
	 * back.
	 */
	private int pagePosition = 1;

	// 列表上显示的页
	private int shownPage = 1;

	/**
	 * Set when the shown page has fewer than 20 rows or the next page came back empty; a pull from
	 * the top clears it.
	 */
	private boolean islast = false;

	private ProgressDialog dialog;

	private SharedPreferences shared;

	private String uid;

	private TextView mTitle;

	private ImageView mBank;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mypubshop);

		shared = getSharedPreferences("user", MODE_PRIVATE);
		// A missing uid becomes the empty string and is sent that way in every request.
		uid = shared.getString("uid", "");
		initViews();
		dialog = new ProgressDialog(this);
		dialog.setMessage("加载中...");
		new MyPubShopListTask(pagePosition, uid).execute();
		dialog.show();
	}

	private void initViews() {
		mTitle = (TextView) findViewById(R.id.top_title);
		mTitle.setText("我的发布");
		mBank = (ImageView) findViewById(R.id.top_bank);
		mBank.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});
		list = new ArrayList<MyPubShop>();
		mAdapter = new MyPubShopAdapter(this, list, uid);

		listViewRefresh = (PullToRefreshListView) findViewById(R.id.lv_virtuous_list);
		listViewRefresh.setOnRefreshListener(this);
		mListView = listViewRefresh.getRefreshableView();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);
	}

	/**
	 * Loads one page of published items. Any network or JSON error is logged and leaves list1
	 * null, which onPostExecute reports as a network error.
	 */
	class MyPubShopListTask extends
			AsyncTask<String, Integer, ArrayList<MyPubShop>> {

		private ArrayList<MyPubShop> list1;

		private int page;

		private String uid;

		public MyPubShopListTask(int page, String uid) {
			this.page = page;
			this.uid = uid;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ArrayList<MyPubShop> doInBackground(String... params) {

			HttpResponse response;

			try {
				response = HttpKit
						.reg("https://api.example:8888/wanju/releaseHistory/getReleaseHistorysByUser.slh",
								"user_id=" + uid + "&page=" + page
										+ "&pageSize=" + 20);
				String data = HttpKit.getData(response);
				Log.i("aaaa", "---list=" + data);
				MyPubShopListJSON toyListJSON = new MyPubShopListJSON();
				list1 = toyListJSON.JsonParser(data);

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
		protected void onPostExecute(ArrayList<MyPubShop> result) {
			super.onPostExecute(result);

			System.gc();

			// 第一页为空也要显示出来；后面的空页说明已显示的就是最后一页
			if (result != null && (result.size() != 0 || page == 1)) {
				// Example: shownPage is 2 and a bottom pull asks for page 3. An empty reply sets
				// islast and puts pagePosition back to 2. A reply of 5 rows is shown, shownPage
				// becomes 3, and islast becomes true because 5 < 20.
				list.clear();
				list = result;
				mAdapter.refresh(list);
				shownPage = page;
				islast = list.size() < 20;
			} else if (result != null) {
				islast = true;
				pagePosition = shownPage;
			} else {
				// Clearing islast lets the next bottom pull try the following page instead of
				// reloading this one.
				islast = false;
				pagePosition = shownPage;
				Toast.makeText(MyPubShopActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
			}
			// Every branch reaches these calls, so the refresh indicator and the progress dialog
			// are closed whatever the result.
			listViewRefresh.onRefreshComplete();
			dialog.dismiss();
			mListView.setSelection(0);
		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads page 1 on return; the progress dialog is not shown here.
		pagePosition = 1;
		new MyPubShopListTask(pagePosition, uid).execute();
	}

	// Refresh type 1 loads the previous page, type 2 the next one
	public void onRefresh() {
		dialog.show();
		if (listViewRefresh.getRefreshType() == PullToRefreshBase.REFRESH_FROM_TOP) {
			islast = false;
			try {
				// On page 1 the toast is shown and page 1 is fetched again; otherwise the previous
				// page is fetched.
				if (pagePosition == 1) {
					Toast.makeText(this, "已经是第一页", Toast.LENGTH_SHORT).show();
				} else {
					pagePosition = pagePosition - 1;
				}

				new MyPubShopListTask(pagePosition, uid).execute();

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (listViewRefresh.getRefreshType() == PullToRefreshBase.REFRESH_FROM_BOTTOM) {

			// When islast is set, pagePosition stays the same, so a bottom pull reloads the
			// current page after the toast.
			if (!islast) {
				pagePosition = pagePosition + 1;
			} else if (islast) {
				Toast.makeText(this, "已经是最后一页", Toast.LENGTH_SHORT).show();
			}
			try {
				new MyPubShopListTask(pagePosition, uid).execute();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.i("list", position + "," + list.size());
		// Adapter index is the list view position minus one, so position 1 reads item 0.
		MyPubShop myPubShop = (MyPubShop) mAdapter.getItem(position - 1);
		if (myPubShop != null) {
			Intent inte = new Intent();
			inte.setClass(this, VirtuousDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("virtuousToy", myPubShop.getToy());
			inte.putExtras(bundle);
			startActivity(inte);
		}

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The item is read when the long press happens, and its id is captured for the confirm
		// button.
		final MyPubShop myPubShop = (MyPubShop) mAdapter.getItem(position - 1);
		AlertDialog.Builder buider = new AlertDialog.Builder(this);
		buider.setTitle("我的宝贝管理");
		buider.setMessage("确定删除该商品吗");
		buider.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				new DeleteShopTask(myPubShop.getId()).execute();
			}
		});
		buider.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
			}
		});
		buider.create().show();
		// Returning true consumes the long press, so onItemClick does not also fire for it.
		return true;
	}

	/**
	 * Deletes one published item by id and reports the server's status. A status of 0 reloads page
	 * 1, 1 and 2 show toasts, and any other value does nothing.
	 */
	class DeleteShopTask extends AsyncTask<String, Integer, Integer> {

		private int id;

		public DeleteShopTask(int id) {
			this.id = id;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(String... params) {

			// Starts at 1, so a network or JSON error is reported to the user as a failed delete.
			int status = 1;
			HttpResponse response;

			try {

				response = HttpKit
						.reg("https://api.example:8888/wanju/releaseHistory/delReleaseHistory.slh",
								"id=" + id);
				String data = HttpKit.getData(response);
				JSONObject object = new JSONObject(data);
				// The reply must be a JSON object with an integer "status"; a missing field throws
				// JSONException and leaves status at 1.
				status = object.getInt("status");

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return status;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			System.gc();
			if (result == 0) {
				Toast.makeText(MyPubShopActivity.this, "删除成功",
						Toast.LENGTH_SHORT).show();
				// Going back to page 1 after a delete shows the refreshed first page, since the
				// item's removal can shift rows across pages.
				pagePosition = 1;
				new MyPubShopListTask(pagePosition, uid).execute();

			}
			if (result == 1) {
				Toast.makeText(MyPubShopActivity.this, "删除失败",
						Toast.LENGTH_SHORT).show();
			}
			if (result == 2) {
				Toast.makeText(MyPubShopActivity.this, "参数为空",
						Toast.LENGTH_SHORT).show();
			}

		}

	}

}
