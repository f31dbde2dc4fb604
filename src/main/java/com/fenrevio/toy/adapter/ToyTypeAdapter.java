/*
 * Adapter that shows one background image for each ToyType. The row image is sized from
 * MainActivity.width according to ToytypeActivity.cat_id, and images are loaded through the
 * project's ImageLoader. refresh empties the old list and then swaps in the new one.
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

import com.fenrevio.toy.MainActivity;
import com.fenrevio.toy.R;
import com.fenrevio.toy.ToytypeActivity;
import com.fenrevio.toy.entity.ToyType;
import com.fenrevio.toy.loader.ImageLoader;

import java.util.ArrayList;

public class ToyTypeAdapter extends BaseAdapter {
	private ArrayList<ToyType> mToyType;
	private LayoutInflater mInflater;
	class ViewHolder{
		public ImageView ivBg;
	}
	private ToyTypeAdapter.ViewHolder viewHolder = null;
	private ImageLoader mImageLoader;
	
	public ToyTypeAdapter(Context context, ArrayList<ToyType> toytype) {
		this.mToyType = toytype;
		this.mInflater = LayoutInflater.from(context);
		this.mImageLoader = new ImageLoader(context);
	}
	
	@Override
	public int getCount() {
		return mToyType != null ? mToyType.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mToyType != null ? mToyType.get(position): null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Sizing happens only when a row is first inflated. Recycled rows keep the size they were
		// given then.
		if(convertView == null) {
			convertView =  mInflater.inflate(R.layout.list_item_toy_type, null);
			viewHolder = new ViewHolder();
			viewHolder.ivBg = (ImageView)convertView.findViewById(R.id.item_toytype_bg);
			LinearLayout.LayoutParams Params =  (LinearLayout.LayoutParams)viewHolder.ivBg.getLayoutParams();  
			// The height is a fraction of the screen width: 8/10 for "7" and 6/10 for "4". With a
			// width of 1080, that gives 864 or 648. For any other cat_id the layout's own size is
			// kept.
			if(ToytypeActivity.cat_id.equals("7")){
				Params.width =  MainActivity.width;
				Params.height = MainActivity.width*8/10;
			}else if(ToytypeActivity.cat_id.equals("4")){
				Params.width =  MainActivity.width;
				Params.height = MainActivity.width*6/10;
			}
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		ToyType toyType = mToyType.get(position);
		Log.i("toyType.getUrl()", String.valueOf(toyType.getUrl()));
		// Rows without a URL show the no_img placeholder.
		if(toyType.getUrl() != null){
			mImageLoader.DisplayImage(toyType.getUrl(), viewHolder.ivBg);
		}else{
			viewHolder.ivBg.setImageResource(R.drawable.no_img);
		}
		
		
		return convertView;
	}

	/**
	 * mToyType is cleared before it is reassigned. If results is the same list, nothing is left to
	 * show.
	 */
	public void refresh(ArrayList<ToyType> results) {
		mToyType.clear();
		mToyType = results;
		notifyDataSetChanged();
	}

	 


}
