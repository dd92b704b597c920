/*
 * VoteInfo is one poll option: its id, label and vote count, read from a JSON object that must be
 * non-null.
 */
package com.talvetro.wandao.module.forum.data;

import com.norbenor.talvetro.weplay.utils.ValidationUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * @Description:投票选项
 */

public class VoteInfo implements Serializable{

    public int votes;
    public String polloption_id;
    public String polloption;

    public VoteInfo(JSONObject obj) {
        String votesStr = obj.optString("votes");
        polloption_id = obj.optString("polloption_id");
        polloption = obj.optString("polloption");
        // Any string ValidationUtils.isDigits rejects leaves votes at 0 instead of throwing.
        votes = ValidationUtils.isDigits(votesStr) ? Integer.valueOf(votesStr) : 0;
    }
}
