/*
 * Supplies the hint row of the mall list: it inflates its layout for TYPE_HINT rows and binds
 * nothing from the row's String model.
 */
package com.zalderix.ipgclub.ui.codeinfo.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.zalderix.ipgclub.R;
import com.norbenor.talvetro.weplay.base.XViewHolder;

public class MallHintProvider extends BaseItemProvider {


    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        bindHint((XViewHolder) helper, (String) data, position);
    }

    /**
     * Intentionally empty; the layout alone renders the hint.
     */
    public void bindHint(XViewHolder helper, String data, int position) {

    }

    @Override
    public int viewType() {
        return MallAdapter.TYPE_HINT;
    }

    @Override
    public int layout() {
        return R.layout.layout_mall_hint;
    }

}
