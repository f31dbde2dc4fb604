/*
 * Shows the user's cart as a list inside a tab and opens order confirmation from its buy button.
 * onCreateView inflates the layout, loads the "user" preferences and wires the views. Each
 * onResume then starts a ShopCartTask, which posts the stored uid and sid to the cart list
 * endpoint and parses the reply on a background thread, then binds a fresh ShopCartAdapter on the
 * main thread. The preferences must be loaded before onResume, which the Fragment lifecycle order
 * gives.
 */
package com.fenrevio.toy.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.fenrevio.toy.JsonParser.ShopCatrJSON;
import com.fenrevio.toy.OrderConfirmActivity;
import com.fenrevio.toy.R;
import com.fenrevio.toy.adapter.ShopCartAdapter;
import com.fenrevio.toy.entity.ShopCart;
import com.fenrevio.toy.http.HttpKit;
import com.fenrevio.toy.widget.RefreshableView;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * 购物车fragment，与ShopCartActivity同一布局、同一适配器
 *
 */
public class Fragment_shop_cart extends Fragment {

	/**
	 * Replaced, not appended to, by each finished load, so the adapter shows the latest reply.
	 */
	private ArrayList<ShopCart> mShopCarts;
	private SharedPreferences shared;
	private ShopCartAdapter mAdapter;
	private ListView mListView;
	private Button mToBuy;
	RefreshableView refreshableView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_shopcart, container, false);
		shared = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
		initViews(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so coming back from OrderConfirmActivity reloads the cart.
		new ShopCartTask().execute();
	}

	private void initViews(View view) {
		// 标签页中没有上一页，不显示返回
		view.findViewById(R.id.top_bank).setVisibility(View.GONE);
		mShopCarts = new ArrayList<ShopCart>();
		refreshableView = (RefreshableView) view.findViewById(R.id.refreshable_view);
		mListView = (ListView) view.findViewById(R.id.lv_shopcart);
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
		}, 1);
		mToBuy = (Button) view.findViewById(R.id.shopcatr_tobuy);
		mToBuy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), OrderConfirmActivity.class);
				// No cart data goes with the intent; OrderConfirmActivity gets nothing from this
				// fragment.
				startActivity(intent);
			}
		});
	}

	class ShopCartTask extends AsyncTask<String, Integer, ArrayList<ShopCart>> {
		@Override
		protected ArrayList<ShopCart> doInBackground(String... params) {
			// Starts empty, so any caught exception leaves an empty cart on screen instead of an
			// error.
			ArrayList<ShopCart> list = new ArrayList<ShopCart>();
			try {
				// A missing uid or sid is concatenated as the text null, so the server receives
				// session[uid]=null.
				HttpResponse response = HttpKit.reg(
						"https://shop.example/ecmobile/?url=/cart/list",
						"session[uid]="
								+ shared.getString("uid", null)
								+ "&session[sid]="
								+ shared.getString("sid", null));
				String data = HttpKit.getData(response);
				ShopCatrJSON catrJSON = new ShopCatrJSON();
				// Whatever the parser returns replaces the empty list, including null, which
				// onPostExecute then skips.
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
			// 页面已离开时不再显示
			if (getActivity() == null || result == null) {
				return;
			}
			mShopCarts = result;
			mAdapter = new ShopCartAdapter(getActivity(), mShopCarts, shared);
			mListView.setAdapter(mAdapter);
		}
	}
}
