/*
 * Reads an order confirmation response into an OrderComfirm and chooses what to copy by the
 * "succeed" string inside the "status" object. On "0" it copies the error code and description; on
 * "1" it copies the order number and id plus the amount, subject and description nested under
 * "data.order_info".
 */
package com.fenrevio.toy.JsonParser;

import com.fenrevio.toy.entity.OrderComfirm;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderComfirmJSON
{
    /**
     * Returns null both for a null input and for any succeed value other than "0" or "1", so
     * callers must null-check the result before reading its fields.
     */
    public OrderComfirm JsonParser(String json) throws JSONException
    {

        if (json == null)
        {
            return null;
        }
        JSONObject jsonObject = new JSONObject(json);
        JSONObject statusjson = jsonObject.getJSONObject("status");
        OrderComfirm comfirm = new OrderComfirm();
        String succeed = statusjson.getString("succeed");
        comfirm.setSucceed(succeed);
        if (succeed.equals("0"))
        {
            String error_code = statusjson.getString("error_code");
            String error_desc = statusjson.getString("error_desc");
            comfirm.setError_code(error_code);
            comfirm.setError_desc(error_desc);
        } else if (succeed.equals("1"))
        {
            JSONObject datajson = jsonObject.getJSONObject("data");
            String order_sn = datajson.getString("order_sn");
            comfirm.setOrder_sn(order_sn);
            String order_id = datajson.getString("order_id");
            comfirm.setOrder_id(order_id);
            JSONObject orderinfo = datajson.getJSONObject("order_info");
            String order_amount = orderinfo.getString("order_amount");
            String subject = orderinfo.getString("subject");
            String desc = orderinfo.getString("desc");
            comfirm.setOrder_amount(order_amount);
            comfirm.setSubject(subject);
            comfirm.setDesc(desc);
        } else
        {
            return null;
        }
        return comfirm;
    }
}
