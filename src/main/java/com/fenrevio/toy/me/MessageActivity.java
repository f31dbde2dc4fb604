/*
 * Collects withdrawal details and submits them. The radio group sets pay_type to 1, 2 or 3 and
 * shows the bank-branch row only for 3. Each edit of the amount refreshes mMoney2 with the rounded
 * amount times 0.97. Pressing the submit button validates the fields in a fixed order, and
 * TixianTask posts them UTF-8 URL-encoded and toasts the server's message. The detail row opens
 * MessageDetailActivity.
 */
package com.fenrevio.toy.me;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.fenrevio.toy.JsonParser.TiXianJSON;
import com.fenrevio.toy.R;
import com.fenrevio.toy.entity.TiXian;
import com.fenrevio.toy.http.HttpKit;

import java.io.IOException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.json.JSONException;

/**提现信息*/
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class MessageActivity extends Activity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener, TextWatcher {
	private ImageView mBack;
	private EditText mName;//姓名
	private EditText mPhone;//手机号码
	private EditText mCord;//卡号
	private EditText mMoney;//提现金额
	private EditText mMoney2;//扣除手续费后的金额
	private EditText mBankStart;//开户行
	private Button mButton;
	private RadioGroup mRadioGroup;
	private RadioButton mPayType01;
	private RadioButton mPayType02;
	private RadioButton mPayType03;
	private LinearLayout mLayout;//开户行布局
	/**
	 * Minimum amount, compared with the parsed amount on submit.
	 */
	private Double mMinMoney =20.0;//最低提现金额
	private Double  mFee;//提现手续费
	/**
	 * 0 means no method chosen yet, and submit refuses it; onCheckedChanged sets 1, 2 or 3.
	 */
	private int  pay_type=0;//提现方式
	private LinearLayout mLayout_detail;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message);
		initViews();
	}

	private void initViews() {
		mBack = (ImageView) findViewById(R.id.top_bank);
		mBack.setOnClickListener(this);
		
		mName = (EditText) findViewById(R.id.message_name);
		
		mPhone = (EditText) findViewById(R.id.message_tel);
		
		mCord = (EditText) findViewById(R.id.message_caedNum);
		
		mMoney = (EditText) findViewById(R.id.message_money);
		mMoney.addTextChangedListener(this);
		
		mMoney2 = (EditText) findViewById(R.id.message_money2);
		
		mLayout = (LinearLayout) findViewById(R.id.message_layout);
		
		mBankStart = (EditText) findViewById(R.id.message_bankstart);
		
		mRadioGroup = (RadioGroup) findViewById(R.id.message_rg);
		mRadioGroup.setOnCheckedChangeListener(this);
		
		mPayType01 = (RadioButton) findViewById(R.id.message_rb01);
		mPayType02 = (RadioButton) findViewById(R.id.message_rb02);
		mPayType03 = (RadioButton) findViewById(R.id.message_rb03);
		mButton = (Button) findViewById(R.id.message_btn);
		mButton.setOnClickListener(this);
		mLayout_detail = (LinearLayout) findViewById(R.id.message_detail);
		mLayout_detail.setOnClickListener(this);
	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bank:
			finish();
			break;
		case R.id.message_btn:
			// Checks run in order, and the first failure shows its toast and stops without
			// sending.
			if(mName.getText() == null || mName.getText().toString().equals("")){
				Toast.makeText(this, "请输入姓名", Toast.LENGTH_LONG).show();
				return;
			}
			if(mPhone.getText() == null || mPhone.getText().toString().equals("")){
				Toast.makeText(this, "请输入电话", Toast.LENGTH_LONG).show();
				return;
			}
			if(mCord.getText() == null || mCord.getText().toString().equals("")){
				Toast.makeText(this, "请输入卡号", Toast.LENGTH_LONG).show();
				return;
			}
			// A lone "." is rejected here because Double.parseDouble(".") would throw.
			if(mMoney.getText() == null || mMoney.getText().toString().equals("") || mMoney.getText().toString().equals(".")){
				Toast.makeText(this, "请输入提现金额", Toast.LENGTH_LONG).show();
				return;
			}
			// For example, "19.99" is rejected and "20" passes.
			if (Double.parseDouble(mMoney.getText().toString()) < mMinMoney) {
				Toast.makeText(this, "提现金额要大于20元", Toast.LENGTH_LONG).show();
				return;
			}
			if(pay_type == 0){
				Toast.makeText(this, "请选择提现方式", Toast.LENGTH_LONG).show();
				return;
			}
			if (pay_type == 3) {
				//银行提现的时候开户行必须输入
				if(mBankStart.getText() == null || mBankStart.getText().toString().equals("")){
					Toast.makeText(this, "请输入开户行", Toast.LENGTH_LONG).show();
					return;
				}
			}else{
				// For types 1 and 2 the hidden bank field is cleared, so leftover text is not sent
				// as the bank parameter.
				mBankStart.setText("");
			}
			new TixianTask().execute();
			break;
		case R.id.message_detail:
			Intent intent = new Intent();
			intent.setClass(this, MessageDetailActivity.class);
			startActivity(intent);
			break;
		}
	}
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Reads the checked id from the group rather than using checkedId; with this single group
		// both name the same button.
		int id = mRadioGroup.getCheckedRadioButtonId();
		switch (id) {
		case R.id.message_rb01:
			mLayout.setVisibility(View.GONE);
			pay_type = 1;
			break;
		case R.id.message_rb02:
			mLayout.setVisibility(View.GONE);
			pay_type = 2;
			break;
		case R.id.message_rb03://银行提现
			mLayout.setVisibility(View.VISIBLE);
			pay_type = 3;
			break;
		}
	}
	/**提现*/
	class TixianTask extends AsyncTask<String, Integer, TiXian>{

		@Override
		protected TiXian doInBackground(String... params) {
			SharedPreferences shared = getSharedPreferences("user", MODE_PRIVATE);
			// Returned unfilled if the request or parsing throws.
			TiXian tixian = new TiXian();
			try {
				// rec_id and payment_id are sent empty, surplus_type is 1 and trueamount is a
				// fixed 100. The card number travels as user_note.
				HttpResponse response = HttpKit.reg("https://shop.example/ecmobile/controller/tixian.php", "user_id="+shared.getString("user_id", null)+"&rec_id="+"&user_name="+URLEncoder.encode(mName.getText().toString(), "UTF-8")+
						"&phone="+URLEncoder.encode(mPhone.getText().toString(), "UTF-8")+"&bank="+URLEncoder.encode(mBankStart.getText().toString(), "UTF-8")+"&pay_type="+pay_type+"&surplus_type="+1+"&payment_id="+"&user_note="+URLEncoder.encode(mCord.getText().toString(), "UTF-8")+"&amount="+URLEncoder.encode(mMoney.getText().toString(), "UTF-8")+"&trueamount="+100);
				Log.i("aaaa", "--ppppppppuser_id="+shared.getString("user_id", null));
				String data = HttpKit.getData(response);
				Log.i("tixian", "--tixian="+data);
				TiXianJSON json = new TiXianJSON();
				tixian = json.JsonParser(data);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return tixian;
		}
		@Override
		protected void onPostExecute(TiXian result) { 
			super.onPostExecute(result);
			// A null message is reported as a network error, and an empty message shows nothing.
			if(result == null || result.getMessage() == null){
				Toast.makeText(MessageActivity.this, "网络错误", Toast.LENGTH_LONG).show();
			}else if(!result.getMessage().toString().equals("")){
				Toast.makeText(MessageActivity.this,""+result.getMessage().toString(), Toast.LENGTH_LONG).show();
			}
		}
	}
	public void afterTextChanged(Editable s) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	//EditText信息发生改变的时候
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// For example, "25.6" parses to 25.6f, and Math.round gives 26. That is stored as 26.0f,
		// so 26.0 × 0.97, about 25.22, is shown in Java's double-to-string form.
		if (!s.toString().isEmpty() && !s.toString().equals(".")) {
			float temp = Float.parseFloat(s.toString());
			temp = Math.round(temp);
			mMoney2.setText(temp*0.97+"");
		}else{
			// An empty field or a lone "." clears the net amount instead of parsing.
			mMoney2.setText("");
		}
	}
}
