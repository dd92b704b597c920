/*
 * Inflates the forum header layout, binds its views through ButterKnife and fills them from a
 * ForumInfo. The constructor must run before bindForumInfo, because the view fields stay null
 * until ButterKnife.bind completes. Inflation does not attach the view, so the caller adds
 * getView() wherever the header belongs.
 */
package com.talvetro.wandao.module.forum.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.bbs.model.ForumInfo;
import com.norbenor.talvetro.weplay.utils.ImageLoader;

public class ForumInfoHeader {

    @BindView(R.id.iv_forum_avatar)
    ImageView iv_forum_avatar;

    @BindView(R.id.tv_game_name)
    TextView tv_game_name;

    @BindView(R.id.tv_focus)
    TextView tv_focus;

    @BindView(R.id.tv_post)
    TextView tv_post;

    @BindView(R.id.ll_head)
    LinearLayout ll_head;

    @BindView(R.id.tv_moder_info)
    TextView tv_moder_info;

    @BindView(R.id.tv_moder_info_line)
    View tv_moder_info_line;

    View rootView;

    public ForumInfoHeader(Context context, RecyclerView recyclerView) {
        // The RecyclerView's parent is passed only to resolve layout parameters; with attachToRoot
        // false, the view stays detached until the caller adds it.
        rootView = LayoutInflater.from(context).inflate(R.layout.head_forum_info, (ViewGroup) recyclerView.getParent(), false);
        ButterKnife.bind(this, rootView);
    }

    public LinearLayout getHeadLayout() {
        return ll_head;
    }

    public View getView() {
        return rootView;
    }

    /**
     * A null bean does nothing. Each part is applied only when it has a value, so an empty icon or
     * name, or posts of zero or less, leaves what the view already shows. For example, posts 12
     * sets "帖子:12".
     */
    public void bindForumInfo(ForumInfo bean) {
        if (bean != null) {

            if (!TextUtils.isEmpty(bean.icon)) {
                ImageLoader.getInstance().loadIcon(bean.icon, iv_forum_avatar);
            }

            if (!TextUtils.isEmpty(bean.name)) {
                tv_game_name.setText(bean.name);
            }

            if (bean.posts > 0) {
                tv_post.setText("帖子:" + bean.posts);
            }
        }
    }
}
