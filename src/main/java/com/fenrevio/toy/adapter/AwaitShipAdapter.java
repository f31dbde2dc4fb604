/*
 * Shows orders awaiting shipment, one row per item, with image, price, goods name and total;
 * getView attaches no click handlers. getView also records each row's order id, serial and
 * description into arrays indexed by position, and refresh swaps in a new list and grows those
 * arrays. OrderCancelTask posts a cancel request for the order id given to execute. If the
 * response reports success, it removes the row at mSelectedPosition and refreshes.
 */
package com.fenrevio.toy.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrevio.toy.R;
import com.fenrevio.toy.entity.WaitPay;
import com.fenrevio.toy.http.HttpKit;
import com.fenrevio.toy.loader.ImageLoader;
import com.fenrevio.toy.me.WaitPayActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单--待发货  Adapter
 * 
 */
public class AwaitShipAdapter extends BaseAdapter {

	private ArrayList<WaitPay> mWaitPays;

	private LayoutInflater mInflater;

	/**
	 * Last item bound by getView, overwritten on every call.
	 */
	WaitPay waitPay;
	 private int mSelectedPosition;
	 private	ImageLoader mImageLoader;

	private Context mContext;
	/**
	 * Indexed by list position and sized from the initial list; each entry is filled when its row
	 * is bound.
	 */
	private String[] order_id, order_sn, order_desc, total_fee;

	public AwaitShipAdapter(Context context, ArrayList<WaitPay> waitPays) {
		mWaitPays = waitPays;
		mInflater = LayoutInflater.from(context);
		mContext = context;
		order_id = new String[waitPays.size()];
		order_sn = new String[waitPays.size()];
		order_desc = new String[waitPays.size()];
		total_fee = new String[waitPays.size()];
		mImageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return mWaitPays != null ? mWaitPays.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mWaitPays != null ? mWaitPays.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled view is refilled rather than inflated again, so every shown field is set
			// on each call.
			convertView = mInflater.inflate(R.layout.list_item_waitship, null);		
		}
		ImageView tpImg = (ImageView) convertView.findViewById(R.id.waitpay_img);
		TextView tvPrice = (TextView) convertView.findViewById(R.id.waitpay_price);
		TextView tvtitle = (TextView) convertView.findViewById(R.id.waitpay_title);
		TextView tvTotal_fee = (TextView) convertView.findViewById(R.id.waitpay_total_fee);
		waitPay = mWaitPays.get(position);
		//为订单号、订单描述赋值
		order_id[position] = waitPay.getOrder_id();
		order_sn[position] = waitPay.getOrder_sn();
		order_desc[position] = waitPay.getDesc();
		tvPrice.setText(waitPay.getSubtotal());
		tvtitle.setText("商品名称："+waitPay.getGoods_name());
		tvTotal_fee.setText(waitPay.getTotal_fee());
		
		if(waitPay.getUrl() != null){
			// For example, "a\/b.jpg" becomes "a/b.jpg" before loading.
			String newurl = waitPay.getUrl().replace("\\", "");//去掉url中的反斜杠
			mImageLoader.DisplayImage(newurl, tpImg);
		}else{
			tpImg.setImageResource(R.drawable.no_img);
		}
		return convertView;
	}
	
	 public void refresh(ArrayList<WaitPay> WaitPayList){
			 mWaitPays = WaitPayList;
			 // Built with 2 rows and refreshed with 4, each array is copied to length 4; the first
			 // 2 entries are kept and the rest are null.
			 if (WaitPayList.size() > order_id.length) {//数组按构造时的条数建的，列表变长时跟着加长
				 order_id = Arrays.copyOf(order_id, WaitPayList.size());
				 order_sn = Arrays.copyOf(order_sn, WaitPayList.size());
				 order_desc = Arrays.copyOf(order_desc, WaitPayList.size());
				 total_fee = Arrays.copyOf(total_fee, WaitPayList.size());
			 }
			 this.notifyDataSetChanged();
			}
	 

		
//取消订单	
		class OrderCancelTask extends AsyncTask<String, Integer, String> {
			@Override
			protected String doInBackground(String... params) {
				String data = null;
				try {
					// The uid and sid are concatenated without encoding. A missing preference
					// becomes the text "null" through string concatenation.
					HttpResponse responsed = HttpKit
							.reg("https://shop.example/ecmobile/?url=/order/cancel",
							        "session[uid]="+WaitPayActivity.shared.getString("uid", null)+"&session[sid]="+WaitPayActivity.shared.getString("sid", null)+"&order_id="
									+params[0]);
					// A protocol or I/O failure leaves data null.
					data = HttpKit.getData(responsed);
					
					Log.i("ordercance", "--ordercance"+data);
					
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return data;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// A null result ends here without any message to the user.
				if (result == null) {
					return;
				}
				try {
					JSONObject jObject = new JSONObject(result);
					JSONObject jObject2 = jObject.getJSONObject("status");
					// Only a status.succeed of "1" removes a row; malformed JSON is only logged.
					if(jObject2.getString("succeed").equals("1")) {
						Toast.makeText(mContext, "取消订单成功", Toast.LENGTH_SHORT).show();
						// Removes one row by position, not every row sharing the order id.
						mWaitPays.remove(mSelectedPosition);
						refresh(mWaitPays);
					} 
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}			
		}
}
