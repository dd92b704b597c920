/*
 * Mixed-type list adapter for the gift center. It maps each item's class to a view type and hands
 * the row to the provider registered for that type. Title, sign-in gift and normal game gift rows
 * use types 0, 2 and 3, and these must match the viewType each provider returns.
 */
package com.zalderix.ipgclub.ui.gift.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.zalderix.ipgclub.ui.gift.adapter.provider.GameNormalGiftProvider;
import com.zalderix.ipgclub.ui.gift.adapter.provider.GiftTitleProvider;
import com.zalderix.ipgclub.ui.gift.model.GameNormalGift;
import com.zalderix.ipgclub.ui.gift.model.GiftTitle;
import com.zalderix.ipgclub.ui.home.adapter.provider.SignGiftProvider;
import com.zalderix.ipgclub.ui.home.model.GameSignGift;
import com.norbenor.talvetro.weplay.base.XViewHolder;

import java.util.List;

public class GiftCenterAdapter extends MultipleItemRvAdapter<Object, XViewHolder> {

    public static final int TYPE_TITLE = 0;
    public static final int TYPE_SIGN = 2;
    public static final int TYPE_GIFT = 3;

    public GiftCenterAdapter(@Nullable List<Object> data) {
        super(data);
        // Called after super so that the providers from registerItemProvider are in place before
        // any row is bound.
        finishInitialize();
    }

    @Override
    protected int getViewType(Object item) {
        if (item instanceof GiftTitle) {
            return TYPE_TITLE;
        } else if (item instanceof GameSignGift) {
            return TYPE_SIGN;
        } else if (item instanceof GameNormalGift) {
            return TYPE_GIFT;
        }
        // An item of any other class falls back to the title type, so it is handed to
        // GiftTitleProvider.
        return TYPE_TITLE;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new GiftTitleProvider());
        mProviderDelegate.registerProvider(new SignGiftProvider());
        mProviderDelegate.registerProvider(new GameNormalGiftProvider());
    }
}
