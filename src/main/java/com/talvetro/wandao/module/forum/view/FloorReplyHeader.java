/*
 * Builds the header view of the floor-reply screen by inflating floor_reply_header and binding its
 * child views through ButterKnife. Avatar, praise and reply clicks are forwarded to one optional
 * ActionListener. bind fills the views from a TopicReply, and togglePraise flips the praise
 * button's look without re-reading the reply.
 */
package com.talvetro.wandao.module.forum.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalderix.ipgclub.R;
import com.norbenor.talvetro.weplay.utils.ImageLoader;
import com.norbenor.talvetro.weplay.widget.image.HeadImageView;
import com.talvetro.wandao.module.forum.data.TopicReply;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼层回复页的头部view
 */

public class FloorReplyHeader {
    private Context context;
    private View rootView;
    @BindView(R.id.img_attach)
    ImageView attachImg;
    @BindView(R.id.avatarImg)
    HeadImageView avatarImag;
    @BindView(R.id.replyNameTv)
    TextView nameTv;
    @BindView(R.id.replyContentTv)
    TextView contentTv;
    @BindView(R.id.dateTv)
    TextView dateTv;
    @BindView(R.id.praiseBtn)
    TextView praiseBtn;
    @BindView(R.id.replyBtn)
    TextView replyBtn;
    @BindView(R.id.florTV)
    View florTV;

    /**
     * May stay null; every click handler checks it, so clicks before setListener is called are
     * dropped.
     */
    private ActionListener listener;


    public interface ActionListener {
        void onAvatarClick();

        void onPraiseClick();

        void onReplyClick();
    }

    public FloorReplyHeader(Context context) {
        this.context = context;
        // Inflated without a parent, so the caller must attach getRootView() to a container.
        // ButterKnife.bind has to follow, because the fields are looked up inside rootView.
        this.rootView = LayoutInflater.from(context).inflate(R.layout.floor_reply_header, null, false);
        ButterKnife.bind(this, rootView);
        avatarImag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onAvatarClick();
                }
            }
        });
        praiseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onPraiseClick();
                }
            }
        });


        replyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onReplyClick();
                }
            }
        });

    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Reads reply.author_data directly, so it needs to be non-null. The counts are shown as plain
     * numbers, and the praise button's selected state mirrors isPraised().
     */
    public void bind(final TopicReply reply) {
        avatarImag.setHeadImageUrl(reply.author_data.avatar_url);
        nameTv.setText(reply.author_data.nick_name);
        contentTv.setText(reply.content);
        dateTv.setText(reply.created);
        praiseBtn.setSelected(reply.isPraised());
        praiseBtn.setText(reply.praise_times + "");
        replyBtn.setText(reply.reply_times + "");
            // Only the first attachment's image is loaded into attachImg.
            if (reply.attachment_data != null && reply.attachment_data.size() > 0) {
                attachImg.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().display(reply.attachment_data.get(0).attach_url, attachImg);
                attachImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<String> urls = new ArrayList<>();
                        urls.add(reply.attachment_data.get(0).attach_url);
                    }
                });
            }
        // The floor label is hidden in every header this method binds.
        florTV.setVisibility(View.GONE);
    }


    public View getRootView() {
        return rootView;
    }

    /**
     * The selected state is flipped from its current view state, not from reply data, and the
     * caller supplies the new label, such as an updated praise count.
     */
    public void togglePraise(String text) {
        praiseBtn.setSelected(!praiseBtn.isSelected());
        praiseBtn.setText(text);

    }
}
