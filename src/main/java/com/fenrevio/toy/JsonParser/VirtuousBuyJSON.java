/*
 * Assembles a VirtuousBuy from three sibling objects under "data", namely "toy", "user" and
 * "addr". Each is parsed into its own entity and then attached. Only some setters are used, so
 * fields such as the toy's brand or the address's country keep their defaults.
 */
package com.fenrevio.toy.JsonParser;

import com.fenrevio.toy.entity.VirousAddr;
import com.fenrevio.toy.entity.VirousUser;
import com.fenrevio.toy.entity.VirtuousBuy;
import com.fenrevio.toy.entity.VirtuousToy;

import org.json.JSONException;
import org.json.JSONObject;

public class VirtuousBuyJSON
{
    /**
     * There is no null check, so the input must be a complete response. All three objects are
     * fetched before any field is copied, and a missing one throws JSONException.
     */
    public VirtuousBuy JsonParser(String json) throws JSONException
    {
        JSONObject jsondata = new JSONObject(json).getJSONObject("data");
        VirtuousBuy virtuousBuy = new VirtuousBuy();
        VirtuousToy toy = new VirtuousToy();
        VirousUser user = new VirousUser();
        VirousAddr addr = new VirousAddr();
        JSONObject jsonToyObject = jsondata.getJSONObject("toy");
        JSONObject jsonUserObject = jsondata.getJSONObject("user");
        JSONObject jsonAddrObject = jsondata.getJSONObject("addr");
        //toy
        toy.setId(jsonToyObject.getInt("id"));
        toy.setTitle(jsonToyObject.getString("title"));
        toy.setDescription(jsonToyObject.getString("description"));
        toy.setAuthor_name(jsonToyObject.getString("author_name"));
        toy.setArea(jsonToyObject.getString("area"));
        toy.setImg(jsonToyObject.getString("img"));
        toy.setWeight(jsonToyObject.getDouble("weight"));
        toy.setCost(jsonToyObject.getDouble("cost"));
        toy.setHasPackage(jsonToyObject.getInt("hasPackage"));
        //user
        user.setUser_id(jsonUserObject.getInt("user_id"));
        user.setUser_name(jsonUserObject.getString("user_name"));
        user.setGold(jsonUserObject.getInt("gold"));
        //addr
        addr.setAddress_id(jsonAddrObject.getInt("address_id"));
        addr.setAddress_name(jsonAddrObject.getString("address_name"));
        addr.setConsignee(jsonAddrObject.getString("consignee"));
        addr.setAddress(jsonAddrObject.getString("address"));
        addr.setTel(jsonAddrObject.getString("tel"));
        addr.setStr_province(jsonAddrObject.getString("str_province"));
        addr.setStr_city(jsonAddrObject.getString("str_city"));
        addr.setStr_district(jsonAddrObject.getString("str_district"));
        //virtuousBuy
        virtuousBuy.setToy(toy);
        virtuousBuy.setUser(user);
        virtuousBuy.setAddr(addr);

        return virtuousBuy;
    }
}
