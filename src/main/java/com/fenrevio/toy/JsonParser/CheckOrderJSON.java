/*
 * Parses an order-checkout response into a map of CheckOrder lists keyed by section. When
 * "status.succeed" is "0", the map holds only "error", with one entry carrying the error code and
 * text. When it is "1", the map holds "goods", "address" (always one entry) and "shapping", read
 * from "data" in that order. Any other succeed value returns an empty map, and null input returns
 * null. A missing key throws JSONException, so no partial map is returned.
 */
package com.fenrevio.toy.JsonParser;

import android.graphics.Bitmap;
import android.util.Log;

import com.fenrevio.toy.entity.CheckOrder;
import com.fenrevio.toy.util.BitMap;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckOrderJSON {
	String strDefaltEncode=null;
	/**
	 * Callers must look up the keys that match the outcome. After an error, the "goods", "address"
	 * and "shapping" keys are absent, so get returns null for them.
	 */
	public HashMap<String, ArrayList<CheckOrder>> JsonParser(String jscheckorder) throws JSONException{
		if(jscheckorder==null){
			Log.i("aaaa", "--aaaa=");
			return null;
		}
		JSONObject jsorder=new JSONObject(jscheckorder);
		HashMap<String, ArrayList<CheckOrder>>	strorder=new HashMap<String, ArrayList<CheckOrder>>();
		JSONObject ststus=jsorder.getJSONObject("status");
		String succeed=ststus.getString("succeed");
		
		if(succeed.equals("0")){
			CheckOrder order=new CheckOrder();
			ArrayList<CheckOrder> order_on=new ArrayList<CheckOrder>();
			String error_code=ststus.getString("error_code");
			String error_desc=ststus.getString("error_desc");
			
			order.setError_code(error_code);
			order.setError_desc(error_desc);
			
			order_on.add(order);
			strorder.put("error", order_on);
			
		}
		else if(succeed.equals("1")){
			JSONObject	data=jsorder.getJSONObject("data");
			
			//开始获取商品信息
			JSONArray goods_listjson=data.getJSONArray("goods_list");
			ArrayList<CheckOrder> goods_list=new ArrayList<CheckOrder>();
			for(int i=0;i<goods_listjson.length();i++){
				JSONObject goodsjson=goods_listjson.getJSONObject(i);
				CheckOrder goods=new CheckOrder();
			
				
				String goods_name=goodsjson.getString("goods_name");
				String goods_number=goodsjson.getString("goods_number");
				String goods_price=goodsjson.getString("goods_price");
			
				
				goods.setGoods_name(goods_name);
				// The "goods_number" value is stored through setGoods_munber.
				goods.setGoods_munber(goods_number);
				goods.setGoods_price(goods_price);
			
				String original_img=goodsjson.getString("original_img");
				// The image comes from the "original_img" value via BitMap.returnBitMap. A null
				// result leaves the goods entry without a bitmap rather than failing.
				Bitmap bit=BitMap.returnBitMap(original_img);
				if(bit!=null){
					goods.setBitmap(bit);
				}
				
				goods_list.add(goods);	
				
				
			}
			strorder.put("goods", goods_list);//将商品信息添加到strorder里面			

			//开始获取地址信息
			
			JSONObject consigneejson=data.getJSONObject("consignee");
			ArrayList<CheckOrder> address_list=new ArrayList<CheckOrder>();
		
				CheckOrder address=new CheckOrder();
				String aconsignee=consigneejson.getString("consignee");
				String aaddress=consigneejson.getString("address");
				address.setConsignee(aconsignee);
				address.setAddress(aaddress);
				address_list.add(address);				
		
			strorder.put("address", address_list);//将地址信息添加到strorder里面
			
			
			//开始获取快递方式
			JSONArray shipping_listjson=data.getJSONArray("shipping_list");
			ArrayList<CheckOrder> shipping_list=new ArrayList<CheckOrder>();
			for(int i=0;i<shipping_listjson.length();i++){
				JSONObject shappingjson=shipping_listjson.getJSONObject(i);
				CheckOrder shapping=new CheckOrder();
				
				String shipping_id=shappingjson.getString("shipping_id");
				String shipping_name=shappingjson.getString("shipping_name");
				String shipping_fee=shappingjson.getString("shipping_fee");
				shapping.setShipping_id(shipping_id);
				shapping.setShipping_name(shipping_name);
				shapping.setShipping_fee(shipping_fee);
				
				shipping_list.add(shapping);
			}
			
			// The shipping list is stored under "shapping", and that is the key callers must use
			// to read it.
			strorder.put("shapping", shipping_list);//将快递方式添加到strorder里面
			
			
		}
		
		
		return strorder;
	}

}
