/*
 * Adapter for the relationship list, in which each row is inflated through
 * ItemRelationshipBinding. bindRelation pushes a RelationshipInfo into the row, loads the avatar,
 * and styles the relation label from that item's resource getters.
 */
package com.zalderix.ipgclub.ui.my.relationship;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.databinding.ItemRelationshipBinding;
import com.zalderix.ipgclub.ui.my.relationship.model.RelationshipInfo;
import com.norbenor.talvetro.weplay.base.BindQuickAdapter;
import com.norbenor.talvetro.weplay.base.BindViewHolder;

public class RelationshipAdapter extends BindQuickAdapter {



    public RelationshipAdapter(Context context) {
        super(context);
    }


    protected void bindRelation(BindViewHolder<ItemRelationshipBinding> helper, RelationshipInfo item) {
        helper.bind.setRelationship(item);
        // Applies the binding at once, so a recycled row does not show the previous item's values
        // until the next frame.
        helper.bind.executePendingBindings();
        helper.setHeadImageUrl(R.id.iv_head, item.avatarUrl);
        // Registers the relation button so that its clicks reach the fragment's item-child
        // listener.
        helper.addOnItemChildClickListener(R.id.btn_relation);
        helper.bind.relationTypeText.setBackgroundResource(item.getBackgroundRes());
        // Context.getColor exists only from API 23, so older versions fall back to
        // Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            helper.bind.relationTypeText.setTextColor(context.getColor(item.getTextColorRes()));
        } else {
            helper.bind.relationTypeText.setTextColor(context.getResources().getColor(item.getTextColorRes()));
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // These casts hold because onCreateDefViewHolder creates only BindViewHolder instances and
        // the list data is RelationshipInfo.
        bindRelation((BindViewHolder<ItemRelationshipBinding>) helper, (RelationshipInfo) item);

    }

    @Override
    protected BindViewHolder<ItemRelationshipBinding> onCreateDefViewHolder(ViewGroup parent, int viewType) {
        ItemRelationshipBinding binding = ItemRelationshipBinding.inflate(LayoutInflater.from(context), parent, false);
        return new BindViewHolder<>(binding);
    }

}
