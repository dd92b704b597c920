/*
 * Base screen for a thread or news detail: a ThreadDetailHeader sits above a reply list held in
 * TopicDetailAdapter. RefreshHelper drives paging and calls the subclass's loadData(page), and the
 * subclass hands results back through setData. Clicks in either list record position and
 * fromHeader, so the "reply" broadcast can later update that same row. handleChildLogic wires the
 * listeners and reads the intent before starting the first load. The receiver it registers is
 * released in onDestroy.
 */
package com.talvetro.wandao.module.forum.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.zalderix.ipgclub.session.BroadcastSender;
import com.norbenor.talvetro.weplay.base.BaseActivity;
import com.norbenor.talvetro.weplay.utils.RefreshHelper;
import com.norbenor.talvetro.weplay.utils.ResourceUtils;
import com.norbenor.talvetro.weplay.utils.ResultParser;
import com.norbenor.talvetro.weplay.utils.ToastUtils;
import com.talvetro.sharesdk.ShareContent;
import com.talvetro.sharesdk.ShareDialog;
import com.talvetro.sharesdk.ShareHelper;
import com.talvetro.wandao.module.forum.adapter.ThreadDetailHeader;
import com.talvetro.wandao.module.forum.adapter.TopicDetailAdapter;
import com.talvetro.wandao.module.forum.data.TopicReply;
import com.talvetro.wandao.module.forum.request.UserApi;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public abstract class AbstractDetailActivity extends BaseActivity {
    /**
     * Intent extra keys, read in handleChildLogic into threadId and appId.
     */
    public final static String DETAIL_ID = "id";
    public final static String APP_ID = "app_id";
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.tv_reply_nums)
    TextView tv_reply_nums;
    @BindView(R.id.replyMainTopicBtn)
    View replyMainTopicBtn;
    public TopicDetailAdapter mAdapter;
    /**
     * Owns the page counter; setData reads getCurPage() to choose between replacing and appending
     * rows.
     */
    public RefreshHelper refreshHelper;
    /**
     * Also added as the first header view of mAdapter, so mAdapter positions are shifted by
     * getHeaderLayoutCount() when notifying.
     */
    ThreadDetailHeader header;
    /**
     * Starts as getIsNews() and is then changed only by the header's sort toggle.
     */
    boolean isAscending = true;
    String appId;
    String threadId;
    /**
     * Stays null until a subclass sets it, and onShareBtn ignores clicks until then.
     */
    protected ShareContent shareContent;
    //本次回复的 pid
    String replyToPid;

    /**
     * 在header 和 list之内切换记录当前的点击位置
     */
    int position;
    /**
     * True when position indexes the header adapter's list and false when it indexes mAdapter's
     * data; replyReceiver uses it to pick the adapter.
     */
    boolean fromHeader;

    @Override
    protected boolean addTitleBar() {
        return true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_thread_detail;
    }

    @Override
    protected void handleChildLogic(@Nullable Bundle savedInstanceState) {
        setTitle(getTitleString());
        // Each follow or unfollow request below shows the same progress indicator again and closes
        // it in both onSuccess and onFailure.
        showProcee();
        mAdapter = new TopicDetailAdapter(this, getIsNews());
        mAdapter.setHeaderFooterEmpty(true, true);//空数据时仍显示头部和尾部
        if (mAdapter == null) {
            throw new NullPointerException("you need initialize adapter");
        }
        // The empty view is the comment-style one from RefreshHelper, and every page request,
        // first load or later page, is routed to the subclass through loadData.
        refreshHelper = new RefreshHelper(refreshLayout, mAdapter, recyclerview, RefreshHelper.generateCommentEmptyView(recyclerview, -1)) {

            @Override
            public void onRequest(int page) {
                AbstractDetailActivity.this.loadData(page);
            }

            @Override
            public boolean useDefaultManager(RecyclerView recyclerView) {
                return true;

            }
        };

        header = new ThreadDetailHeader(this, getIsNews());
        // A news detail starts in ascending order and any other detail starts in descending order.
        isAscending = getIsNews();
        header.setListener(new ThreadDetailHeader.OnHeaderActionListener() {
            @Override
            public void onFollowClick(final boolean follow, final String uid) {
                showProcee();
                if (follow) {
                    UserApi.unfollowUser(this, uid, new SimpleJsonCallback() {
                        @Override
                        public void onSuccess(String result) {
                            header.toggleFollow();
                            ResultParser.showMessage(getRootView(AbstractDetailActivity.this), "取消关注成功");
                            dismissProcess();
                        }

                        @Override
                        public void onFailure(int errCode, String msg) {
                            ResultParser.showMessage(getRootView(AbstractDetailActivity.this), msg);
                            dismissProcess();
                        }
                    });
                } else {
                    UserApi.followUser(this, uid, new SimpleJsonCallback() {
                        @Override
                        public void onSuccess(String result) {
                            header.toggleFollow();
                            ResultParser.showMessage(getRootView(AbstractDetailActivity.this), "关注成功");
                            dismissProcess();
                        }

                        @Override
                        public void onFailure(int errCode, String msg) {
                            ResultParser.showMessage(getRootView(AbstractDetailActivity.this), msg);
                            dismissProcess();
                        }
                    });
                }
            }

            @Override
            public void onLikeClick(final String tid, boolean isLike) {
                praise(tid, isLike);
            }

            @Override
            public void onSortChanged(boolean isAscending) {
                // Resetting to page 1 makes the next setData call replace the list instead of
                // appending to it.
                AbstractDetailActivity.this.isAscending = isAscending;
                refreshHelper.setCurPage(1);
                loadReplyList();
            }
        });
        mAdapter.addHeaderView(header.getRootView());


        // A click in the header's reply list opens the floor screen and records the index with
        // fromHeader = true, so a later "reply" broadcast refreshes that header row.
        header.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TopicReply reply = (TopicReply) header.getAdapter().getData().get(position);
                if (reply == null) {
                    return;
                }
                FloorReplyActivity.show(AbstractDetailActivity.this, reply, appId);
                AbstractDetailActivity.this.position = position;
                fromHeader = true;
            }
        });
        header.getAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.praiseBtn) {
                    TopicReply reply = (TopicReply) header.getAdapter().getData().get(position);
                    if (reply == null) {
                        return;
                    }


                    // Passes the opposite of the current praised state, and true as the last
                    // argument to mark a header-list row.
                    praiseReply(position, reply.reply_id, !reply.isPraised(), true);
                }
            }
        });
        // Tapping a list row opens the reply dialog aimed at that row's pid and records the row
        // for replyReceiver.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                TopicReply reply = (TopicReply) mAdapter.getData().get(position);
                if (reply == null) {
                    return;
                }
                replyToPid = reply.pid;
                showReplyDialog();
                AbstractDetailActivity.this.position = position;
                fromHeader = false;

            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.praiseBtn) {

                    final TopicReply reply = (TopicReply) mAdapter.getData().get(position);
                    if (reply == null) {
                        return;
                    }
                    // Same call as the header case, but false as the last argument marks an
                    // mAdapter row.
                    praiseReply(position, reply.reply_id, !reply.isPraised(), false);



                }
            }
        });

        replyMainTopicBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the pid makes reply() receive null instead of the pid left over from a
                // previously tapped row.
                replyToPid = null;
                showReplyDialog();
            }
        });

        // threadId and appId are read before the first load is started, so loadData can use them
        // from page 1.
        Intent data = getIntent();
        if (data != null) {
            threadId = data.getStringExtra(DETAIL_ID);
            appId = data.getStringExtra(APP_ID);
        }

        refreshHelper.beginLoadData();

        IntentFilter replyFilter = new IntentFilter();
        // Listens for the "reply" action through BroadcastSender; onDestroy unregisters the same
        // receiver.
        replyFilter.addAction("reply");
        BroadcastSender.registerReceiver2(replyReceiver, replyFilter);
    }

    private BroadcastReceiver replyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra yields 0, and the update only goes ahead if TopicReply.findById
            // finds a record.
            long replyId = intent.getLongExtra("extra_REPLY_id", 0);
            TopicReply reply = TopicReply.findById(replyId);
            if (reply == null) {
                return;
            }
            TopicReply refreshReply;
            if (fromHeader) {
                refreshReply = (TopicReply) header.getAdapter().getItem(position);
            } else {
                refreshReply = (TopicReply) mAdapter.getItem(position);
            }

            // The row at the remembered position must carry the same id. For example, if header
            // row 2 was opened and the broadcast names that row's id, its praise and reply counts
            // are copied and header position 2 plus the header count is redrawn. Any other id is
            // ignored.
            if (refreshReply == null || refreshReply.id != replyId) {
                return;
            }
            refreshReply.praise_times = reply.praise_times;
            refreshReply.reply_times = reply.reply_times;
            refreshReply.is_praised = reply.is_praised;
            if (fromHeader) {
                // Adapter positions include header views, so the data index is shifted by
                // getHeaderLayoutCount().
                header.getAdapter().notifyItemChanged(position + header.getAdapter().getHeaderLayoutCount());
            } else {
                mAdapter.notifyItemChanged(position + mAdapter.getHeaderLayoutCount());
            }

        }
    };

    /**
     * replyToPid is read when the user submits, not when the dialog opens, so it reflects the last
     * row or main-topic button tapped.
     */
    private void showReplyDialog() {
        ReplyDialog dialog = new ReplyDialog();
        dialog.setReplyListener(new ReplyDialog.ReplyListener() {
            @Override
            public void onReply(String attachFiles, String body) {

                // An empty body shows a toast and returns without calling reply.
                if (TextUtils.isEmpty(body)) {
                    ToastUtils.showShort(ResourceUtils.getString(AbstractDetailActivity.this, "wpk_intput_can_not_be_none"));
                    return;
                }
                reply(replyToPid, body, attachFiles);
            }
        });
        dialog.show(getSupportFragmentManager(), "TopicReplyInputDialogFragment");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in handleChildLogic, so the receiver never outlives the
        // activity.
        BroadcastSender.unregisterReceiver2(replyReceiver);
    }


    protected abstract void reply(String pid, String body, String attachFileId);

    /**
     * Called with the page number from RefreshHelper.onRequest; setData later compares against
     * refreshHelper.getCurPage() to decide whether to replace or append.
     */
    protected abstract void loadData(int requestPage);

    protected abstract String getTitleString();

    protected abstract boolean getIsNews();

    /**
     * position is the index within its own list; the last flag is true for header rows and false
     * for mAdapter rows, as passed by the two child-click listeners.
     */
    protected abstract void praiseReply(int position, String replyId, boolean addLike, boolean isPraise);

    protected abstract void praise(String tid, boolean isLike);

    protected abstract void loadReplyList();

    public void beginLoadData() {
        refreshHelper.beginLoadData();
    }

    public void setEmptyText(@NonNull CharSequence newText) {
        refreshHelper.setEmptyText(newText);
    }

    /**
     * Null or empty data ends paging through setNoMoreData. Page 1 replaces the rows in place and
     * ignores hasMore, while later pages append through refreshHelper.setData.
     */
    public void setData(List data, boolean hasMore) {
        if (data == null || data.size() == 0) {
            setNoMoreData();
            return;
        }
        if (refreshHelper.getCurPage() == 1) {
            // 第一页时直接替换列表数据
            refreshHelper.finishRefresh();
            int oldSize = mAdapter.getData().size();
            mAdapter.getData().clear();
            mAdapter.getData().addAll(data);
            int newSize = mAdapter.getData().size();
            int start = mAdapter.getHeaderLayoutCount();
            if (oldSize == 0) {
                // The empty view was shown, so the whole list is rebound.
                mAdapter.notifyDataSetChanged();
                return;
            }
            // Uses minimal notifications. Example: 5 old rows, 3 new rows and 1 header view mark
            // positions 1–3 as changed and remove 2 rows starting at position 4.
            mAdapter.notifyItemRangeChanged(start, Math.min(oldSize, newSize));
            if (newSize > oldSize) {
                mAdapter.notifyItemRangeInserted(start + oldSize, newSize - oldSize);
            } else if (oldSize > newSize) {
                mAdapter.notifyItemRangeRemoved(start + newSize, oldSize - newSize);
            }
        } else {
            // Pages after the first go through RefreshHelper, which receives hasMore to decide
            // whether more pages load.
            refreshHelper.setData(data, hasMore);
        }
    }


    public void setNoMoreData() {
        refreshHelper.setNoMoreData();
    }

    @OnClick(R.id.shareBtn)
    public void onShareBtn() {
        // Nothing opens until a subclass has supplied shareContent.
        if (shareContent == null) {
            return;
        }
        ShareHelper.openShareMenu(this, shareContent, new ShareDialog.ShareDialogCallback() {
            @Override
            public void onWechatSelected() {

            }

            @Override
            public void onWechatMomentsSelected() {

            }

            @Override
            public void onQqSelected() {

            }

            @Override
            public void onQzoneSelected() {

            }
        }, null);
    }


}
