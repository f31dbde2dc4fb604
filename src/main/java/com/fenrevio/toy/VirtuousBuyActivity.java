/*
 * Shows the purchase page for one toy. onCreate reads the toy id from the intent and the uid from
 * the "user" preferences, then VirtuousBuyTask fetches the order data and updateUI fills the
 * views. Choosing another address through SelectShippingAddressActivity re-fetches the page with
 * that address id via VirtuousBuyUpdateTask. The buy button adds the shipping and package amounts
 * shown on screen and hands that total to PayDemoActivity. When payment returns RESULT_OK,
 * VirtuousBuyPayCostTask posts the purchase and toasts the server status.
 */
package com.fenrevio.toy;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.fenrevio.toy.JsonParser.VirtuousBuyJSON;
import com.fenrevio.toy.entity.VirtuousBuy;
import com.fenrevio.toy.http.HttpKit;
import com.fenrevio.toy.loader.ImageLoader;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 宝贝购买页
 */
public class VirtuousBuyActivity extends Activity implements OnClickListener{
	/**
	 * Request codes that let onActivityResult tell an address pick apart from a payment result.
	 */
	private static final int REQUEST_UPDATE_SELECT_ADDRESS = 1;
	private static final int REQUEST_BUY_STATE = 2;
	private ImageView mBank;
	private TextView mTitle;
	private SharedPreferences shared;
	private ProgressDialog dialog;
	
	private ImageView shopPicImageView;//宝贝图片
	private TextView shopNameTextView;//宝贝标题
	private TextView shopAddressTextView;//赠送人区域
	private TextView realNameAndTel;//领取人的真实姓名和电话
	private TextView shippingAddressTextView;//领取人的收货地址
	private TextView weightTextView;//宝贝重量
	private TextView shipMentCostTextView;//运费
	private TextView packageCostTextView;//包装费
	private TextView usedHuiCoinTextView;//使用的惠币
	private TextView surplusHuiCoinTextView;//剩余惠币
	
	private TextView buyTextView;//填写完，提交订单
	/**
	 * Toy id from the intent and uid from preferences, both passed to every task this activity
	 * starts.
	 */
	private int id;
	private String uid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, or the window feature cannot be requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.virtuous_buy);
		shared = getSharedPreferences("user",MODE_PRIVATE);
		Intent intent = getIntent();
		// initViews fills id and uid, so it has to run before the task below reads them.
		initViews(intent);
		dialog = new ProgressDialog(VirtuousBuyActivity.this);
		dialog.setMessage("加载中...");
		new VirtuousBuyTask(id, uid).execute();
		// The dialog is shown right after the task starts. onPostExecute runs later on the main
		// thread, so the dismiss in VirtuousBuyTask comes after this show.
		dialog.show();
	}
	private void initViews(Intent intent) {
		// A missing extra gives id 0, and a user with no stored uid is sent as an empty string.
		id = intent.getIntExtra("id", 0);
		uid = shared.getString("uid", "");
		Log.i("buy", id+","+uid);
		//顶部
		mTitle = (TextView) this.findViewById(R.id.top_title);
		mTitle.setText("购买宝贝");
		mBank = (ImageView) findViewById(R.id.top_bank);
		mBank.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				VirtuousBuyActivity.this.finish();
			}
		});
		
		
		//初始化组件
		RelativeLayout updateShippingAddressRel = (RelativeLayout) this.findViewById(R.id.updateShippingAddressRel);
		shopPicImageView = (ImageView) this.findViewById(R.id.shopPicImageView);
		shopNameTextView = (TextView) this.findViewById(R.id.shopNameTextView);
		shopAddressTextView = (TextView) this.findViewById(R.id.shopAddressTextView);
		realNameAndTel = (TextView) this.findViewById(R.id.realNameAndTel);
		shippingAddressTextView = (TextView) this.findViewById(R.id.shippingAddressTextView);
		weightTextView = (TextView) this.findViewById(R.id.weightTextView);
		shipMentCostTextView = (TextView) this.findViewById(R.id.shipMentCostTextView);
		packageCostTextView = (TextView) this.findViewById(R.id.packageCostTextView);
		usedHuiCoinTextView = (TextView) this.findViewById(R.id.usedHuiCoinTextView);
		surplusHuiCoinTextView = (TextView) this.findViewById(R.id.surplusHuiCoinTextView);
		buyTextView = (TextView) this.findViewById(R.id.buyTextView);
		
		//监听
		updateShippingAddressRel.setOnClickListener(this);
		buyTextView.setOnClickListener(this);		
	}
	
	/**
	 * Each part of the response is checked for null on its own, so the views of a missing part
	 * keep whatever text they had before.
	 */
	public void updateUI(VirtuousBuy virtuousBuy) {
		ImageLoader imageLoader = new ImageLoader(this);
		if(virtuousBuy != null ){
			if(virtuousBuy.getToy() != null){
				int hasPackage = virtuousBuy.getToy().getHasPackage();
				double totleCost = virtuousBuy.getToy().getCost();
				imageLoader.DisplayImage(virtuousBuy.getToy().getImg(), shopPicImageView);
				shopNameTextView.setText(virtuousBuy.getToy().getTitle());
				shopAddressTextView.setText(virtuousBuy.getToy().getArea());	
				weightTextView.setText(virtuousBuy.getToy().getWeight()+"");
				// With no package, the toy's cost is split into a fixed package fee of 10 and the
				// rest as shipping. For example, a cost of 25 shows shipping 15.0 and package 10.
				if(hasPackage == 0){
					shipMentCostTextView.setText((totleCost-10)+"");
					packageCostTextView.setText("10");
				}
				// With a package, the whole cost is shown as shipping and the package fee as 0.
				// Any other hasPackage value leaves both fields unchanged.
				if(hasPackage == 1){
					shipMentCostTextView.setText(totleCost+"");
					packageCostTextView.setText("0");
				}
			}
			if(virtuousBuy.getAddr() != null){
				// Province, city, district and street are joined with single spaces into one line.
				String shippingAddress = virtuousBuy.getAddr().getStr_province()+" "+virtuousBuy.getAddr().getStr_city()+" "+virtuousBuy.getAddr().getStr_district()+" "+virtuousBuy.getAddr().getAddress();
				shippingAddressTextView.setText(shippingAddress);
				realNameAndTel.setText(virtuousBuy.getAddr().getConsignee()+" "+virtuousBuy.getAddr().getTel());

			}
			if(virtuousBuy.getUser() != null){
				surplusHuiCoinTextView.setText(virtuousBuy.getUser().getGold()+"");
			}
		
		}
	
		// Set to "1" on every call, even when virtuousBuy is null.
		usedHuiCoinTextView.setText("1");

		
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.updateShippingAddressRel:
			Intent inte = new Intent();
			inte.setClass(VirtuousBuyActivity.this, SelectShippingAddressActivity.class);
			startActivityForResult(inte, REQUEST_UPDATE_SELECT_ADDRESS);
			break;
		case R.id.buyTextView:
			String title = shopNameTextView.getText().toString();//获取宝贝名称
			String price = shipMentCostTextView.getText().toString();//获取宝贝运费
			String packagePrice = packageCostTextView.getText().toString();//获取宝贝包装费
			
			
			// The payable total is parsed back from the two text views, so both must hold numbers
			// set by updateUI. For example, "15.0" and "10" give "25.0".
			String totlePrice = (Double.parseDouble(price)+Double.parseDouble(packagePrice))+"";
			
			
			// Order details are also stored in static fields of OrderConfirmActivity, which are
			// shared across the process.
			OrderConfirmActivity.goods_name = title;
			OrderConfirmActivity.goods_content = title;
			OrderConfirmActivity.goods_price = totlePrice;
			
			Intent intent = new Intent();
			intent.putExtra("desc", title);//订单名称
			intent.putExtra("cost", totlePrice);//支付金额			
			intent.setAction("PAY_3");
			intent.setClass(VirtuousBuyActivity.this, PayDemoActivity.class);
			this.startActivityForResult(intent, REQUEST_BUY_STATE);
			
			break;
		default:
			break;
		}
		
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == REQUEST_UPDATE_SELECT_ADDRESS && resultCode == Activity.RESULT_OK){
			// Assumes the result intent is non-null on RESULT_OK. A missing address_id is sent as
			// 0.
			int addressId = data.getIntExtra("address_id", 0);
			new VirtuousBuyUpdateTask(id, uid, addressId).execute();
		}
		//用户购买成功
		if(requestCode == REQUEST_BUY_STATE && resultCode == Activity.RESULT_OK){
			// Runs only after the payment screen reports success, and tells the server that the
			// toy was bought.
			new VirtuousBuyPayCostTask(id, uid).execute();
		}
	}	
	//获取数据
	class VirtuousBuyTask extends AsyncTask<String, Integer, VirtuousBuy>{
		private int sid;
		private String uid;
		private VirtuousBuy virtuousBuy;
		public VirtuousBuyTask(int sid,String uid){
			this.sid = sid;
			this.uid = uid;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected VirtuousBuy doInBackground(String... params) {
			try {
				//2.1读取在线json数据
				HttpResponse resp = HttpKit.reg("https://api.example:8888/wanju/toy/buyToyPage.slh",
						"toy_id="+sid+"&user_id="+uid);
				// 转化为字符串
				String strResult = HttpKit.getData(resp);
				Log.i("aaaa", "---list="+strResult);
				// 2.2解析JSON
				VirtuousBuyJSON virtuousBuyJSON =new VirtuousBuyJSON();
				virtuousBuy = virtuousBuyJSON.JsonParser(strResult);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			return virtuousBuy;
		}

		@Override
		protected void onPostExecute(VirtuousBuy result) {
			super.onPostExecute(result);
			System.gc();
			updateUI(result);
			dialog.dismiss();
			// A failed first load disables the buy button, so no order is built from empty cost
			// fields.
			if(result == null){
				//订单页没取到：不能提交空订单
				buyTextView.setEnabled(false);
				Toast.makeText(VirtuousBuyActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
			}
			
		}
		
	}
	
	//更新数据
	class VirtuousBuyUpdateTask extends AsyncTask<String, Integer, VirtuousBuy>{
		private int sid;
		private String uid;
		private int addressId;
		private VirtuousBuy virtuousBuy;
		public VirtuousBuyUpdateTask(int sid,String uid,int addressId){
			this.sid = sid;
			this.uid = uid;
			this.addressId = addressId;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected VirtuousBuy doInBackground(String... params) {
			try {
				//2.1读取在线json数据
				HttpResponse resp = HttpKit.reg("https://api.example:8888/wanju/toy/buyToyPage.slh",
						"toy_id="+sid+"&user_id="+uid+"&addr_id="+addressId);
				// 转化为字符串
				String strResult = HttpKit.getData(resp);
				Log.i("aaaa", "---list="+strResult);
				// 2.2解析JSON
				VirtuousBuyJSON virtuousBuyJSON =new VirtuousBuyJSON();
				virtuousBuy = virtuousBuyJSON.JsonParser(strResult);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			return virtuousBuy;
		}

		@Override
		protected void onPostExecute(VirtuousBuy result) {
			super.onPostExecute(result);
			System.gc();
			updateUI(result);
			if(result == null)
				Toast.makeText(VirtuousBuyActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
			else
				buyTextView.setEnabled(true);
		}
		
	}
	//标记购买中状态
		class VirtuousBuyPayCostTask extends AsyncTask<String, Integer, Integer>{
			private int sid;
			private String uid;
			public VirtuousBuyPayCostTask(int sid,String uid){
				this.sid = sid;
				this.uid = uid;
			}
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected Integer doInBackground(String... params) {
				// Starts at 1, so a network or JSON failure is reported the same way as a server
				// error ("服务器异常").
				int status = 1;
				try {
					//2.1读取在线json数据
					HttpResponse resp = HttpKit.reg("https://api.example:8888/wanju/toy/buyToy.slh",
							"toy_id="+sid+"&user_id="+uid);
					// 转化为字符串
					String strResult = HttpKit.getData(resp);
					Log.i("aaaa", "---list="+strResult);
					// 2.2解析JSON
					JSONObject jsObj =new JSONObject(strResult);
					status = jsObj.getInt("status");
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				return status;
			}

			@Override
			protected void onPostExecute(Integer result) {
				super.onPostExecute(result);
				System.gc();
				// Statuses 0 to 4 each get their own toast. Any other value shows nothing.
				if(result == 0) 
					Toast.makeText(VirtuousBuyActivity.this, "购买成功", Toast.LENGTH_SHORT).show();
				if(result == 1) 
					Toast.makeText(VirtuousBuyActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
				if(result == 2)
					Toast.makeText(VirtuousBuyActivity.this, "用户不存在", Toast.LENGTH_SHORT).show();
				if(result == 3)
					Toast.makeText(VirtuousBuyActivity.this, "您没有惠币，不能购买", Toast.LENGTH_SHORT).show();
				if(result == 4)
					Toast.makeText(VirtuousBuyActivity.this, "玩具不存在", Toast.LENGTH_SHORT).show();
				
				
			}
			
		}	

}
