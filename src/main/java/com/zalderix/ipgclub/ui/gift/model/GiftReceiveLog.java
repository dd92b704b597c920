/*
 * Describes one received gift record and parses a list of them from a JSON response.
 * resolveJsonArray reads the log_list value out of the outer object and hands it to
 * JsonUtils.fromJsonList, and every field is a String with a plain getter and setter.
 */
package com.zalderix.ipgclub.ui.gift.model;

import com.zalderix.ipgclub.model.BaseModel;
import com.norbenor.talvetro.weplay.utils.JsonUtils;
import com.norbenor.talvetro.weplay.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GiftReceiveLog extends BaseModel {

    /**
     * All twelve fields are Strings, including is_auto_grant, which GiftCenter keeps as an int,
     * and the datetime and expire_time values, which are never parsed here.
     */
    private String id;
    private String title;
    private String datetime;
    private String code;
    private String game_name;
    private String is_auto_grant;
    private String game_server_id;
    private String game_server_name;
    private String game_player_role_id;
    private String game_player_role_name;
    private String expire_time;
    private String gift_descript;


    /**
     * Expects the whole response object, not the bare array, since the list is looked up under the
     * log_list key.
     */
    public static List<GiftReceiveLog> resolveJsonArray(String s) {
        // Returned only when parsing throws, so malformed input gives an empty list instead of
        // null.
        List<GiftReceiveLog> logs = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(s);
            // optString yields an empty string when log_list is missing, and a JSON array value
            // comes back as its text for fromJsonList to decode.
            return JsonUtils.fromJsonList(GiftReceiveLog.class, jsonObject.optString("log_list"));
        } catch (Exception e) {
            // The error is only logged, so callers cannot tell a failed parse from an empty log.
            Logger.error("GiftReceiveLog", "resolveJsonArray", e);
        }
        return logs;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getIs_auto_grant() {
        return is_auto_grant;
    }

    public void setIs_auto_grant(String is_auto_grant) {
        this.is_auto_grant = is_auto_grant;
    }

    public String getGame_server_id() {
        return game_server_id;
    }

    public void setGame_server_id(String game_server_id) {
        this.game_server_id = game_server_id;
    }

    public String getGame_server_name() {
        return game_server_name;
    }

    public void setGame_server_name(String game_server_name) {
        this.game_server_name = game_server_name;
    }

    public String getGame_player_role_id() {
        return game_player_role_id;
    }

    public void setGame_player_role_id(String game_player_role_id) {
        this.game_player_role_id = game_player_role_id;
    }

    public String getGame_player_role_name() {
        return game_player_role_name;
    }

    public void setGame_player_role_name(String game_player_role_name) {
        this.game_player_role_name = game_player_role_name;
    }

    /**
     * Returned exactly as received; any date handling is left to callers.
     */
    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public String getGift_descript() {
        return gift_descript;
    }

    public void setGift_descript(String gift_descript) {
        this.gift_descript = gift_descript;
    }
}
