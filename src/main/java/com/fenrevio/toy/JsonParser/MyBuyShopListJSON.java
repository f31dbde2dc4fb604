/*
 * Maps the "data" array of a list response to MyPubShop objects. Each holds its id, an optional
 * postcode and a nested VirtuousToy with its image list. Each element's toy object is read field
 * by field, then its optional images, and then the toy is attached to its MyPubShop. There is no
 * null guard, and any missing required key aborts the whole parse with JSONException.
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

public class MyBuyShopListJSON {

    public ArrayList<MyPubShop> JsonParser(String myBuyShop) throws JSONException {
        JSONObject data = new JSONObject(myBuyShop);
        JSONArray jsonArray=data.getJSONArray("data");
        ArrayList<MyPubShop> myPubShops=new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object=jsonArray.getJSONObject(i);
            MyPubShop myPubShop=new MyPubShop();

            myPubShop.setId(object.getInt("id"));
            // Postcode, cost and imagelist are the only optional keys. Each is read only when
            // CommonUtils.jsonIsNull returns false for it; otherwise its setter is skipped.
            if(!CommonUtils.jsonIsNull(object, "postcode")){
                myPubShop.setPostcode(object.getString("postcode"));
            }

            JSONObject toyObject=object.getJSONObject("toy");
            List<VirtuousToyImgList> virtuousToyImgLists=new ArrayList<>();

            VirtuousToy toy=new VirtuousToy();
            toy.setId(toyObject.getInt("id"));
            toy.setGroup_name(toyObject.getString("group_name"));
            toy.setTitle(toyObject.getString("title"));
            toy.setDescription(toyObject.getString("description"));
            toy.setAuthor_name(toyObject.getString("author_name"));
            toy.setArea(toyObject.getString("area"));
            toy.setSize(toyObject.getString("size"));
            if(!CommonUtils.jsonIsNull(toyObject, "cost")){
                toy.setCost(toyObject.getDouble("cost"));
            }
            toy.setImg(toyObject.getString("img"));
            // release_date is read as a long. getInt, getDouble and getLong throw if the key is
            // missing or its value cannot be converted to a number.
            toy.setRelease_date(toyObject.getLong("release_date"));
            toy.setView_count(toyObject.getInt("view_count"));
            toy.setOriginalcost(toyObject.getDouble("originalcost"));
            toy.setBrand(toyObject.getString("brand"));
            toy.setWeight(toyObject.getDouble("weight"));
            toy.setHasPackage(toyObject.getInt("hasPackage"));
            toy.setRemark(toyObject.getString("remark"));
            toy.setIsdel(toyObject.getInt("isdel"));
            toy.setStatus(toyObject.getInt("status"));

            if(!CommonUtils.jsonIsNull(toyObject, "imagelist")){
                JSONArray imJsonArray=toyObject.getJSONArray("imagelist");
                for(int j=0;j<imJsonArray.length();j++){
                    JSONObject imObject=imJsonArray.getJSONObject(j);
                    VirtuousToyImgList virtuousToyImgList=new VirtuousToyImgList();
                    virtuousToyImgList.setId(imObject.getInt("id"));
                    virtuousToyImgList.setToy_id(imObject.getInt("toy_id"));
                    virtuousToyImgList.setImg_url(imObject.getString("img_url"));

                    virtuousToyImgLists.add(virtuousToyImgList);
                }

            }
            // The image list is set even when imagelist was skipped, so the toy then holds an
            // empty list rather than none.
            toy.setImagelist(virtuousToyImgLists);
            myPubShop.setToy(toy);
            myPubShops.add(myPubShop);
        }

        return myPubShops;
    }

}
