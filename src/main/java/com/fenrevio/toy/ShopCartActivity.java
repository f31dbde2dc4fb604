/*
 * Shows the signed-in user's shopping cart and leads to order confirmation or to item detail.
 * ShopCartTask starts in onResume rather than onCreate, so the cart is fetched again each time the
 * screen comes back into view, for example after returning from detail or checkout. The task posts
 * uid and sid from the "user" preferences, parses the reply with ShopCatrJSON and binds a new
 * ShopCartAdapter that also receives the preferences. Item clicks read goods ids from mShopCarts,
 * which is replaced together with the adapter so positions line up.
 */
package com.fenrevio.toy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.fenrevio.toy.JsonParser.ShopCatrJSON;
import com.fenrevio.toy.adapter.ShopCartAdapter;
import com.fenrevio.toy.entity.ShopCart;
import com.fenrevio.toy.http.HttpKit;
import com.fenrevio.toy.widget.RefreshableView;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class ShopCartActivity extends Activity implements AdapterView.OnItemClickListener {
	private ImageView mBank;
	private ArrayList<ShopCart> mShopCarts;
	private SharedPreferences shared;
	private ShopCartAdapter mAdapter;
	private ListView mListView;
	private Button mToBuy;
	/**
	 * Pull-to-refresh container around the list; its listener only waits and ends the gesture and
	 * does not start ShopCartTask.
	 */
	RefreshableView refreshableView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title flag is requested before setContentView, which the window requires for it
		// to take effect.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_shopcart);
		shared = getSharedPreferences("user", Context.MODE_PRIVATE);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		new ShopCartTask().execute();
	}

	private void initViews() {
		mBank = (ImageView) findViewById(R.id.top_bank);
		mBank.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mShopCarts = new ArrayList<ShopCart>();
		refreshableView = (RefreshableView) findViewById(R.id.refreshable_view);
		mListView = (ListView) findViewById(R.id.lv_shopcart);
		mListView.setOnItemClickListener(this);
		// On a pull the listener sleeps 3000 ms and then calls finishRefreshing, so the refresh
		// state shows for about three seconds without reloading any data.
		refreshableView.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
			
			@Override
			public void onRefresh() {
					// 等待3秒后结束下拉刷新
					try {
						Thread.sleep(3000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					refreshableView.finishRefreshing();
			}
		}, 0);
		mToBuy = (Button)findViewById(R.id.shopcatr_tobuy);
		// Checkout opens OrderConfirmActivity with no extras attached.
		mToBuy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(ShopCartActivity.this, OrderConfirmActivity.class);
				startActivity(intent);
			}
		});
	}

	class ShopCartTask extends AsyncTask<String, Integer, ArrayList<ShopCart>> {
		@Override
		protected ArrayList<ShopCart> doInBackground(String... params) {
			ArrayList<ShopCart> list = null;
			try {
				HttpResponse response = HttpKit.reg(
						"https://shop.example/ecmobile/?url=/cart/list",
						"session[uid]="
								+ shared.getString("uid", null)
								+ "&session[sid]="
								+ shared.getString("sid", null));
				String data = HttpKit.getData(response);
				ShopCatrJSON catrJSON = new ShopCatrJSON();
				list = catrJSON.JsonParser(data);
				Log.i("cart", "--cart" + data);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return list;
		}

		@Override
		protected void onPostExecute(ArrayList<ShopCart> result) {
			super.onPostExecute(result);
			// Only null, which comes from a caught exception, counts as an error; an empty list is
			// bound normally and shows an empty cart.
			if (result == null) {
				Toast.makeText(ShopCartActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
				return;
			}
			mShopCarts = result;
			mAdapter = new ShopCartAdapter(ShopCartActivity.this, mShopCarts,
					shared);
			mListView.setAdapter(mAdapter);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// Looks up by position in mShopCarts, which is the list the current adapter was built on;
		// before the first successful load it is empty and there are no rows to click.
		intent.putExtra("id", mShopCarts.get(position).getGoods_id());
		intent.setClass(this, ToyDetailActivity.class);
		startActivity(intent);
	}
}
