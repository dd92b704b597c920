/*
 * Lists gift-claim records. Each row shows title, time, description, game, server, role, code and
 * expiry, and most fields carry a Chinese label prefix. The server, role and code rows are hidden
 * when their value is empty. The copy button puts the raw code on the clipboard and then opens the
 * link given through setOpenUrl.
 */
package com.zalderix.ipgclub.ui.gift.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.g.model.OpenUrl;
import com.zalderix.ipgclub.ui.gift.UrlOpener;
import com.zalderix.ipgclub.ui.gift.model.GiftReceiveLog;
import com.norbenor.talvetro.weplay.base.XViewHolder;

public class GiftReceiveLogAdapter extends BaseQuickAdapter<GiftReceiveLog, XViewHolder> {

    public GiftReceiveLogAdapter() {
        super(R.layout.item_gift_receive_log);
    }

    /**
     * One link is shared by every row. A copy click passes whatever is stored at click time, which
     * is null if setOpenUrl was never called.
     */
    private OpenUrl openUrl;

    public void setOpenUrl(OpenUrl openUrl){
        this.openUrl = openUrl;
    }

    @Override
    protected void convert(XViewHolder helper, GiftReceiveLog item) {
        helper.setText(R.id.tv_gift_title, item.getTitle());
        helper.setText(R.id.tv_gift_time, item.getDatetime());
        helper.setText(R.id.tv_gift_name, item.getGift_descript());
        helper.setText(R.id.tv_gift_game, "游戏：" + item.getGame_name());
        helper.setText(R.id.tv_gift_where, "区服：" + item.getGame_server_name());
        helper.setText(R.id.tv_gift_who, "角色：" + item.getGame_player_role_name());
        helper.setText(R.id.tv_code, "兑换码：" + item.getCode());
        helper.setText(R.id.tv_expire_time, "有效期：" + item.getExpire_time());

        // The boolean passed to setGone is visibility: true shows the view. So each of these rows
        // appears only when its value is non-empty.
        helper.setGone(R.id.tv_gift_where, !TextUtils.isEmpty(item.getGame_server_name()));
        helper.setGone(R.id.tv_gift_who, !TextUtils.isEmpty(item.getGame_player_role_name()));
        helper.setGone(R.id.layout_code, !TextUtils.isEmpty(item.getCode()));

        ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);

        // Attached again on each bind, so a recycled row copies its current item's code without
        // the 兑换码 prefix, then opens openUrl.
        helper.getView(R.id.btn_cope).setOnClickListener(v -> {
            v.setBackgroundResource(R.drawable.selector_btn_bg);
            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, item.getCode()));
            UrlOpener.instance.open(openUrl);
        });
    }
}
