/*
 * Renders the commodity row as a nested RecyclerView. Each bind creates a new CommodityAdapter
 * holding the page's goods and a click handler that opens the goods detail screen. The
 * IntegralPage supplies both the items and the count passed on to that screen.
 */
package com.zalderix.ipgclub.ui.codeinfo.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.g.CommodityAdapter;
import com.zalderix.ipgclub.ui.g.IntegralMallDetailActivity;
import com.zalderix.ipgclub.ui.g.model.IntegralGoods;
import com.zalderix.ipgclub.ui.g.model.IntegralPage;
import com.norbenor.talvetro.weplay.base.XViewHolder;
import com.norbenor.talvetro.weplay.utils.ValidationUtils;

public class MallListProvider extends BaseItemProvider {

    /**
     * Holds the last bound nested list; the click handler uses its context to start the detail
     * activity.
     */
    RecyclerView recyclerView;

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        bindCommodities((XViewHolder) helper, (IntegralPage) data, position);
    }

    public void bindCommodities(XViewHolder helper, IntegralPage data, int position) {
        recyclerView = helper.getView(R.id.recycler_view);
        CommodityAdapter adapter = new CommodityAdapter();
        recyclerView.setAdapter(adapter);

        adapter.setNewData(data.items);
        adapter.setOnItemClickListener(((adapter1, view, position1) -> {
            IntegralGoods item = (IntegralGoods) adapter.getData().get(position1);
            // A goods id that is not all digits is skipped, so tapping that item does nothing.
            if (ValidationUtils.isDigits(item.getGoodsId())) {
                int goodsId = Integer.valueOf(item.getGoodsId());
                // The last argument is true only when the page count is exactly 1.
                IntegralMallDetailActivity.show((Activity) recyclerView.getContext(),goodsId, data.count == 1);
            }
        }));
    }

    @Override
    public int viewType() {
        return MallAdapter.TYPE_COMMODITY;
    }

    @Override
    public int layout() {
        return R.layout.layout_mall_list;
    }

}
