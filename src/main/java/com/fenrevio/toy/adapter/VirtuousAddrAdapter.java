/*
 * Adapter that shows consignee addresses from a list of VirousAddr. Each list_item_addre row holds
 * three text fields: name, phone and address. Rows are recycled through a ViewHolder kept in the
 * row's tag. refresh swaps in a new list and asks the view to redraw.
 */
package com.fenrevio.toy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrevio.toy.R;
import com.fenrevio.toy.entity.VirousAddr;
import com.fenrevio.toy.loader.ImageLoader;

import java.util.ArrayList;

public class VirtuousAddrAdapter extends BaseAdapter {
	private ArrayList<VirousAddr> VirousAddrList;
	private LayoutInflater mInflater;
	class ViewHolder{
		public TextView address_name;
		public TextView address_tle;
		public TextView address_address;
	}
	/**
	 * A single holder shared across calls. It is reassigned on each getView call and stays valid
	 * only during that bind.
	 */
	private ViewHolder viewHolder;
	private Context mContext;
	/**
	 * Created in the constructor. No row in this adapter shows an image.
	 */
	private ImageLoader mImageLoader;
	
	
	
	public VirtuousAddrAdapter(Context context,ArrayList<VirousAddr> VirousAddr) {
		this.VirousAddrList = VirousAddr;
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.mImageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return VirousAddrList != null ? VirousAddrList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return VirousAddrList != null ? VirousAddrList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when none is recycled. The holder saves repeated findViewById
		// lookups.
		if(convertView == null) {
			convertView =  mInflater.inflate(R.layout.list_item_addre, null);
			viewHolder = new ViewHolder();
			viewHolder.address_name = (TextView)convertView.findViewById(R.id.address_name);
			viewHolder.address_tle = (TextView)convertView.findViewById(R.id.address_tle);
			viewHolder.address_address = (TextView)convertView.findViewById(R.id.address_address);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		// getCount returns zero for a null list, so this get() is only reached when the list
		// exists.
		VirousAddr virousAddr = VirousAddrList.get(position);
		viewHolder.address_name.setText(virousAddr.getConsignee());
		// Concatenating with "" turns the phone value into a string before it is displayed.
		viewHolder.address_tle.setText(virousAddr.getTel()+"");
		viewHolder.address_address.setText(virousAddr.getAddress());
		return convertView;
	}

	/**
	 * The list reference is replaced and notifyDataSetChanged rebinds the visible rows. The old
	 * list is not modified.
	 */
	public void refresh(ArrayList<VirousAddr> virousList) {
		VirousAddrList = virousList;
		notifyDataSetChanged();
	}

	 


	
	 


}
