/*
 * Walks the "data" array of an awaiting-payment response and flattens it into rows, copying the
 * order-level fields into each row. For each order it reads the order fields first, then
 * "order_info.desc", then runs the goods loop, which finishes each row before it starts the next.
 * Empty or null input returns null.
 */
package com.fenrevio.toy.JsonParser;

import android.text.TextUtils;

import com.fenrevio.toy.entity.WaitPay;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the awaiting-payment order list: one WaitPay object for each goods entry of each order in
 * "data" (one for an order without goods), each carrying its order's fields.
 */
public class AwaitpayJSON {

	public ArrayList<WaitPay> JsonParser(String data) throws JSONException {
		if(TextUtils.isEmpty(data)||data==null){
			return null;
		}
		ArrayList<WaitPay> waitpay=new ArrayList<>();
		JSONObject jsons=new JSONObject(data);
		JSONArray jsarray=jsons.getJSONArray("data");
		if(jsarray==null){
			return null;
		}
		 for (int i = 0; i < jsarray.length(); i++) {
			JSONObject jswaitpay=jsarray.getJSONObject(i);
					
		     	   WaitPay pay=new WaitPay();
		     	 String invoice_no=jswaitpay.getString("invoice_no");
				  String total_fee=jswaitpay.getString("total_fee");
				  String order_id=jswaitpay.getString("order_id");
				  String order_sn=jswaitpay.getString("order_sn");
				  			  
					 pay.setInvoice_no(invoice_no);
					 pay.setTotal_fee(total_fee);
					 pay.setOrder_id(order_id);
					 pay.setOrder_sn(order_sn);
					 
					     // desc is read before the goods loop so that it can be copied into every
					     // later row of the same order.
					     JSONObject order_info=jswaitpay.getJSONObject("order_info");
					     String desc=order_info.getString("desc");
					     pay.setDesc(desc);
					 
					 JSONArray good_list=jswaitpay.getJSONArray("goods_list");
					 // With three goods entries, rows are added at j=1 and j=2, and the last one
					 // is added after the loop, three in all. With none, the loop is skipped and
					 // one row without goods fields is added.
					 for (int j = 0; j < good_list.length(); j++) {
						 JSONObject jsgoodlist=good_list.getJSONObject(j);
						 // 每件商品一行：前一件已读完，存下后以同一订单的信息另起一个 WaitPay
						 if (j > 0) {
							 waitpay.add(pay);
							 pay=new WaitPay();
							 pay.setInvoice_no(invoice_no);
							 pay.setTotal_fee(total_fee);
							 pay.setOrder_id(order_id);
							 pay.setOrder_sn(order_sn);
							 pay.setDesc(desc);
						 }
						 
						 String goods_id=jsgoodlist.getString("goods_id");
						 String goods_name=jsgoodlist.getString("name");
						
						 String subtotal=jsgoodlist.getString("subtotal");						 						
						
						 
						 pay.setGoods_id(goods_id);
						 pay.setGoods_name(goods_name);
						 pay.setSubtotal(subtotal);
						 JSONObject img=jsgoodlist.getJSONObject("img");
						 String url=img.getString("url");	
						 // Every backslash character left in the URL string is removed before the
						 // URL is stored.
						 String urlnew=url.replace("\\", "");
						pay.setUrl(urlnew);						 						
					}
					 
					 
					     waitpay.add(pay);
		}
		 
			     
		return waitpay;
	}

}
