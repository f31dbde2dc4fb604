/*
 * Reads a code-request response into a Code object that always carries "status.succeed". With "1",
 * the top-level "data" becomes the code; with "0", the status's error_desc is kept; any other
 * value leaves both unset.
 */
package com.fenrevio.toy.JsonParser;

import com.fenrevio.toy.entity.Code;

import org.json.JSONException;
import org.json.JSONObject;

public class CodeJSON {
	

	public CodeJSON() {
	}

	public Code jsonparser(String code) throws JSONException {
		Code codes = null;
		JSONObject jscode = new JSONObject(code);
		JSONObject jsstatus = jscode.getJSONObject("status");
		codes = new Code();
		String succeed = jsstatus.getString("succeed");
		codes.setSucceed(succeed);

		if (succeed.equals("1")) {
			String data = jscode.getString("data");

			codes.setCode(data);
		}
		else if(succeed.equals("0")){
			String err_desc=jsstatus.getString("error_desc");
			
			codes.setError_desc(err_desc);
		}

		return codes;
	}
}
