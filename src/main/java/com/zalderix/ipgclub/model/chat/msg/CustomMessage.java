/*
 * Decodes a custom IM element whose payload is UTF-8 JSON. The constructor keeps the raw text as
 * the summary, and parse reads "type"; only type 1 goes on to read action and, through Gson, the
 * actionData and content objects. isNeedShowMsg then turns content.msg into the text to show,
 * either directly or by picking an entry from a JSON array by the current user's uid. Parse
 * failures are logged or swallowed, leaving fields at their defaults.
 */
package com.zalderix.ipgclub.model.chat.msg;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalderix.ipgclub.model.account.UserInfo;
import com.zalderix.ipgclub.session.UserManager;
import com.zalderix.ipgclub.ui.home.adapter.ChatAdapter;
import com.google.gson.Gson;
import com.norbenor.talvetro.weplay.utils.JsonUtils;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomMessage extends Message implements Serializable {
    public final static int ACTION_USER_ENTER_ROOM = 1;
    public final static int ACTION_USER_QUIT_ROOM = 2;
    /**
     * HTML flag copied from the chosen array entry; it stays 0 for plain-string content.
     */
    int isHtml;
    /**
     * Text picked by handleJson; empty or null means nothing to show.
     */
    String stringMsg;
    JSONObject jsonObj;
    private int action;
    private int type;
    private ActionData actionData;
    private Content content;
    String summary;

    /**
     * Assumes element 0 is a TIMCustomElem. Any exception leaves summary null. action, type and
     * content are filled by parse.
     */
    public CustomMessage(TIMMessage message) {
        this.message = message;
        try {
            TIMCustomElem elem = (TIMCustomElem) message.getElement(0);
            byte[] data = elem.getData();
            summary = new String(data, "UTF-8");
            parse(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {

    }

    @Override
    public void save() {

    }

    /**
     * UnsupportedEncodingException is an IOException, hence that catch. A body that is not a JSON
     * object leaves type at 0 and jsonObj null.
     */
    private void parse(byte[] data) {
        try {
            String str = new String(data, "UTF-8");
            jsonObj = new JSONObject(str);
            type = jsonObj.optInt("type");
            if (type == 1) {
                resolveVoiceRoomCustomMessage(jsonObj);
            }
        } catch (IOException e) {
            Log.e("Message", "parse json error");
        } catch (JSONException e) {
            Log.e("Message", "parse json error");
        }
    }


    /**
     * Missing keys yield empty strings, which Gson turns into null objects.
     */
    private void resolveVoiceRoomCustomMessage(JSONObject jsonObj) {
        action = jsonObj.optInt("action");
        Gson gson = new Gson();
        actionData = gson.fromJson(jsonObj.optString("actionData"), ActionData.class);
        content = gson.fromJson(jsonObj.optString("content"), Content.class);
    }

    @Override
    public String getSummary() {
        return summary;
    }

    /**
     * Requires content, so only type 1 payloads can return true.
     */
    public boolean isNeedShowMsg() {
        if (content == null || TextUtils.isEmpty(content.msg)) {
            return false;
        }
        handleJson(content.msg);
        return !TextUtils.isEmpty(stringMsg);
    }


    /**
     * In an array, an entry with no user list sets the text provisionally and a later entry
     * overwrites it. The first entry that lists the current uid wins and stops the scan: for
     * [{msgContent A}, {userList [7], msgContent B}], uid 7 gets B and uid 8 gets A. An exception
     * keeps whatever was set so far. A string that is not an array is used as is.
     */
    private void handleJson(String jsonStr) {
        if (isJsonArray(jsonStr)) {
            try {
                ArrayList<MessageContent> jsonArray = (ArrayList<MessageContent>) JsonUtils.fromJsonList(MessageContent.class, jsonStr);
                for (MessageContent content : jsonArray) {
                    boolean show = false;
                    if (content.userList == null || content.userList.size() == 0) {
                        // entries without a user list are taken but later entries may still override them
                        stringMsg = content.msgContent;
                        isHtml = content.isHTML;
                    } else {
                        for (String uid : content.userList) {
                            if (UserManager.getInstance().getUid().equals(uid)) {
                                stringMsg = content.msgContent;
                                isHtml = content.isHTML;
                                show = true;
                            }
                        }
                    }

                    if (show) {
                        break;
                    }
                }
            } catch (Exception e) {
            }
        } else {
            stringMsg = jsonStr;
        }
    }

    /**
     * True only when the whole string parses as a JSONArray.
     */
    public boolean isJsonArray(String result) {
        boolean isJson = false;
        try {
            new JSONArray(result);
            isJson = true;
        } catch (Exception e) {
        }
        return isJson;
    }

    public int getAction() {
        return action;
    }

    /**
     * Null when the payload was not a JSON object.
     */
    public JSONObject getJSONObject() {
        return jsonObj;
    }

    /**
     * Gson target for the "content" JSON string; only msg is read here.
     */
    public class Content {
        public String msg;
        public String schema;
        public String show;
    }

    /**
     * Gson target for the "actionData" JSON string.
     */
    public class ActionData {
        public String roomName;
        public String roomId;
        public UserInfo receiveUserInfo;
        public UserInfo sendUserInfo;
        public int isOpenMic;
        public String micIndex;
        public int positionStatus;
        public int role;
        public String giftCode;
        public String enableMessage;
    }
}
