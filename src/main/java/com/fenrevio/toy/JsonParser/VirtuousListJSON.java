/*
 * Parses the "data" array of a toy list response into VirtuousToy objects, one per element and in
 * order. It reads author_id, which the shop-list parser skips, but not brand, weight, package,
 * fineness, remark or images.
 */
package com.fenrevio.toy.JsonParser;

import com.fenrevio.toy.entity.VirtuousToy;
import com.fenrevio.toy.util.CommonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VirtuousListJSON
{
    /**
     * There is no null or status check, so the input must contain a "data" array; an empty array
     * gives an empty list.
     */
    public ArrayList<VirtuousToy> JsonParser(String json) throws JSONException
    {
        JSONArray jsondata = new JSONObject(json).getJSONArray("data");
        ArrayList<VirtuousToy> list = new ArrayList<VirtuousToy>();
        VirtuousToy virtuous = null;
        for (int i = 0; i < jsondata.length(); i++)
        {
            JSONObject object = jsondata.getJSONObject(i);
            virtuous = new VirtuousToy();
            virtuous.setId(object.getInt("id"));
            virtuous.setGroup_name(object.getString("group_name"));
            virtuous.setTitle(object.getString("title"));
            virtuous.setDescription(object.getString("description"));
            virtuous.setAuthor_id(object.getInt("author_id"));
            virtuous.setAuthor_name(object.getString("author_name"));
            virtuous.setArea(object.getString("area"));
            virtuous.setSize(object.getString("size"));
            // Cost is read only when CommonUtils.jsonIsNull reports a value. Originalcost has no
            // such guard and must be present.
            if (!CommonUtils.jsonIsNull(object, "cost"))
            {
                virtuous.setCost(object.getDouble("cost"));
            }
            virtuous.setImg(object.getString("img"));
            virtuous.setRelease_date(object.getLong("release_date"));
            virtuous.setView_count(object.getInt("view_count"));
            virtuous.setStatus(object.getInt("status"));
            virtuous.setOriginalcost(object.getDouble("originalcost"));
            virtuous.setIsdel(object.getInt("isdel"));
            list.add(virtuous);
        }
        return list;
    }
}
