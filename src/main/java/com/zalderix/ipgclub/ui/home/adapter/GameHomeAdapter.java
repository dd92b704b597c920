/*
 * Multi-type RecyclerView adapter for the game home list. getViewType picks a type constant from
 * each item's class, and the providers registered in registerItemProvider draw the rows. The
 * constructor calls finishInitialize after super, as this library's multi-provider adapter needs,
 * so that the providers get registered.
 */
package com.zalderix.ipgclub.ui.home.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.zalderix.ipgclub.ui.gift.model.GameNormalGift;
import com.zalderix.ipgclub.ui.home.adapter.provider.ActivityProvider;
import com.zalderix.ipgclub.ui.home.adapter.provider.FooterProvider;
import com.zalderix.ipgclub.ui.home.adapter.provider.GfenExchangeProvider;
import com.zalderix.ipgclub.ui.home.adapter.provider.HeaderProvider;
import com.zalderix.ipgclub.ui.home.adapter.provider.SignGiftProvider;
import com.zalderix.ipgclub.ui.home.adapter.provider.SpecialGiftProvider;
import com.zalderix.ipgclub.ui.home.adapter.provider.TitleProvider;
import com.zalderix.ipgclub.ui.home.model.ActvityBean;
import com.zalderix.ipgclub.ui.home.model.GameHomeData;
import com.zalderix.ipgclub.ui.home.model.GameInfo;
import com.zalderix.ipgclub.ui.home.model.GameSignGift;
import com.zalderix.ipgclub.ui.home.model.PlaceholderModel;
import com.norbenor.talvetro.weplay.base.XViewHolder;

import java.util.List;

public class GameHomeAdapter extends MultipleItemRvAdapter<Object, XViewHolder> {
    /**
     * The seven constants run from 0 to 6, and getViewType returns only these values.
     */
    public static final int TYPE_GAME_INFO = 0;//游戏与个人信息
    public static final int TYPE_TITLE = 1;//标题
    public static final int TYPE_SIGN_GIFT = 2;//签到礼包
    public static final int TYPE_NORMAL_GIFT = 3;
    public static final int TYPE_ACTIVITY = 4;
    public static final int TYPE_SPECIAL_GIFT = 5;
    public static final int TYPE_FOOTER = 6;//底部信息

    public GameHomeAdapter(@Nullable List list) {
        super(list);
        finishInitialize();
    }

    @Override
    protected int getViewType(Object item) {
        // The checks run in order and the first match wins: a PlaceholderModel gives 6, a plain
        // String gives TYPE_TITLE, and a GameHomeData.IntegralMallItem gives TYPE_SPECIAL_GIFT
        // (5). Any class not listed falls back to TYPE_GAME_INFO (0).
        if (item instanceof GameInfo) {
            return TYPE_GAME_INFO;
        } else if (item instanceof String) {
            return TYPE_TITLE;
        } else if (item instanceof GameSignGift) {
            return TYPE_SIGN_GIFT;
        } else if (item instanceof GameNormalGift) {
            return TYPE_NORMAL_GIFT;
        } else if (item instanceof ActvityBean) {
            return TYPE_ACTIVITY;
        } else if (item instanceof GameHomeData.IntegralMallItem) {
            return TYPE_SPECIAL_GIFT;
        } else if (item instanceof PlaceholderModel) {
            return TYPE_FOOTER;
        } else {
            return TYPE_GAME_INFO;
        }
    }

    @Override
    public void registerItemProvider() {
        // Registers seven providers, one per line, from the header to the footer.
        mProviderDelegate.registerProvider(new HeaderProvider());
        mProviderDelegate.registerProvider(new TitleProvider());//标题
        mProviderDelegate.registerProvider(new SignGiftProvider());//签到礼包

        mProviderDelegate.registerProvider(new SpecialGiftProvider());//特权礼包
        mProviderDelegate.registerProvider(new ActivityProvider());
        mProviderDelegate.registerProvider(new GfenExchangeProvider());//积分商城
        mProviderDelegate.registerProvider(new FooterProvider());//底部信息

    }
}
