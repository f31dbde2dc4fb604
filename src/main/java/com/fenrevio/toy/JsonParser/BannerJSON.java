/*
 * Turns a top-level JSON array of banners into Banner objects. Each carries its item_url and, when
 * the link text is long enough, a sign and a linked id.
 */
package com.fenrevio.toy.JsonParser;

import com.fenrevio.toy.entity.Banner;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerJSON  {
	

	public BannerJSON() {
	}

	public ArrayList<Banner> JsonParser(String response) throws JSONException {		
		if(response==null){
			return null;
		}
	ArrayList<Banner> ba=new ArrayList<Banner>();
	   
		
		JSONArray jsbanner=new JSONArray(response);
		for(int i=0;i<jsbanner.length();i++){
			Banner banner=new Banner();
			JSONObject jsitem=jsbanner.getJSONObject(i);
		
			String item_url=jsitem.getString("item_url");				
			 banner.setItem_url(item_url);
			 
			 JSONObject link=jsitem.getJSONObject("link");
			String bannerdata=link.getString("0");
			
			
			// Keeps what follows the first "=", or the whole text when there is none, since
			// indexOf then gives -1. For "x=abcd12", str is "abcd12", giving sign "abcd" and link
			// "12". Four characters or fewer leave both unset.
			String str=bannerdata.substring(bannerdata.indexOf("=")+1, bannerdata.length());
			 // the first four characters are the sign, the rest is the linked id
			 if(str.length()>=5){
				 String sign=str.substring(0,4);
				 String id=str.substring(4, str.length());
				 banner.setSign(sign);
				 banner.setLink(id);
			 }
			ba.add(banner);
			
		}
		
		return ba;
	}

}
