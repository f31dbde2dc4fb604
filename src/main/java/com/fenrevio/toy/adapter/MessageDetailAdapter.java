/*
 * Binds a list of MessageDetail records to list rows, showing each record's user note, amount and
 * a formatted time. getView reuses a recycled row when one is given, inflating list_item_deteil
 * otherwise, and looks up its three text views again on every call.
 */
package com.fenrevio.toy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrevio.toy.R;
import com.fenrevio.toy.entity.MessageDetail;
import com.fenrevio.toy.util.DataUtil;

import java.util.ArrayList;

public class MessageDetailAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<MessageDetail> mMessageDetails;
	
	public MessageDetailAdapter(Context c, ArrayList<MessageDetail> list) {
		mMessageDetails = list;
		mInflater = LayoutInflater.from(c);
	}
	
	@Override
	public int getCount() {
		// A null list is treated as empty, so the list view asks for no rows.
		return mMessageDetails != null ? mMessageDetails.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mMessageDetails != null ? mMessageDetails.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_deteil, null);
		}
		TextView tvCode = (TextView) convertView.findViewById(R.id.message_code);
		TextView tvMoney = (TextView) convertView.findViewById(R.id.message_money);
		TextView tvDate = (TextView) convertView.findViewById(R.id.message_time);
		
		// No null check here, unlike getItem: with a null list getCount returns 0, so the list
		// view has no position to ask for.
		MessageDetail detail = mMessageDetails.get(position);
		tvCode.setText(detail.getUser_note());
		tvMoney.setText(detail.getAmount());
		// add_time is shifted by 28800 seconds (8 hours) before formatting
		String data = DataUtil.GetData(Long.parseLong(detail.getAdd_time())+28800);
		// add_time must parse as a long, or Long.parseLong throws NumberFormatException and the
		// row is not built.
		tvDate.setText(data);
		return convertView;
	}
	
}
