/*
 * Page adapter that turns each Banner into an inflated image page, loading the banner's image URL
 * and running the banner's jump action on tap. The base adapter creates pages lazily through
 * createItem. getCount reads the current list, so setBanners swaps the list and asks the pager to
 * rebuild.
 */
package com.zalderix.ipgclub.ui.g;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.g.model.Banner;
import com.norbenor.talvetro.weplay.lazyviewpager.LazyViewAdapter;
import com.norbenor.talvetro.weplay.utils.ImageLoader;
import com.norbenor.talvetro.weplay.utils.Logger;

import java.util.List;

public class BannerPagerAdapter extends LazyViewAdapter {

    private static final String TAG = "BannerPagerAdapter";
    private List<Banner> banners;
    /**
     * Used for inflation and cast to Activity when a banner is tapped, so it must be an Activity
     * context.
     */
    private Context context;

    public BannerPagerAdapter(Context context, List<Banner> banners) {
        this.context = context;
        this.banners = banners;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
        notifyDataSetChanged();
    }

    @Override
    protected Object createItem(ViewGroup container, int position) {
        return createBannerView(container, position);
  }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    protected View createBannerView(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_pic);
        // The banner is looked up at tap time, so after setBanners the tap jumps for whichever
        // banner now sits at that index.
        imageView.setOnClickListener((v) -> banners.get(position).jump((Activity) context));
        Banner banner = banners.get(position);
        Logger.d(TAG, banner.getImageUrl());
        ImageLoader.getInstance().loadImage(banner.getImageUrl(), imageView);
        return view;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

}
