/*
 * Adapter for a list of ToyList goods. It inflates a list_item_toy_detail row for every item and
 * sizes the image from MainActivity.width. It chooses labels from static fields on
 * ToyListDetailActivity, and it loads images through the project's own ImageLoader. refresh
 * replaces the backing list and redraws.
 */
package com.fenrevio.toy.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrevio.toy.MainActivity;
import com.fenrevio.toy.R;
import com.fenrevio.toy.ToyListDetailActivity;
import com.fenrevio.toy.entity.ToyList;
import com.fenrevio.toy.loader.ImageLoader;

import java.util.ArrayList;

public class ToyListDetailAdapter extends BaseAdapter {
	private ArrayList<ToyList> mToyListDetail;
	private LayoutInflater mInflater;
	class ViewHolder{
		public ImageView ivImg;
		public TextView btnDetail;
		public TextView tvPrice;
		public TextView tvGoodsName;
		public TextView tvGoodsBrief;
		public TextView tvDetail;
	}
	/**
	 * A single shared holder that is replaced on each getView call. It is used only while one row
	 * is being bound.
	 */
	private ViewHolder viewHolder;
	private Context mContext;
	private ImageLoader mImageLoader;
	private String mCatid;
	
	public ToyListDetailAdapter(Context context, ArrayList<ToyList> toylistdetail,String catid) {
		this.mToyListDetail = toylistdetail;
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		// One loader per adapter, used by every row to show images by URL.
		this.mImageLoader = new ImageLoader(context);
		this.mCatid = catid;
		Log.i("mCatid", "mCatid=" + this.mCatid);
	}
	
	@Override
	public int getCount() {
		return mToyListDetail != null ? mToyListDetail.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mToyListDetail != null ? mToyListDetail.get(position): null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored and a new row is inflated on every call, so recycled rows are
		// never reused.
		convertView = mInflater.inflate(R.layout.list_item_toy_detail, null);
		viewHolder = new ViewHolder();
		viewHolder.ivImg = (ImageView) convertView.findViewById(R.id.toy_list_img);
		// The ImageView's layout params must be LinearLayout.LayoutParams, so the image's parent
		// in the layout has to be a LinearLayout.
		LinearLayout.LayoutParams Params =  (LinearLayout.LayoutParams)viewHolder.ivImg.getLayoutParams();
		// The height is a fraction of the screen width: 7/10 when cat_id is set, otherwise 5/10.
		// With a width of 1080, that gives 756 or 540 pixels.
		if(ToyListDetailActivity.cat_id!= null){
			Params.width =  MainActivity.width;
			Params.height = MainActivity.width*7/10;
		}else {
			Params.width =  MainActivity.width;
			Params.height = MainActivity.width*5/10;
		}
		viewHolder.tvDetail = (TextView)convertView.findViewById(R.id.toy_list_detail);
		// Both this label and the price text below depend on catid being "6". catid must not be
		// null, because equals is called on it.
		if(ToyListDetailActivity.catid.equals("6")){
			viewHolder.tvDetail.setText("1分钱购买");
		}
		viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.toy_list_price);
		viewHolder.tvGoodsName = (TextView)convertView.findViewById(R.id.toy_list_goods_name);
		viewHolder.tvGoodsBrief = (TextView)convertView.findViewById(R.id.toy_list_goods_brief);
		convertView.setTag(viewHolder);
		ToyList toyListDetail = mToyListDetail.get(position);
		
		
		// With catid "6" the market price is shown. Otherwise the shop price is shown.
		if(ToyListDetailActivity.catid.equals("6")){
			viewHolder.tvPrice.setText("市场价：¥ "+ toyListDetail.getMarket_price());
		}else{
			viewHolder.tvPrice.setText("玩具价格：¥ "+ toyListDetail.getShop_price());
		}
		viewHolder.tvGoodsName.setText(toyListDetail.getGoods_name());
		viewHolder.tvGoodsBrief.setText(toyListDetail.getGoods_brief());
		// A null URL shows the no_img placeholder instead of calling the loader.
		if(toyListDetail.getUrl() != null){
			
			mImageLoader.DisplayImage(toyListDetail.getUrl(), viewHolder.ivImg);
			Log.e("==========================", toyListDetail.getUrl());
		}else{
			viewHolder.ivImg.setImageResource(R.drawable.no_img);
		}
		
		return convertView;
	}

	/**
	 * The reference is swapped without clearing the old list, and then the view is redrawn.
	 */
	public void refresh(ArrayList<ToyList> results) {
		mToyListDetail = results;
		notifyDataSetChanged();
	}

	 


}
