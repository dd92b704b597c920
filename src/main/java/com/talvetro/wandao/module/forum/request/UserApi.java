/*
 * Static request builders for user endpoints: profile, notices, messages, favourites, fans and
 * follows, feedback, the agreement, category choice and reports. Each method fills a fresh
 * parameter map, or passes null when there are no parameters, and hands it to the
 * HttpRequestHelper singleton by GET or POST with the caller's tag and callback. The URL constants
 * are public and fixed at class initialisation from AppConfig's base URL. getFollowList is the one
 * method that delegates to ForumApi instead of building its own request.
 */
package com.talvetro.wandao.module.forum.request;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zalderix.ipgclub.net.callback.HttpRequestHelper;
import com.norbenor.talvetro.weplay.config.AppConfig;
import com.norbenor.talvetro.weplay.net.okhttp.callback.RequestCallback2;

import java.util.HashMap;

public class UserApi {

  public static final String TAG = "UserRequest";

  /**
   * 用户信息
   */
  public static final String profileUrl =
       AppConfig.getInstance().getBaseUrl() + "v2/user/profile";
  /**
   * 编辑用户信息
   */
  public static final String updateUrl =
       AppConfig.getInstance().getBaseUrl() + "v2/user/update";
  /**
   * 通知
   */
  public static final String informUrl =
       AppConfig.getInstance().getBaseUrl() + "v2/user/inform";
  /**
   * 消息
   */
  public static final String messageUrl =
       AppConfig.getInstance().getBaseUrl() + "v2/user/message";
  /**
   * 粉丝列表
   */
  public static final String fansListUrl =
       AppConfig.getInstance().getBaseUrl() + "v2/user/fans-list";
  /**
   * 关注列表
   */
  public static final String followListUrl =
       AppConfig.getInstance().getBaseUrl() + "v2/user/follow-list";
  /**
   * 反馈
   */
  public static final String feedbackUrl =
       AppConfig.getInstance().getBaseUrl() + "v2/feedback/feedback";
  /**
   * 关注用户
   */
  public static final String followUserUrl =
       AppConfig.getInstance().getBaseUrl() + "v2/user/follow";
  /**
   * 取关用户
   */
  public static final String unfollowUserUrl =
       AppConfig.getInstance().getBaseUrl() + "v2/user/follow";
  /**
   * 消息数量
   */
  public static final String messageCountUrl =
       AppConfig.getInstance().getBaseUrl() + "v2/user/message-count";
  /**
   * 通知数量
   */
  public static final String informCountUrl =
       AppConfig.getInstance().getBaseUrl() + "v2/user/inform-count";
  /**
   * 协议
   */
  public static final String agreementUrl =
       AppConfig.getInstance().getBaseUrl() + "v2/system/agreement";
  /**
   * 我的评测列表
   */
  public static final String myEvaluateListUrl =
       AppConfig.getInstance().getBaseUrl() + "v2/evaluate/my-list";
  /**
   * 我的收藏列表
   */
  public static final String favouriteListUrl =
       AppConfig.getInstance().getBaseUrl() + "v2/user/favourite-list";
  /**
   * 收藏
   */
  public static final String favouriteUrl =
       AppConfig.getInstance().getBaseUrl() + "v2/user/favourite";
  /**
   * 取消收藏
   */
  public static final String cancelFavouriteUrl =
       AppConfig.getInstance().getBaseUrl() + "v2/user/cancel-favourite";
  /**
   * 多项取消收藏
   */
  public static final String multipleFavouriteUrl =
       AppConfig.getInstance().getBaseUrl() + "v2/user/multiple-favourite";
  /**
   * 评论通知
   */
  public static final String commentNoticeListUrl =
       AppConfig.getInstance().getBaseUrl() + "v2/notice/comment-list";
  /**
   * 系统通知
   */
  public static final String systemNoticeListUrl =
       AppConfig.getInstance().getBaseUrl() + "v2/notice/system-list";
  /**
   * 举报
   */
  public static final String reportUrl =
       AppConfig.getInstance().getBaseUrl() + "v2/user/report";
  /***
   * 选择分类
   */
  public static final String categorySelectUrl =
       AppConfig.getInstance().getBaseUrl() + "v2/home/category-select";
  /**
   * 选择分类
   */
  public static void selectCategory(Object tag, String gameId, RequestCallback2 callback) {
    // Posts the chosen game_id to the category-select URL.
    HashMap<String, String> param = new HashMap<>();
    param.put("game_id", gameId);
    HttpRequestHelper.getInstance().postRequest(tag, categorySelectUrl, param, callback);
  }

  /**
   * 系统通知
   */
  public static void getSystemNotices(Object tag, int page, RequestCallback2 callback) {
    HashMap<String, String> param = new HashMap<>();
    // System notices and comment notices share this shape: page plus a fixed limit of 10, sent by
    // POST.
    param.put("page", String.valueOf(page));
    param.put("limit", String.valueOf(10));
    HttpRequestHelper.getInstance().postRequest(tag, systemNoticeListUrl, param, callback);
  }

  /**
   * 评测通知
   */
  public static void getCommentNotices(Object tag, int page, RequestCallback2 callback) {
    HashMap<String, String> param = new HashMap<>();
    param.put("page", String.valueOf(page));
    param.put("limit", String.valueOf(10));
    HttpRequestHelper.getInstance().postRequest(tag, commentNoticeListUrl, param, callback);
  }

  /**
   * 收藏列表
   */
  public static void getFavourites(Object tag, int page, RequestCallback2 callback) {
    HashMap<String, String> param = new HashMap<>();
    // Unlike the notice lists, no limit parameter is sent.
    param.put("page", String.valueOf(page));
    HttpRequestHelper.getInstance().postRequest(tag, favouriteListUrl, param, callback);
  }

  /**
   * 收藏
   *
   * @param type 1为收藏,其他为取消收藏
   */
  public static void toggleFavourite(Object tag, int contentType, String contentId, int type, RequestCallback2 callback) {
    String url;
    HashMap<String, String> param = new HashMap<>();
    // Only type 1 adds a favourite, sending content_type and content_id to favouriteUrl. Any other
    // value, for example 0 or 2, cancels it, sending just content_id to cancelFavouriteUrl, so
    // contentType is then not sent.
    if (type == 1) {
      param.put("content_type", String.valueOf(contentType));
      param.put("content_id", contentId);
      url = favouriteUrl;
    } else {
      param.put("content_id", contentId);
      url = cancelFavouriteUrl;
    }
    HttpRequestHelper.getInstance().postRequest(tag, url, param, callback);
  }

  /**
   * 获取用户资料
   */
  public static void getUserProfile(Object tag, String userId, RequestCallback2 callback) {
    HashMap<String, String> param = new HashMap<>();
    // The profile is requested by POST with user_id, even when userId is null.
    param.put("user_id", userId);
    HttpRequestHelper.getInstance().postRequest(tag, profileUrl, param, callback);
  }

  /**
   * 用户关注的游戏部落列表
   */
  public static void getFollowList(Object tag, @Nullable String userId, int page, RequestCallback2 callback) {
    // Delegates to ForumApi.getFollowList, which uses its own v1 game follow-list URL rather than
    // this class's followListUrl; that constant is used only by getFansOrFollowList.
    ForumApi.getFollowList(tag, userId, page, callback);
  }

  /**
   * 消息通知列表(弃用)
   */
  @Deprecated public static void getInforms(Object tag, int page, RequestCallback2 callback) {
    HashMap<String, String> param = new HashMap<>();
    param.put("page", String.valueOf(page));
    param.put("limit", String.valueOf(10));
    // Sends page and a limit of 10 by GET.
    HttpRequestHelper.getInstance().getRequest(tag, informUrl, param, callback);
  }

  /**
   * 获取粉丝/关注列表
   *
   * @param fans   true: 粉丝        false: 关注
   * @param userId 用户ID
   * @param page   页数
   */
  public static void getFansOrFollowList(Object tag, boolean fans, @Nullable String userId, int page,
      RequestCallback2 callback) {
    HashMap<String, String> params = new HashMap<>();
    params.put("page", String.valueOf(page));
    params.put("limit", String.valueOf(10));
    // A null or empty userId leaves user_id out.
    if (!TextUtils.isEmpty(userId)) params.put("user_id", userId);

    // fans selects the URL. For example, getFansOrFollowList(tag, false, id, 2, cb) asks
    // followListUrl for page 2.
    HttpRequestHelper.getInstance().getRequest(tag, fans ? fansListUrl : followListUrl, params, callback);
  }

  /**
   * 发送反馈意见
   */
  public static void sendFeedback(Object tag, @NonNull String content, @Nullable String attachInfo,
      RequestCallback2 callback) {
    HashMap<String, String> params = new HashMap<>();
    params.put("content", content);
    // content is always put, attach_info is added only when non-empty, and the request goes by
    // POST.
    if (!TextUtils.isEmpty(attachInfo)) params.put("attach_info", attachInfo);
    HttpRequestHelper.getInstance().postRequest(tag, feedbackUrl, params, callback);
  }

  /**
   * 关注用户
   */
  public static void followUser(Object tag, @NonNull String followUserId, RequestCallback2 callback) {
    HashMap<String, String> params = new HashMap<>();
    params.put("follow_user_id", followUserId);
    // followUserUrl and unfollowUserUrl hold the same path, so type "1" here versus "0" in
    // unfollowUser is the only difference between the two requests.
    params.put("type", "1");
    HttpRequestHelper.getInstance().postRequest(tag, followUserUrl, params, callback);
  }

  /**
   * 取关用户
   */
  public static void unfollowUser(Object tag, @NonNull String followUserId, RequestCallback2 callback) {
    HashMap<String, String> params = new HashMap<>();
    params.put("follow_user_id", followUserId);
    params.put("type", "0");
    HttpRequestHelper.getInstance().postRequest(tag, unfollowUserUrl, params, callback);
  }

  /**
   * 消息列表
   */
  public static void getMessages(Object tag, int page, RequestCallback2 callback) {
    HashMap<String, String> param = new HashMap<>();
    param.put("page", String.valueOf(page));
    param.put("limit", String.valueOf(10));
    // The message list goes by GET with a page size of 10, whereas the notice lists above use
    // POST.
    HttpRequestHelper.getInstance().getRequest(tag, messageUrl, param, callback);
  }

  /**
   * 获取消息条目数量
   */
  public static void getMessageCount(Object tag, RequestCallback2 callback) {
    // There are no parameters, so null is passed as the map, as in getInformCount and
    // getAgreement.
    HttpRequestHelper.getInstance().getRequest(tag, messageCountUrl, null, callback);
  }

  /**
   * 获取通知条目数量
   */
  public static void getInformCount(Object tag, RequestCallback2 callback) {
    HttpRequestHelper.getInstance().getRequest(tag, informCountUrl, null, callback);
  }

  /**
   * 获取用户协议
   */
  public static void getAgreement(Object tag, RequestCallback2 callback) {
    // The agreement is fetched by POST, unlike the two count requests, which use GET.
    HttpRequestHelper.getInstance().postRequest(tag, agreementUrl, null, callback);
  }

  /**
   * 获取我的评论列表
   */
  public static void getMyEvaluates(Object tag, @Nullable String userId, int page,
      RequestCallback2 callback) {
    HashMap<String, String> params = new HashMap<>();
    // opposite_player_id is added only for a non-empty userId, and the page size is fixed at 10.
    if (!TextUtils.isEmpty(userId)) params.put("opposite_player_id", userId);
    params.put("page", String.valueOf(page));
    params.put("limit", String.valueOf(10));
    HttpRequestHelper.getInstance().getRequest(tag, myEvaluateListUrl, params, callback);
  }

  /**
   * 举报
   */
  public static void reportContent(Object tag, @IntRange(from = 1, to = 3) int type,
      @Nullable String objectId, RequestCallback2 callback) {
    HashMap<String, String> params = new HashMap<>();
    // @IntRange limits type to 1 through 3 only as a lint check and does not reject other values
    // at run time; the value is sent as its decimal string.
    params.put("object_type", String.valueOf(type));
    // objectId is put even when null.
    params.put("object_id", objectId);
    HttpRequestHelper.getInstance().getRequest(tag, reportUrl, params, callback);
  }
}
