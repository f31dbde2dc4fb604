/*
 * Lists orders awaiting receipt, one row per item, with buttons to confirm receipt, view logistics
 * and write a comment. getView stores each row's goods id and order id in arrays indexed by
 * position and tags each button with that position. SheppingListener reads the tag to start
 * OrderAffirmReceived, to open WuLiuActivity with the invoice number, or to open PinglunActivity
 * with the goods and order ids. After a successful confirmation, the task drops every row of that
 * order from the shared list and calls refresh. The session uid and sid come from the
 * SharedPreferences passed to the constructor.
 */
package com.fenrevio.toy.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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

import com.fenrevio.toy.PinglunActivity;
import com.fenrevio.toy.R;
import com.fenrevio.toy.WuLiuActivity;
import com.fenrevio.toy.entity.WaitShipped;
import com.fenrevio.toy.http.HttpKit;
import com.fenrevio.toy.loader.ImageLoader;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单--待收货  Adapter
 * 
 */
@SuppressLint("ResourceAsColor")
public class AwaitShippedAdapter extends BaseAdapter {

	private ArrayList<WaitShipped> mWaiShippeds;

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Parallel arrays indexed by position, sized from the initial list and grown by refresh; an
	 * entry is set when its row is bound.
	 */
	private String[] goods_id,order_id;
	/**
	 * Position of the row whose confirm or comment button was last clicked.
	 */
	private int mSelectedPosition;
	private	ImageLoader mImageLoader;
	/**
	 * Source of the session uid and sid sent with the confirm request.
	 */
	private SharedPreferences mShared;

	public AwaitShippedAdapter(Context context,
			ArrayList<WaitShipped> waitShippeds,SharedPreferences shared) {
		mWaiShippeds = waitShippeds;
		mContext = context;
		mInflater = LayoutInflater.from(context);
		goods_id = new String[waitShippeds.size()];
		order_id = new String[waitShippeds.size()];
		mImageLoader = new ImageLoader(context);
		this.mShared = shared;
	}

	@Override
	public int getCount() {
		return mWaiShippeds != null ? mWaiShippeds.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mWaiShippeds != null ? mWaiShippeds.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_shipped, null);
		}
		ImageView tpImg = (ImageView) convertView
				.findViewById(R.id.waitpay_img);
		TextView tvPrice = (TextView) convertView
				.findViewById(R.id.waitpay_price);
		TextView tvtitle = (TextView) convertView
				.findViewById(R.id.waitpay_title);
		TextView tvTotal_fee = (TextView) convertView
				.findViewById(R.id.waitpay_total_fee);
		TextView tvInvoice_no = (TextView) convertView.findViewById(R.id.waitpay_invoice_no);
		Button btnPingLun = (Button) convertView.findViewById(R.id.waitpay_pinglun);
		// Each button's tag is set again on every bind, because a recycled view may carry another
		// row's position.
		btnPingLun.setTag(position);
		Button btnWuLiu = (Button) convertView.findViewById(R.id.waitpay_wuliu);
		btnWuLiu.setTag(position);
		Button btnshouhuo = (Button) convertView.findViewById(R.id.waitpay_sure);
		btnshouhuo.setTag(position);
		WaitShipped waitShipped = mWaiShippeds.get(position);
		//为商品ID、订单号赋值
		goods_id[position] = waitShipped.getGoods_id();
		order_id[position] = waitShipped.getOrder_id();
		tvPrice.setText(waitShipped.getSubtotal());
		tvtitle.setText("商品名称：" + waitShipped.getGoods_name());
		tvTotal_fee.setText(waitShipped.getTotal_fee());	
		tvInvoice_no.setText("物流号："+waitShipped.getInvoice_no());
		if (waitShipped.getUrl() != null) {
			String newurl = waitShipped.getUrl().replace("\\", "");// 去掉url中的反斜杠
			mImageLoader.DisplayImage(newurl, tpImg);
		} else {
			tpImg.setImageResource(R.drawable.no_img);
		}
		// A value of "1" greys the comment button and detaches its handler, and "0" restores the
		// active look and handler. Any other value changes nothing, so a recycled row keeps its
		// previous look and clicks.
		if(waitShipped.getComment().toString().equals("1")){
			btnPingLun.setTextColor(mContext.getResources().getColor(R.color.huise));
			btnPingLun.setBackgroundResource(R.drawable.bg_pinglun);
			btnPingLun.setOnClickListener(null);//复用的行可能还带着未评论时的点击
		}else if(waitShipped.getComment().toString().equals("0")){
			//复用的行可能还是已评论的灰色，恢复布局里的样式
			btnPingLun.setTextColor(mContext.getResources().getColor(R.color.write));
			btnPingLun.setBackgroundColor(Color.parseColor("#D35400"));
			btnPingLun.setOnClickListener(new SheppingListener());
		}	
		// The logistics and confirm buttons always get a listener, whatever the comment state.
		btnWuLiu.setOnClickListener(new SheppingListener());
		btnshouhuo.setOnClickListener(new SheppingListener());
		return convertView;
	}

	public void refresh(ArrayList<WaitShipped> WaitShippedList) {
		mWaiShippeds = WaitShippedList;
		// The check uses only order_id.length because both arrays are always resized together and
		// so share a length.
		if (WaitShippedList.size() > order_id.length) {//数组按构造时的条数建的，列表变长时跟着加长
			goods_id = Arrays.copyOf(goods_id, WaitShippedList.size());
			order_id = Arrays.copyOf(order_id, WaitShippedList.size());
		}
		this.notifyDataSetChanged();
	}
	 class SheppingListener implements android.view.View.OnClickListener {

			@Override
			public void onClick(View v) {		
				switch (v.getId()) {
				case R.id.waitpay_sure://确认收货
					 mSelectedPosition = (Integer) v.getTag();
					 // Passes the order id; on success the task removes rows by matching that id.
					 new OrderAffirmReceived().execute(order_id[mSelectedPosition]);
					break;
				case  R.id.waitpay_wuliu://查看物流
					Intent in = new Intent();
					in.setClass(mContext, WuLiuActivity.class);
					// The invoice number is read straight from the list through the tag, not from
					// a cached array.
					in.putExtra("invoice_no", mWaiShippeds.get((Integer) v.getTag()).getInvoice_no());
					mContext.startActivity(in);
					break;
				case R.id.waitpay_pinglun://去评论
					mSelectedPosition = (Integer) v.getTag();
					Intent in1 = new Intent();
					in1.putExtra("goods_id", goods_id[(Integer) v.getTag()]);
					in1.putExtra("order_id", order_id[(Integer) v.getTag()]);
					in1.setClass(mContext, PinglunActivity.class);
					mContext.startActivity(in1);
					break;
				default:
					break;
				}			
			}
		}
	
	
//确认收货	
		
		class OrderAffirmReceived extends AsyncTask<String, Integer, String> {
			/**
			 * Set in doInBackground and read in onPostExecute, which AsyncTask runs afterwards.
			 */
			private String mOrderId;//本次确认收货的订单
			@Override
			protected String doInBackground(String... params) {
				mOrderId = params[0];
				String data = null;
				try {
					// The uid and sid are URL-encoded; String.valueOf turns a missing preference
					// into the text "null".
					HttpResponse responsed = HttpKit
							.reg("https://shop.example/ecmobile/?url=/order/affirmReceived",
									"session[uid]="+URLEncoder.encode(String.valueOf(mShared.getString("uid", null)), "UTF-8")+"&session[sid]="+URLEncoder.encode(String.valueOf(mShared.getString("sid", null)), "UTF-8")+"&order_id="+params[0]);
					data = HttpKit.getData(responsed);
					Log.i("OrderAffirmReceived", "--OrderAffirmReceived=" + data);				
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
				// A null result means the request threw, so a network error is shown.
				if (result == null) {
					Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
					return;
				}
				try {
					JSONObject jObject = new JSONObject(result);
					JSONObject jObject2 = jObject.getJSONObject("status");
					// A status.succeed of "1" removes the order's rows; any other value shows a
					// failure toast, and malformed JSON is only logged.
					if(jObject2.getString("succeed").equals("1")) {
						Toast.makeText(mContext, "已确认收货", Toast.LENGTH_SHORT).show();
						// Walking backwards keeps unchecked indexes stable. For example, ids
						// [7,9,7] with id 7 remove index 2, then index 0, leaving [9].
						for (int i = mWaiShippeds.size() - 1; i >= 0; i--) {//移除该订单的每一行（每件商品一行）
							if (mOrderId.equals(mWaiShippeds.get(i).getOrder_id())) {
								mWaiShippeds.remove(i);
							}
						}
						refresh(mWaiShippeds);
					}else{
						Toast.makeText(mContext, "确认收货失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}			
		}

}
