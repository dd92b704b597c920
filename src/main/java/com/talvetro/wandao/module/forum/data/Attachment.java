/*
 * Attachment holds one image attached to a forum post, built from a JSON object by parse or from
 * bare URLs by fromUrls; parseList applies parse to each element of an array.
 */
package com.talvetro.wandao.module.forum.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description:帖子图片附件
 */

public class Attachment implements Serializable{

    public String attach_id;
    public String attach_type;
    public String attach_url;
    public int attach_width;
    public int attach_height;


    /**
     * Returns null for a null object; missing keys come back as empty strings and zero sizes
     * through optString and optInt, and the URL is read from the key url, not attach_url.
     */
    public static Attachment parse(JSONObject object){
        if (object != null){
            Attachment attachment = new Attachment();
            attachment.attach_id = object.optString("attach_id");
            attachment.attach_type = object.optString("attach_type");
            attachment.attach_url = object.optString("url");
            attachment.attach_width = object.optInt("width");
            attachment.attach_height = object.optInt("height");

            return attachment;
        }
        return null;
    }

    public static List<Attachment> parseList(JSONArray jsonArray){

        // A null or empty array yields null rather than an empty list, so callers must check; an
        // element that is not an object parses to null and is kept as a null entry.
        if (null != jsonArray && jsonArray.length() > 0) {
            List<Attachment> result = new ArrayList();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                result.add(Attachment.parse(jsonObject));
            }
            return result;
        }
        return null;
    }


    public static List<Attachment> fromUrls(List<String> urls) {
        // Only the URL is set on each attachment, id, type and sizes stay null or zero, and a null
        // list gives an empty list.
        List<Attachment> result = new ArrayList<>();
        if (urls != null) {
            for (String str : urls) {
                Attachment attachment = new Attachment();
                attachment.attach_url = str;// 其他值未设置
                result.add(attachment);
            }
        }
        return result;
    }
}
