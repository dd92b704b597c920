/*
 * Shows one floor of a thread: the floor's own reply as a header, the replies to it below, and a
 * button to reply to the floor or to one of those replies. doInit reads the TopicReply and app id,
 * builds the adapter and ListHelper, creates the presenter and header before the listeners that
 * use them, then starts loading. The presenter answers through the View2 callbacks: pages in
 * showReplies or showRepliesForTopic, a sent reply in showToast, and a praise change in
 * hideLoading2.
 */
package com.talvetro.wandao.module.forum.view;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.model.account.UserInfo;
import com.zalderix.ipgclub.session.UserManager;
import com.norbenor.talvetro.weplay.base.BaseFragment;
import com.norbenor.talvetro.weplay.thirdpart.decoration.SpaceItemDecoration;
import com.norbenor.talvetro.weplay.utils.ListHelper;
import com.norbenor.talvetro.weplay.utils.ResourceUtils;
import com.norbenor.talvetro.weplay.utils.ResultParser;
import com.norbenor.talvetro.weplay.utils.ToastUtils;
import com.talvetro.wandao.module.forum.contract.ForumContract;
import com.talvetro.wandao.module.forum.adapter.FloorReplyAdapter;
import com.talvetro.wandao.module.forum.data.BaseUser;
import com.talvetro.wandao.module.forum.data.TopicReply;
import com.talvetro.wandao.module.forum.data.TopicReplyReply;
import com.talvetro.wandao.module.forum.reply.ReplyPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class TopicFloorReplyFragment extends BaseFragment implements ForumContract.View2 {
    /**
     * Created in initViews and used by every listener and page request, so initViews must run
     * before any click or load.
     */
    private ForumContract.Presenter presenter;
    private TopicReply topic;
    /**
     * When null, the next reply goes to the floor itself. It is set when a row's reply button is
     * tapped and cleared by the header's reply action.
     */
    private TopicReplyReply replyTarget;
    /**
     * Built before each send and appended to the list in showToast once the server returns its id;
     * each new send replaces it.
     */
    private TopicReplyReply pendingReply;
    private String appId;

    @BindView(R.id.replyBtn)
    View replyBtn;
    @BindView(R.id.replyMainTopicBtn)
    TextView replyMainTopicBtn;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    public ListHelper listHelper;
    public FloorReplyAdapter adapter;
    FloorReplyHeader header;
    private static final String ARG_DATA = "data";
    private static final String ARG_APPID = "appid";

    /**
     * The fragment is added into the activity's R.id.fragment container and tagged with its class
     * name. commit only schedules the transaction, so the fragment is not attached when show
     * returns.
     */
    public static void show(AppCompatActivity activity, TopicReply topic, String appId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_DATA, topic);
        bundle.putString(ARG_APPID, appId);

        TopicFloorReplyFragment fragment = new TopicFloorReplyFragment();
        fragment.setArguments(bundle);
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.fragment, fragment, fragment.getClass().getName());
        ft.commit();
    }

    @Override
    public void showRepliesForTopic(List<TopicReplyReply> data, TopicReply topic) {
        // A null list is skipped here and leaves the list state unchanged, whereas showReplies
        // passes null on and ends up showing the no-more state.
        if (data != null) {
            setReplies(data, true);
        }
        if (topic != null) {
            bindHeader(topic);
        }
    }

    @Override
    public void showReplies(List<TopicReplyReply> data) {
        setReplies(data, true);
    }

    @Override
    public void showLoading() {
        this.showProcee();
    }

    @Override
    public void hideLoading() {
        dismissProcess();
    }

    @Override
    public void showLoading2() {
    }

    /**
     * Nothing is needed here because doInit starts the load through listHelper.
     */
    @Override
    protected void doLoadData() {

    }


    @Override
    public int getLayoutName() {
        return R.layout.wpk_fragment_floor_reply;
    }

    @Override
    protected boolean isNeedShowLoadingView() {
        return false;
    }

    protected void loadArguments() {
        if (getArguments() == null)
            return;
        topic = (TopicReply) getArguments().getSerializable(ARG_DATA);
        appId = getArguments().getString(ARG_APPID);
    }

    protected void initViews() {
        // presenter and header exist only when topic is present, and bindListeners uses both.
        if (topic == null)
            return;
        presenter = new ReplyPresenter(this, appId);

        // header
        header = new FloorReplyHeader(mContext);
        // This is the adapter's only header view, which the position arithmetic in showToast
        // relies on.
        adapter.addHeaderView(header.getRootView());
        bindHeader(topic);
    }

    private void bindHeader(TopicReply reply) {
        // A reply without author data is not shown in the header.
        if (reply == null || reply.author_data == null) {
            return;
        }
        header.bind(reply);
    }

    private void preparePendingReply(String content) {
        pendingReply = new TopicReplyReply();
        pendingReply.content = content;
        // The locally built reply shows "刚刚" as its time, because the server's time is not known
        // here.
        pendingReply.created = "刚刚";
        // the signed-in user's reply: FloorReplyAdapter shows its author
        UserInfo me = UserManager.getUserInfo();
        // Requires a signed-in user, since the author fields are read from UserManager's current
        // UserInfo.
        pendingReply.author_data = new BaseUser(me.getUsername(), me.getPlayer_id(), me.getAvatar_url());

    }

    public void bindListeners() {
        replyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReplyDialog dialog = new ReplyDialog();
                dialog.setReplyListener(new ReplyDialog.ReplyListener() {
                    @Override
                    public void onReply(String file, String content) {
                        // Empty text stops here with a toast, before any pending reply is built or
                        // sent.
                        if (TextUtils.isEmpty(content)) {
                            ToastUtils.showShortRes(R.string.wpk_intput_can_not_be_none);
                            return;
                        }
                        preparePendingReply(content);
                        // An empty parent id sends the reply to the floor; otherwise it goes to
                        // the reply held in replyTarget.
                        if (replyTarget == null) {
                            presenter.sendReply(content, topic.thread_id, topic.reply_id, "");
                        } else {
                            presenter.sendReply(content, topic.thread_id, topic.reply_id, replyTarget.reply_id);
                        }
                    }
                });
                // The dialog is shown only while the fragment is attached to an activity;
                // otherwise the click does nothing.
                if (getActivity() == null) {
                    return;
                }
                dialog.show(getActivity().getSupportFragmentManager(), "TopicReplyInputDialogFragment");
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.replyBtn) {
                    // position is the data index, with no header offset, so getData().get works
                    // directly. performClick then opens the same dialog as the main reply button,
                    // now aimed at this reply.
                    replyTarget = (TopicReplyReply) TopicFloorReplyFragment.this.adapter.getData().get(position);
                    replyMainTopicBtn.setText(ResourceUtils.getString(mContext, "wpk_item_reply") + ":" + replyTarget.author_data.nick_name);
                    replyBtn.performClick();
                } else if (id == R.id.nameTv || id == R.id.avatarImag) {
                    TopicReplyReply reply = (TopicReplyReply) TopicFloorReplyFragment.this.adapter.getData().get(position);
                    if (reply == null) return;
                    BaseUser user = reply.author_data;
                }
            }
        });

        header.setListener(new FloorReplyHeader.ActionListener() {
            @Override
            public void onPraiseClick() {
                // Sends the opposite of the current praise state. The local flag and count change
                // only later, in hideLoading2.
                presenter.loadReplies(topic.thread_id, topic.reply_id, !topic.isPraised());
            }

            @Override
            public void onReplyClick() {
                // Resets the target so the next send replies to the floor rather than to a reply
                // chosen earlier.
                replyTarget = null;
                replyMainTopicBtn.setText(ResourceUtils.getString(mContext, "wpk_reply_floor"));
                replyBtn.performClick();
            }

            @Override
            public void onAvatarClick() {
                final TopicReply reply = topic;
                if (reply == null) return;
                BaseUser user = reply.author_data;
            }
        });
    }

    protected void requestReplies(int page) {
        // Every page request for the floor goes through the presenter, together with the whole
        // topic.
        presenter.likeReply(page, topic);
    }

    @Override
    public void showError(String error) {
        ResultParser.showMessage(getView(), error);
    }

    @Override
    public void showToast(String replyId) {
        showError(getString(R.string.wpk_reply_success));
        // Gives the locally built reply the server's id before it is shown. With three replies and
        // one header, the new reply is data index 3 and adapter position 4, which equals the new
        // data size, so both calls below use size without adding the header count.
        pendingReply.reply_id = replyId;
        adapter.addData(pendingReply);
        adapter.notifyItemChanged(adapter.getData().size());
        recyclerview.scrollToPosition(adapter.getData().size());
    }

    @Override
    public void hideLoading2() {
        // Toggles from the current isPraised(): is_praised becomes "-1" if it was praised and "1"
        // otherwise. praise_times then moves by one in the direction of the new state, the cached
        // copy is dropped, and the header shows the new count.
        topic.is_praised = topic.isPraised() ? "-1" : "1";
        topic.praise_times += topic.isPraised() ? 1 : -1;
        topic.removeFromCache();
        header.togglePraise("" + topic.praise_times);
    }

    @Override
    protected void doInit() {
        loadArguments();
        // topic must already be read from the arguments, because its author id configures the
        // adapter.
        adapter = new FloorReplyAdapter(topic.getAuthorId());
        adapter.setHeaderAndEmpty(true);
        // onRequest routes every page load to requestReplies, including the first one, which
        // beginLoadData starts at the end of doInit.
        listHelper = new ListHelper(refreshLayout, adapter, recyclerview, ListHelper.generateDefaultEmptyView(recyclerview, -1), false, true) {
            @Override
            public void onRequest(int page) {
                requestReplies(page);
            }

            @Override
            public boolean useDefaultManager(RecyclerView view) {
                view.setLayoutManager(new LinearLayoutManager(view.getContext()));
                view.setHasFixedSize(true);
                view.addItemDecoration(new SpaceItemDecoration(view.getContext(), false));
                view.setItemAnimator(new DefaultItemAnimator());
                return false;
            }
        };
        // initViews must come before bindListeners, which uses presenter and header. Loading
        // starts last so that its callbacks find the header in place.
        initViews();
        bindListeners();
        listHelper.beginLoadData();
    }


    /**
     * 重新加载
     */
    public void reloadReplies() {
        listHelper.beginLoadData();
    }

    /**
     * 显示加载完成后没有数据页面
     */
    public void showNoMoreData() {
        listHelper.setNoMoreData();
    }

    /**
     * 设置回复列表，列表为空时显示没有更多数据
     *
     * @param data replies
     */
    public void setReplies(List data, boolean hasNext) {
        // For a null or empty list, hasNext is ignored and the no-more state is always shown.
        if (data == null || data.size() == 0) {
            showNoMoreData();
        } else {
            listHelper.setData(data, hasNext);
        }
    }
}
