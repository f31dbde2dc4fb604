/*
 * Lists the goods the user has published and lets them edit an unclaimed item or enter a tracking
 * number for one waiting to ship. Each row's label and visible buttons follow the toy's isdel
 * state, and a status of 2 overrides the label with "不通过". Submitting a tracking number runs
 * FinishWuLiuTask, which posts state 2 with the code. On status 0, MyPubShopListTask reloads page
 * 1 and replaces the adapter's list.
 */
package com.fenrevio.toy.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrevio.toy.JsonParser.MyPubShopListJSON;
import com.fenrevio.toy.R;
import com.fenrevio.toy.VirtuousEditShopActivity;
import com.fenrevio.toy.entity.MyPubShop;
import com.fenrevio.toy.http.HttpKit;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

/**我的暖心-我发布的商品适配器
 */
public class MyPubShopAdapter extends BaseAdapter {
	/**
	 * User id passed to the reload request once a tracking number is accepted.
	 */
	private String uid;
	private LayoutInflater mInflater;
	private Context mContext;
	private ArrayList<MyPubShop> mToyListDetail;
	
	/**
	 * Shared holder reassigned on each getView call; it only refers to the row currently being
	 * bound.
	 */
	private ViewHolder viewHolder;	
	
	public MyPubShopAdapter(Context c, ArrayList<MyPubShop> list, String uid) {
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
		// A fresh row has its views looked up once and stored in its tag; a recycled row reads
		// them back.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_virtuous_mypub, null);
			viewHolder = new ViewHolder();
			viewHolder.ivImg = (ImageView) convertView.findViewById(R.id.shopPicImageView);
			viewHolder.shopNameTextView = (TextView) convertView.findViewById(R.id.shopNameTextView);
			viewHolder.priceTextView = (TextView) convertView.findViewById(R.id.priceTextView);
			viewHolder.iwantBuyTextView = (TextView) convertView.findViewById(R.id.iwantBuyTextView);
			viewHolder.setBottomRel = (RelativeLayout) convertView.findViewById(R.id.setBottomRel);
			viewHolder.editShopTextView = (TextView) convertView.findViewById(R.id.editShopTextView);
			viewHolder.inputWuLiuTextView = (TextView) convertView.findViewById(R.id.inputWuLiuTextView);
			convertView.setTag(viewHolder);
		} else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		final MyPubShop myPubShop = mToyListDetail.get(position);
		// A null image URL falls back to no_img, so a recycled row does not show the previous
		// item's picture.
		if (myPubShop.getToy().getImg() != null) {
			ImageLoader.getInstance().displayImage(myPubShop.getToy().getImg(), viewHolder.ivImg);
		} else {
			viewHolder.ivImg.setImageResource(R.drawable.no_img);
		}
		
		//0:未领取 1:待发货 2:已发货 3:已领取
		if (myPubShop.getToy().getIsdel() == 0) {
			viewHolder.iwantBuyTextView.setText("未领取");
			viewHolder.setBottomRel.setVisibility(View.VISIBLE);
			viewHolder.inputWuLiuTextView.setVisibility(View.GONE);
			viewHolder.editShopTextView.setVisibility(View.VISIBLE);
		}
		if (myPubShop.getToy().getIsdel() == 1) {
			viewHolder.iwantBuyTextView.setText("待发货");
			viewHolder.setBottomRel.setVisibility(View.VISIBLE);
			viewHolder.inputWuLiuTextView.setVisibility(View.VISIBLE);
			viewHolder.editShopTextView.setVisibility(View.GONE);
		}
		if (myPubShop.getToy().getIsdel() == 2) {
			viewHolder.iwantBuyTextView.setText("已发货");
			viewHolder.setBottomRel.setVisibility(View.GONE);
		}
		if (myPubShop.getToy().getIsdel() == 3) {
			viewHolder.iwantBuyTextView.setText("已领取");
			viewHolder.setBottomRel.setVisibility(View.GONE);
		}
		
		// The edit screen gets the whole MyPubShop as a Serializable extra under the key
		// "myPubShop".
		viewHolder.editShopTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent inte = new Intent();
				inte.setClass(mContext, VirtuousEditShopActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("myPubShop", myPubShop);
				inte.putExtras(bundle);
				mContext.startActivity(inte);
			}
		});
		
		viewHolder.inputWuLiuTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//卖家点击“已发货” 完善物流单号
				View layout = mInflater.inflate(R.layout.virtuous_finish_wuliu, null);
				// Looked up in the freshly inflated dialog layout; it is final so the
				// positive-button listener can read it.
				final EditText wuliuNumEditText = (EditText) layout.findViewById(R.id.wuliuNumEditText);
				
				new AlertDialog.Builder(mContext)
					.setTitle("完善物流单号")
					.setView(layout)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dilog, int which) {
							//提交物流单号
							String wuLiuNum = wuliuNumEditText.getText().toString();
							// An empty entry only shows a toast; the dialog still closes, so the
							// seller must open it again.
							if(TextUtils.isEmpty(wuLiuNum)){
								Toast.makeText(mContext, "物流单号不能为空", Toast.LENGTH_SHORT).show();
							}else{
								//执行修改状态
								new FinishWuLiuTask(myPubShop.getToy().getId(), 2, wuLiuNum).execute();//2:为已发货的接口
							}
							
						}
					})
					.setNegativeButton("取消", null)
					.show();
			}
		});
		
		// Runs after the isdel labels, so status 2 replaces whatever label they set; the button
		// visibility they chose stays.
		if(myPubShop.getToy().getStatus() == 2){
			viewHolder.iwantBuyTextView.setText("不通过");
		}
		viewHolder.shopNameTextView.setText(myPubShop.getToy().getTitle());//标题
		// setFlags sets the strike-through flag as the paint's only flag.
		viewHolder.priceTextView.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG ); //中间加横线
		viewHolder.priceTextView.setText("￥" + myPubShop.getToy().getOriginalcost());//原价
		
		
		for(int i = 0;i < myPubShop.getToy().getImagelist().size(); i++){
			ImageView img = new ImageView(mContext);
			
			ImageLoader.getInstance().displayImage(myPubShop.getToy().getImagelist().get(i).getImg_url(), img);
			
			Log.i("mupuurl", myPubShop.getToy().getImagelist().get(i).getImg_url()+"");
		}
		
		return convertView;
	}
	
	/**
	 * Holds the row's child views so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder {
		public ImageView ivImg;
		public TextView shopNameTextView;
		public TextView priceTextView;
		public TextView iwantBuyTextView;
		public RelativeLayout setBottomRel;
		public TextView editShopTextView;
		public TextView inputWuLiuTextView;
	}
	
	class FinishWuLiuTask extends AsyncTask<String, Integer, Integer> {
		/**
		 * Toy id, target state and tracking code, sent as form fields.
		 */
		private int tid;
		private int state;
		private String code;
		public FinishWuLiuTask(int tid, int state, String code) {
			this.tid = tid;
			this.state = state;
			this.code = code;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected Integer doInBackground(String... params) {
			// Defaults to 1, so any exception or a reply without "status" is reported as
			// "物流单号填写失败".
			int status = 1;
			HttpResponse hr;
			try {
				// Example body for toy 42, state 2, code "SF123": "tid=42&state=2&code=SF123".
				hr = HttpKit.reg("https://shop.example:8888/wanju/toy/changeToyState.slh", "tid="+tid+"&state="+state+"&code="+code);
				String data = HttpKit.getData(hr);
				Log.i("aaaa", "---list="+data+",tid="+tid+"&state="+state+"&code="+code);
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
			// Status 0 reloads page 1. Statuses other than 0 and 1 show no toast.
			if (result == 0) {
				Toast.makeText(mContext, "物流单号填写成功", Toast.LENGTH_SHORT).show();
				new MyPubShopListTask(1, uid).execute();
			}
			if (result == 1) {
				Toast.makeText(mContext, "物流单号填写失败", Toast.LENGTH_SHORT).show();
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
	
	class MyPubShopListTask extends AsyncTask<String, Integer, ArrayList<MyPubShop>> {
		private int page;
		private String uid;
		/**
		 * Left null when the request or parsing throws.
		 */
		private ArrayList<MyPubShop> list1;
		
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

			try {
				// Requests a fixed page size of 20, so after a reload only page 1 is shown.
				HttpResponse hr = HttpKit.reg("https://shop.example:8888/wanju/releaseHistory/getReleaseHistorysByUser.slh", "user_id="+uid+"&page="+page+"&pageSize=20");
				String data = HttpKit.getData(hr);
				Log.i("aaaa", "---list="+data);
				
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
			// A null result leaves the current list in place with no message.
			if (result != null) {
				mToyListDetail = result;
				notifyDataSetChanged();
			}
		}
	}
}
