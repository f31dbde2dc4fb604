/*
 * Parses a shopping cart response into ShopCart rows, one per element of "data.goods_list". Each
 * row holds the name, quantity, price, image URL, rec_id and goods_id.
 */
package com.fenrevio.toy.JsonParser;

import com.fenrevio.toy.entity.ShopCart;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopCatrJSON
{
    /**
     * A null input returns null, but a succeed value other than "1" returns the empty list
     * allocated first. Callers therefore cannot tell a failed response from an empty cart by the
     * result alone.
     */
    public ArrayList<ShopCart> JsonParser(String json) throws JSONException
    {
        ArrayList<ShopCart> list = new ArrayList<ShopCart>();
         if(json==null)
         {
             return null;
         }
         JSONObject jsonObject = new JSONObject(json);
         JSONObject statusjson = jsonObject.getJSONObject("status");
         String succeed=statusjson.getString("succeed");
         if (succeed.equals("1"))
         {
             JSONObject jsondata = jsonObject.getJSONObject("data");
             JSONArray jsonlist = jsondata.getJSONArray("goods_list");
             for (int i = 0; i < jsonlist.length(); i++)
             {
                 ShopCart shopCart = new ShopCart();
                 JSONObject jsonmsg = jsonlist.getJSONObject(i);
                 String goods_name = jsonmsg.getString("goods_name");
                 shopCart.setGoods_name(goods_name);
                 String goods_number = jsonmsg.getString("goods_number");
                 // The goods_number string goes into the quantity field through setMunber and
                 // stays text; it is not converted to a number.
                 shopCart.setMunber(goods_number);
                 String goods_price = jsonmsg.getString("goods_price");
                 shopCart.setGoods_price(goods_price);
                 JSONObject jsonimg = jsonmsg.getJSONObject("img");
                 String url = jsonimg.getString("url");
                 shopCart.setGoods_img(url);
                 shopCart.setRec_id(jsonmsg.getString("rec_id"));
                 shopCart.setGoods_id(jsonmsg.getString("goods_id"));
                 list.add(shopCart);
             }

         }

        return list;
    }
}
