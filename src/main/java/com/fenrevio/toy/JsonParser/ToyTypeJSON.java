/*
 * Groups category data by parent. Each element of the top-level "message" array is a parent whose
 * "children" become ToyType entries, stored in a HashMap under the parent's "cat_id". Each child
 * keeps its own "cat_id" as type_id, keeps its "cat_name", and gets an absolute image URL built
 * from "cat_img".
 */
package com.fenrevio.toy.JsonParser;

import android.text.TextUtils;

import com.fenrevio.toy.entity.ToyType;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ToyTypeJSON
{
    public HashMap<String, ArrayList<ToyType>> jsonParser(String json)
            throws JSONException
    {
        HashMap<String, ArrayList<ToyType>> map = null;
        // Null or empty text returns null. A malformed or incomplete structure throws
        // JSONException, so no partly filled map is ever returned.
        if (TextUtils.isEmpty(json))
        {
            return null;
        } else
        {
            JSONObject jsonOb = new JSONObject(json);
            JSONArray jsonArr = jsonOb.getJSONArray("message");
            map = new HashMap<String, ArrayList<ToyType>>();
            if (jsonArr != null)
            {
                for (int i = 0; i < jsonArr.length(); i++)
                {

                    JSONObject jsonToy = jsonArr.getJSONObject(i);
                    JSONArray jsonTypes = jsonToy.getJSONArray("children");
                    ArrayList<ToyType> list = new ArrayList<ToyType>();
                    if (jsonTypes != null)
                    {
                        for (int j = 0; j < jsonTypes.length(); j++)
                        {
                            ToyType toyType = new ToyType();
                            JSONObject jsonType = jsonTypes.getJSONObject(j);
                            String type_id = jsonType.getString("cat_id");
                            String nameCN = jsonType.getString("cat_name");
                            toyType.setType_id(type_id);
                            toyType.setNameCN(nameCN);
                            String url = jsonType.getString("cat_img");
                            // strip escape backslashes and prefix the image host
                            String urlnew = url.replace("\\", "");
                            String urllast = "https://shop.example/"
                                    + urlnew;
                            toyType.setUrl(urllast);
                            list.add(toyType);
                        }
                        // The parent key is read only after its children are parsed. If two
                        // parents share a cat_id, only the later list stays in the map, because
                        // HashMap.put replaces the earlier value.
                        String key = jsonToy.getString("cat_id");
                        map.put(key, list);
                    }
                }
            } else
            {
                return null;
            }

        }
        return map;
    }
}
