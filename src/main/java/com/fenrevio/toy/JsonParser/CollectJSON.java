/*
 * Reads the collect and saled counts of one response into a Collect object. Null input returns
 * null, and a missing key throws.
 */
package com.fenrevio.toy.JsonParser;

import com.fenrevio.toy.entity.Collect;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectJSON {

	public CollectJSON() {
	}

	public Collect JsonParser(String collect) throws JSONException {

		if (collect == null) {
			return null;
		}
		JSONObject js = new JSONObject(collect);
		Collect c = new Collect();

		String collectnum = js.getString("collect");
		// A count read as the text "null" is stored as "0", so callers see "0" instead of that
		// text.
		if (collectnum.equals("null")) {
			collectnum = "0";
		}
		c.setCollect(collectnum);

		String salednum = js.getString("saled");
		if (salednum.equals("null")) {
			salednum = "0";
		}
		c.setSaled(salednum);

		return c;
	}

}
