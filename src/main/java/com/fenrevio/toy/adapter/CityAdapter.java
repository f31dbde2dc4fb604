/*
 * Feeds a list view with one row per REGIONS entry, showing getName in the city_item_name text
 * view. A null list reports zero rows, and the list is held by reference, so the owner's edits
 * appear after notifyDataSetChanged.
 */
package com.fenrevio.toy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrevio.toy.R;
import com.fenrevio.toy.entity.REGIONS;

import java.util.ArrayList;

public class CityAdapter extends BaseAdapter {
	
	private ArrayList<REGIONS> mRegions;

	private LayoutInflater mInflater;

	public CityAdapter(Context ctx, ArrayList<REGIONS> array) {
		mRegions = array;
		mInflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {
		return mRegions != null ? mRegions.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mRegions != null ? mRegions.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when entries are removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows use the list_item_income layout; a recycled view is refilled rather than
			// inflated again.
			convertView = mInflater.inflate(R.layout.list_item_income, null);
		}
		TextView city = (TextView) convertView.findViewById(R.id.city_item_name);
		REGIONS item = mRegions.get(position);
		city.setText(item.getName());
		return convertView;
	}
	
}
