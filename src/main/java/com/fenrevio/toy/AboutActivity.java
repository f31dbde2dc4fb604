/*
 * Shows the about screen. The back image closes it and the share text opens the share dialog. One
 * click listener serves both views and switches on the clicked view's id.
 */
package com.fenrevio.toy;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 关于我们
 */
public class AboutActivity extends Activity implements View.OnClickListener {

	private ImageView mBank;
	private TextView mShare;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The framework requires window features to be requested before any content is added, so
		// this call has to stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		initViews();
	}

	private void initViews() {
		mBank = (ImageView) findViewById(R.id.top_bank);
		mBank.setOnClickListener(this);
		mShare = (TextView) findViewById(R.id.about_share);
		mShare.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bank:
			finish();
			break;
		case R.id.about_share:
			// 分享默认的标题和图片
			Shares.showSharedetail(this, null, null);
			break;
		default:
			break;
		}
	}
}
