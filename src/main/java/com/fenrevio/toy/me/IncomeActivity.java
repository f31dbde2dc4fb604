/*
 * Shows the user's income summary and invitation code, and links to the detail, rule and share
 * screens. onCreate first loads any saved pcode from the "user" preferences; if it is there, the
 * code field is locked, the get-code button is hidden and the static redCode is set. AccountTask
 * then posts the user_id to the income endpoint and fills the total, head-count and yesterday
 * fields from the parsed map. It also stores the "desc" list in the static mIncome_desc, which
 * IncomeDetailActivity reads when it opens. CodeTasy requests a new code with the session uid and
 * sid, and on success it updates the field and redCode.
 */
package com.fenrevio.toy.me;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrevio.toy.JsonParser.CodeJSON;
import com.fenrevio.toy.JsonParser.IncomeJSON;
import com.fenrevio.toy.R;
import com.fenrevio.toy.Shares;
import com.fenrevio.toy.entity.Code;
import com.fenrevio.toy.entity.Income;
import com.fenrevio.toy.http.HttpKit;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**收益页*/
public class IncomeActivity extends Activity implements View.OnClickListener{
	
	private ImageView mBank;
	private TextView mIncome_money;//累计收益
	private LinearLayout mIncomeDetail;//收益明细
	private LinearLayout mIncomeRule;//收益细则
	private LinearLayout mLayout;
	private TextView mIncome_number;//收益人数
	private TextView mIncome_yue;//昨日收益
	private EditText mResumeCode;//获得推荐码
	private Button mGetCode;//获取推荐码
	private Button mShared;
	/**
	 * Shared with IncomeDetailActivity and set only from the "desc" entry in
	 * AccountTask.onPostExecute. It is null until that task has completed once in this process.
	 */
	public static ArrayList<Income> mIncome_desc;
	/**
	 * Invitation code passed to the share dialog. It is set from preferences in onCreate, from a
	 * successful CodeTasy, or from the server's user_pcode in AccountTask.
	 */
	public static String redCode;
	/**
	 * Written on CodeTasy's background thread and read in its onPostExecute, so CodeTasy returns
	 * its result through this field.
	 */
	public Code code;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.income);
		initViews();
		SharedPreferences shared = getSharedPreferences("user",MODE_PRIVATE);
		String pcode = shared.getString("pcode", null);
		// An empty saved string counts as no code, and the field stays editable.
		if(pcode != null && !pcode.equals("")){
			mResumeCode.setEnabled(false);
			mResumeCode.setText(pcode);
			mGetCode.setVisibility(View.GONE);
			redCode=pcode;
		}
		// Runs on every creation, so a non-empty server pcode replaces whatever preferences put in
		// the field.
		new AccountTask().execute();
	}

	private void initViews() {
		
		mBank = (ImageView) findViewById(R.id.top_bank);
		mBank.setOnClickListener(this);
		
		mIncomeDetail = (LinearLayout) findViewById(R.id.income_detail);
		mIncomeDetail.setOnClickListener(this);
		
		mIncomeRule = (LinearLayout) findViewById(R.id.income_rule);
		mIncomeRule.setOnClickListener(this);
		
		mLayout = (LinearLayout) findViewById(R.id.income_layout);
		mLayout.setOnClickListener(this);
		
		mGetCode = (Button) findViewById(R.id.income_getcode);
		mGetCode.setOnClickListener(this);
		
		mResumeCode = (EditText) findViewById(R.id.income_resumecode);
		mResumeCode.getText().toString();
		
		mIncome_money = (TextView) findViewById(R.id.income_money);
		
		mIncome_number = (TextView) findViewById(R.id.income_number);
		
		mIncome_yue = (TextView) findViewById(R.id.income_yue);
		
		mShared = (Button) findViewById(R.id.income_shared);
		mShared.setOnClickListener(this);
	}
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.top_bank:
			finish();
			break;
		// This row and the income_detail row open the same detail screen.
		case R.id.income_layout://昨日收益
			intent.setClass(this,IncomeDetailActivity.class);
			startActivity(intent);
			break;
		case R.id.income_detail://收益明细
			intent.setClass(this,IncomeDetailActivity.class);
			startActivity(intent);
			break;
		case R.id.income_rule://收益细则
			intent.setClass(this, IncomeRuleActivity.class);
			startActivity(intent);
			break;
		case R.id.income_shared://分享
			// Shares whatever redCode holds at click time.
			Shares.showShareIncome(this, "拾玩玩具", "https://shop.example/themes/php8/images/hongbao.png", redCode);
			break;
		case R.id.income_getcode://获取邀请码
			// The outcome is shown in CodeTasy.onPostExecute.
			new CodeTasy().execute();
			break;
		}
	}
	/**获取邀请码*/
	class CodeTasy extends AsyncTask<String, Integer, String>{

		protected void onPreExecute() {
			super.onPreExecute();
			// Clears the result of an earlier click so a failed request reads as null instead of
			// reusing an old code.
			code = null;
		}
		protected String doInBackground(String... params) {
			SharedPreferences shared = getSharedPreferences("user",MODE_PRIVATE);
			try {
				// If uid or sid is missing from preferences, string concatenation sends the
				// literal text null.
				HttpResponse response = HttpKit.reg("https://shop.example/ecmobile/?url=/pcode/set", "session[uid]="+shared.getString("uid", null)+"&session[sid]="+shared.getString("sid", null));
				String data = HttpKit.getData(response);
				CodeJSON json = new CodeJSON();
				code = json.jsonparser(data);
				Log.i("pcode", "--pcode="+data);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The return value is unused; the parsed result goes through the outer field code.
			return null;
		}
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Null means the request or parsing threw, or the parser returned null.
			if(code == null){
				Toast.makeText(IncomeActivity.this, "网络错误", Toast.LENGTH_LONG).show();
			}else if(code.getSucceed().equals("1")){
				mResumeCode.setText(code.getCode());
				redCode=code.getCode();
				mResumeCode.setEnabled(false);
				Toast.makeText(IncomeActivity.this, "邀请码设置成功", Toast.LENGTH_LONG).show();
				mGetCode.setVisibility(View.GONE);
			}else if(code.getSucceed().equals("0")){
				Toast.makeText(IncomeActivity.this, code.getError_desc(), Toast.LENGTH_LONG).show();
			}
		}
	}
	/**获取收益明细*/
	class AccountTask extends AsyncTask<String , Integer, HashMap<String, ArrayList<Income>>>{
		@Override
		protected HashMap<String, ArrayList<Income>> doInBackground(
				String... params) {
			SharedPreferences shared = getSharedPreferences("user",MODE_PRIVATE);
			// Stays empty when any exception is caught below, which makes onPostExecute show the
			// network-error toast.
			HashMap<String, ArrayList<Income>> map = new HashMap<String, ArrayList<Income>>();
			try {
				Log.i("income", "--income="+shared.getString("user_id", null));
				HttpResponse response = HttpKit.reg("https://shop.example/ecmobile/controller/profit.php", "user_id="+shared.getString("user_id", null));
				String data = HttpKit.getData(response);
				IncomeJSON json = new IncomeJSON();
				map = json.JsonParser(data);
				Log.i("account", "--account="+data);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) { 
				e.printStackTrace();
			}
			return map;
		}
		@Override
		protected void onPostExecute(HashMap<String, ArrayList<Income>> result) {
			super.onPostExecute(result);
			if(result == null || result.isEmpty()){
				Toast.makeText(IncomeActivity.this, "网络错误", Toast.LENGTH_LONG).show();
				return;
			}
			//累计收益
			ArrayList<Income> list = new ArrayList<Income>();
			// Only the first element of each category list is used. An empty list leaves the field
			// as laid out.
			list = result.get("user_money");
			if(list.size()>0){
				// A null or empty value shows "0.00" instead.
				if(list.get(0).getUser_money() != null && !list.get(0).getUser_money().toString().equals("")){
					mIncome_money.setText(list.get(0).getUser_money());
				}else{
					mIncome_money.setText("0.00");
				}
			}
			//邀请码
			ArrayList<Income> mIncome_code = new ArrayList<Income>();
			mIncome_code = result.get("user_pcode");
			if(mIncome_code.size()>0){
				if(mIncome_code.get(0).getPcode() != null && !mIncome_code.get(0).getPcode().toString().equals("")){
					mResumeCode.setText(mIncome_code.get(0).getPcode());
					mGetCode.setVisibility(View.GONE);
					// Read back from the field after setText, so it equals the server's pcode.
					redCode=mResumeCode.getText().toString();
				}else{
					// An empty server code clears the field but leaves the button's visibility
					// unchanged.
					mResumeCode.setText("");
				}
			}
			//收益人数
			ArrayList<Income> list2 = new ArrayList<Income>();
			list2 = result.get("user_number");
			
			if(list2.size()>0){
				if(list2.get(0).getUser_number() != null && !list2.get(0).getUser_number().toString().equals("")){
					mIncome_number.setText(list2.get(0).getUser_number());
				}else{
					mIncome_number.setText("0");
				}
			}
			//昨日收益
			list2 = new ArrayList<Income>();
			list2 = result.get("user_yue");
			if(list2.size()>0){
				if(list2.get(0).getYue() != null && !list2.get(0).getYue().toString().equals("")){
					mIncome_yue.setText(list2.get(0).getYue());
				}else{
					mIncome_yue.setText("0.00");
				}
			}
			//收益明细 
			mIncome_desc = result.get("desc");
		}
	}
	
}
