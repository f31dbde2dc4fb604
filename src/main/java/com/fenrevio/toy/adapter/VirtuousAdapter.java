/*
 * Adapter that shows VirtuousToy entries. Each row has an image loaded through the Universal Image
 * Loader singleton, a title, a struck-through original cost and a status label. Tapping the label
 * opens VirtuousDetailActivity with the row's VirtuousToy passed as a serializable extra.
 */
package com.fenrevio.toy.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrevio.toy.R;
import com.fenrevio.toy.VirtuousDetailActivity;
import com.fenrevio.toy.entity.VirtuousToy;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class VirtuousAdapter extends BaseAdapter {
	private ArrayList<VirtuousToy> mToyListDetail;
	private LayoutInflater mInflater;
	class ViewHolder{
		public ImageView ivImg;
		public TextView iwantBuyTextView;
		public TextView priceTextView;
		public TextView shopNameTextView;
	}
	private ViewHolder viewHolder;
	/**
	 * Needed to start the detail activity from a row's click listener.
	 */
	private Context mContext;
	
	public VirtuousAdapter(Context context, ArrayList<VirtuousToy> toylistdetail) {
		this.mToyListDetail = toylistdetail;
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView =  mInflater.inflate(R.layout.list_item_virtuous, null);
			viewHolder = new ViewHolder();
			viewHolder.ivImg = (ImageView)convertView.findViewById(R.id.shopPicImageView);
			viewHolder.shopNameTextView = (TextView)convertView.findViewById(R.id.shopNameTextView);
			viewHolder.priceTextView = (TextView) convertView.findViewById(R.id.priceTextView);
			viewHolder.iwantBuyTextView = (TextView) convertView.findViewById(R.id.iwantBuyTextView);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		// The item is final so that the anonymous click listener below can capture it.
		final VirtuousToy virtuous = mToyListDetail.get(position);
		Log.i("virtuous.getimg", String.valueOf(virtuous.getImg()));
		if(virtuous.getImg() != null){
			// The shared Universal Image Loader instance fetches the image and shows it in the
			// row's ImageView.
			ImageLoader.getInstance().displayImage(virtuous.getImg(), viewHolder.ivImg); 
		}else{
			viewHolder.ivImg.setImageResource(R.drawable.no_img);
		}
		// Status 0 and status 1 each set their own label text. Any other status leaves the label
		// as it was.
		if(virtuous.getStatus() == 0){
			viewHolder.iwantBuyTextView.setText("待审核");
		}
		if(virtuous.getStatus() == 1){
			viewHolder.iwantBuyTextView.setText("去看看");
		}
		
		viewHolder.shopNameTextView.setText(virtuous.getTitle());
		// The strike-through flag is set on the TextView's paint, so the original cost is drawn
		// crossed out.
		viewHolder.priceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); 
		viewHolder.priceTextView.setText("￥"+virtuous.getOriginalcost()); 
		// A new listener is set on every bind, so a recycled row opens the item it currently
		// shows.
		viewHolder.iwantBuyTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent inte = new Intent();
				inte.setClass(mContext, VirtuousDetailActivity.class);
				Bundle bundle = new Bundle();
				// The item goes into the bundle under "virtuousToy", which the detail screen reads
				// back. putSerializable requires VirtuousToy to be Serializable.
				bundle.putSerializable("virtuousToy", virtuous);
				inte.putExtras(bundle);
				mContext.startActivity(inte);
			}
		});
		return convertView;
	}

	/**
	 * The list reference is replaced and the view redrawn, and the old list is left untouched.
	 */
	public void refresh(ArrayList<VirtuousToy> results) {
		mToyListDetail = results;
		notifyDataSetChanged();
	}

	 


}
