/*
 * Adapter that shows Select items in an AdapterView. Each row is a list_item_select view with an
 * image, a name and a shop price. The bitmap comes from the item itself, so nothing is downloaded
 * here. The list passed to the constructor is kept by reference.
 */
package com.fenrevio.toy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrevio.toy.R;
import com.fenrevio.toy.entity.Select;

import java.util.ArrayList;

public class SelectAdapter extends BaseAdapter{
	private ArrayList<Select> mSelects;
	private LayoutInflater mInflater;
	
	/**
	 * The list is stored as given. If the caller changes it later, it must call
	 * notifyDataSetChanged for the rows to follow.
	 */
	public SelectAdapter(Context context,ArrayList<Select> selects) {
		this.mSelects = selects;
		this.mInflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return mSelects != null?mSelects.size(): 0;
	}

	@Override
	public Object getItem(int position) {
		return mSelects != null?mSelects.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are, and all three child views are found again below on
		// every bind.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_select, null);
		}
		ImageView ivImg = (ImageView)convertView.findViewById(R.id.select_img);
		TextView tvName = (TextView)convertView.findViewById(R.id.select_name);
		TextView tvprice = (TextView)convertView.findViewById(R.id.select_price);
		Select select = mSelects.get(position);
		// The image is set straight from the bitmap the Select already holds. Whatever that bitmap
		// is, including null, is what the row shows.
		ivImg.setImageBitmap(select.getBitmap());
		tvName.setText(select.getName());
		tvprice.setText(select.getShop_price());
		return convertView;
	}


	
}
