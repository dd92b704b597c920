/*
 * Loads the sub-replies under a forum reply one page at a time, posts new replies and sends reply
 * likes, passing each result to a ForumContract.View2. likeReply loads a page of sub-replies,
 * sendReply posts a reply and loadReplies sends the like. The page field is shared state:
 * likeReply sets it before requesting, and ReplyCallback reads it only when the response arrives,
 * to choose between the first-page view method and the later-page one.
 */
package com.talvetro.wandao.module.forum.reply;

import android.text.TextUtils;

import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.talvetro.wandao.module.forum.contract.ForumContract;
import com.talvetro.wandao.module.forum.data.TopicReply;
import com.talvetro.wandao.module.forum.data.TopicReplyReply;
import com.talvetro.wandao.module.forum.request.ForumApi;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplyPresenter implements ForumContract.Presenter {

  private ForumContract.View2 view;
  private String forumId;
  /**
   * Read when a response arrives, not when the request is sent, so calling likeReply again before
   * an earlier response returns changes which branch that earlier response takes.
   */
  private int page = 1;
  private static final String EMPTY = "";

  public ReplyPresenter(ForumContract.View2 view, String forumId) {
    this.view = view;
    this.forumId = forumId;
  }

  class ReplyCallback extends SimpleJsonCallback {
    @Override public void onSuccess(String s) {
      // An empty body or a JSONException produces no view call at all; the exception is only
      // printed.
      if (!TextUtils.isEmpty(s)) {
        try {
          JSONObject jsonObject = new JSONObject(s);
          if (jsonObject != null) {
            List<TopicReplyReply> replies =
                TopicReplyReply.parseList(jsonObject.optJSONArray("list"));
            // 第一页同时带回被回复的那条回复详情
            if (page == 1) {
              TopicReply reply = TopicReply.parse(jsonObject.optJSONObject("reply_detail"));
              view.showRepliesForTopic(replies, reply);
            } else {
              view.showReplies(replies);
            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }

    @Override public void onFailure(int code, String message) {
      view.showError(message);
    }
  }

  @Override public void start() {
  }

  /**
   * The reply's thread_id and reply_id become the thread id and the parent-reply id, and forumId
   * goes in as the app id.
   */
  private void fetchSubReplies(TopicReply reply) {
    ForumApi.getReplyMoreList(EMPTY, forumId, reply.thread_id, reply.reply_id, page,
        new ReplyCallback());
  }

  @Override public void likeReply(int level, TopicReply reply) {
    // level is the page number to request. For example, level 1 goes to showRepliesForTopic with
    // the parent reply's detail, and level 2 goes to showReplies.
    this.page = level;
    fetchSubReplies(reply);
  }

  @Override public void sendReply(String content, String topicId, String pId, String replyFloor) {
    view.showLoading();
    // A non-empty replyFloor replaces pId. For example, pId "5" with replyFloor "9" posts under
    // "9", while pId "5" with an empty replyFloor keeps "5".
    pId = TextUtils.isEmpty(replyFloor) ? pId : replyFloor;

    ForumApi.postForumReply(EMPTY, content, topicId, pId, null, new SimpleJsonCallback() {
      @Override public void onSuccess(String s) {
        view.hideLoading();
        try {
          JSONObject jsonObject = new JSONObject(s);
          view.showToast(jsonObject.optString("reply_id"));
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      @Override public void onFailure(int code, String message) {
        view.hideLoading();
        view.showError(message);
      }
    });
  }

  @Override public void loadReplies(String topicId, String replyFloor, boolean isLike) {
    view.showLoading();
    ForumApi.praiseReply(this, forumId, topicId, replyFloor, isLike, new SimpleJsonCallback() {
      @Override public void onSuccess(String s) {
        view.hideLoading();
        view.showError(isLike ? "" : "");
        view.hideLoading2();
      }

      @Override public void onFailure(int code, String message) {
        view.hideLoading();
        view.showError(message);
      }
    });
  }
}
