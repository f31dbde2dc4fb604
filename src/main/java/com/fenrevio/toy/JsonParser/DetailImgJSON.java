/*
 * Turns the gallery reply into a list of DetailImgs, one per entry of the data array. Each item
 * holds only its img_url.
 */
package com.fenrevio.toy.JsonParser;

import com.fenrevio.toy.entity.DetailImgs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the gallery of a toy: {"data":[{"img_url":"..."}, ...]}, one picture each.
 */
public class DetailImgJSON {

	public DetailImgJSON() {
	}

	/**
	 * A null response gives an empty list. Any other failure throws JSONException instead of
	 * returning a partial list: text that is not JSON, no "data" array, or an entry without
	 * "img_url". For example, {"data":[{"img_url":"a"},{"img_url":"b"}]} yields two items, a then
	 * b.
	 */
	public ArrayList<DetailImgs> JsonParser(String response) throws JSONException {
		ArrayList<DetailImgs> list = new ArrayList<DetailImgs>();
		if (response == null) {
			return list;
		}
		JSONObject jsgallery = new JSONObject(response);
		JSONArray jsdata = jsgallery.getJSONArray("data");
		for (int i = 0; i < jsdata.length(); i++) {
			JSONObject jsimg = jsdata.getJSONObject(i);
			DetailImgs detailImgs = new DetailImgs();
			detailImgs.setImg_url(jsimg.getString("img_url"));
			list.add(detailImgs);
		}
		return list;
	}
}
