/*
 * Flattens an awaiting-shipment response into rows, one for each goods entry of each order in
 * "data". Each row carries a copy of its order's comment, invoice number, total fee and id. Null
 * or empty input returns null, and any missing key throws JSONException, which discards the whole
 * parse.
 */
package com.fenrevio.toy.JsonParser;

import android.text.TextUtils;

import com.fenrevio.toy.entity.WaitShipped;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the awaiting-shipment order list: one WaitShipped object for each goods entry of each order
 * in "data" (one for an order without goods), each carrying its order's fields.
 */
public class AwaitshippedJSON {
	
	public ArrayList<WaitShipped> JsonParser(String data) throws JSONException{
		
		
		if(TextUtils.isEmpty(data)||data==null){
			return null;
		}
		ArrayList<WaitShipped> waitshipped=new ArrayList<>();
		JSONObject jsons=new JSONObject(data);
		// The "data" array has no fallback: a response without it throws.
		JSONArray jsarray=jsons.getJSONArray("data");
		
		
		
		for(int i=0;i<jsarray.length();i++){
			JSONObject jswaitshipped=jsarray.getJSONObject(i);
			WaitShipped ship=new WaitShipped();
			
			   String comment=jswaitshipped.getString("comment");
			   String invoice_no=jswaitshipped.getString("invoice_no");
			   String total_fee=jswaitshipped.getString("total_fee");
			   String order_id=jswaitshipped.getString("order_id");
			   
			   
			   ship.setComment(comment);
			   ship.setInvoice_no(invoice_no);
			   ship.setOrder_id(order_id);
			   ship.setTotal_fee(total_fee);
			   
			   
			   
			   JSONArray good_list=jswaitshipped.getJSONArray("goods_list");
			   
			   // For an order with two goods entries, the first row is added at j=1 and the second
			   // after the loop, giving two rows. The row for entry j is filled only after the
			   // previous row has been stored.
			   for(int j=0;j<good_list.length();j++){
				   JSONObject jsgoodlist=good_list.getJSONObject(j);
				   // 每件商品一行：前一件已读完，存下后以同一订单的信息另起一个 WaitShipped
				   if (j > 0) {
					   waitshipped.add(ship);
					   ship=new WaitShipped();
					   ship.setComment(comment);
					   ship.setInvoice_no(invoice_no);
					   ship.setOrder_id(order_id);
					   ship.setTotal_fee(total_fee);
				   }
					
				     
				     
				   
				     String goods_id=jsgoodlist.getString("goods_id");
					 String goods_name=jsgoodlist.getString("name");
					 
					 String subtotal=jsgoodlist.getString("subtotal");
					 
					    
					        									
					         
					 ship.setGoods_id(goods_id);
					 ship.setGoods_name(goods_name);
					 ship.setSubtotal(subtotal);
					 						
						 JSONObject img=jsgoodlist.getJSONObject("img");
						 String url=img.getString("url");	
						 // Every backslash in the image URL is removed before the row stores it.
						 String urlnew=url.replace("\\", "");
						
						 
						 ship.setUrl(urlnew);		
						 							
			    
			}
			
			// The order's last goods entry (or the order alone, without goods) is added here.
			waitshipped.add(ship);
		}
		
		return waitshipped;
	}

}
