/*
 * Static request builders for the game, forum, thread, reply and evaluation endpoints. Each method
 * fills a fresh HashMap of string parameters and hands it to the HttpRequestHelper singleton, with
 * the caller's tag and callback, by getRequest or postRequest depending on the endpoint. Between
 * calls, the only shared state is the URL constants. Optional arguments are usually left out of
 * the map rather than sent empty. Numbers are sent as decimal strings and booleans as "1" or "0"
 * flags.
 */
package com.talvetro.wandao.module.forum.request;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zalderix.ipgclub.net.callback.HttpRequestHelper;
import com.norbenor.talvetro.weplay.config.AppConfig;
import com.norbenor.talvetro.weplay.net.okhttp.callback.RequestCallback2;
import com.norbenor.talvetro.weplay.net.okhttp.callback.UploadCallback;

import java.util.HashMap;
import java.util.List;

public class ForumApi {

    private static final String EMPTY = "";
    /**
     * Each URL is built once, during class initialisation, by appending the path exactly as
     * written to AppConfig's base URL, so a base URL that changes afterwards is not picked up by
     * any request in this class.
     */
    private static final String hotListUrl = AppConfig.getInstance().getBaseUrl() + "v1/forum/hot-list";
    private static final String followListUrl = AppConfig.getInstance().getBaseUrl() + "v1/game/follow-list";
    private static final String followUrl = AppConfig.getInstance().getBaseUrl() + "v1/game/follow";
    private static final String hotTopicListUrl = AppConfig.getInstance().getBaseUrl() + "v1/forum/hot-topic-list";
    private static final String myThreadListUrl = AppConfig.getInstance().getBaseUrl() + "v1/thread/mylist";
    private static final String gameSearchUrl = AppConfig.getInstance().getBaseUrl() + "v1/game/search";
    private static final String threadSearchUrl = AppConfig.getInstance().getBaseUrl() + "v1/thread/search";
    private static final String userSearchUrl = AppConfig.getInstance().getBaseUrl() + "v1/user/search";
    private static final String gameInfoUrl = AppConfig.getInstance().getBaseUrl() + "v1/game/info";
    private static final String evaluateListUrl = AppConfig.getInstance().getBaseUrl() + "v1/evaluate/list";
    private static final String forumInfoUrl = AppConfig.getInstance().getBaseUrl() + "v1/forum/info";
    private static final String threadListUrl = AppConfig.getInstance().getBaseUrl() + "v1/thread/list";
    private static final String forumPublishUrl = AppConfig.getInstance().getBaseUrl() + "/v1/forum/forum-publish";
    private static final String evaluateGameUrl = AppConfig.getInstance().getBaseUrl() + "v1/evaluate/evaluategame";
    private static final String threadDetailUrl = AppConfig.getInstance().getBaseUrl() + "v1/thread/detail";
    private static final String forumViewThreadUrl = AppConfig.getInstance().getBaseUrl() + "/v1/forum/forum-view-thread";
    private static final String myReplyListUrl = AppConfig.getInstance().getBaseUrl() + "v1/reply/mylist";
    private static final String forumReplyUrl = AppConfig.getInstance().getBaseUrl() + "/v1/forum/forum-reply";
    private static final String replyMoreListUrl = AppConfig.getInstance().getBaseUrl() + "v1/reply/morelist";
    private static final String evaluateCommentListUrl = AppConfig.getInstance().getBaseUrl() + "v1/evaluatecomment/list";
    private static final String forumPraiseUrl = AppConfig.getInstance().getBaseUrl() + "/v1/forum/forum-praise";
    private static final String replyPraiseUrl = AppConfig.getInstance().getBaseUrl() + "v1/reply/praise";
    private static final String evaluateCommentPraiseUrl = AppConfig.getInstance().getBaseUrl() + "v1/evaluatecomment/priase";
    private static final String evaluateCommentUrl = AppConfig.getInstance().getBaseUrl() + "v1/evaluatecomment/comment";
    private static final String evaluateGetOneUrl = AppConfig.getInstance().getBaseUrl() + "v1/evaluate/getone";
    private static final String evaluatePraiseUrl = AppConfig.getInstance().getBaseUrl() + "v1/evaluate/praiseevaluate";

    /**
     * 获取游戏详情
     */
    public static void getGameInfo(Object tag, String appId, RequestCallback2 callback) {
        // Sent by POST, whereas getForumInfo sends the same app_id parameter by GET.
        HashMap<String, String> params = new HashMap<>();
        params.put("app_id", appId);
        HttpRequestHelper.getInstance().postRequest(tag, gameInfoUrl, params, callback);
    }

    /**
     * 获取游戏评论列表
     *
     * @param appId    游戏ID
     * @param page     第几页
     * @param evaluate 评分(grade),为null时不传
     */
    public static void getEvaluateList(Object tag, String appId, String evaluate, int page, RequestCallback2 callback) {
        HashMap<String, String> arg = new HashMap<>();
        arg.put("app_id", appId);
        // page is converted here by string concatenation and elsewhere by String.valueOf; both
        // give the same decimal text.
        arg.put("page", page + "");
        // Only null leaves grade out; an empty string is still sent as an empty grade value.
        if (evaluate != null) {
            arg.put("grade", evaluate);
        }
        HttpRequestHelper.getInstance().getRequest(tag, evaluateListUrl, arg, callback);
    }


    /**
     * Requests one page of the threads for appId by GET, optionally with a list_type.
     */
    public static void getThreadList(Object tag, String appId, int page, String type, RequestCallback2 callback) {
        HashMap<String, String> arg = new HashMap<>();
        arg.put("page", page + "");
        // A null or empty type omits list_type, while app_id is put even when null, since HashMap
        // accepts null values.
        if (!TextUtils.isEmpty(type)) {
            arg.put("list_type", type);
        }
        arg.put("app_id", appId);
        HttpRequestHelper.getInstance().getRequest(tag, threadListUrl, arg, callback);
    }

    /**
     * 获取游戏的社区信息
     */
    public static void getForumInfo(Object tag, String appId, RequestCallback2 callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("app_id", appId);
        HttpRequestHelper.getInstance().getRequest(tag, forumInfoUrl, params, callback);
    }

    public static void followGame(Object tag, String followAppId, String type, RequestCallback2 callback) {
        HashMap<String, String> params = new HashMap<>();
        // type is forwarded unchanged and the request goes by GET.
        params.put("follow_app_id", followAppId);
        params.put("type", type);
        HttpRequestHelper.getInstance().getRequest(tag, followUrl, params, callback);
    }

    /**
     * 获取热门社区列表
     */
    public static void getHotForumList(Object tag, int page, RequestCallback2 callback) {
        HashMap<String, String> arg = new HashMap<>();
        // page is sent as its decimal string; for example, 3 becomes "3".
        arg.put("page", page + "");
        HttpRequestHelper.getInstance().getRequest(tag, hotListUrl, arg, callback);
    }

    /**
     * 获取热门发现帖子列表
     */
    public static void getHotTopicList(Object tag, int page, RequestCallback2 callback) {
        HashMap<String, String> arg = new HashMap<>();
        // Same request as getHotForumList apart from the URL: a single page parameter, sent by
        // GET.
        arg.put("page", page + "");
        HttpRequestHelper.getInstance().getRequest(tag, hotTopicListUrl, arg, callback);
    }

    /**
     * 请求帖子列表
     */
    public static void getMyThreadList(Object tag, int page, String userId, RequestCallback2 callback) {
        HashMap<String, String> arg = new HashMap<>();
        // userId is put unconditionally here, unlike getFollowList, which drops a null or empty
        // id.
        arg.put("opposite_player_id", userId);
        arg.put("page", page + "");
        HttpRequestHelper.getInstance().getRequest(tag, myThreadListUrl, arg, callback);
    }

    /**
     * 获取用户关注游戏列表
     */
    public static void getFollowList(Object tag, @Nullable String userId, int page, RequestCallback2 callback) {
        HashMap<String, String> arg = new HashMap<>();
        arg.put("page", page + "");
        // The page size is fixed at 10 items, and a null or empty userId leaves opposite_player_id
        // out of the request.
        arg.put("limit", String.valueOf(10));
        if (!TextUtils.isEmpty(userId)) arg.put("opposite_player_id", userId);
        HttpRequestHelper.getInstance().getRequest(tag, followListUrl, arg, callback);
    }

    /**
     * 搜索游戏
     *
     * @param keyword  keyword
     */
    public static void searchGames(Object tag, int page, String keyword, RequestCallback2 callback) {
        HashMap<String, String> arg = new HashMap<>();
        arg.put("page", page + "");
        // The keyword is sent as given, with no trimming or empty check; searchThreads and
        // searchUsers build the same two parameters for their own URLs.
        arg.put("keyword", keyword);
        HttpRequestHelper.getInstance().getRequest(tag, gameSearchUrl, arg, callback);
    }

    /**
     * 搜索帖子
     */
    public static void searchThreads(Object tag, int page, String keyword, RequestCallback2 callback) {
        HashMap<String, String> arg = new HashMap<>();
        arg.put("page", page + "");
        arg.put("keyword", keyword);
        HttpRequestHelper.getInstance().getRequest(tag, threadSearchUrl, arg, callback);
    }

    /**
     * 搜索用户
     */
    public static void searchUsers(Object tag, int page, String keyword, RequestCallback2 callback) {
        HashMap<String, String> arg = new HashMap<>();
        arg.put("page", page + "");
        arg.put("keyword", keyword);
        HttpRequestHelper.getInstance().getRequest(tag, userSearchUrl, arg, callback);
    }

    /**
     * 发布帖子
     *
     * @param subject 发布主题
     * @param content 内容
     */
    public static void publishThread(String tag, String subject, String content, List<String> files, UploadCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("subject", subject);
        params.put("content", content);
        // Attachment ids become indexed keys in list order. For example, ["a","b"] yields
        // attach_ids[0]=a and attach_ids[1]=b, and a null or empty list adds none.
        if (files != null && files.size() > 0) {
            for (int i = 0; i < files.size(); i++) {
                params.put("attach_ids[" + String.valueOf(i) + "]", files.get(i));
            }
        }
        // Unlike most methods here, the tag is typed String and the callback is an UploadCallback;
        // the request goes by POST.
        HttpRequestHelper.getInstance().postRequest(tag, forumPublishUrl, params, callback);
    }

    /**
     * 评论游戏
     *
     * @param appId    appid
     */
    public static void evaluateGame(Object tag, String appId, String evaluate, String grade, RequestCallback2 callback) {
        // All three values are put unconditionally and sent by POST.
        HashMap<String, String> params = new HashMap<>();
        params.put("app_id", appId);
        params.put("evaluate", evaluate);
        params.put("grade", grade);
        HttpRequestHelper.getInstance().postRequest(tag, evaluateGameUrl, params, callback);
    }

    /**
     * 获取帖子详情
     *
     * @param threadId 帖子ID
     */
    public static void getThreadDetail(Object tag, String threadId, RequestCallback2 callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("thread_id", threadId);
        HttpRequestHelper.getInstance().getRequest(tag, threadDetailUrl, params, callback);
    }

    /**
     * 获取帖子详情
     *
     * @param threadId 帖子ID
     * @param page     页数
     * @param isDesc   是否倒序显示,false为正序
     */
    public static void getThreadPosts(Object tag, int page, String threadId, boolean isDesc, RequestCallback2 callback) {
        HashMap<String, String> param = new HashMap<>();
        // The thread id goes under the EMPTY key, the same key postForumReply uses for it, and not
        // under thread_id as in getThreadDetail.
        param.put(EMPTY, threadId);
        param.put("page", page + "");
        param.put("desc", isDesc ? "1" : "0");

        HttpRequestHelper.getInstance().getRequest(tag, forumViewThreadUrl, param, callback);
    }

    /**
     * 获取用户回复列表
     *
     * @param page 页数
     */
    public static void getMyReplyList(Object tag, String userId, int page, RequestCallback2 callback) {
        HashMap<String, String> param = new HashMap<>();
        // Both values are put unconditionally, so a null userId is stored as a null value.
        param.put("page", page + "");
        param.put("opposite_player_id", userId);
        HttpRequestHelper.getInstance().getRequest(tag, myReplyListUrl, param, callback);
    }

    /**
     * 获取帖子回复列表
     *
     * @param appId    game id
     * @param threadId thread id
     * @param page     页数
     */
    public static void getReplyMoreList(Object tag, String appId, String threadId, String pReplyId, int page, RequestCallback2 callback) {
        // ReplyPresenter calls this with EMPTY as the tag, its forumId as appId, and the parent
        // reply's thread_id and reply_id, so p_reply_id carries the parent reply's id.
        HashMap<String, String> param = new HashMap<>();
        param.put("app_id", appId);
        param.put("thread_id", threadId);
        param.put("p_reply_id", pReplyId);
        param.put("page", String.valueOf(page));

        HttpRequestHelper.getInstance().getRequest(tag, replyMoreListUrl, param, callback);
    }

    /**
     * 获取游戏评论的评论列表
     *
     * @param appId      game id
     * @param evaluateId 评论ID
     * @param page       页数
     */
    public static void getEvaluateComments(Object tag, String appId, String evaluateId, int page, RequestCallback2 callback) {
        HashMap<String, String> param = new HashMap<>();
        // sort and a page size of 15 are fixed here, whereas the other list requests in this class
        // send a limit of 10 or no limit at all.
        param.put("sort", "1");
        param.put("app_id", appId);
        param.put("limit", "15");
        param.put("evaluate_id", evaluateId);
        param.put("page", String.valueOf(page));
        HttpRequestHelper.getInstance().getRequest(tag, evaluateCommentListUrl, param, callback);
    }

    /**
     * 帖子回复
     *
     * @param content  回复内容
     * @param threadId thread id
     * @param pid      回复对象ID,可为空
     * @param files    文件IDs
     */
    public static void postForumReply(Object tag, String content, String threadId, String pid, String files, UploadCallback callback) {
        HashMap<String, String> param = new HashMap<>();
        param.put(EMPTY, threadId);
        param.put("content", content);
        // pid and attach are omitted when null or empty. ReplyPresenter passes null files, so its
        // replies never carry attach.
        if (!TextUtils.isEmpty(pid))
            param.put("pid", pid);
        if (!TextUtils.isEmpty(files)) {
            param.put("attach", files);
        }
        // Sent by POST with an UploadCallback, like publishThread.
        HttpRequestHelper.getInstance().postRequest(tag, forumReplyUrl, param, callback);
    }

    /**
     * 点赞
     *
     * @param pid        点赞对象id
     */
    public static void praiseForum(Object tag, String pid, boolean cancelLike, RequestCallback2 callback) {
        HashMap<String, String> param = new HashMap<>();
        // Only pid is sent, by GET.
        param.put("pid", pid);
        HttpRequestHelper.getInstance().getRequest(tag, forumPraiseUrl, param, callback);
    }

    /**
     * 回复点赞
     *
     * @param appId    游戏ID
     * @param threadId 帖子ID
     * @param replyId  回复ID
     * @param isLike   是否点赞
     */
    public static void praiseReply(Object tag, String appId, String threadId, String replyId, boolean isLike, RequestCallback2 callback) {
        HashMap<String, String> param = new HashMap<>();
        param.put("thread_id", threadId);
        param.put("reply_id", replyId);
        // isLike becomes status "1" or "0". ReplyPresenter.loadReplies passes itself as the tag
        // and its forumId as appId.
        param.put("status", isLike ? "1" : "0");
        param.put("app_id", appId);
        HttpRequestHelper.getInstance().getRequest(tag, replyPraiseUrl, param, callback);
    }

    /**
     * 提交游戏评论的评论
     *
     * @param appId      游戏ID
     * @param content    评论内容
     * @param evaluateId 评论ID
     * @param commentId  (可选参数)回复评论ID
     */
    public static void postEvaluateComment(Object tag, String appId, String content, String evaluateId, String commentId, UploadCallback callback) {
        HashMap<String, String> param = new HashMap<>();
        param.put("app_id", appId);
        param.put("evaluate_id", evaluateId);
        param.put("content", content);
        // comment_id is omitted when empty, and the request goes by GET even though the callback
        // is an UploadCallback.
        if (!TextUtils.isEmpty(commentId))
            param.put("comment_id", commentId);
        HttpRequestHelper.getInstance().getRequest(tag, evaluateCommentUrl, param, callback);
    }

    /**
     * 游戏评论的评论点赞
     *
     * @param appId      游戏ID
     * @param evaluateId 评论ID
     * @param commentId  评论的评论ID
     * @param isPraise   是否点赞
     */
    public static void praiseEvaluateComment(Object tag, String appId, String evaluateId, String commentId, boolean isPraise, RequestCallback2 callback) {
        HashMap<String, String> param = new HashMap<>();
        param.put("evaluate_id", evaluateId);
        param.put("comment_id", commentId);
        // Same shape as praiseReply, with evaluate_id and comment_id in place of thread_id and
        // reply_id.
        param.put("status", isPraise ? "1" : "0");
        param.put("app_id", appId);
        HttpRequestHelper.getInstance().getRequest(tag, evaluateCommentPraiseUrl, param, callback);
    }

    public static void getEvaluate(Object tag, String appId, String evaluateId, RequestCallback2 callback) {
        // Both ids are put unconditionally and sent by GET.
        HashMap<String, String> param = new HashMap<>();
        param.put("app_id", appId);
        param.put("evaluate_id", evaluateId);
        HttpRequestHelper.getInstance().getRequest(tag, evaluateGetOneUrl, param, callback);
    }

    /**
     * 游戏评论点赞
     *
     * @param appId      游戏ID
     * @param evaluateId 评论ID
     * @param status     点赞状态
     */
    public static void praiseEvaluate(Object tag, String appId, String evaluateId, String status, RequestCallback2 callback) {
        HashMap<String, String> param = new HashMap<>();
        param.put("evaluate_id", evaluateId);
        // status is forwarded as given, unlike praiseReply and praiseEvaluateComment, which build
        // it from a boolean.
        param.put("status", status);
        param.put("app_id", appId);
        HttpRequestHelper.getInstance().getRequest(tag, evaluatePraiseUrl, param, callback);
    }
}
