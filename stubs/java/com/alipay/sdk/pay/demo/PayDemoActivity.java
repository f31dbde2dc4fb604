// Stand-in for the Alipay billing screen (com.alipay.sdk.pay.demo): shows the order and answers unpaid,
// unless test code has set paid.
package com.alipay.sdk.pay.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrevio.toy.OrderConfirmActivity;
import com.fenrevio.toy.PayActivity;

public class PayDemoActivity extends Activity implements View.OnClickListener {

	/** Whether a payment goes through; false here, only test code sets it. */
	public static boolean paid = false;

	private String mAction;
	private String mSubject, mBody, mPrice, mOrderNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		mAction = intent.getAction();
		if ("PAY_1".equals(mAction)) {// 提交订单后支付
			mSubject = OrderConfirmActivity.goods_name;
			mBody = OrderConfirmActivity.goods_content;
			mPrice = OrderConfirmActivity.goods_price;
			mOrderNum = OrderConfirmActivity.order_num;
		} else if ("PAY_2".equals(mAction)) {// 待付款订单
			mSubject = intent.getStringExtra("ordre_sn");
			mBody = intent.getStringExtra("desc");
			mPrice = intent.getStringExtra("total_fee");
			mOrderNum = intent.getStringExtra("ordre_num");
		} else {// PAY_3 暖心玩具
			mSubject = intent.getStringExtra("desc");
			mBody = intent.getStringExtra("desc");
			mPrice = intent.getStringExtra("cost");
		}

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);
		addLine(layout, "商品名称：" + mSubject);
		addLine(layout, "商品描述：" + mBody);
		addLine(layout, "支付金额：" + mPrice + "元");
		if (mOrderNum != null) {
			addLine(layout, "订单号：" + mOrderNum);
		}
		Button pay = new Button(this);
		pay.setId(android.R.id.button1);
		pay.setText("确认支付");
		pay.setOnClickListener(this);
		layout.addView(pay);
		setContentView(layout);
	}

	private void addLine(LinearLayout layout, String text) {
		TextView line = new TextView(this);
		line.setText(text);
		layout.addView(line);
	}

	@Override
	public void onClick(View v) {
		// Unlike the real billing screen, no order is signed or sent to Alipay: the outcome rests
		// only on the static paid flag.
		if (!paid) {
			Toast.makeText(this, "支付未完成", Toast.LENGTH_SHORT).show();
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
		setResult(RESULT_OK);
		if (!"PAY_3".equals(mAction)) {
			// PayActivity shows the order from OrderConfirmActivity's fields
			OrderConfirmActivity.goods_name = mSubject;
			OrderConfirmActivity.goods_content = mBody;
			OrderConfirmActivity.goods_price = mPrice;
			startActivity(new Intent(this, PayActivity.class));
		}
		finish();
	}
}
