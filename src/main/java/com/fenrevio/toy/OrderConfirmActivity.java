/*
 * Places a single item in the cart, fetches the order summary, submits the order, and then hands
 * off to the payment screen. onCreate reads goods_id and starts toCartTask. Only when that reply
 * has succeed "1" does it start CheckOrderTask, which fills the goods, address and shipping views
 * and sets shapping_type. Pressing confirm runs OrderComfirmTask, which sends shapping_type and
 * the message text, so it relies on CheckOrderTask having run first. The public static fields
 * carry the address, amount and order number to later screens such as PayActivity.
 */
package com.fenrevio.toy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.fenrevio.toy.JsonParser.CheckOrderJSON;
import com.fenrevio.toy.JsonParser.OrderComfirmJSON;
import com.fenrevio.toy.JsonParser.ToCartJSON;
import com.fenrevio.toy.entity.CheckOrder;
import com.fenrevio.toy.entity.OrderComfirm;
import com.fenrevio.toy.entity.ToCart;
import com.fenrevio.toy.http.HttpKit;
import com.fenrevio.toy.me.AddressManagerActivity;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * 订单确认
 */
public class OrderConfirmActivity extends Activity implements OnClickListener {

	private ImageView mBank;
	private Button mConfirm;
	private TextView mTitle, mPrice, mNumber,mAddName,mAdd,mShip_price,mCount_Price;
	private ImageView mImg;
	 private LinearLayout mLayout;
	 private EditText mLiuYan;//留言
	 private String goods_id;//商品提交的id
	 
	 /**
	  * Static so that other activities can read them after this one finishes. Both CheckOrderTask
	  * and the address picker write them, and whichever ran last wins.
	  */
	 public static String addressName,addressContent,goods_name,goods_content,goods_price;
	 
	 /**
	  * Set only on a successful submit, as order_sn followed directly by order_id; for example
	  * "A1" and "7" give "A17".
	  */
	 public static	 String order_num;
	private ArrayList<CheckOrder> goods  = new ArrayList<CheckOrder>();//商品
	private ArrayList<CheckOrder> address  = new ArrayList<CheckOrder>();//地址
	private ArrayList<CheckOrder> shapping  = new ArrayList<CheckOrder>();//配送
	/**
	 * Written by CheckOrderTask from the shipping list and sent as shipping_id by
	 * OrderComfirmTask. Being static, it keeps its value across instances of this activity.
	 */
	public static String shapping_type = null;//配送方式
	
	/**
	 * Holds the latest cart reply. toCartTask returns it even when the request throws, so a failed
	 * call yields this initial object.
	 */
	private ToCart toCart =new  ToCart();

	/**
	 * String.valueOf turns a null into the text "null" before UTF-8 percent-encoding, so missing
	 * preference values are sent as "null" instead of causing an exception in URLEncoder.
	 */
	private static String encode(String value) throws UnsupportedEncodingException {
		return URLEncoder.encode(String.valueOf(value), "UTF-8");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);// 当有软键盘的时候软键盘顶到输入框上来，当删除软键盘的时候输入框自动返回原位置。

		setContentView(R.layout.order_confirm);
		// goods_id comes from the launching Intent; if it is absent, encode sends it as "null".
		goods_id  = getIntent().getStringExtra("goods_id");
		Log.i("uuuuuuuuuuuuu", "---uu="+goods_id);
		// Only the cart request starts here; the summary request is chained from its onPostExecute
		// so that it runs after the item is in the cart.
		new toCartTask().execute();
		initViews();
		
	}

	private void initViews() {
		mLiuYan  = (EditText) findViewById(R.id.confirm_liuyan);
		mBank = (ImageView) findViewById(R.id.top_bank);
		mBank.setOnClickListener(this);
		mConfirm = (Button) findViewById(R.id.order_confirm_confirm);
		mConfirm.setOnClickListener(this);
		
		mTitle = (TextView) findViewById(R.id.confirm_title);
		mPrice = (TextView) findViewById(R.id.confirm_price);
		mNumber = (TextView) findViewById(R.id.confirm_number);
		mImg = (ImageView) findViewById(R.id.confirm_img);
		
		mAddName =(TextView) findViewById(R.id.confirm_address_1);
		mAdd =(TextView) findViewById(R.id.confirm_address_2);
		
		mShip_price =(TextView) findViewById(R.id.check_shipping_price);
		mCount_Price =(TextView) findViewById(R.id.check_countprivce);
		
		mLayout = (LinearLayout) findViewById(R.id.confirm_address);
		mLayout.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		
		Intent mIntent =new Intent();
		switch (v.getId()) {
		case R.id.top_bank:// 返回
			finish();
			break;
		case R.id.confirm_address://收货地址 
			mIntent.setClass(OrderConfirmActivity.this, AddressManagerActivity.class);
			mIntent.setAction("ORDRE_COFIRM");
			// Request code 1 is the one onActivityResult matches to read the chosen name and
			// address.
			startActivityForResult(mIntent, 1);
			break;
		case R.id.order_confirm_confirm://确认下单 
			new OrderComfirmTask().execute();
			break;

		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a RESULT_OK reply is read, so a cancelled picker leaves the labels and static
		// fields unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				
				addressName  = "收货人："+ data.getStringExtra("name");
				addressContent = "收货地址: "+ data.getStringExtra("address");
				mAddName.setText("收货人："+ data.getStringExtra("name"));
				mAdd.setText("收货地址: "+ data.getStringExtra("address"));
				break;

			default:
				break;
			}
		}
	}
	/**   判定数据 
	 */
	class CheckOrderTask extends
			AsyncTask<String, Integer, HashMap<String, ArrayList<CheckOrder>>> {
		/**
		 * Starts empty so that a failed request returns an empty map. onPostExecute then takes the
		 * non-error branch, finds no "goods" entry and changes nothing.
		 */
		HashMap<String, ArrayList<CheckOrder>> map = new HashMap<String, ArrayList<CheckOrder>>();

		@Override
		protected HashMap<String, ArrayList<CheckOrder>> doInBackground(
				String... params) {

			SharedPreferences shared = getSharedPreferences("user",
					Context.MODE_PRIVATE);

			try {
				// The session uid and sid stored in the "user" preferences identify the logged-in
				// user. The same pair is sent by all three tasks.
				HttpResponse response = HttpKit.reg("https://toy.example/ecmobile/?url=/flow/checkOrder",
						"session[uid]=" + encode(shared.getString("uid", null))
								+ "&session[sid]="
								+ encode(shared.getString("sid", null)));

				String data = HttpKit.getData(response);
				Log.i("CheckOrder", "--CheckOrder=" + data);
				CheckOrderJSON checkOrderJSON = new CheckOrderJSON();
				map = checkOrderJSON.JsonParser(data);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return map;
		}

		@SuppressLint("ResourceAsColor")
		@Override
		protected void onPostExecute(
				HashMap<String, ArrayList<CheckOrder>> result) {
			super.onPostExecute(result);

			// A map with exactly one entry is treated as an error reply keyed "error". Code 10001
			// means no address, 10002 an expired key, and any other code shows its own
			// description.
			if (result.size() == 1) {

					if (result.get("error").get(0).getError_code().equals("10001")) {// 无收货地址
						Toast.makeText(OrderConfirmActivity.this, "请添加收货地址", Toast.LENGTH_LONG)
								.show();
					} else 	if (result.get("error").get(0).getError_code().equals("10002")) {//密钥过期
						Toast.makeText(OrderConfirmActivity.this, "为了您的账户安全，请重新登录", Toast.LENGTH_LONG)
						.show();
			} else {
							Toast.makeText(OrderConfirmActivity.this,
									result.get("error").get(0).getError_desc(),
									Toast.LENGTH_LONG).show();
						}

			} else {		
				// Only the first goods and address entries are displayed, but the total below sums
				// every goods entry.
				goods = result.get("goods");
				
				if(goods!=null){
					mTitle.setText("玩具名称："+ goods.get(0).getGoods_name());
					Log.i("tttttttttt", "----name"+goods.get(0).getGoods_name());
					mNumber.setText("数量："+goods.get(0).getGoods_munber());
				mPrice.setText("价格："+goods.get(0).getGoods_price());
					mImg.setImageBitmap(goods.get(0).getBitmap());
						address =result.get("address");
						
						addressName  = "收货人："+ address.get(0).getConsignee();
						mAddName.setText("收货人："+ address.get(0).getConsignee());
						addressContent = "收货地址    "+ address.get(0).getAddress();
						mAdd.setText("收货地址    "+ address.get(0).getAddress());
						
						shapping=result.get("shapping");
						// For example, price "10.5" with number "2" adds 21.0; with a shipping fee
						// of "5", the total label shows "￥26.0".
						BigDecimal goods_count = BigDecimal.ZERO;//商品总价
						for (int i = 0; i < goods.size(); i++) {
							goods_count = goods_count.add(new BigDecimal(goods.get(i).getGoods_price()).multiply(new BigDecimal(goods.get(i).getGoods_munber())));
						}
						
						// Each pass overwrites shapping_type and both labels, so the last shipping
						// entry is the one shown and later submitted.
						for (int i = 0; i < shapping.size(); i++) {
							shapping.get(i).getShipping_name();
							 shapping_type = shapping.get(i).getShipping_id();
							shapping.get(i).getShipping_fee();
							mShip_price.setText("￥"+shapping.get(i).getShipping_fee());
							mCount_Price.setText("￥"+goods_count.add(new BigDecimal(shapping.get(i).getShipping_fee())));
						}
				
				}
			}
		}

	}
	/**
	 * 加入购物车
	 */
	class toCartTask extends AsyncTask<String, Integer,ToCart>{

		@Override
		protected ToCart doInBackground(String... params) {
			SharedPreferences shared = getSharedPreferences("user",
					Context.MODE_PRIVATE);

			try {
		// Adds goods_id with a fixed quantity of 1 and a fixed spec of "1,2,3".
		HttpResponse	response	= HttpKit.reg(
						"https://toy.example/ecmobile/?url=/cart/create",
						"session[uid]="
								+ encode(shared.getString("uid", null))
								+ "&session[sid]="
								+ encode(shared.getString("sid", null))
								+ "&goods_id="
								+ encode(goods_id)
								+ "&number=" + "1"
								+ "&spec=1,2,3");
            	
            	String data =  HttpKit.getData(response);
            	
            	Log.i("tocart", "--tocart="+data);
            	ToCartJSON cartJSON =new ToCartJSON();
            	toCart   = cartJSON.jsonParser(data);
            	
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return toCart;
		}
		@Override
		protected void onPostExecute(ToCart result) {
			super.onPostExecute(result);
			
			// A null reply or a missing succeed shows a network error. "1" chains CheckOrderTask,
			// "0" shows the server's description, and any other value shows nothing.
			if (result == null || result.getSucceed() == null) {
				Toast.makeText(OrderConfirmActivity.this, "网络错误", Toast.LENGTH_LONG).show();
			} else if (result.getSucceed().equals("1")) {
				new CheckOrderTask().execute();
			}else if (result.getSucceed().equals("0")) {
			Toast.makeText(OrderConfirmActivity.this, ""+result.getError_desc(), Toast.LENGTH_LONG).show();
			}
		}
	}
	/**   订单提交
	 */
	class OrderComfirmTask extends AsyncTask<String, Integer, OrderComfirm>{

		@Override
		protected OrderComfirm doInBackground(String... params) {
			SharedPreferences shared = getSharedPreferences("user",
					Context.MODE_PRIVATE);
			 // Returned unchanged if the request throws, so onPostExecute sees whatever succeed a
			 // fresh OrderComfirm holds.
			 OrderComfirm COMFIRM =new OrderComfirm();
			try {
				HttpResponse response = HttpKit.reg(
						"https://toy.example/ecmobile/?url=/flow/done",
						"session[uid]="
								+ encode(shared.getString("uid", null))
								+ "&session[sid]="
								+ encode(shared.getString("sid", null))

								+ "&pay_id=" + "1"// 支付方式
								+ "&shipping_id=" + encode(shapping_type)// 配送方式
								+ "&bonus=null&integeral=null&inv_type=null&inv_content=null&inv_payee=null&postscript="
								+ encode(mLiuYan.getText().toString()));
		
            		String data =  HttpKit.getData(response);
            		
            		Log.i("flowdown", "--flowdown="+data);
            		 OrderComfirmJSON comfirmJSON =new OrderComfirmJSON();
            		 COMFIRM =  comfirmJSON.JsonParser(data);
            		 
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return COMFIRM;
		}
		@Override
		protected void onPostExecute(OrderComfirm result) {
			super.onPostExecute(result);
			

			// A null succeed means no usable reply and leads to the generic failure toast.
			if(result.getSucceed()!=null){
				if (result.getSucceed().equals("1")) {
					
					// goods_name also takes the order number. These statics are what the payment
					// screens read after this activity finishes.
					goods_name = result.getOrder_sn();
					goods_content   = result.getDesc();
					goods_price        =  result.getOrder_amount();
					order_num =result.getOrder_sn();
					order_num += result.getOrder_id();
					Intent mIntent =new Intent();
					mIntent.setAction("PAY_1");
					mIntent.setClass(OrderConfirmActivity.this, PayDemoActivity.class);
					startActivity(mIntent);
					// Finishing after the launch means going back from payment does not return to
					// this confirm screen.
					finish();
				}else if (result.getSucceed().equals("0")) {
					
				
				if (result.getError_code().equals("10001")) {// 无收货地址
					Toast.makeText(OrderConfirmActivity.this, "请添加收货地址", Toast.LENGTH_LONG)
							.show();
				}else if (result.getError_code().equals("10002")) {//密钥过期
					Toast.makeText(OrderConfirmActivity.this, "登录过期。请重新登录", Toast.LENGTH_LONG)
					.show();
				}
				else {
					Toast.makeText(OrderConfirmActivity.this, result.getError_desc(),Toast.LENGTH_LONG).show();
				}
				}
			}else {
				Toast.makeText(OrderConfirmActivity.this, "提交订单失败", Toast.LENGTH_LONG).show();
			}
		}
	}
}
