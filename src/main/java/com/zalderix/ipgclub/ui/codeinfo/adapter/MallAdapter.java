/*
 * Backs the mall list with a fixed set of row objects, each mapped to a provider by its class: an
 * optional banner row, the task row, a hint row and the commodity row. The row objects are created
 * once and changed in place by the update methods, which then notify that row's position. Those
 * positions shift by one when the banner row sits at index 0, which bannerVisible tracks.
 */
package com.zalderix.ipgclub.ui.codeinfo.adapter;

import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.zalderix.ipgclub.ui.g.model.Banner;
import com.zalderix.ipgclub.ui.g.model.BannerList;
import com.zalderix.ipgclub.ui.g.model.IntegralGoods;
import com.zalderix.ipgclub.ui.g.model.IntegralPage;
import com.zalderix.ipgclub.ui.g.model.SignTaskStatus;
import com.norbenor.talvetro.weplay.base.XViewHolder;
import com.norbenor.talvetro.weplay.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

public class MallAdapter extends MultipleItemRvAdapter<Object, XViewHolder> {

    public static final int TYPE_BANNER = 1000;
    public static final int TYPE_TASK  = 2000;
    public static final int TYPE_HINT  = 3000;
    public static final int TYPE_COMMODITY  = 4000;

    private final BannerList bannerGroup;
    private final SignTaskStatus taskState;
    private final IntegralPage commodityGroup;
    private boolean bannerVisible;

    public MallAdapter() {
        // Capacity 4 matches the most rows the list can hold, banner included.
        super(new ArrayList<>(4));
        bannerGroup = new BannerList();
        taskState = new SignTaskStatus();
        commodityGroup = new IntegralPage();
        mData.add(taskState);
        // A String is the hint row's model; getViewType maps any String to TYPE_HINT.
        mData.add("");
        mData.add(commodityGroup);
        finishInitialize();
    }

    @Override
    protected int getViewType(Object o) {
        if (o instanceof BannerList) {
            return TYPE_BANNER;
        }
        if (o instanceof SignTaskStatus) {
            return TYPE_TASK;
        }
        if (o instanceof String) {
            return TYPE_HINT;
        }
        if (o instanceof IntegralPage) {
            return TYPE_COMMODITY;
        }
        // Any other type falls back to 0, which none of the registered providers declares.
        return 0;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new BannerProvider());
        mProviderDelegate.registerProvider(new TaskClickProvider());
        mProviderDelegate.registerProvider(new MallHintProvider());
        mProviderDelegate.registerProvider(new MallListProvider());
    }

    /**
     * Copies only the two flags into the existing object, so the row keeps the same instance. The
     * task row is at index 1 when the banner is shown and at index 0 otherwise.
     */
    public void updateTaskState(SignTaskStatus data) {
        this.taskState.haveTask = data.haveTask;
        this.taskState.haveSign = data.haveSign;

        if (bannerVisible) {
            notifyItemChanged(1);
        } else {
            notifyItemChanged(0);
        }
    }

    /**
     * Updates the commodity row in place; it moves from index 2 to index 3 when the banner row is
     * present.
     */
    public void setCommodities(List<IntegralGoods> items, int count) {
        commodityGroup.items = items;
        commodityGroup.count = count;

        if (bannerVisible) {
            notifyItemChanged(3);
        } else {
            notifyItemChanged(2);
        }
    }

    /**
     * An empty list hides the banner row, while a non-empty list refreshes the row in place or
     * inserts it at the top. bannerVisible is set here so that the other update methods notify the
     * right positions.
     */
    public void setBanners(List<Banner> banners) {
        bannerGroup.banners = banners;
        if (ValidationUtils.isEmpty(banners)) {
            bannerVisible = false;
            // remove returns false when the row is already absent, so no removal is notified for a
            // row that is not there.
            if (mData.remove(bannerGroup)) {
                notifyItemRemoved(0);
            }
        } else {
            bannerVisible = true;
            if (mData.contains(bannerGroup)) {
                notifyItemChanged(0);
            } else {
                mData.add(0, bannerGroup);
                notifyItemInserted(0);
            }
        }
    }
}
