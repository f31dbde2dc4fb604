/*
 * Turns a JSON response whose top-level "data" array holds shop entries into a list of MyPubShop
 * objects, one per array element and in the same order. Each entry carries its own id and a nested
 * "toy" object. That toy is copied field by field into a fresh VirtuousToy, together with its
 * image list, and then attached to the shop entry. Any missing required key or type mismatch
 * surfaces as a JSONException from org.json rather than as a partial result.
 */
package com.fenrevio.toy.JsonParser;

import com.fenrevio.toy.entity.MyPubShop;
import com.fenrevio.toy.entity.VirtuousToy;
import com.fenrevio.toy.entity.VirtuousToyImgList;
import com.fenrevio.toy.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPubShopListJSON
{
    /**
     * Expects the whole response as text and does no null or status check, so the caller must pass
     * a body in which the "data" array exists. An empty array yields an empty list.
     */
    public ArrayList<MyPubShop> JsonParser(String json) throws JSONException
    {
        JSONArray jsondata = new JSONObject(json).getJSONArray("data");
        ArrayList<MyPubShop> list = new ArrayList<>();
        MyPubShop myPubShop = null;
        for (int i = 0; i < jsondata.length(); i++)
        {
            JSONObject object = jsondata.getJSONObject(i);
            myPubShop = new MyPubShop();
            myPubShop.setId(object.getInt("id"));
            //toy
            JSONObject toyObject = object.getJSONObject("toy");
            // Allocated once per entry so that every toy gets its own image list; hoisting it out
            // of the loop would make all toys share one list and keep adding to it.
            List<VirtuousToyImgList> virtuousToyImgLists
                    = new ArrayList<VirtuousToyImgList>();
            VirtuousToy virtuous = new VirtuousToy();
            VirtuousToyImgList virtuousToyImgList = null;
            virtuous.setId(toyObject.getInt("id"));
            virtuous.setGroup_name(toyObject.getString("group_name"));
            virtuous.setTitle(toyObject.getString("title"));
            virtuous.setDescription(toyObject.getString("description"));
            virtuous.setAuthor_name(toyObject.getString("author_name"));
            virtuous.setArea(toyObject.getString("area"));
            virtuous.setSize(toyObject.getString("size"));
            // Cost is optional: it is read only when CommonUtils.jsonIsNull reports that the key
            // holds a value, otherwise the VirtuousToy keeps its default cost.
            if (!CommonUtils.jsonIsNull(toyObject, "cost"))
            {
                virtuous.setCost(toyObject.getDouble("cost"));
            }

            virtuous.setImg(toyObject.getString("img"));
            virtuous.setRelease_date(toyObject.getLong("release_date"));
            virtuous.setView_count(toyObject.getInt("view_count"));
            virtuous.setOriginalcost(toyObject.getDouble("originalcost"));
            virtuous.setBrand(toyObject.getString("brand"));
            virtuous.setWeight(toyObject.getDouble("weight"));
            virtuous.setHasPackage(toyObject.getInt("hasPackage"));
            virtuous.setFineness(toyObject.getInt("fineness"));
            virtuous.setRemark(toyObject.getString("remark"));
            virtuous.setIsdel(toyObject.getInt("isdel"));
            virtuous.setStatus(toyObject.getInt("status"));
            // The image array gets the same guard; when it is absent the toy still receives the
            // empty list created above, never null.
            if (!CommonUtils.jsonIsNull(toyObject, "imagelist"))
            {
                JSONArray imJsonArray = toyObject.getJSONArray("imagelist");
                for (int j = 0; j < imJsonArray.length(); j++)
                {
                    JSONObject imObject = imJsonArray.getJSONObject(j);
                    virtuousToyImgList = new VirtuousToyImgList();
                    virtuousToyImgList.setId(imObject.getInt("id"));
                    virtuousToyImgList.setToy_id(imObject.getInt("toy_id"));
                    virtuousToyImgList.setImg_url(imObject.getString("img_url"));
                    virtuousToyImgLists.add(virtuousToyImgList);
                }
            }
            virtuous.setImagelist(virtuousToyImgLists);
            myPubShop.setToy(virtuous);
            list.add(myPubShop);
        }
        return list;
    }
}
