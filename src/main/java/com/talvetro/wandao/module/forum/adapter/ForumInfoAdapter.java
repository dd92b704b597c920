/*
 * Binds each moderator row from a UserInfo2, filling in the avatar, the name, an id line and a
 * RelationButton whose type follows the relation value. Holders are created as XViewHolder, so the
 * cast in convert holds, and every item must be a UserInfo2. Taps on the relation button are
 * registered for the host's item-child click handling.
 */
package com.talvetro.wandao.module.forum.adapter;

import android.view.View;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.bbs.model.UserInfo2;
import com.norbenor.talvetro.weplay.base.XViewHolder;
import com.norbenor.talvetro.weplay.utils.ImageLoader;
import com.talvetro.wandao.widget.RelationButton;

public class ForumInfoAdapter extends BaseQuickAdapter {

    /** Rows are bound through XViewHolder, so the holders are created as XViewHolder. */
    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new XViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindModerator((XViewHolder) helper, (UserInfo2) item);
    }

    public ForumInfoAdapter() {
        super(R.layout.item_moderator);
    }

    protected void bindModerator(XViewHolder viewHolder, UserInfo2 moderatot) {
        // An empty avatar URL skips loading and puts back the default head over a recycled row's image.
        if (!TextUtils.isEmpty(moderatot.avatarUrl)) {
            ImageLoader.getInstance().loadImage(moderatot.avatarUrl, (ImageView) viewHolder.getView(R.id.iv_modetator_avatar));
        } else {
            ((ImageView) viewHolder.getView(R.id.iv_modetator_avatar)).setImageResource(R.drawable.norbenor_head_default);
        }

        viewHolder.setText(R.id.tv_name, moderatot.username);
        // uid is appended after the prefix; for example, uid 1024 gives "ID:1024".
        viewHolder.setText(R.id.tv_id, "ID:" + moderatot.uid);

        RelationButton rb = viewHolder.getView(R.id.tv_focus);

        // A relationToMe of "1" or "2" selects type 3, and any other value, including null,
        // selects type 2; the literal comes first in equals, so a null relation does not throw.
        if ("1".equals(moderatot.relationToMe) || "2".equals(moderatot.relationToMe)) {
            rb.setRelationType(3);
        } else {
            rb.setRelationType(2);
        }

        // The focus button is registered through both click-registration calls.
        viewHolder.addOnClickListener(R.id.tv_focus);//需注册监听
        viewHolder.addOnItemChildClickListener(R.id.tv_focus);
    }
}
