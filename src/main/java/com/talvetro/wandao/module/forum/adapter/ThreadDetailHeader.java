/*
 * Builds and fills the header view of a thread detail screen: the author row, rich content,
 * counts, follow and like controls, a share or praise panel, and a list of hot replies. The
 * constructor inflates the layout, binds the view fields and sets up the hot reply RecyclerView
 * with a TopicDetailAdapter that callers reach through getAdapter. bind stores the TopicDetail in
 * topicDetail, which the click handlers, togglePraise, toggleFollow, getTid and the share methods
 * read later, so bind must run before any of them. Sort, follow and like clicks only go out to the
 * OnHeaderActionListener, and the header changes its own like and follow state only when
 * togglePraise or toggleFollow is called.
 */
package com.talvetro.wandao.module.forum.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.model.RichModel;
import com.zalderix.ipgclub.session.UserManager;
import com.zalderix.ipgclub.ui.my.ModifyActivity;
import com.zalderix.ipgclub.view.IPGRichTextView;
import com.norbenor.talvetro.weplay.thirdpart.decoration.SpaceItemDecoration;
import com.norbenor.talvetro.weplay.utils.Logger;
import com.norbenor.talvetro.weplay.utils.ResourceUtils;
import com.norbenor.talvetro.weplay.utils.ValidationUtils;
import com.norbenor.talvetro.weplay.widget.image.HeadImageView;
import com.talvetro.sharesdk.ShareHelper;
import com.talvetro.wandao.module.forum.data.Attachment;
import com.talvetro.wandao.module.forum.data.BaseUser;
import com.talvetro.wandao.module.forum.data.GameInfo;
import com.talvetro.wandao.module.forum.data.TopicDetail;
import com.talvetro.wandao.module.forum.data.TopicReply;
import com.talvetro.wandao.widget.RelationButton;

import java.util.ArrayList;
import java.util.List;

public class ThreadDetailHeader {
    private static final String TAG = ThreadDetailHeader.class.getSimpleName();

    @BindView(R.id.authorImg)
    HeadImageView authorImg;
    @BindView(R.id.authorNameTv)
    TextView authorNameTv;
    @BindView(R.id.createTimeTv)
    TextView createTimeTv;
    @BindView(R.id.userPropertyLayout)
    LinearLayout userPropertyLayout;
    @BindView(R.id.likeToggleButton)
    Button likeToggleButton;
    @BindView(R.id.reply_text)
    TextView totalReplyText;
    @BindView(R.id.praise_text)
    TextView totalPraiseText;
    @BindView(R.id.rich_text)
    IPGRichTextView mIPGRichTextView;
    @BindView(R.id.btn_relation)
    RelationButton btn_relation;
    @BindView(R.id.browse_time_text)
    TextView browse_time_text;

    @BindView(R.id.thread_title_text)
    TextView thread_title_text;

    @BindView(R.id.share_layout)
    View share_layout;

    @BindView(R.id.praise_layout)
    View praise_layout;

    @BindView(R.id.hot_reply_list)
    RecyclerView hot_reply_list;

    @BindView(R.id.hot_reply_layout)
    View hot_reply_layout;

    @BindView(R.id.hot_title)
    TextView hot_title;

    @BindView(R.id.game_list)
    RecyclerView game_list;

    @BindView(R.id.btn_sort)
    CheckedTextView btn_sort;

    /**
     * Context for inflating, resource lookups and opening other screens, and the same activity
     * given to the hot reply adapter.
     */
    Activity activity;
    /**
     * Adapter for the hot reply list, created once in the constructor and reused on every bind
     * through setNewData.
     */
    TopicDetailAdapter adapter;

    private AnimatorSet praiseAnimator;

    /**
     * Receiver for sort, like and follow clicks. It may be null, and each handler checks it before
     * calling it.
     */
    private OnHeaderActionListener listener;

    View rootView;

    /**
     * Chooses between the comment and reply wording for the count text and hot title, and sets the
     * starting sort state.
     */
    boolean isComment;

    /**
     * Order matters here: ButterKnife.bind must run before any bound field is used, and btn_sort
     * must be checked before updateSortText reads it.
     */
    public ThreadDetailHeader(AppCompatActivity activity, boolean isComment) {

        // Inflated with no parent and without attaching, so the returned view can be added
        // wherever the caller places the header.
        rootView = LayoutInflater.from(activity).inflate(R.layout.item_thread_detail_header, null, false);

        // Looks up the view fields and wires the share clicks through
        // ThreadDetailHeader_ViewBinding. Until this runs, every annotated field is null.
        ButterKnife.bind(this, rootView);

        this.activity = activity;

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        hot_reply_list.setLayoutManager(layoutManager);
        hot_reply_list.setHasFixedSize(true);
        hot_reply_list.addItemDecoration(new SpaceItemDecoration(activity, false));
        hot_reply_list.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets the same isComment flag as the header, so its rows match the header's
        // wording mode.
        adapter = new TopicDetailAdapter(activity, isComment);

        hot_reply_list.setAdapter(adapter);

        btn_sort.setChecked(isComment);
        this.isComment = isComment;
        updateSortText();

        bindListeners();
    }

    /**
     * Shows the positive-sorting label when btn_sort is checked and the negative one otherwise, so
     * it must run after every change to the checked state.
     */
    private void updateSortText() {

        if (btn_sort.isChecked()) {
            btn_sort.setText(ResourceUtils.getString(activity, "wpk_positive_sorting"));
        } else {
            btn_sort.setText(ResourceUtils.getString(activity, "wpk_negetive_sorting"));
        }
    }

    private void bindListeners() {
        authorImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks can come before bind or with no author. The check skips opening
                // ModifyActivity in that case.
                if(topicDetail!=null&&topicDetail.author!=null) {
                    ModifyActivity.show(activity, topicDetail.author.player_id);
                }
            }
        });

        authorNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(topicDetail!=null&&topicDetail.author!=null) {
                    ModifyActivity.show(activity, topicDetail.author.player_id);
                }
            }
        });

        btn_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    // The listener gets the new state, which is the opposite of the current one,
                    // before the button flips. For example, with btn_sort checked,
                    // onSortChanged(false) is sent, then the button unchecks and the label
                    // switches to negative sorting.
                    listener.onSortChanged(!btn_sort.isChecked());
                }
                btn_sort.setChecked(!btn_sort.isChecked());
                updateSortText();
            }
        });
    }

    public View getRootView() {
        return rootView;
    }

    public TopicDetailAdapter getAdapter() {
        return adapter;
    }

    /**
     * 更新页面数据 detail 不能为空 reply有可能为空
     */
    public void bind(TopicDetail detail, List<TopicReply> topicReplies, List<GameInfo> games) {
        // A null detail leaves the header unchanged, and so does not set topicDetail. The reply
        // list may be null or empty, and the games list is not read here.
        if (detail == null) {
            return;
        }
        // A missing author is replaced with an empty BaseUser, so the author reads below and in
        // the click handlers do not dereference null.
        if (null == detail.author) {
            detail.author = new BaseUser();
            Logger.log(TAG, "null == detail.author");
        }

        topicDetail = detail;
        // The topic author's id lets the adapter mark hot replies written by that author with the
        // floor owner badge.
        adapter.setPostId(topicDetail.author.player_id);
        authorImg.setHeadImageUrl(detail.author.avatar_url);
        authorNameTv.setText(detail.author.nick_name);

        createTimeTv.setText(detail.time);

        // Clearing first means a repeated bind shows at most one moderator badge instead of adding
        // another each time.
        userPropertyLayout.removeAllViews();
        if (detail.author.isModerator) {
            LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId(activity, "wpk_moderator_owner"), userPropertyLayout, true);
        }

        bindContent(detail);

        // The reply count goes into a format string chosen by isComment, so the same replyNum
        // reads as comments or as replies.
        if (isComment) {
            setPlaceholderText(totalReplyText, ResourceUtils.getString(activity, "wpk_comment_place_holder"), detail.replyNum);
        } else {
            setPlaceholderText(totalReplyText, ResourceUtils.getString(activity, "wpk_reply_place_holder"), detail.replyNum);
        }
        // bindRelation runs after topicDetail is set, because it reads the author from that field,
        // not from the detail argument.
        bindRelation();

        // The view count is passed into a format string from resources, so the template decides
        // how the number is shown.
        browse_time_text.setText(String.format(ResourceUtils.getString(activity, "wpk_browse_place_holder"), detail.viewNum));

        bindPraise(detail);

        // The hot reply section appears only when there is at least one reply to show.
        bindHotReplies(topicReplies);
    }

    private void bindContent(TopicDetail detail) {
        RichModel richModel = new RichModel();
        richModel.setContent(detail.content);
        richModel.setAttach_info(detail.attachment_data);
        mIPGRichTextView.render(richModel, activity);

    }

    /**
     * format is a String.format template taken from resources, and text is its single argument.
     */
    private void setPlaceholderText(TextView textView, String format, String text) {
        textView.setText(String.format(format, text));
    }

    /**
     * The follow button appears only for other users. The current user's own topic hides it with
     * GONE.
     */
    private void bindRelation() {
        if (topicDetail.author != null && !UserManager.isCurrentUser(topicDetail.author.player_id)) {
            btn_relation.setIsFollow(topicDetail.author.isFollowed());
            btn_relation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        // Sends the author's current follow state and player_id. The header does
                        // not change the button itself until toggleFollow is called.
                        listener.onFollowClick(topicDetail.author.isFollowed(),topicDetail.author.player_id);
                    }
                }
            });
        } else {
            btn_relation.setVisibility(View.GONE);
        }
    }

    /**
     * Besides the like state, this sets title visibility and picks the share panel for news or the
     * praise panel otherwise.
     */
    private void bindPraise(TopicDetail detail) {

        // The like button is selected only when is_praised is exactly "1", and any other value
        // counts as not liked.
        likeToggleButton.setSelected(detail.is_praised.equals("1"));
        likeToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    // Reads topicDetail when clicked, not the detail captured at bind, so it
                    // reflects any later togglePraise. It reports the state the user is asking
                    // for: "1" now means a request to unlike.
                    listener.onLikeClick(topicDetail.pid, !topicDetail.is_praised.equals("1"));
                }
            }
        });


        // An empty or null title hides the title view, so no blank line is left above the content.
        if (TextUtils.isEmpty(detail.title)) {
            thread_title_text.setVisibility(View.GONE);
        } else {
            thread_title_text.setVisibility(View.VISIBLE);
            thread_title_text.setText(detail.title);
        }

        // News topics show the share buttons instead of the praise area, and other topics do the
        // opposite.
        if (detail.isNews) {
            share_layout.setVisibility(View.VISIBLE);
            praise_layout.setVisibility(View.GONE);
        } else {
            share_layout.setVisibility(View.GONE);
            praise_layout.setVisibility(View.VISIBLE);
        }
    }

    private void bindHotReplies(List<TopicReply> hot_replies) {

        // A null or empty list hides the whole section, and the adapter keeps its previous data.
        if (hot_replies == null || hot_replies.isEmpty()) {
            hot_reply_layout.setVisibility(View.GONE);
        } else {
            hot_reply_layout.setVisibility(View.VISIBLE);
            adapter.setNewData(hot_replies);
            // The hot title follows the same isComment choice as the count text.
            if (isComment) {
                hot_title.setText(R.string.hot_comment);
            } else {
                hot_title.setText(R.string.hot_reply);
            }
        }
    }

    private void updatePraiseCount(int count) {
    }

    //点赞
    public void togglePraise() {
        // The animation plays on every toggle, whichever way the state moves.
        playPraiseAnimation();
        // Flips is_praised between "1" and "0" and keeps praiseNum in step, for example praised
        // with 5 becomes "0" with 4. It needs topicDetail set by an earlier bind.
        if (topicDetail.is_praised.equals("1")) {
            topicDetail.is_praised = "0";
            likeToggleButton.setSelected(false);
            topicDetail.praiseNum--;
        } else {
            topicDetail.is_praised = "1";
            likeToggleButton.setSelected(true);
            topicDetail.praiseNum++;
        }

        updatePraiseCount(topicDetail.praiseNum);
    }

    private void playPraiseAnimation() {
        // The AnimatorSet is built once on first use and reused on later toggles.
        if (praiseAnimator == null) {
            ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(likeToggleButton, "ScaleX", 1f, 0.5f);
            scaleDownX.setDuration(100);
            ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(likeToggleButton, "ScaleY", 1f, 0.5f);
            scaleDownY.setDuration(100);

            ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(likeToggleButton, "ScaleX", 0.5f, 1f);
            scaleUpX.setDuration(300);
            ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(likeToggleButton, "ScaleY", 0.5f, 1f);
            scaleUpY.setDuration(300);

            praiseAnimator = new AnimatorSet();
            praiseAnimator.play(scaleDownX).with(scaleDownY);
            // The scale up to full size starts only after the shrink to half size ends, giving 100
            // ms down and then 300 ms up on both axes together.
            praiseAnimator.play(scaleUpX).with(scaleUpY).after(scaleDownX);
            // The overshoot interpolator is set on the whole set, so it applies to both phases and
            // lets the button grow briefly past full size before settling.
            praiseAnimator.setInterpolator(new OvershootInterpolator());
        }

        praiseAnimator.start();
    }

    /**
     * Flips the author's stored is_followed flag based on isFollowed(), then redraws the relation
     * button from the new value. It needs a bound topicDetail with an author.
     */
    public void toggleFollow() {
        if(topicDetail.author.isFollowed()) {
            topicDetail.author.is_followed = "0";
        } else {
            topicDetail.author.is_followed = "1";
        }
        btn_relation.setIsFollow(topicDetail.author.isFollowed());
    }

    private int findAttachmentIndex(String url, List<Attachment> attachments) {
        if (ValidationUtils.isListEmpty(attachments)) {
            return -1;
        }

        List<String> imageUrls = new ArrayList<>();
        int index = -1;
        for (int i = 0; i < attachments.size(); i++) {
            Attachment item = attachments.get(i);
            imageUrls.add(item.attach_url);
            if (url.equals(item.attach_url)) {
                index = i;
            }
        }

        return index;
    }

    /**
     * A later call replaces the earlier listener, and null turns off all sort, like and follow
     * callbacks.
     */
    public void setListener(OnHeaderActionListener listener) {
        this.listener = listener;
    }

    /**
     * Throws if called before a successful bind, because topicDetail is still null then.
     */
    public String getTid() {
        return topicDetail.tid;
    }

    @OnClick(R.id.iv_share_qq)
    public void onShareQQ(View view) {
        // Share clicks are wired by ThreadDetailHeader_ViewBinding. They do nothing until a detail
        // that has share data is bound.
        if (topicDetail == null || topicDetail.share == null) return;
        ShareHelper.shareToQq(activity, topicDetail.share.toShareContent(), null);
    }


    @OnClick(R.id.iv_share_wechat)
    public void onShareWechat(View view) {
        if (topicDetail == null || topicDetail.share == null) return;
        ShareHelper.shareToWechat(activity, topicDetail.share.toShareContent(), null);
    }

    @OnClick(R.id.iv_share_friend)
    public void onShareFriend(View view) {
        if (topicDetail == null || topicDetail.share == null) return;
        ShareHelper.shareToWechatMoments(activity, topicDetail.share.toShareContent(), null);
    }

    /**
     * The bound topic, null until the first bind with a non-null detail. Every click handler and
     * toggle reads it.
     */
    private TopicDetail topicDetail;

    public interface OnHeaderActionListener {
        /**
         * pid identifies the topic, and toLiked is the state the user is asking for, not the
         * current one.
         */
        void onLikeClick(String pid, boolean toLiked);

        /**
         * positive is the new checked state of the sort button after the click.
         */
        void onSortChanged(boolean positive);

        /**
         * toFollowed receives the author's follow state from before the click, and userId is the
         * author's player_id.
         */
        void onFollowClick(boolean toFollowed, String userId);
    }
}
