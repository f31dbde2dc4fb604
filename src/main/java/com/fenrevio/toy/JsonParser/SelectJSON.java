/*
 * Builds a list of Select goods from the "data" array of a response whose "status.succeed" is "1".
 * Each item gets its id, name, price and image URL, plus a Bitmap. A null input or any other
 * succeed value gives null rather than an empty list.
 */
package com.fenrevio.toy.JsonParser;

import android.graphics.Bitmap;

import com.fenrevio.toy.entity.Select;
import com.fenrevio.toy.util.BitMap;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectJSON
{
    public ArrayList<Select> jsonParser(String json) throws JSONException
    {
        ArrayList<Select> list;
        if (json == null)
        {
            return null;
        } else
        {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject status = jsonObject.getJSONObject("status");
            String succeed = status.getString("succeed");
            if (succeed.equals("1"))
            {
                JSONArray jsondata = jsonObject.getJSONArray("data");
                list = new ArrayList<Select>();
                for (int i = 0; i < jsondata.length(); i++)
                {
                    Select select = new Select();
                    JSONObject goods = jsondata.getJSONObject(i);
                    String goods_id = goods.getString("goods_id");
                    select.setId(goods_id);
                    String name = goods.getString("name");
                    select.setName(name);
                    String shop_price = goods.getString("shop_price");
                    select.setShop_price(shop_price);
                    JSONObject img = goods.getJSONObject("img");
                    String url = img.getString("url");
                    select.setUrl(url);
                    // The stored URL keeps its backslashes. Only the copy handed to
                    // BitMap.returnBitMap has every backslash removed, so "img\/a.jpg" is loaded
                    // as "img/a.jpg".
                    String newUrl = url.replace("\\", "");
                    // Called once per item, in array order, and it finishes before the next item
                    // is parsed.
                    Bitmap bit = BitMap.returnBitMap(newUrl);
                    select.setBitmap(bit);
                    list.add(select);
                }
            } else
            {
                return null;
            }

        }

        return list;
    }
}
