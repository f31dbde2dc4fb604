/*
 * Converts a top-level JSON array of records into MessageDetail objects holding amount, user_note
 * and add_time, in array order. Null input returns null and an empty array gives an empty list. A
 * missing key in any element throws JSONException, so no partial list is returned.
 */
package com.fenrevio.toy.JsonParser;

import com.fenrevio.toy.entity.MessageDetail;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageDetailJSON {

	public MessageDetailJSON() {
	}

	public ArrayList<MessageDetail> JsonParsre(String messageDetail) throws JSONException {
		if(messageDetail==null){
			return null;
		}
		JSONArray messageDetailArray=new JSONArray(messageDetail);
		ArrayList<MessageDetail> sList= new ArrayList<MessageDetail>();
		for(int i=0;i<messageDetailArray.length();i++){
			JSONObject jsmessageDetail=messageDetailArray.getJSONObject(i);
			MessageDetail message=new MessageDetail();
			
			String amount=jsmessageDetail.getString("amount");
			String user_note=jsmessageDetail.getString("user_note");
			String add_time=jsmessageDetail.getString("add_time");
			
			message.setAmount(amount);
			message.setUser_note(user_note);
			message.setAdd_time(add_time);		
			
			sList.add(message);
			
			
		}
			
		return sList;
	}

}
