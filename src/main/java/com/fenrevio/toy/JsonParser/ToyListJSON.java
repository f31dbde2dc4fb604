/*
 * Maps a top-level JSON array of goods into ToyList objects, copying eight string fields per item
 * and deriving a display URL from the original image path.
 */
package com.fenrevio.toy.JsonParser;

import android.text.TextUtils;

import com.fenrevio.toy.entity.ToyList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ToyListJSON
{
    public ArrayList<ToyList> jsonParser(String json) throws JSONException
    {
        ArrayList<ToyList> list;
        // TextUtils.isEmpty treats both null and "" as empty, so either one yields null; an empty
        // array "[]" instead yields an empty list.
        if (TextUtils.isEmpty(json))
        {
            return null;
        } else
        {
            JSONArray listjson = new JSONArray(json);
            list = new ArrayList<ToyList>();
            for (int i = 0; i < listjson.length(); i++)
            {
                JSONObject toy = listjson.getJSONObject(i);
                ToyList toyList = new ToyList();
                String goods_id = toy.getString("goods_id");
                String goods_name = toy.getString("goods_name");
                String shop_price = toy.getString("shop_price");
                String market_price = toy.getString("market_price");
                String goods_brief = toy.getString("goods_brief");
                String goods_thumb = toy.getString("goods_thumb");
                String goods_img = toy.getString("goods_img");
                String original_img = toy.getString("original_img");
                toyList.setGoods_id(goods_id);
                toyList.setGoods_name(goods_name);
                toyList.setShop_price(shop_price);
                toyList.setMarket_price(market_price);
                toyList.setGoods_brief(goods_brief);
                toyList.setGoods_thumb(goods_thumb);
                toyList.setGoods_img(goods_img);
                toyList.setOriginal_img(original_img);
                // Reads original_img a second time. The raw value stays in original_img, while url
                // holds the same path with every backslash removed, so "img\/big.jpg" becomes
                // "img/big.jpg". Unlike the category parser, this adds no host prefix, so url is
                // exactly as relative or absolute as the server's path.
                String rawUrl = toy.getString("original_img");
                String url = rawUrl.replace("\\", "");
                toyList.setUrl(url);
                list.add(toyList);
            }

        }

        return list;
    }
}
