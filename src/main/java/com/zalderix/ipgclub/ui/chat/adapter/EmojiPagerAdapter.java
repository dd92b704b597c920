/*
 * Splits the emoji list into pages of 28 and shows each page as a 7-column grid inside a
 * ViewPager. getCount derives the page count. instantiateItem inflates a page, cuts out its slice
 * of the list and wires grid taps to the listener given to setListener. destroyItem removes the
 * page view. Taps on the delete emoji go to onEmojiDelete and all others to onEmojiSelected.
 */
package com.zalderix.ipgclub.ui.chat.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zalderix.ipgclub.model.chat.DisplayRules;
import com.zalderix.ipgclub.model.chat.Emojicon;
import com.zalderix.ipgclub.ui.chat.view.ChatEmojiView;
import com.norbenor.talvetro.weplay.utils.DisplayUtils;
import com.norbenor.talvetro.weplay.utils.ResourceUtils;

import java.util.List;

public class EmojiPagerAdapter extends PagerAdapter {

    /**
     * With seven columns per page, 28 emojis fill four rows.
     */
    private static final int PAGE_SIZE = 28;

    private Context context;
    private List<Emojicon> emojicons;

    private ChatEmojiView.EmojiSelectListener listener;

    public EmojiPagerAdapter(Context context, List<Emojicon> data) {
        this.emojicons = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        if (this.emojicons != null) {
            // Example: 60 emojis give 60 / 28 = 2 full pages plus one for the remaining 4, so 3
            // pages; 56 emojis give exactly 2.
            int size = this.emojicons.size();
            // one extra page for a partially filled last page
            int half = size % PAGE_SIZE == 0 ? 0 : 1;
            return size / PAGE_SIZE + half;
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {
        // instantiateItem returns the page view itself as the page object, so an identity
        // comparison is enough.
        return v == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int defauleCount = 7;
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(ResourceUtils.getLayoutId(context, "ipg_emoji_pager_item"), container, false);
        final List<Emojicon> pageData;
        int size = this.emojicons.size();
        // The slice end is clamped to the list size: with 60 emojis, page 2 ends at 60 instead of
        // 84 and holds indices 56 through 59.
        int maxIndex = PAGE_SIZE * (position + 1);
        if (maxIndex <= size) {
            maxIndex = PAGE_SIZE * (position + 1);

        } else {
            maxIndex = size;
        }
        // subList gives a view backed by the adapter's list, which the grid adapter and the click
        // handler below both use.
        pageData = this.emojicons.subList(PAGE_SIZE * position, maxIndex);

        GridView gridview = (GridView) ResourceUtils.findView(context, view, "emoji_gridview");
        final EmojiconAdapter adapter = new EmojiconAdapter(context, pageData);

        gridview.setNumColumns(defauleCount);
        gridview.setHorizontalSpacing(1);
        gridview.setVerticalSpacing(DisplayUtils.dpToPx(4.0F));
        gridview.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridview.setCacheColorHint(0);
        gridview.setPadding(2, 0, 2, 0);
        gridview.setBackgroundResource(android.R.color.transparent);
        gridview.setSelector(android.R.color.transparent);
        gridview.setVerticalScrollBarEnabled(false);
        gridview.setGravity(Gravity.CENTER);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The listener is read at tap time, so calling setListener after pages exist still
                // takes effect; with no listener, taps are ignored.
                if (listener != null) {
                    // i is the position within this page's grid, so it indexes pageData rather
                    // than the full list.
                    Emojicon emojicon = pageData.get(i);
                    if (DisplayRules.isDeleteEmojicon(emojicon)) {
                        listener.onEmojiDelete(emojicon);
                    } else {
                        listener.onEmojiSelected(emojicon);
                    }
                }
            }
        });
        container.addView(view);
        return view;
    }

    public void setListener(ChatEmojiView.EmojiSelectListener listener) {
        this.listener = listener;
    }

}
