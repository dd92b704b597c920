/*
 * Holds the vote settings of a forum thread as numbers. They are set either directly or by parsing
 * a JSON object whose fields arrive as strings. isUnavailable reads only the is_available flag.
 */
package com.talvetro.wandao.module.forum.data;

import com.norbenor.talvetro.weplay.utils.ValidationUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class VoteProterty implements Serializable {
    public int voters;
    public int maxchoices;
    /**
     * Any value other than exactly 1 makes isUnavailable() return true.
     */
    public int is_available;
    public long expiration;

    /**
     * is_available and expiration keep their default 0 here, so an object built this way reports
     * isUnavailable() as true.
     */
    public VoteProterty(int vote, int maxChoide) {
        voters = vote;
        maxchoices = maxChoide;
    }

    public VoteProterty(JSONObject obj) {
        // optString gives an empty string for a missing key, and any string that
        // ValidationUtils.isDigits rejects becomes 0; for example "voters":"12" gives 12, while a
        // missing key gives 0.
        String voteStr = obj.optString("voters");
        String maxChoiceStr = obj.optString("maxchoices");
        String isAvailableStr = obj.optString("is_available");
        String expirationStr = obj.optString("expiration");
        // If a digit string passes the check but overflows its type, valueOf throws; fields
        // assigned before that keep their values and the rest stay 0.
        try {
            voters = !ValidationUtils.isDigits(voteStr) ? 0 : Integer.valueOf(voteStr);
            maxchoices = !ValidationUtils.isDigits(maxChoiceStr) ? 0 : Integer.valueOf(maxChoiceStr);
            is_available = !ValidationUtils.isDigits(isAvailableStr) ? 0 : Integer.valueOf(isAvailableStr);
            expiration = !ValidationUtils.isDigits(expirationStr) ? 0 : Long.valueOf(expirationStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 当前投票不可用
     */
    public boolean isUnavailable() {
        return is_available != 1;
    }

}
