/*
 * Wraps the top-level "code" string of a response in a Register and returns null when no text is
 * given; a missing "code" key throws JSONException.
 */
package com.fenrevio.toy.JsonParser;

import com.fenrevio.toy.entity.Register;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterJSON
{
    public Register JsonParsre(String json) throws JSONException
    {
        if (json == null)
        {
            return null;
        }
        JSONObject jsonObject = new JSONObject(json);

        String code= jsonObject.getString("code");
        Register register =new Register();
        register.setCode(code);
        return register;

    }

}
