/*
 * Binds exchange-order records to list rows, showing the order number, goods name, quantity and
 * amount paid, the goods logo, and a success or failure status.
 */
package com.zalderix.ipgclub.ui.my.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.my.model.ExchangeRecord;
import com.norbenor.talvetro.weplay.base.XViewHolder;

public class ExchangeRecordAdapter extends BaseQuickAdapter<ExchangeRecord, XViewHolder> {
    public ExchangeRecordAdapter() {
        super(R.layout.item_exchange_record);
    }

    @Override
    protected void convert(XViewHolder helper, ExchangeRecord item) {
        bindRecord(helper, item);
    }

    protected void bindRecord(XViewHolder helper, ExchangeRecord item) {
        helper.setText(R.id.tv_exchange_no, item.orderNo);
        helper.setText(R.id.tv_name, item.goodsName);
        // %s accepts any type, so number and integralAmount print in their string form; for
        // example, 2 and 100 give a count of 2 and an amount of 100.
        helper.setText(R.id.tv_money, String.format("共%s件商品,实付%sG分", item.number, item.integralAmount));
        helper.setImageUrl(R.id.iv_icon, item.logoImg);
        // Any record that does not report success is labelled as failed, since there is no third
        // status text.
        if (item.isSuccess()) {
            helper.setText(R.id.tv_status, "交易成功");
        }else {
            helper.setText(R.id.tv_status, "交易失败");
        }
    }
}
