/*
 * Turns an address-list response into AddressManager objects, one for each element of its "data"
 * array, kept in array order. Null input gives null. A missing key or malformed text throws
 * JSONException, and no partial list comes back.
 */
package com.fenrevio.toy.JsonParser;

import com.fenrevio.toy.entity.AddressManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressJSON {

	public AddressJSON() {
	}

	public ArrayList<AddressManager> JsonParser(String jsonaddress) throws JSONException {
		if(jsonaddress==null){
			return null;
		}
		ArrayList<AddressManager> listaddress=new ArrayList<>();		
	
		// The response must be an object whose "data" value is an array; an empty array gives an
		// empty list, not null.
		JSONObject address=new JSONObject(jsonaddress);
		JSONArray	jsondata =address.getJSONArray("data");
		for(int i=0;i<jsondata.length();i++){
			JSONObject jsaddress=jsondata.getJSONObject(i);
			AddressManager add=new AddressManager();
			
			String id=jsaddress.getString("id");
			String user_id=jsaddress.getString("user_id");
			 String consignee=jsaddress.getString("consignee");
			 String address1=jsaddress.getString("address");
			 String mobie=jsaddress.getString("mobile");
			 String country_name=jsaddress.getString("country_name");
			 String province_name=jsaddress.getString("province_name");
			 String city_name=jsaddress.getString("city_name");
			 String district_name=jsaddress.getString("district_name");
			 String default_address=jsaddress.getString("default_address");
	
			 add.setId(id);
			 add.setUser_id(user_id);
			 add.setConsignee(consignee);
			 add.setAddress(address1);
			 // The "mobile" value is stored through setTle, so callers read the phone number from
			 // that property.
			 add.setTle(mobie);
			 add.setCountry_name(country_name);
			 add.setProvince_name(province_name);
			 add.setCity_name(city_name);
			 add.setDistrict_name(district_name);
			 add.setDefault_address(default_address);
			
			 listaddress.add(add);
		}
		return listaddress;
	}

}
