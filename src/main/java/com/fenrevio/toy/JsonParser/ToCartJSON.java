/*
 * Turns a response into a ToCart that always records "status.succeed". Only when that value is "0"
 * does it also record the error code and description.
 */
package com.fenrevio.toy.JsonParser;

import com.fenrevio.toy.entity.ToCart;

import org.json.JSONException;
import org.json.JSONObject;

public class ToCartJSON
{
    /**
     * A null input returns null. Any succeed value other than "0" returns a ToCart whose error
     * fields stay unset, and "data" is never read.
     */
    public ToCart jsonParser(String json) throws JSONException
    {
        ToCart toCart = new ToCart();
        if (json == null)
        {
            return null;
        }
        JSONObject jsonObject = new JSONObject(json);
        JSONObject jsonStatus = jsonObject.getJSONObject("status");

        String Succeed = jsonStatus.getString("succeed");
        toCart.setSucceed(Succeed);
        if (Succeed.equals("0"))
        {
            String error_code = jsonStatus.getString("error_code");
            String error_desc = jsonStatus.getString("error_desc");
            toCart.setError_code(error_code);
            toCart.setError_desc(error_desc);
        }

        return toCart;
    }
}
