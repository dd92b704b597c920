/*
 * TopicVote gathers a thread's poll: its settings in vote_data, the option ids the user already
 * chose, and the options with their counts. parse reads all three from the same thread object that
 * TopicDetail.parse2 receives.
 */
package com.talvetro.wandao.module.forum.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description: 投票信息
 */

public class TopicVote implements Serializable{

    public VoteProterty vote_data;
    public List<String> voted_polloption;
    public List<VoteInfo> polloption_data;


    public static TopicVote parse(JSONObject object) {
        if (object == null){
            return null;
        }
        TopicVote vote = new TopicVote();
        JSONObject voteData = object.optJSONObject("poll_data");
        if (voteData != null){
            vote.vote_data = new VoteProterty(voteData);
        }

        JSONArray votedArray = object.optJSONArray("voted_polloption");
        // Both lists stay null when their array is missing or empty, which TopicDetail.hasVote
        // relies on; a vote object is still returned when no poll keys exist.
        if (votedArray != null && votedArray.length() > 0) {
            vote.voted_polloption = new ArrayList<>();
            for (int i = 0; i < votedArray.length(); i++) {
                vote.voted_polloption.add(votedArray.optString(i));
            }
        }

        JSONArray optionsArr = object.optJSONArray("polloption_data");
        if (optionsArr != null && optionsArr.length() > 0) {
            vote.polloption_data = new ArrayList<>();
            for (int i = 0; i < optionsArr.length(); i++) {
                vote.polloption_data.add(new VoteInfo(optionsArr.optJSONObject(i)));
            }
        }
        return vote;
    }
}
