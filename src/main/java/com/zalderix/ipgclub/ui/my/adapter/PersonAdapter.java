/*
 * Binds menu-style rows, each with an icon and a title, from PersonItem entries.
 */
package com.zalderix.ipgclub.ui.my.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.my.model.PersonItem;
import com.norbenor.talvetro.weplay.base.XViewHolder;

import java.util.List;

public class PersonAdapter extends BaseQuickAdapter<PersonItem, XViewHolder> {
    public PersonAdapter(List<PersonItem> data) {
        super(R.layout.item_person, data);
    }

    @Override
    protected void convert(XViewHolder helper, PersonItem item) {
        bindPerson(helper, item);
    }

    protected void bindPerson(XViewHolder helper, PersonItem item) {
        // getIcon supplies a drawable resource id rather than a URL, so icons come from the app's
        // own resources.
        helper.setImageResource(R.id.iv_icon, item.getIcon());
        helper.setText(R.id.tv_title, item.getTitle());
    }
}
