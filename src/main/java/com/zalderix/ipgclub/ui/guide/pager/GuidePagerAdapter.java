/*
 * Feeds a pager one inflated page per GuideInfo and sets the page's picture and text image from
 * the two drawable ids. The pager creates and removes pages through instantiateItem and
 * destroyItem, and the page view itself is the page key. Only the final page shows a clickable
 * area, and taps on it go to the optional finish listener.
 */
package com.zalderix.ipgclub.ui.guide.pager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.guide.model.GuideInfo;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {
    private Context context;

    private List<GuideInfo> guides;

    private OnGuideFinishListener finishListener;

    public GuidePagerAdapter(Context context, List<GuideInfo> guides, OnGuideFinishListener finishListener) {
        this.context = context;
        this.guides = guides;
        this.finishListener = finishListener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages rather than throwing.
        return guides == null ? 0 : guides.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_guide, container, false);
        // A position past the end of the list gets a bare inflated view that is neither bound nor
        // added to the container.
        if (position >= guides.size()) {
            return itemView;
        }
        final GuideInfo guide = guides.get(position);
        ((ImageView) itemView.findViewById(R.id.item_image)).setImageResource(guide.imgDrawable);
        ((ImageView) itemView.findViewById(R.id.item_text)).setImageResource(guide.txtDrawable);
        View clickView = itemView.findViewById(R.id.item_click);
        // Only the last page shows the click area: with three guides, position 2 shows it and
        // positions 0 and 1 hide it.
        if (position == getCount() - 1) {
            clickView.setVisibility(View.VISIBLE);
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finishListener != null) {
                        finishListener.onGuideFinish();
                    }
                }
            });
        } else {
            clickView.setVisibility(View.GONE);
        }

        // The adapter must attach the page itself, and it returns the same view as the key that
        // isViewFromObject compares by identity.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public interface OnGuideFinishListener {
        void onGuideFinish();
    }
}
