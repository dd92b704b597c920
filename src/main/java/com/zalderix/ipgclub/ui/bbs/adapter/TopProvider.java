package com.zalderix.ipgclub.ui.bbs.adapter;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.norbenor.talvetro.weplay.base.XViewHolder;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.bbs.model.TopItem;

/** A pinned thread: its subject. */
public class TopProvider extends BaseItemProvider<Object, XViewHolder> {

    @Override
    public void convert(XViewHolder helper, Object data, int position) {
        helper.setText(R.id.tv_subject, ((TopItem) data).subject);
    }

    @Override
    public int viewType() {
        return BbsType.TOP.type;
    }

    @Override
    public int layout() {
        return R.layout.item_bbs_top;
    }
}
