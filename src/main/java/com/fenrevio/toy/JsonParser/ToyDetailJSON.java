/*
 * Reads a goods detail response into a ToyDetail and always stores "status.succeed". On "1" it
 * then adds the name and shop price from "data"; on "0" it adds the error code and description
 * from "status".
 */
package com.fenrevio.toy.JsonParser;

import com.fenrevio.toy.entity.ToyDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class ToyDetailJSON
{
    public ToyDetail jsonParser(String json) throws JSONException
    {
        ToyDetail toyDetail;
        if (json == null)
        {
            return null;
        }
        toyDetail = new ToyDetail();
        JSONObject jsonObject = new JSONObject(json);
        JSONObject jsonStatus = jsonObject.getJSONObject("status");

        String Succeed = jsonStatus.getString("succeed");
        toyDetail.setSucceed(Succeed);
        // Any other succeed value skips both branches and still returns a ToyDetail that carries
        // only the succeed string, unlike the order parser, which returns null in that case.
        if (Succeed.equals("1"))
        {
            JSONObject jsonData = jsonObject.getJSONObject("data");
            String goods_name = jsonData.getString("goods_name");
            String shop_price = jsonData.getString("shop_price");
            toyDetail.setGoods_name(goods_name);
            toyDetail.setShop_price(shop_price);
        } else if (Succeed.equals("0"))
        {
            String error_code = jsonStatus.getString("error_code");
            String error_desc = jsonStatus.getString("error_desc");
            toyDetail.setError_code(error_code);
            toyDetail.setError_desc(error_desc);
        }

        return toyDetail;
    }
}
