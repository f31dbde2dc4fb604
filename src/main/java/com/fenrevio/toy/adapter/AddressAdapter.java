/*
 * Feeds a list view with one row per AddressManager entry, putting getConsignee, getTle and
 * getAddress into three text views of the list_item_addre layout. The list is held by reference,
 * so the owner's edits show up after notifyDataSetChanged, and a null list reports zero rows.
 */
package com.fenrevio.toy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrevio.toy.R;
import com.fenrevio.toy.entity.AddressManager;

import java.util.ArrayList;

public class AddressAdapter extends BaseAdapter {
	
	private ArrayList<AddressManager> mAddressManagers;

	private LayoutInflater mInflater;

	public AddressAdapter(Context ctx, ArrayList<AddressManager> array) {
		mAddressManagers = array;
		mInflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {
		// Returning 0 for a null list keeps the view empty; getView does not check for null
		// itself, because the list view only asks for positions below this count.
		return mAddressManagers != null ? mAddressManagers.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mAddressManagers != null ? mAddressManagers.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so a convertView handed back by the list is refilled rather than
		// inflated again, and every text view must be set on each call.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_addre, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.address_name);
		TextView tle = (TextView) convertView.findViewById(R.id.address_tle);
		TextView address = (TextView) convertView.findViewById(R.id.address_address);
		AddressManager item = mAddressManagers.get(position);
		name.setText(item.getConsignee());
		tle.setText(item.getTle());
		address.setText(item.getAddress());
		return convertView;
	}
	
}
