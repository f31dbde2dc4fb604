/*
 * Builds one Comment for each element of the response's "data" array, keeping id, author, content
 * and creation time. Slashes in the time are replaced as described below. Null input returns null,
 * and an empty array gives an empty list.
 */
package com.fenrevio.toy.JsonParser;

import com.fenrevio.toy.entity.Comment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentJSON {

	public CommentJSON() {
	}

	public ArrayList<Comment> Jsonparser(String response) throws JSONException {
		if (response == null) {
			return null;
		}
		ArrayList<Comment> listcomment=new ArrayList<>();
		JSONObject data = new JSONObject(response);
		// A response without a "data" array throws JSONException. A bad element also fails the
		// whole list rather than being skipped.
		JSONArray jsdata = data.getJSONArray("data");
		for (int i = 0; i < jsdata.length(); i++) {
			
			JSONObject jscomment = jsdata.getJSONObject(i);
			Comment comment = new Comment();
			
			String id = jscomment.getString("id");
			String username = jscomment.getString("author");
			String content = jscomment.getString("content");
			String time=jscomment.getString("create");																																			
			// getString has already turned each escaped "\/" of the response into "/": each slash
			// becomes "-", so "12\/34" in the response becomes "12-34".
			time=time.replace("/", "-");
		
			
			
			
			comment.setId(id);
			comment.setAuthor(username);
			comment.setContent(content);
			comment.setCreate(time);
			
			listcomment.add(comment);
		}

		return listcomment;

	}

}
