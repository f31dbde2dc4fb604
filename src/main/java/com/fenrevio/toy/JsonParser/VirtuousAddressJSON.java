/*
 * Converts the "data" array of an address response into VirousAddr objects in array order. Each
 * object gets the id, name, consignee, address and phone number, plus country, province and city
 * as integer codes.
 */
package com.fenrevio.toy.JsonParser;

import com.fenrevio.toy.entity.VirousAddr;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VirtuousAddressJSON
{
    /**
     * Returns null only for a null input. A present but empty "data" array yields an empty list,
     * and a missing "data" key throws JSONException.
     */
    public ArrayList<VirousAddr> JsonParser(String json) throws JSONException
    {
        ArrayList<VirousAddr> list=null;

        if(json==null)
        {
            return null;
        }
        list=new ArrayList<VirousAddr>();
        JSONObject jsonObject = new JSONObject(json);

        JSONArray jsondata = jsonObject.getJSONArray("data");
        for(int i=0;i<jsondata.length();i++)
        {
            JSONObject object = jsondata.getJSONObject(i);
            VirousAddr virousAddr =new VirousAddr();
            virousAddr.setAddress_id(object.getInt("address_id"));
            virousAddr.setAddress_name(object.getString("address_name"));
            virousAddr.setConsignee(object.getString("consignee"));
            virousAddr.setCountry(object.getInt("country"));
            virousAddr.setProvince(object.getInt("province"));
            virousAddr.setCity(object.getInt("city"));
            virousAddr.setAddress(object.getString("address"));
            virousAddr.setTel(object.getString("tel"));
            list.add(virousAddr);

        }
        return list;
    }
}
