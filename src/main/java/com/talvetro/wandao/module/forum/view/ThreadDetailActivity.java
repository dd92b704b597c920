/*
 * Shows a forum thread and its replies on top of AbstractDetailActivity, which supplies the list,
 * header, adapter and reply input. Every page comes from ForumApi.getThreadPosts. On page 1, the
 * first element of the returned data is the thread's main post, which fills the header, the share
 * content and the reply count before the rest are shown as replies. Replying, praising the thread
 * and praising a reply each call ForumApi and update the screen from the callback.
 */
package com.talvetro.wandao.module.forum.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.norbenor.talvetro.weplay.utils.ActivityUtils;
import com.norbenor.talvetro.weplay.utils.Encoder;
import com.norbenor.talvetro.weplay.utils.Encryptor;
import com.norbenor.talvetro.weplay.utils.ResourceUtils;
import com.norbenor.talvetro.weplay.utils.ResultParser;
import com.norbenor.talvetro.weplay.utils.TaskExecutor;
import com.norbenor.talvetro.weplay.utils.ToastUtils;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.talvetro.wandao.data.ShareInfo;
import com.talvetro.wandao.module.forum.data.TopicDetail;
import com.talvetro.wandao.module.forum.data.TopicReply;
import com.talvetro.wandao.module.forum.request.ForumApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class ThreadDetailActivity extends AbstractDetailActivity {

    /**
     * The thread id travels in the "id" extra.
     */
    public static void show(Context context, String threadId) {
        Intent intent = new Intent(context, ThreadDetailActivity.class);
        intent.putExtra("id", threadId);
        context.startActivity(intent);
    }

    @Override
    protected void loadData(final int page) {
        // Both paging and a reply-list reload go through getReplyList. A reload always asks for
        // page 1, which also rebuilds the header.
        getReplyList(page);
    }

    @Override
    protected void loadReplyList() {
        getReplyList(1);
    }

    private void getReplyList(final int page) {
        // The flag passed is the negation of isAscending, so the API's flag has the opposite sense
        // to this activity's sort flag.
        ForumApi.getThreadPosts(this, page, threadId, !isAscending, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String strJson) {
                try {
                    JSONObject object = new JSONObject(strJson);
                    JSONArray array = object.optJSONArray("data");
                    // Page 1 carries the main post at index 0 ahead of the replies, and the reply
                    // and view counts sit at the top level of the response. Removing index 0
                    // leaves only replies for parseList; for example, five items on page 1 yield
                    // the main post plus four replies.
                    if (page == 1) {
                        TopicDetail detail = TopicDetail.parse2(array.optJSONObject(0));
                        detail.replyNum = object.optString("replies");
                        detail.viewNum = object.optString("views");
                        // ShareInfo is read from the whole response object, not from the post.
                        detail.share = new Gson().fromJson(strJson, ShareInfo.class);
                        initTopicMain(detail);
                        array.remove(0);
                    }
                    List<TopicReply> replies = TopicReply.parseList(array);
                    // hasNext is always passed as true here. This class marks the end of the list
                    // itself only when parsing throws JSONException or the request fails.
                    setData(replies, true);

                } catch (JSONException e) {
                    e.printStackTrace();
                    setNoMoreData();
                }
                dismissProcess();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                dismissProcess();
                setNoMoreData();
                ResultParser.showMessage(getRootView(ThreadDetailActivity.this), strMsg);
            }
        });
    }

    private void initTopicMain(TopicDetail mainData) {
        header.bind(mainData, null, null);
        if (mainData != null) {
            if (mainData.share != null) {
                shareContent = mainData.share.toShareContent();
            }
            mAdapter.setPostId(mainData.author.player_id);
            // wpk_reply_nums is a format string, filled with the replies text taken from the
            // response.
            tv_reply_nums.setText(String.format(ResourceUtils.getString(this, "wpk_reply_nums"), mainData.replyNum));
        }
    }

    @Override
    protected void reply(String parentId, final String content, final String imagePath) {
        showProcee();
        // With an image, the path is encrypted and encoded off the main thread, and replyThread is
        // then called from the TaskExecutor thread. Without an image, the reply goes out at once
        // with a null image key.
        if (!TextUtils.isEmpty(imagePath)) {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    String data = Encoder.encode(Encryptor.encrypt(imagePath, Encryptor.KEY));
                    replyThread(parentId, content, data);
                }
            });
        } else {
            replyThread(parentId, content, null);
        }
    }

    private void replyThread(String parentId, String content, String imageKey) {
        ForumApi.postForumReply(this, content, threadId, parentId, imageKey, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String strJson) {
                dismissProcess();
                refreshLayout.l();
                ToastUtils.showShort("回复成功");
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                dismissProcess();
                ToastUtils.showShort(strMsg);
            }
        });
    }

    @Override
    protected void praise(String id, final boolean isPraise) {
        // Only praising is sent. A false isPraise returns before the progress dialog and before
        // any request.
        if (!isPraise) return;
        showProcee();
        ForumApi.praiseForum(this, id, isPraise, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String strJson) {
                dismissProcess();
                // The header flips its own praise state only after the server accepts the praise.
                header.togglePraise();
                ToastUtils.showShort(isPraise ? "点赞成功" : "取消点赞");
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                dismissProcess();
                ToastUtils.showShort(strMsg);
            }
        });
    }

    /**
     * No progress dialog is shown. On success, the row at position in the chosen adapter is set to
     * isPraised; on failure, only a toast appears and the row keeps its old state.
     */
    @Override
    protected void praiseReply(final int position, String replyId, final boolean isPraised, final boolean flag) {
        // flag: the reply is one of the header's hot replies, else one of the list
        ForumApi.praiseReply(this, appId, threadId, replyId, isPraised, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String strJson) {
                (flag ? header.getAdapter() : mAdapter).setPraised(position, isPraised);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                ToastUtils.showShort(strMsg);
            }
        });
    }

    @Override
    protected String getTitleString() {
        return "帖子详情";
    }

    @Override
    protected boolean getIsNews() {
        return false;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen leaves the foreground, for example while the
        // reply input is open.
        ActivityUtils.hideKeyboard((Context) this);
    }
}
