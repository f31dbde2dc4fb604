/*
 * Reads the "mobile" and "mobile_code" values of a response into one mobileCode object. Null input
 * returns null, and a missing key throws JSONException.
 */
package com.fenrevio.toy.JsonParser;

import com.fenrevio.toy.entity.mobileCode;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileCodeJSON {

	public MobileCodeJSON() {
	}

	public mobileCode jsonParser(String mobile) throws JSONException {
		if(mobile==null){
			return null;
		}
		mobileCode mc=new mobileCode();
		JSONObject jc=new JSONObject(mobile);
			
		
		String mobile_c=jc.getString("mobile");
		mc.setMobile_c(mobile_c);
		String mobile_code_c=jc.getString("mobile_code");
		mc.setMobile_code_c(mobile_code_c);		
		
		
		return mc;
	}

}
