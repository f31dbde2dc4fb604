/*
 * Lists the sub-types of one category, looked up in MainActivity.newsList by the id passed in the
 * intent. Tapping a sub-type opens ToyListDetailActivity with both the sub-type id and the parent
 * id.
 */
package com.fenrevio.toy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrevio.toy.adapter.ToyTypeAdapter;
import com.fenrevio.toy.entity.ToyType;

import java.util.ArrayList;

public class ToytypeActivity extends Activity implements AdapterView.OnItemClickListener{

	private ImageView mBank;
	private TextView mTitle;
	private ListView mListView;
	private ToyTypeAdapter mAdapter;
	private ArrayList<ToyType> list;
	public static String cat_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.toy_type);
		Intent intent = getIntent();
		cat_id = intent.getStringExtra("id");
		Log.i("jjjj", "--jjj="+cat_id);
		list = new ArrayList<ToyType>();
		// If MainActivity.newsList is null, list stays empty and the screen shows no rows.
		if(MainActivity.newsList != null){
			list = MainActivity.newsList.get(cat_id);
		}
		
		initViews(intent);
	}

	private void initViews(Intent intent) {
		mTitle = (TextView) findViewById(R.id.top_title);
		mTitle.setText(intent.getStringExtra("title"));
		mBank = (ImageView) findViewById(R.id.top_bank);
		mBank.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ToytypeActivity.this.finish();
			}
		});
		
		mListView = (ListView) findViewById(R.id.lv_toy_type);
		mAdapter = new ToyTypeAdapter(ToytypeActivity.this,list);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if(MainActivity.newsList != null){
			// Reassigns the list field that onItemClick indexes, using the same cat_id as
			// onCreate.
			list = MainActivity.newsList.get(cat_id);
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// There is no header row here, so position indexes list directly; catid names the sub-type
		// to load and cat_id names the parent category.
		intent.putExtra("catid", list.get(position).getType_id());
		intent.putExtra("cat_id", cat_id);
		intent.setClass(ToytypeActivity.this, ToyListDetailActivity.class);
		startActivity(intent);
	}

}
