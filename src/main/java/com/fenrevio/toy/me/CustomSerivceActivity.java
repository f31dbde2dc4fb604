/*
 * Customer-service menu. The two buttons open CustomMessageActivity with type "0" or "1", and the
 * phone row asks for confirmation before placing a call.
 */
package com.fenrevio.toy.me;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenrevio.toy.R;

public class CustomSerivceActivity extends Activity implements View.OnClickListener {
	
	private ImageView mBank;
	private Button mSerBefor;
	private Button mSerAfter;
	private LinearLayout mSerTel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_service);
		initViews();
	}
	
	private void initViews() {
		mBank = (ImageView) findViewById(R.id.top_bank);
		mBank.setOnClickListener(this);
		mSerBefor = (Button) findViewById(R.id.serivce_befor);
		mSerBefor.setOnClickListener(this);
		mSerAfter = (Button) findViewById(R.id.serivce_after);
		mSerAfter.setOnClickListener(this);
		mSerTel = (LinearLayout) findViewById(R.id.serivce_tel);
		mSerTel.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bank:
			finish();
			break;
		case R.id.serivce_befor:
			Intent intent = new Intent();
			// CustomMessageActivity sends this type value with the message, and the other button
			// passes "1" the same way.
			intent.putExtra("type", "0");
			intent.setClass(this, CustomMessageActivity.class);
			startActivity(intent);
			break;
		case R.id.serivce_after:
			Intent intent1 = new Intent();
			intent1.putExtra("type", "1");
			intent1.setClass(this, CustomMessageActivity.class);
			startActivity(intent1);
			break;
		case R.id.serivce_tel:
			// The dialog shows the same number that the confirm button dials. The null negative
			// listener just closes the dialog.
			new AlertDialog.Builder(this).setTitle("拨打客服电话").setMessage("4000000000")
			.setPositiveButton("是", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// ACTION_CALL places the call directly instead of opening the dialer, which on
					// Android needs the CALL_PHONE permission.
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
					startActivity(intent);
				}
			}).setNegativeButton("否", null).show();
			break;
		default:
			break;
		}
	}
	
}
