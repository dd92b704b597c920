/*
 * Shows replies, or comments, as rows of the wpk_topic_reply_item layout for BaseQuickAdapter, and
 * ThreadDetailHeader uses it for its hot reply list. Each row shows the author, content, floor
 * number, any quoted message, the first image attachment sized to a width cap, and the praise and
 * reply counts. Avatar and name taps open ModifyActivity for the reply author, and praise taps go
 * to the adapter's child click listener. postId holds the topic author's id so rows by that author
 * show the floor owner mark, and setPraised changes one row's praise state and count and redraws
 * only that row.
 */
package com.talvetro.wandao.module.forum.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.home.ImageListActivity;
import com.zalderix.ipgclub.ui.my.ModifyActivity;
import com.norbenor.talvetro.weplay.base.XViewHolder;
import com.norbenor.talvetro.weplay.utils.DisplayUtils;
import com.norbenor.talvetro.weplay.utils.ImageLoader;
import com.norbenor.talvetro.weplay.utils.ResourceUtils;
import com.norbenor.talvetro.weplay.widget.image.HeadImageView;
import com.talvetro.wandao.module.forum.data.Attachment;
import com.talvetro.wandao.module.forum.data.TopicReply;
import com.talvetro.wandao.module.forum.data.TopicReplyReply;
import com.talvetro.wandao.module.forum.view.ReplyTextView;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailAdapter extends BaseQuickAdapter<TopicReply, BaseViewHolder> {

    /** Rows are bound through XViewHolder, so the holders are created as XViewHolder. */
    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new XViewHolder(view);
    }

    /**
     * Stored from the constructor. Row binding here does not read it.
     */
    private boolean isComment;
    /**
     * The topic author's player_id, set by ThreadDetailHeader.bind. While it is empty, no row
     * shows the owner mark.
     */
    private String postId;
    private Activity activity;
    private int floorIndex;

    public TopicDetailAdapter(Activity activity, boolean isComment) {
        super(R.layout.wpk_topic_reply_item);
        this.activity = activity;
        this.isComment = isComment;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    /**
     * Caps the width at imageMaxWidth and keeps the aspect ratio. For example, a 400x300
     * attachment with a 240 px cap becomes 240x180, while a 200x150 one stays 200x150.
     * imageMaxWidth must already be set, and the view's layout params must be LinearLayout params.
     */
    private void bindAttachmentImage(ImageView imageView, Attachment attachment) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        if (attachment.attach_width >= imageMaxWidth) {
            layoutParams.width = imageMaxWidth;
            // The 1.0f factor forces float division, so the ratio height/width is not cut to an
            // integer before scaling.
            layoutParams.height = (int) (imageMaxWidth * (1.0f * attachment.attach_height / attachment.attach_width));
        } else {
            layoutParams.width = attachment.attach_width;
            layoutParams.height = attachment.attach_height;
        }
        imageView.setLayoutParams(layoutParams);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicReply item) {
        // The cast holds because createBaseViewHolder always makes XViewHolder instances.
        convertReply((XViewHolder) helper, item);
    }

    protected void convertReply(final XViewHolder helper, final TopicReply reply) {
        HeadImageView headImg = (HeadImageView) helper.getView(R.id.avatarImg);
        headImg.setHeadImageUrl(reply.author_data.avatar_url);
        helper.setText(R.id.replyNameTv, reply.author_data.nick_name);

        // In BaseQuickAdapter, setGone(id, true) makes the view visible and false hides it. The
        // owner mark therefore shows only for replies by the topic author.
        helper.setGone(R.id.floor_owner, isOwner(reply.author_data.player_id));
        helper.setText(R.id.replyContentTv, reply.content);


        // The floor label appears only when the reply has a position, and its number is put into
        // the wpk_rank_floor template.
        if (!TextUtils.isEmpty(reply.position)) {
            helper.setText(R.id.florTV, String.format(ResourceUtils.getString(mContext, "wpk_rank_floor"), "" + reply.position));
            helper.setGone(R.id.florTV, true);
        } else {
            helper.setGone(R.id.florTV, false);
        }

        helper.setText(R.id.dateTv, reply.created);
        // The quote block shows only when a quote exists and has a dataTime. It joins the user
        // name, time and message with spaces.
        if (reply.quote != null && !TextUtils.isEmpty(reply.quote.dataTime)) {
            helper.setGone(R.id.gsd_ll_reply_layout, true);
            helper.setText(R.id.gsd_tv_reply_reply, reply.quote.userName + " " + reply.quote.dataTime + " " + reply.quote.message);
        } else {
            helper.setGone(R.id.gsd_ll_reply_layout, false);
        }

        final ImageView imageView = (ImageView) helper.getView(R.id.img_attach);
        // Holders are recycled, so the image is hidden and its listener cleared first. Without
        // this, a reply with no attachment could show the image of the row that used the holder
        // before.
        imageView.setVisibility(View.GONE);
        imageView.setOnClickListener(null);
        if (reply.attachment_data != null && reply.attachment_data.size() > 0) {

            // The 80 dp cap is worked out in pixels on the first row with an attachment and then
            // reused, and it must be set before bindAttachmentImage uses it.
            if (imageMaxWidth == 0) {
                imageMaxWidth = DisplayUtils.dpToPx(80.0F);
            }

            // Only the first attachment is shown, even when the reply has several.
            bindAttachmentImage(imageView, reply.attachment_data.get(0));

            imageView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().load(reply.attachment_data.get(0).attach_url, imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> urls = new ArrayList<>();
                    urls.add(reply.attachment_data.get(0).attach_url);
                    // The image viewer gets a one-item list that starts at index 0, so only this
                    // image opens.
                    ImageListActivity.show(activity, urls, 0);
                }
            });
        }

        headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reply.author_data != null) {
                    ModifyActivity.show(activity, reply.author_data.player_id);
                }
            }
        });

        helper.getView(R.id.replyNameTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reply.author_data != null) {
                    ModifyActivity.show(activity, reply.author_data.player_id);
                }
            }
        });


        TextView praise_button = (TextView) helper.getView(R.id.praiseBtn);
        praise_button.setText(reply.praise_times + "");
        praise_button.setSelected(reply.isPraised());

        // Registers the praise button with BaseQuickAdapter's child click handling, so whoever
        // sets the adapter's child click listener handles praise taps.
        helper.addOnClickListener(R.id.praiseBtn);
        helper.setText(R.id.replyBtn, reply.reply_times + "");
        // Sets the owner mark again, this time from getAuthorId() instead of
        // author_data.player_id, so the second result is the one that stays.
        helper.setGone(R.id.floor_owner, isOwner(reply.getAuthorId()));
    }

    /**
     * Returns false while postId is empty. Otherwise a reply counts as the owner's when its author
     * id equals postId exactly.
     */
    private boolean isOwner(String authorId) {
        if (TextUtils.isEmpty(postId)) {
            return false;
        }

        return authorId.equals(postId);
    }

    /**
     * position is an index into the data list, and the praise count moves by one in the chosen
     * direction. For example, setPraised(2, true) on a row with 7 praises stores "1" and 8.
     */
    public void setPraised(int position, boolean isPraised) {
        List<TopicReply> replies = getData();
        replies.get(position).is_praised = isPraised ? "1" : "0";
        if (isPraised) {
            replies.get(position).praise_times++;
        } else {
            replies.get(position).praise_times--;
        }
        // Adapter positions count header views before the data, so the header count is added to
        // redraw the right row.
        notifyItemChanged(position + getHeaderLayoutCount());
    }

    private void bindReplyPreview(XViewHolder helper, List<TopicReplyReply> replies, String authorId, int btnCount, int replyId) {
        if (replies == null || replies.isEmpty()) {
            helper.setGone(R.id.layout_reply_reply, false);

        } else {
            helper.setGone(R.id.layout_reply_reply, true);
            LinearLayout wrapper = (LinearLayout) helper.getView(R.id.layout_reply);
            wrapper.removeAllViews();
            for (int i = 0; i < replies.size() && i < 2; i++) {
                ReplyTextView view = new ReplyTextView(mContext);
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.wd_t3));
                view.setTextColor(mContext.getResources().getColor(R.color.wd_c2));
                view.setReply(replies.get(i), replies.get(i).isAuthor(authorId));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i == 1) {
                    params.topMargin = DisplayUtils.dpToPx(10.0F);
                }
                wrapper.addView(view, params);
            }

            if (replies.size() > 2) {
                helper.setGone(R.id.tv_more, true);
                if (replyId == 0) {
                    helper.setText(R.id.tv_more, mContext.getString(R.string.wpk_more_reply, btnCount));
                } else {
                    helper.setText(R.id.tv_more, mContext.getString(R.string.wpk_more_comment, btnCount));
                }

            } else {

                helper.setGone(R.id.tv_more, false);
            }
        }

    }

    /**
     * Row image width cap in pixels. It stays zero until the first row with an attachment sets it
     * to 80 dp.
     */
    private int imageMaxWidth;

}
