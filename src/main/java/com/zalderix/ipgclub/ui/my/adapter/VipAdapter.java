/*
 * Binds privilege entries to rows with a title, subtitle and icon, plus a lock label that appears
 * only when the entry has a description.
 */
package com.zalderix.ipgclub.ui.my.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.my.model.PrivilegeInfo;
import com.norbenor.talvetro.weplay.base.XViewHolder;

public class VipAdapter extends BaseQuickAdapter<PrivilegeInfo, XViewHolder> {
    public VipAdapter() {
        super(R.layout.item_vip_privilege);
    }

    @Override
    protected void convert(XViewHolder helper, PrivilegeInfo item) {
        bindPrivilege(helper, item);
    }

    protected void bindPrivilege(XViewHolder helper, PrivilegeInfo item) {
        helper.setText(R.id.tv_title, item.priName);
        helper.setText(R.id.tv_desc, item.subTitle);
        helper.setImageUrl(R.id.iv_icon, item.iconFullEdition);
        // Both branches set visibility because rows are reused; without the else branch, a
        // recycled row would show another privilege's lock text.
        if (!TextUtils.isEmpty(item.desc)) {
            helper.setText(R.id.tv_lock, item.desc);
            helper.setVisible(R.id.tv_lock, true);
        }else {
            helper.setVisible(R.id.tv_lock, false);
        }
    }
}
