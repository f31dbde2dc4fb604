/*
 * Shows a payment summary built only from OrderConfirmActivity's static fields, so it displays
 * whatever the last confirmation left there. Both the top back icon and the return button simply
 * close the screen.
 */
package com.fenrevio.toy;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class PayActivity extends Activity implements OnClickListener {

	private ImageView mBack;
	private TextView mAddressName,mAddressContent;
	private TextView mPrice;
	private Button mReturnHome;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_);
		initViews();
	}

	private void initViews() {

		mBack = (ImageView) findViewById(R.id.top_bank);
		mBack.setOnClickListener(this);
	
		mAddressName = (TextView) findViewById(R.id.pay_address_name);
		mAddressName.setText(OrderConfirmActivity.addressName);
		mAddressContent  =(TextView) findViewById(R.id.pay_address_content);
		mAddressContent.setText(OrderConfirmActivity.addressContent);
		
		mPrice =(TextView) findViewById(R.id.pay_price);
		// If goods_price was never set, string concatenation shows "null元".
		mPrice.setText(OrderConfirmActivity.goods_price+"元");
		
		mReturnHome = (Button) findViewById(R.id.pay_fanhui);
		mReturnHome.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bank:// 返回
		// Falls through to share the finish call with the back icon.
		case R.id.pay_fanhui:// 返回
			finish();
			break;
		}
	}
}
