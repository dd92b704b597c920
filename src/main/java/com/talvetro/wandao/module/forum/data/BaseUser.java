/*
 * BaseUser carries the identity shown beside forum content: id, nickname, avatar, follow state and
 * moderator flag. parse reads the flat author keys authorid, author, avatar_url, is_moderator and
 * is_followed; TopicReply.parse and TopicDetail.parse2 pass it the whole reply or thread object,
 * while TopicBase and TopicReplyReply pass a nested author object. mockUsers builds a fixed sample
 * list from an inline JSON string.
 */
package com.talvetro.wandao.module.forum.data;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.norbenor.talvetro.weplay.constant.AppConstants;
import com.norbenor.talvetro.weplay.utils.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description:游戏论坛用户基类
 */

public class BaseUser implements Serializable{

    public String player_id;
    public String nick_name;		//用户昵称
    public String avatar_url;
    public String is_followed;
    /**
     * True only when is_moderator is the number 1; a missing key reads as 0 and gives false.
     */
    public boolean isModerator;		//是否是版主


    public BaseUser(String nickName,String player_id,String avatar_url) {
        this.nick_name = nickName;
        this.player_id = player_id;
        this.avatar_url = avatar_url;
    }

    public BaseUser(){
    }

    /**
     * Returns null for a null object; missing string keys become empty strings, not null.
     */
    @Nullable
    public static BaseUser parse(JSONObject object) {
        if (object != null){
            BaseUser userInfo = new BaseUser();
            userInfo.player_id = object.optString("authorid");
            userInfo.avatar_url = object.optString("avatar_url");
            if (TextUtils.isEmpty(userInfo.avatar_url)){
                userInfo.avatar_url = object.optString("avatar_url");
            }
            userInfo.nick_name = object.optString("author");
            userInfo.isModerator = (object.optInt("is_moderator") == 1);
            userInfo.is_followed = object.optString("is_followed");

            return userInfo;
        }

        return null;
    }

    /**
     * Same contract as Attachment.parseList: null for a null or empty array, and null entries for
     * elements that are not objects.
     */
    public static List<BaseUser> parseList(JSONArray jsonArray){
        if (null != jsonArray && jsonArray.length() > 0) {
            List<BaseUser> result = new ArrayList();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                result.add(BaseUser.parse(jsonObject));
            }
            return result;
        }
        return null;
    }

    /**
     * Builds five sample users from inline JSON: the placeholder avatar URL is replaced with
     * AppConstants.DEFAULT_AVATAR and the keys uid and username are renamed to player_id and
     * nick_name, the field names, before JsonUtils.fromJsonList turns the text into objects.
     */
    public static List<BaseUser> mockUsers(){
        List<BaseUser> userInfoList = JsonUtils.fromJsonList(BaseUser.class,("[\n" +
                "        {\n" +
                "            \"uid\": \"95528\",\n" +
                "            \"username\": \"测试用户一\",\n" +
                "            \"avatar_url\": \"http://dl.forum.example/noavatar.jpg\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"uid\": \"90204\",\n" +
                "            \"username\": \"测试用户二\",\n" +
                "            \"avatar_url\": \"http://dl.forum.example/noavatar.jpg\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"uid\": \"97963\",\n" +
                "            \"username\": \"测试用户三\",\n" +
                "            \"avatar_url\": \"http://dl.forum.example/noavatar.jpg\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"uid\": \"96882\",\n" +
                "            \"username\": \"测试用户四\",\n" +
                "            \"avatar_url\": \"http://dl.forum.example/noavatar.jpg\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"uid\": \"86363\",\n" +
                "            \"username\": \"测试用户五\",\n" +
                "            \"avatar_url\": \"http://dl.forum.example/noavatar.jpg\"\n" +
                "        }\n" +
                "    ]").replace("http://dl.forum.example/noavatar.jpg", AppConstants.DEFAULT_AVATAR)
                .replace("\"uid\"", "\"player_id\"").replace("\"username\"", "\"nick_name\""));
        return userInfoList;
    }

    /**
     * Only the exact string 1 counts as followed; null, empty or any other value gives false, so
     * both "0" and "true" return false.
     */
    public boolean isFollowed() {
        if (!TextUtils.isEmpty(is_followed)) {
            return is_followed.equals("1");
        }else {
            return false;
        }
    }
}
