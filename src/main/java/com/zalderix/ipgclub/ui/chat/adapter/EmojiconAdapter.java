/*
 * Grid adapter that shows one emoji per cell by setting the emoji's text value on an
 * EmojiconTextView. A null list counts as empty.
 */
package com.zalderix.ipgclub.ui.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalderix.ipgclub.model.chat.Emojicon;
import com.zalderix.ipgclub.ui.chat.view.EmojiconTextView;
import com.norbenor.talvetro.weplay.utils.Logger;
import com.norbenor.talvetro.weplay.utils.ResourceUtils;

import java.util.List;

public class EmojiconAdapter extends BaseAdapter {

    private List<Emojicon> emojicons;
    private Context context;

    public EmojiconAdapter(Context context, List<Emojicon> data) {
        this.emojicons = data;
        this.context = context;
    }


    @Override
    public int getCount() {
        return emojicons == null ? 0 : emojicons.size();
    }

    @Override
    public Object getItem(int i) {
        return emojicons == null ? null : emojicons.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Positions double as ids, so an id follows the slot and not the emoji if the list
        // changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Recycled cells skip inflation, but their text view is still looked up by name and
            // its text reset below.
            view = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context, "ipg_emoji_list_item"), null);
        }
        EmojiconTextView imageView = (EmojiconTextView) ResourceUtils.findView(context, view, "itemEmoji");
        Emojicon m = (Emojicon) getItem(i);
        // With no item, the cell keeps whatever text it showed before.
        if (m != null) {
            Logger.debug("emoj", "emojicon" + m.getValue());
            imageView.setText(m.getValue());
        }
        return view;
    }
}
