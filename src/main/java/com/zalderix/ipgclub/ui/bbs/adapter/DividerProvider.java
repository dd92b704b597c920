package com.zalderix.ipgclub.ui.bbs.adapter;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.norbenor.talvetro.weplay.base.XViewHolder;
import com.zalderix.ipgclub.R;

/** The gap between the pinned threads and the list. */
public class DividerProvider extends BaseItemProvider<Object, XViewHolder> {

    @Override
    public void convert(XViewHolder helper, Object data, int position) {
    }

    @Override
    public int viewType() {
        return BbsType.DIVIDER.type;
    }

    @Override
    public int layout() {
        return R.layout.item_bbs_divider;
    }
}
