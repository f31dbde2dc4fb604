/*
 * Feeds a list view with one row per Income entry, putting getMsg into the income_item_msg text
 * view. The list is held by reference and read on each getView, and a null list reports zero rows.
 */
package com.fenrevio.toy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrevio.toy.R;
import com.fenrevio.toy.entity.Income;

import java.util.ArrayList;

public class IncomeAdapter extends BaseAdapter {
	
	private ArrayList<Income> mIncomes;

	private LayoutInflater mInflater;

	public IncomeAdapter(Context ctx, ArrayList<Income> array) {
		mIncomes = array;
		mInflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {
		return mIncomes != null ? mIncomes.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mIncomes != null ? mIncomes.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when entries are removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with a null parent, so layout parameters declared on the row's root element
			// are not applied; a recycled view skips this step.
			convertView = mInflater.inflate(R.layout.list_item_income, null);
		}
		TextView tvMsg = (TextView) convertView.findViewById(R.id.income_item_msg);
		Income detail = mIncomes.get(position);
		tvMsg.setText(detail.getMsg());
		return convertView;
	}
	
}
