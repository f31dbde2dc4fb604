/*
 * Extracts the id and name of each region from "data.regions" when the response's "status.succeed"
 * is "1".
 */
package com.fenrevio.toy.JsonParser;

import com.fenrevio.toy.entity.REGIONS;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegionJSon
{
    /**
     * Returns null for a null input or a non-"1" status, and otherwise a list that may be empty.
     * The "data" object is fetched before the status test, so a response without it throws even
     * when it reports failure.
     */
    public ArrayList<REGIONS> JsonParsre(String json) throws JSONException
    {
        ArrayList<REGIONS> list = null;

        if (json != null)
        {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject status = jsonObject.getJSONObject("status");
            JSONObject data = jsonObject.getJSONObject("data");
            if (status.getString("succeed").equals("1"))
            {
                JSONArray regionsarr = data.getJSONArray("regions");
                list = new ArrayList<REGIONS>();
                for (int i = 0; i < regionsarr.length(); i++)
                {
                    JSONObject regionsjson = regionsarr.getJSONObject(i);
                    REGIONS regions = new REGIONS();
                    String id = regionsjson.getString("id");
                    regions.setId(id);
                    String name = regionsjson.getString("name");
                    regions.setName(name);
                    list.add(regions);
                }
            }

        }
        return list;
    }
}
