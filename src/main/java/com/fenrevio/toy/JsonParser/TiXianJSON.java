/*
 * Copies the top-level "status" and "message" strings of a response into a TiXian and returns null
 * for a null input; a missing key throws JSONException.
 */
package com.fenrevio.toy.JsonParser;

import com.fenrevio.toy.entity.TiXian;

import org.json.JSONException;
import org.json.JSONObject;

public class TiXianJSON
{
    public TiXian JsonParser(String json) throws JSONException
    {
        if (json == null)
        {
            return null;
        }
        JSONObject jsonObject = new JSONObject(json);
        TiXian tiXian = new TiXian();
        String status =jsonObject.getString("status");
        tiXian.setStatus(status);
        String message=jsonObject.getString("message");
        tiXian.setMessage(message);
        return tiXian;
    }

}
