/*
 * Lets the user search toys by keyword within the category whose catid arrived in the launching
 * intent, and opens a detail screen for a tapped result. Tapping the search button starts a
 * SelectTask when the keyword box is not empty. The task sends the URL-encoded keyword and catid
 * to the search endpoint off the main thread and parses the reply with SelectJSON. Back on the
 * main thread it replaces mList and binds a new SelectAdapter built on that list, so the click
 * handler's positions match the rows shown.
 */
package com.fenrevio.toy;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.fenrevio.toy.JsonParser.SelectJSON;
import com.fenrevio.toy.adapter.SelectAdapter;
import com.fenrevio.toy.entity.Select;
import com.fenrevio.toy.http.HttpKit;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class SelectActivity extends Activity {
	private ListView mListView;
	private EditText mKeyWords;
	/**
	 * Read from the "catid" extra in onCreate and appended unencoded to every search request; if
	 * the extra is missing, string concatenation sends the text null.
	 */
	private String catid;
	private Button mSelect;
	private ImageView mBank;
	/**
	 * Starts empty, so no rows exist to click until a search succeeds; after that it is replaced
	 * wholesale, never appended to.
	 */
	private ArrayList<Select> mList;
	private SelectAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_toy);
		catid = this.getIntent().getStringExtra("catid");
		mList = new ArrayList<Select>();
		initViews();
	}

	private void initViews() {
		mBank = (ImageView) findViewById(R.id.top_bank);
		mBank.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		mKeyWords = (EditText) findViewById(R.id.toy_select_et);
		mListView = (ListView) findViewById(R.id.toy_select_list);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Indexing mList by position works only because onPostExecute builds the adapter
				// on that same list object.
				Select select = mList.get(position);
				Intent intent = new Intent();
				intent.putExtra("id",select.getId());
				intent.putExtra("name",select.getName());
				intent.putExtra("price",select.getShop_price());
				intent.putExtra("url",select.getUrl());
				intent.setClass(SelectActivity.this,
						ToyDetailActivity.class);
				// The action "select" travels with the id, name, price and url extras to
				// ToyDetailActivity.
				intent.setAction("select");
				startActivity(intent);
			}
		});
		mSelect = (Button) findViewById(R.id.toy_select_iv);
		mSelect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// An empty box shows a toast asking for search text instead of sending a request;
				// text made only of spaces has non-zero length and is still sent.
				if (mKeyWords.getText().toString().length() == 0) {
					Toast.makeText(SelectActivity.this, "请输入搜索内容", Toast.LENGTH_LONG)
							.show();
				} else {
					new SelectTask().execute();
				}
			}
		});
	}

	class SelectTask extends AsyncTask<String, Integer, ArrayList<Select>> {
		@Override
		protected ArrayList<Select> doInBackground(String... params) {
			// Stays null when any of the caught HTTP or JSON exceptions is thrown, and
			// onPostExecute reports null as a network error.
			ArrayList<Select> list = null;
			try {
				Log.i("key",
						"--keywords" + mKeyWords.getText().toString() + "");
				// The keyword is URL-encoded as UTF-8, so "car toy" is sent as car+toy, while
				// catid is appended as is.
				HttpResponse response = HttpKit.reg(
						"https://shop.example/ecmobile/?url=/search",
						"filter[keywords]=" + URLEncoder.encode(mKeyWords.getText().toString(), "UTF-8")
								+ "&filter[category_id]=" + catid);
				String data = HttpKit.getData(response);
				SelectJSON selectJSON = new SelectJSON();
				list = selectJSON.jsonParser(data);
				Log.i("select", "--select="+data);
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
		protected void onPostExecute(ArrayList<Select> result) {
			// Three outcomes: null means the request or parse failed, an empty list means no
			// matching toys, and only a non-empty list replaces mList and the adapter; in the
			// first two cases the previous results stay on screen.
			if (result == null) {
				Toast.makeText(SelectActivity.this, "网络错误", Toast.LENGTH_LONG).show();
			} else if (result.size() == 0) {
				Toast.makeText(SelectActivity.this, "没有相关玩具", Toast.LENGTH_LONG)
						.show();
			} else {
				super.onPostExecute(result);
				mList = result;
				mAdapter = new SelectAdapter(SelectActivity.this, mList);
				mListView.setAdapter(mAdapter);
			}
		}
	}

}
