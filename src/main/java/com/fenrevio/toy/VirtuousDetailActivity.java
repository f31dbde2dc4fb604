/*
 * Shows a toy's detail page in a WebView and decides whether the user may move on to
 * VirtuousBuyActivity. The toy arrives serialized in the intent. VirtuousAddrTask fetches the
 * user's shipping addresses on create and again on every restart, and keeps only their count in
 * addressSize. Tapping the buy button sends logged-out users to LoginActivity and otherwise runs
 * the checks in isBuyShop.
 */
package com.fenrevio.toy;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrevio.toy.JsonParser.VirtuousAddressJSON;
import com.fenrevio.toy.entity.VirousAddr;
import com.fenrevio.toy.entity.VirtuousToy;
import com.fenrevio.toy.http.HttpKit;
import com.fenrevio.toy.me.AddressManagerActivity;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class VirtuousDetailActivity extends Activity implements OnClickListener{

	private ImageView mBank;
	private TextView mTitle;
	private SharedPreferences shared;
	private VirtuousToy virtuousToy;
	/**
	 * Number of saved addresses. It is 0 when there are none and also before the first fetch
	 * finishes, and -1 after a failed fetch.
	 */
	private int addressSize = 0;
	private static final int REQUEST_PUBSHOP_STATE = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.virtuous_detail);
		shared = getSharedPreferences("user",MODE_PRIVATE);
		Intent intent = getIntent();
		initViews(intent);
		new VirtuousAddrTask(shared.getString("uid", "")).execute();
	}

	private void initViews(Intent intent) {
		virtuousToy = (VirtuousToy) intent.getSerializableExtra("virtuousToy");
		//顶部
		mTitle = (TextView) this.findViewById(R.id.top_title);
		mTitle.setText("宝贝详情");
		mBank = (ImageView) findViewById(R.id.top_bank);
		mBank.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				VirtuousDetailActivity.this.finish();
			}
		});
		
		WebView shopReduceWebView = (WebView) this.findViewById(R.id.shopReduceWebView);
		TextView iWantBuyTextView = (TextView) this.findViewById(R.id.iWantBuyTextView);
		// Requires the "virtuousToy" extra to be present, since its id builds the page URL.
		shopReduceWebView.loadUrl("https://api.example:8888/wanju/toy/getToyById.slh?id="+virtuousToy.getId());
		Log.i("weburl", "https://api.example:8888/wanju/toy/getToyById.slh?id="+virtuousToy.getId());
		
		iWantBuyTextView.setOnClickListener(this);
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Re-fetches the addresses on return, for example from AddressManagerActivity, so a newly
		// added address is counted.
		new VirtuousAddrTask(shared.getString("uid", "")).execute();
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iWantBuyTextView:
			boolean isLogin = shared.getBoolean("login", false);
			Intent intent = new Intent();
			Log.i("isLogin", isLogin+"");
			if(isLogin){
				// isBuyShop may itself set this intent to AddressManagerActivity and start it. It
				// is reused here only when the checks pass.
				if(isBuyShop(intent)){
					//跳转至宝贝购买页
					intent.setClass(VirtuousDetailActivity.this, VirtuousBuyActivity.class);
					intent.putExtra("id", virtuousToy.getId());
					startActivity(intent);				
					}
				}else{
					//跳转至登录页
					intent.setClass(VirtuousDetailActivity.this, LoginActivity.class);
					startActivityForResult(intent, REQUEST_PUBSHOP_STATE);
				}
			
			break;
		default:
			break;
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	/**
	 * 判断用户是否能够收获这个宝贝
	 */
	private boolean isBuyShop(Intent  inte) {

		boolean buy=false;
		
		String uid = shared.getString("uid", "");
		// The numeric author id is turned into a string so it can be compared with the uid stored
		// as a string.
		String authorId = virtuousToy.getAuthor_id()+"";
		int isDel = virtuousToy.getIsdel();
		
		// The checks run in a fixed order, so only the first failing one shows its toast: under
		// review, already claimed, own toy, no address, then fetch failure.
		if(virtuousToy.getStatus() == 0){
			//宝贝正在审核
			Toast.makeText(VirtuousDetailActivity.this, "亲，宝贝正在审核，请耐心等待", Toast.LENGTH_SHORT).show();
		}else if(isDel == 3){
			//宝贝已经领取
			Toast.makeText(VirtuousDetailActivity.this, "亲，宝贝已经被领取，不能购买", Toast.LENGTH_SHORT).show();
		}else if(uid.equals(authorId)){
			//发布人和购买人相同
			Toast.makeText(VirtuousDetailActivity.this, "亲，您不能领取自己发布的宝贝", Toast.LENGTH_SHORT).show();
		}else if(addressSize == 0){
			//收货地址判断
			//跳转至收货地址页面
			inte.setClass(VirtuousDetailActivity.this,AddressManagerActivity.class);
			// If the address fetch has not finished yet, addressSize is still 0, so a tap at that
			// point also lands here.
			startActivity(inte);
			Toast.makeText(VirtuousDetailActivity.this, "亲，请先完善您的收货地址",Toast.LENGTH_SHORT).show();
		}else if(addressSize < 0){
			Toast.makeText(VirtuousDetailActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
		}
		else{
			buy = true;
		}
		return buy;
	}
	class VirtuousAddrTask extends AsyncTask<String, Integer, ArrayList<VirousAddr>>{
		private String uid;
		private ArrayList<VirousAddr> list1 ;
		public VirtuousAddrTask(String uid){
			this.uid = uid;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ArrayList<VirousAddr> doInBackground(String... params) {
			try {
				//2.1读取在线json数据
				HttpResponse resp = HttpKit.reg("https://api.example:8888/wanju/users/getUserAddress.slh",
						"user_id="+uid);
				// 转化为字符串
				String strResult = HttpKit.getData(resp);
				Log.i("aaaa", "---list="+strResult);
				// 2.2解析JSON
				VirtuousAddressJSON addressJSON = new VirtuousAddressJSON();
				list1 = addressJSON.JsonParser(strResult);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			return list1;
		}

		@Override
		protected void onPostExecute(ArrayList<VirousAddr> result) {
			super.onPostExecute(result);
			System.gc();
			// A successful fetch stores its size, and an empty list gives 0.
			if(result != null){
				addressSize = result.size();
			}else{
				//没取到收货地址：不当作没有地址
				addressSize = -1;
				Toast.makeText(VirtuousDetailActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
			}
			
		}
		
	}	
}
