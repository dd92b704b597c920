/*
 * Shows a forum's details and its moderators as a list. The caller passes both as JSON strings in
 * the intent, handleIntentData parses them back, and getAdapter puts the forum info in a header
 * above the moderator rows. Nothing is fetched for the list itself. Tapping a moderator's follow
 * button calls UserApi.changeFriend, and finish reports any successful follow to the calling
 * fragment as the activity result.
 */
package com.talvetro.wandao.module.forum.view;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.net.api.UserApi;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.zalderix.ipgclub.ui.bbs.model.ForumInfo;
import com.zalderix.ipgclub.ui.bbs.model.UserInfo2;
import com.zalderix.ipgclub.ui.my.ModifyActivity;
import com.google.gson.Gson;
import com.norbenor.talvetro.weplay.base.BaseListActivity;
import com.norbenor.talvetro.weplay.utils.JsonUtils;
import com.norbenor.talvetro.weplay.utils.Logger;
import com.norbenor.talvetro.weplay.utils.ToastUtils;
import com.norbenor.talvetro.weplay.widget.NearTitleBar;
import com.talvetro.wandao.module.forum.adapter.ForumInfoAdapter;
import com.talvetro.wandao.module.forum.adapter.ForumInfoHeader;

import java.util.List;

public class ForumInfoActivity extends BaseListActivity {
    /**
     * Used both as the log tag and as the request tag passed to UserApi.changeFriend.
     */
    private static final String TAG = ForumInfoActivity.class.getSimpleName();
    private static final String MODERATOR_LIST_KEY = "moderator_list";
    private static final String FORUM_INFO_KEY = "forum_info";
    /**
     * Parsed once from the intent and handed to the adapter as its data; the follow callback edits
     * its items in place.
     */
    private List<UserInfo2> moderators;
    private ForumInfo forumInfo;
    ForumInfoAdapter adapter;
    ForumInfoHeader header;
    /**
     * Set after any successful follow and read only in finish to choose the result code; nothing
     * sets it back to false.
     */
    private boolean hasChanged = false;


    /**
     * Both values travel as Gson JSON strings under MODERATOR_LIST_KEY and FORUM_INFO_KEY, so
     * UserInfo2 and ForumInfo must round-trip through Gson. requestCode comes back to the
     * fragment's onActivityResult together with the result set in finish.
     */
    public static void show(Fragment fragment, List<UserInfo2> moderators, ForumInfo info, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), ForumInfoActivity.class);
        Gson gson = new Gson();
        intent.putExtra(MODERATOR_LIST_KEY, gson.toJson(moderators));
        intent.putExtra(FORUM_INFO_KEY, gson.toJson(info));
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because loadRightNow returns false, this call starts the list load. It runs again on
        // every return to the screen, for example after ModifyActivity closes.
        beginLoadData();
    }

    @Override
    protected void loadData(int page) {
        // No request is made because the rows come from the intent. A refresh (page 1) just ends
        // the refresh animation, and any later page marks the list complete, so paging stops after
        // the first page.
        if (page > 1) {
            setNoMoreData();
        } else {
            refreshHelper.finishRefresh();
        }
    }

    /**
     * Keeps the base class from loading on creation; onResume starts the load instead.
     */
    @Override
    protected boolean loadRightNow() {
        return false;
    }

    @Override
    protected void handleIntentData(Intent intent) {
        String moderatorsStr = intent.getStringExtra(MODERATOR_LIST_KEY);
        // Both fields must be set before getAdapter reads them: moderators goes to the adapter and
        // forumInfo to the header.
        moderators = JsonUtils.fromJsonList(UserInfo2.class, moderatorsStr);
        String forumInfoStr = intent.getStringExtra(FORUM_INFO_KEY);
        forumInfo = new Gson().fromJson(forumInfoStr, ForumInfo.class);

    }

    @Override
    protected void initTitleBar(@Nullable NearTitleBar titleBar) {
        super.initTitleBar(titleBar);
        if (titleBar != null) {
            titleBar.setTitle(getString(R.string.forum_info));
        }
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        adapter = new ForumInfoAdapter();
        header = new ForumInfoHeader(this, getRecyclerview());
        // This is the adapter's only header view, so click positions, which are data indexes, are
        // one less than the matching adapter positions.
        adapter.addHeaderView(header.getView());
        // Keeps the forum header visible even when the moderator list is empty.
        adapter.setHeaderAndEmpty(true);
        adapter.setNewData(moderators);
        header.bindForumInfo(forumInfo);
        return adapter;
    }

    @Override
    protected void initEvent() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onAdapterItemClick(position);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                onChildClick(adapter, view, position);
            }
        });
    }

    private void onChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv_focus) {
            try {
                // position here is the index into the data list, not the adapter position that
                // includes the header.
                final UserInfo2 info = (UserInfo2) this.adapter.getItem(position);
                if (info == null) {
                    Logger.log(TAG, " item data is null");
                    return;
                }
                showProcee();
                // true asks to follow the moderator. The progress dialog shown above is dismissed
                // in both callbacks.
                UserApi.changeFriend(TAG, info.uid, true, new SimpleJsonCallback() {
                    @Override
                    public void onSuccess(String json) {
                        dismissProcess();
                        info.relationToMe = "1";
                        // notifyItemChanged needs the adapter position, so the header count is
                        // added. For example, data index 0 with one header redraws adapter row 1.
                        ForumInfoActivity.this.adapter.notifyItemChanged(position + ForumInfoActivity.this.adapter.getHeaderLayoutCount());
                        hasChanged = true;
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        dismissProcess();
                        if (strMsg != null) {
                            ToastUtils.showShort(strMsg);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Opens ModifyActivity for the tapped moderator; rows without a uid are ignored.
     */
    private void onAdapterItemClick(int position) {
        try {
            UserInfo2 info = (UserInfo2) this.mAdapter.getItem(position);
            if (info != null && !TextUtils.isEmpty(info.uid)) {
                ModifyActivity.show(this, info.uid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        // -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED, so the opening fragment learns
        // whether any follow succeeded while this screen was open.
        setResult(hasChanged ? -1 : 0);
        super.finish();

    }
}
