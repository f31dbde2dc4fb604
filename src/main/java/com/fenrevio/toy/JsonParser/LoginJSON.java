/*
 * Reads a login response into a User. It first takes "data.status" if present, then the required
 * "status.succeed". When succeed is "1", it also reads the session ids and the user profile, along
 * with a bitmap built from face_img. Null input returns null.
 */
package com.fenrevio.toy.JsonParser;

import android.util.Log;

import com.fenrevio.toy.entity.User;
import com.fenrevio.toy.util.BitMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginJSON {

	public LoginJSON() {

	}

	public User JsonParser(String json) throws JSONException {

		User user = new User();
		if (json == null) {
			return null;
		}
		JSONObject jso = new JSONObject(json);
		JSONObject datajs = null;
		// Any failure here, such as a missing "data" object, is swallowed, so the status stays
		// unset and parsing continues.
		try {
			datajs = jso.getJSONObject("data");
			String status = datajs.getString("status");
			user.setStatus(status);
			Log.i("user.Status=====", user.getStatus());
		} catch (Exception e) {
		}

		JSONObject statusjs = jso.getJSONObject("status");
		String succeed = statusjs.getString("succeed");
		user.setSucceed(succeed);
		Log.i("user.Succeed=====", user.getSucceed());

		if (user.getSucceed().equals("1")) {
			// Exceptions are swallowed, so filling stops at the first missing field. Fields set
			// before it remain, the rest stay unset, and the User is still returned.
			try {
				datajs = jso.getJSONObject("data");

				JSONObject sessionjs = datajs.getJSONObject("session");

				String sid = sessionjs.getString("sid");
				String uid = sessionjs.getString("uid");

				user.setSid(sid);
				user.setUid(uid);

				JSONObject userjx = datajs.getJSONObject("user");

				String user_id = userjx.getString("id");
				String user_name = userjx.getString("name");
				String user_email = userjx.getString("email");
				String pcode = userjx.getString("pcode");
				String face_img = userjx.getString("face_img");

				user.setUser_id(user_id);
				user.setUser_name(user_name);
				user.setUser_email(user_email);
				user.setPcode(pcode);
				user.setFace_img(face_img);
				user.setBitmap(BitMap.returnBitMap(face_img));

			} catch (Exception e) {
			}
		}
		return user;
	}

}
