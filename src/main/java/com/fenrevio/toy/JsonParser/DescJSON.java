/*
 * Returns the "data" text of a description response when "status.succeed" is "1". Any other
 * succeed value, or null input, gives null, and a missing status throws JSONException.
 */
package com.fenrevio.toy.JsonParser;

import com.fenrevio.toy.entity.Desc;

import org.json.JSONException;
import org.json.JSONObject;

public class DescJSON {

	public DescJSON() {
	}

	public String JsonParser(String desc) throws JSONException {
		String data=null;
		
		
		if (desc == null) {
			return null;
		}
		JSONObject jsdesc = new JSONObject(desc);
		JSONObject status = jsdesc.getJSONObject("status");
		String succeed = status.getString("succeed");
		if (succeed.equals("1")) {
			data = jsdesc.getString("data");
			
			Desc desc1=new Desc();
			
			desc1.setData(data);
		}

		return data;
	}

}
