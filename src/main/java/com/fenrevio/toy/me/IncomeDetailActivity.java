/*
 * Lists income detail records from the static IncomeActivity.mIncome_desc, which IncomeActivity's
 * AccountTask fills; this screen makes no request of its own.
 */
package com.fenrevio.toy.me;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.fenrevio.toy.R;
import com.fenrevio.toy.adapter.IncomeAdapter;
import com.fenrevio.toy.entity.Income;

import java.util.ArrayList;

/**收益明细*/
public class IncomeDetailActivity extends Activity {
	private ImageView mBank;
	private ListView mListView;
	private IncomeAdapter mAdapter;
	private ArrayList<Income> mList;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.income_detail);
		// initData must run first because initViews builds the adapter from mList.
		initData();
		initViews();
	}

	private void initData() {
		// Copies the reference once, so a later AccountTask run that stores a new list is not seen
		// here.
		mList = IncomeActivity.mIncome_desc;
	}

	private void initViews() {
		//返回
		mBank = (ImageView) findViewById(R.id.top_bank);
		mBank.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				finish();
			}
		});
		
		mListView = (ListView) findViewById(R.id.lv_income);
		mAdapter = new IncomeAdapter(this, mList);
		mListView.setAdapter(mAdapter);
	}
}
