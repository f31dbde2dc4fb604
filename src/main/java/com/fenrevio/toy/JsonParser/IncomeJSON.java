package com.fenrevio.toy.JsonParser;

import com.fenrevio.toy.entity.Income;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Packs income figures into a map of lists.
 */
public class IncomeJSON {

	/**
	 * Scalar values are wrapped in one-element lists so they fit the map's value type. The keys
	 * are "user_money", "user_pcode" (read from "pcode"), "user_number", "user_yue" (read from
	 * "user_left") and "desc". Null input returns null, and a missing key throws.
	 */
	public  HashMap<String, ArrayList<Income>> JsonParser(String income) throws Exception {
		if(income==null){
			return null;
		} 
		
		JSONObject js=new JSONObject(income);
		HashMap<String , ArrayList<Income>> maps=new HashMap<String , ArrayList<Income>>();
		
		
		Income in=new Income();
		String user_money=js.getString("user_money");
		in.setUser_money(user_money);
		ArrayList<Income> list_user_money=new ArrayList<>();
		list_user_money.add(in);
		maps.put("user_money", list_user_money);
		
		
		Income in1=new Income();
		String user_pcode=js.getString("pcode");
		in1.setPcode(user_pcode);
		ArrayList<Income> list_user_pcode=new ArrayList<>();
		list_user_pcode.add(in1);
		maps.put("user_pcode", list_user_pcode);
		
		
		
		Income in2=new Income();
		String user_number=js.getString("user_number");
		in2.setUser_number(user_number);
		ArrayList<Income> list_user_number=new ArrayList<>();
		list_user_number.add(in2);
		maps.put("user_number", list_user_number);
		
		
		
		
		
		// One Income entry per "desc" item, holding only its change_desc text.
		JSONArray jsdesc=js.getJSONArray("desc");
		ArrayList<Income> list_desc=new ArrayList<>();
		for(int i=0;i<jsdesc.length();i++){
			JSONObject jsmsg=jsdesc.getJSONObject(i);
			Income incomeDetail=new Income();
			String msg=jsmsg.getString("change_desc");
			incomeDetail.setMsg(msg);
			list_desc.add(incomeDetail);			
		}
		maps.put("desc", list_desc);
		
		
	Income in3=new Income();
		String user_left=js.getString("user_left");
		in3.setYue(user_left);
		ArrayList<Income> list_user_left=new ArrayList<>();
		list_user_left.add(in3);
		maps.put("user_yue", list_user_left);
		
		
		

		return maps;
	}

}
