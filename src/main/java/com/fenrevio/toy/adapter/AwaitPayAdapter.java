/*
 * Shows orders awaiting payment, one row per item, and lets each row cancel its order or start
 * payment. getView copies each row's order id, serial, description and total into parallel arrays
 * indexed by position, and tags both buttons with that position. OrderButtonListener reads the
 * arrays through the tag. Cancelling runs OrderCancelTask off the main thread; if the response
 * reports success, the task removes every row of that order from the shared list and calls
 * refresh. Paying passes the stored values to PayDemoActivity through an Intent.
 */
package com.fenrevio.toy.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.fenrevio.toy.R;
import com.fenrevio.toy.entity.WaitPay;
import com.fenrevio.toy.http.HttpKit;
import com.fenrevio.toy.loader.ImageLoader;
import com.fenrevio.toy.me.WaitPayActivity;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单--待付款  Adapter
 * 
 */
public class AwaitPayAdapter extends BaseAdapter {

	private ArrayList<WaitPay> mWaitPays;

	private LayoutInflater mInflater;
	
	/**
	 * Holds the last item bound by getView; it is overwritten on every call, so it only reflects
	 * the most recently drawn row.
	 */
	WaitPay waitPay;
	 /**
	  * Position of the row whose button was last clicked; the pay branch reads the arrays through
	  * it.
	  */
	 private int mSelectedPosition;
	 private	ImageLoader mImageLoader;
	private Context mContext;
	/**
	 * Parallel arrays indexed by list position. An entry stays null until its row has been bound,
	 * and clicks only come from rows that have been bound.
	 */
	private String[] order_id, order_sn, order_desc, total_fee;

	public AwaitPayAdapter(Context context, ArrayList<WaitPay> waitPays) {
		mWaitPays = waitPays;
		mInflater = LayoutInflater.from(context);
		mContext = context;
		// Sized to the initial list. refresh grows them when the list gets longer: for example, 3
		// rows refreshed to 5 copies each array to length 5 and keeps the first 3 entries.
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
			convertView = mInflater.inflate(R.layout.list_item_waitpay, null);
		}
		ImageView tpImg = (ImageView) convertView.findViewById(R.id.waitpay_img);
		TextView tvPrice = (TextView) convertView.findViewById(R.id.waitpay_price);
		TextView tvtitle = (TextView) convertView.findViewById(R.id.waitpay_title);
		TextView tvTotal_fee = (TextView) convertView.findViewById(R.id.waitpay_total_fee);
		Button btnDelete = (Button) convertView.findViewById(R.id.waitpay_quxiao);
		// The tag carries the position so the shared listener knows which row was tapped. It is
		// set again on every bind because a recycled view may have belonged to another position.
		btnDelete.setTag(position);
		Button btnPay = (Button) convertView.findViewById(R.id.waitpay_fukuan);
		btnPay.setTag(position);
		waitPay = mWaitPays.get(position);
		//为订单号、订单描述赋值
		order_id[position] = waitPay.getOrder_id();
		order_sn[position] = waitPay.getOrder_sn();
		order_desc[position] = waitPay.getDesc();
		total_fee[position] = waitPay.getTotal_fee();
		tvPrice.setText(waitPay.getSubtotal());
		tvtitle.setText("商品名称："+waitPay.getGoods_name());
		tvTotal_fee.setText(waitPay.getTotal_fee());
		// The listener holds no per-row state, because everything it needs comes from the clicked
		// view's tag.
		btnDelete.setOnClickListener(new OrderButtonListener());
		btnPay.setOnClickListener(new OrderButtonListener());
		
		if(waitPay.getUrl() != null){
			// For example, "a\/b.jpg" becomes "a/b.jpg" before the loader fetches it.
			String newurl = waitPay.getUrl().replace("\\", "");//去掉url中的反斜杠
			mImageLoader.DisplayImage(newurl, tpImg);
		}else{
			tpImg.setImageResource(R.drawable.no_img);
		}
		return convertView;
	}
	
	 class OrderButtonListener implements android.view.View.OnClickListener {

			@Override
			public void onClick(View v) {		
				switch (v.getId()) {
				case R.id.waitpay_quxiao://取消订单
					 mSelectedPosition = (Integer) v.getTag();
					 // The task is given the order id. It removes rows by matching that id, not by
					 // mSelectedPosition.
					 new OrderCancelTask().execute(order_id[(Integer) v.getTag()]);
					break;
				case R.id.waitpay_fukuan://去支付
					mSelectedPosition = (Integer) v.getTag();
					Intent in = new Intent();
					in.setAction("PAY_2");
					in.putExtra("ordre_sn", order_sn[mSelectedPosition]);
					in.putExtra("desc", order_desc[mSelectedPosition]);
					in.putExtra("total_fee", total_fee[mSelectedPosition]);
					// ordre_num is the serial followed by the id: serial "2015" and id "42" give
					// "201542".
					in.putExtra("ordre_num", order_sn[mSelectedPosition]+order_id[mSelectedPosition]+"");
					in.setClass(mContext, PayDemoActivity.class);
					mContext.startActivity(in);
					break;
				default:
					break;
				}			
			}
		}
	 
	 public void refresh(ArrayList<WaitPay> WaitPayList){
			 mWaitPays = WaitPayList;
			 // Only growth is handled. A shorter list keeps the longer arrays, and the extra slots
			 // are never read because positions past the count are never bound.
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
			/**
			 * Set in doInBackground and read in onPostExecute; AsyncTask runs these in that order,
			 * so the id is in place when the result arrives.
			 */
			private String mOrderId;//本次取消的订单
			@Override
			protected String doInBackground(String... params) {
				mOrderId = params[0];
				String data = null;
				try {
					// The uid and sid are URL-encoded. String.valueOf turns a missing preference
					// into the text "null" instead of failing.
					HttpResponse responsed = HttpKit
							.reg("https://shop.example/ecmobile/?url=/order/cancel",
							        "session[uid]="+URLEncoder.encode(String.valueOf(WaitPayActivity.shared.getString("uid", null)), "UTF-8")+"&session[sid]="+URLEncoder.encode(String.valueOf(WaitPayActivity.shared.getString("sid", null)), "UTF-8")+"&order_id="
									+params[0]);
					// A protocol or I/O failure leaves data null, and onPostExecute reports that
					// as a network error.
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
				if (result == null) {
					Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
					return;
				}
				try {
					JSONObject jObject = new JSONObject(result);
					JSONObject jObject2 = jObject.getJSONObject("status");
					// Only a status.succeed of "1" changes the list. Any other value leaves the
					// rows untouched and shows no message, and malformed JSON is only logged.
					if(jObject2.getString("succeed").equals("1")) {
						Toast.makeText(mContext, "取消订单成功", Toast.LENGTH_SHORT).show();
						// Walking backwards lets remove(i) run without shifting indexes still to
						// be checked. For example, rows with ids [7,9,7] and id 7 lose index 2,
						// then index 0, leaving [9].
						for (int i = mWaitPays.size() - 1; i >= 0; i--) {//移除该订单的每一行（每件商品一行）
							if (mOrderId.equals(mWaitPays.get(i).getOrder_id())) {
								mWaitPays.remove(i);
							}
						}
						// Passes the same list back in so the view is notified and the removed
						// rows disappear.
						refresh(mWaitPays);
					} 
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}			
		}

}
