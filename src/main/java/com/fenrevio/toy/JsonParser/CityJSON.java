/*
 * Reads the regions of a region-lookup response into a flat list of REGIONS objects, each with its
 * id, name and parent_id, in response order.
 */
package com.fenrevio.toy.JsonParser;

import com.fenrevio.toy.entity.REGIONS;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityJSON {

	public CityJSON() {
	
	}

	public ArrayList<REGIONS> Jsonparser(String  city) throws JSONException {
		if(city==null){
			return null;
		}
		// Stays null unless "status.succeed" is "1". A failed lookup therefore returns null, while
		// a successful one with no regions returns an empty list.
		ArrayList<REGIONS> listregions =null;
		
		JSONObject cityjs=new JSONObject(city);
		
		JSONObject statusjs=cityjs.getJSONObject("status");
		String succeed=statusjs.getString("succeed");
		if(succeed.equals("1")){
			listregions=new ArrayList<>();
			JSONObject datajs=cityjs.getJSONObject("data");
			
			JSONArray jsregions=datajs.getJSONArray("regions");
			for(int i=0;i<jsregions.length();i++){
				JSONObject jsregion=jsregions.getJSONObject(i);
				REGIONS regions=new REGIONS();
				String id =jsregion.getString("id");
			    String name =	jsregion.getString("name");
			    String parent_id=jsregion.getString("parent_id");
				
				regions.setId(id);
				regions.setName(name);
				regions.setParent_id(parent_id);
				
				listregions.add(regions);
				
			}
		}
		return listregions;
	}

}
