package com.zalderix.ipgclub.ui.bbs;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norbenor.talvetro.weplay.base.BaseListFragment;
import com.norbenor.talvetro.weplay.utils.ImageLoader;
import com.norbenor.talvetro.weplay.utils.JsonUtils;
import com.norbenor.talvetro.weplay.utils.ToastUtils;
import com.talvetro.wandao.module.forum.data.TopicBase;
import com.talvetro.wandao.module.forum.view.ForumInfoActivity;
import com.talvetro.wandao.module.forum.view.ThreadDetailActivity;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.net.api.BbsRequest;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.zalderix.ipgclub.ui.bbs.adapter.BbsAdapter;
import com.zalderix.ipgclub.ui.bbs.model.ForumInfo;
import com.zalderix.ipgclub.ui.bbs.model.TopItem;
import com.zalderix.ipgclub.ui.bbs.model.TopicItem;
import com.zalderix.ipgclub.ui.bbs.model.UserInfo2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The BBS tab: the forum's head (tap: its info and moderators), the pinned threads and the thread
 * list (tap: the thread), and the button that starts a new thread. Page 1 reloads the forum too.
 */
public class BbsFragment extends BaseListFragment<Object> {

    private static final int REQUEST_PUBLISH = 1;
    private static final int REQUEST_FORUM_INFO = 2;
    /** The server's page size: a shorter page is the last one. */
    private static final int PAGE_SIZE = 10;
    /** The row between the pinned threads and the list. */
    private static final Object DIVIDER = new Object();

    ForumInfo forumInfo;
    List<UserInfo2> moderators = new ArrayList<>();

    @Override
    protected int getLayoutName() {
        return R.layout.fragment_bbs;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        BbsAdapter adapter = new BbsAdapter(new ArrayList<>());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Object item = adapter.getItem(position);
                if (item instanceof TopItem) {
                    ThreadDetailActivity.show(mContext, ((TopItem) item).tid);
                } else if (item instanceof TopicItem) {
                    ThreadDetailActivity.show(mContext, ((TopicItem) item).topic.tid);
                }
            }
        });
        return adapter;
    }

    @Override
    protected void onBeforeLoadData() {
        findViewById(R.id.layout_forum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (forumInfo != null) {
                    ForumInfoActivity.show(BbsFragment.this, moderators, forumInfo, REQUEST_FORUM_INFO);
                }
            }
        });
        findViewById(R.id.btn_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThreadDistributeActivity.show(BbsFragment.this, REQUEST_PUBLISH);
            }
        });
    }

    @Override
    protected void loadData(int page) {
        if (page == 1) {
            loadForum();
        }
        BbsRequest.Companion.getForumList(TAG, page, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String json) {
                List<Object> items = new ArrayList<>();
                List<TopicBase> topics;
                try {
                    JSONObject data = new JSONObject(json);
                    JSONArray top = data.optJSONArray("top");
                    for (int i = 0; top != null && i < top.length(); i++) {
                        items.add(new TopItem(top.optJSONObject(i)));
                    }
                    if (!items.isEmpty()) {
                        items.add(DIVIDER);
                    }
                    topics = TopicBase.parseList(data.optJSONArray("list"));
                } catch (JSONException e) {
                    setNoMoreData();
                    return;
                }
                for (TopicBase topic : topics) {
                    items.add(new TopicItem(topic));
                }
                setData(items, topics.size() >= PAGE_SIZE);
            }

            @Override
            public void onFailure(int code, String msg) {
                setNoMoreData();
                ToastUtils.showShort(msg);
            }
        });
    }

    private void loadForum() {
        BbsRequest.Companion.getForumInfo(TAG, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String json) {
                forumInfo = ForumInfo.fromJson(json);
                if (getView() == null || forumInfo == null) {
                    return;
                }
                ((TextView) findViewById(R.id.tv_forum_name)).setText(forumInfo.name);
                ((TextView) findViewById(R.id.tv_forum_threads)).setText(getString(R.string.bbs_forum_threads, forumInfo.threads));
                if (!TextUtils.isEmpty(forumInfo.icon)) {
                    ImageLoader.getInstance().loadIcon(forumInfo.icon, (ImageView) findViewById(R.id.iv_forum_icon));
                }
            }
        });
        BbsRequest.Companion.getModeratorList(TAG, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String json) {
                List<UserInfo2> list = JsonUtils.fromJsonList(UserInfo2.class, json);
                moderators = list == null ? new ArrayList<UserInfo2>() : list;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // a new thread, or a moderator followed: the list and the forum are read again
        if (resultCode == Activity.RESULT_OK && (requestCode == REQUEST_PUBLISH || requestCode == REQUEST_FORUM_INFO)) {
            refreshHelper.beginLoadData();
        }
    }
}
