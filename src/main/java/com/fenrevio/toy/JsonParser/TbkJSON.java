/*
 * Reads a top-level JSON array and keeps a single promotion URL in a Taobaoke object.
 */
package com.fenrevio.toy.JsonParser;

import com.fenrevio.toy.entity.Taobaoke;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TbkJSON
{
    public Taobaoke JsonParser(String json) throws JSONException
    {
        if (json == null)
        {
            return null;
        }
        JSONArray tbkjson = new JSONArray(json);
        Taobaoke taobaoke = new Taobaoke();
        // Every element overwrites the URL, so only the last one counts. With two elements the
        // result holds the second one's value, and an empty array leaves the URL unset.
        for (int i = 0; i < tbkjson.length(); i++)
        {
            JSONObject tbkjsonItem = tbkjson.getJSONObject(i);
            String Taoke_generalize = tbkjsonItem
                    .getString("Taoke_generalize");
            String url = Taoke_generalize.replace("\\/", "/");
            taobaoke.setUrl(url);

        }
        return taobaoke;
    }
}
