/*
 * Lists the goods the user has received and lets them follow delivery or confirm receipt. Each
 * row's status label and bottom action bar come from the toy's isdel value. "查看物流" opens
 * WuLiuActivity with the order's postcode. "确认收货" asks for confirmation, then YesReceiveShopTask
 * posts state 3 to the server. On status 0 that task starts MyBuyShopListTask, which reloads page
 * 1 and replaces the adapter's list.
 */
package com.fenrevio.toy.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrevio.toy.JsonParser.MyBuyShopListJSON;
import com.fenrevio.toy.R;
import com.fenrevio.toy.WuLiuActivity;
import com.fenrevio.toy.entity.MyPubShop;
import com.fenrevio.toy.http.HttpKit;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

/**我的暖心-购买的商品
 */
public class MyBuyShopAdapter extends BaseAdapter {
	/**
	 * User id passed to the reload request once a state change succeeds.
	 */
	private String uid;
	private LayoutInflater mInflater;
	private Context mContext;
	private ArrayList<MyPubShop> mToyListDetail;
	
	/**
	 * One holder field shared by all rows; it is reassigned on each getView call, so it only holds
	 * the views of the row being bound.
	 */
	private ViewHolder viewHolder;
	
	public MyBuyShopAdapter(Context c, ArrayList<MyPubShop> list, String uid) {
		mToyListDetail = list;
		mContext = c;
		mInflater = LayoutInflater.from(c);
		this.uid = uid;
	}
	
	@Override
	public int getCount() {
		return mToyListDetail != null ? mToyListDetail.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mToyListDetail != null ? mToyListDetail.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row gets its views looked up once and stored in its tag; a recycled row gets them
		// back from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_virtuous_mybuy, null);
			viewHolder = new ViewHolder();
			viewHolder.ivImg = (ImageView) convertView.findViewById(R.id.shopPicImageView);
			viewHolder.shopNameTextView = (TextView) convertView.findViewById(R.id.shopNameTextView);
			viewHolder.priceTextView = (TextView) convertView.findViewById(R.id.priceTextView);
			viewHolder.iwantBuyTextView = (TextView) convertView.findViewById(R.id.iwantBuyTextView);
			viewHolder.setBottomRel = (RelativeLayout) convertView.findViewById(R.id.setBottomRel);
			viewHolder.lookWuLiuTextView = (TextView) convertView.findViewById(R.id.lookWuLiuTextView);
			viewHolder.yesReceiveShopTextView = (TextView) convertView.findViewById(R.id.yesReceiveShopTextView);
			convertView.setTag(viewHolder);
		} else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		final MyPubShop myPubShop = mToyListDetail.get(position);
		
		// isdel 1, 2 and 3 each set both the label and the bar. The bar is shown only for 2
		// (shipped), where the buyer can track or confirm. Any other value leaves whatever the
		// recycled row last showed.
		if (myPubShop.getToy().getIsdel() == 1) {
			viewHolder.iwantBuyTextView.setText("待发货");
			viewHolder.setBottomRel.setVisibility(View.GONE);
		}
		if (myPubShop.getToy().getIsdel() == 2) {
			viewHolder.iwantBuyTextView.setText("已发货");
			viewHolder.setBottomRel.setVisibility(View.VISIBLE);
		}
		if (myPubShop.getToy().getIsdel() == 3) {
			viewHolder.iwantBuyTextView.setText("已领取");
			viewHolder.setBottomRel.setVisibility(View.GONE);
		}
		
		// A null image URL shows the no_img drawable, so a recycled row does not keep the previous
		// item's picture.
		if (myPubShop.getToy().getImg() != null) {
			ImageLoader.getInstance().displayImage(myPubShop.getToy().getImg(), viewHolder.ivImg);
		} else {
			viewHolder.ivImg.setImageResource(R.drawable.no_img);
		}
		
		viewHolder.shopNameTextView.setText(myPubShop.getToy().getTitle());//标题
		// setFlags replaces the whole paint flag set with the strike-through flag alone.
		viewHolder.priceTextView.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG ); //中间加横线
		viewHolder.priceTextView.setText("￥" + myPubShop.getToy().getCost());//价格
		
		// Listeners are set again on every bind because rows are recycled; each one captures this
		// position's item.
		viewHolder.lookWuLiuTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				//跳转到物流信息页面
				Intent intent = new Intent(mContext, WuLiuActivity.class);
				intent.putExtra("invoice_no", myPubShop.getPostcode());//物流单号
				mContext.startActivity(intent);
			}
		});
		
		viewHolder.yesReceiveShopTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 确定收货
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setMessage("您确定已经收货了吗？");
				builder.setTitle("提示");
				
				builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The dialog is dismissed before the task starts; the task's result is
						// reported later by a toast.
						new YesReceiveShopTask(myPubShop.getToy().getId(), 3).execute();//3:已领取接口
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
		});
		
		return convertView;
	}
	
	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder {
		public ImageView ivImg;
		public TextView shopNameTextView;
		public TextView priceTextView;
		public TextView iwantBuyTextView;
		public RelativeLayout setBottomRel;
		public TextView lookWuLiuTextView;
		public TextView yesReceiveShopTextView;
	}
	
	/**
	 * @desc 修改状态操作
	 */
	class YesReceiveShopTask extends AsyncTask<String, Integer, Integer> {
		/**
		 * Toy id and target state, sent to the server as form fields.
		 */
		private int tid;
		private int state;
		public YesReceiveShopTask(int tid, int state) {
			this.tid = tid;
			this.state = state;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected Integer doInBackground(String... params) {
			// Starts as 1 (failure), so a network error, unparsable JSON or a missing "status" key
			// is all reported as "操作失败".
			int status = 1;
			HttpResponse hr;
			try {
				// Example body for toy 42 and state 3: "tid=42&state=3".
				hr = HttpKit.reg("https://shop.example:8888/wanju/toy/changeToyState.slh", "tid="+tid+"&state="+state);
				String data = HttpKit.getData(hr);
				Log.i("aaaa", "---list="+data+",tid="+tid+"&state="+state);
				JSONObject json = new JSONObject(data);
				status = json.getInt("status");
				Log.i("status", data+","+status);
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
			// Status 0 is success and reloads page 1 of the list. Statuses other than 0 and 1 show
			// no toast.
			if (result == 0) {
				Toast.makeText(mContext, "操作成功", Toast.LENGTH_SHORT).show();
				new MyBuyShopListTask(1, uid).execute();
			}
			if (result == 1) {
				Toast.makeText(mContext, "操作失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Swaps the adapter's list for the caller's and redraws.
	 */
	public void refresh(ArrayList<MyPubShop> list) {
		mToyListDetail = list;
		notifyDataSetChanged();
	}
	
	/**
	 * Fetches one page of the user's received goods and, on success, makes it the adapter's entire
	 * list.
	 */
	class MyBuyShopListTask extends AsyncTask<String, Integer, ArrayList<MyPubShop>> {
		private int page;
		private String uid;
		/**
		 * Stays null if the request or parsing throws, which onPostExecute reports as "网络错误".
		 */
		private ArrayList<MyPubShop> list1;
		
		public MyBuyShopListTask(int page, String uid) {
			this.page = page;
			this.uid = uid;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ArrayList<MyPubShop> doInBackground(String... params) {

			try {
				// Page size is fixed at 20, so after a reload only page 1 (at most 20 items) is
				// shown, even if more pages were loaded before.
				HttpResponse hr = HttpKit.reg("https://shop.example:8888/wanju/receiveHistory/getReceiveHistorysByUser.slh", "user_id="+uid+"&page="+page+"&pageSize=20");
				String data = HttpKit.getData(hr);
				Log.i("aaaa", "---list="+data);
				
				MyBuyShopListJSON toyListJSON = new MyBuyShopListJSON();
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
			if (result != null) {
				// Replaces the list rather than appending to it.
				mToyListDetail = result;
				notifyDataSetChanged();
			} else {
				Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
}
