/*
 * Shows addresses in a RecyclerView through BaseQuickAdapter, using data binding for each row.
 * Holder creation is routed to createAddressViewHolder, which inflates the row's binding and keeps
 * it as the row view's tag. convert then passes each item to bindAddress, which reads that tag
 * back and binds the address. The edit, delete and radio views are registered so their clicks
 * reach the adapter's child click listener.
 */
package com.zalderix.ipgclub.ui.address;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.databinding.ItemAddressBinding;
import com.zalderix.ipgclub.ui.address.model.Address;
import com.norbenor.talvetro.weplay.base.XViewHolder;

public class AddressAdapter extends BaseQuickAdapter<Address, BaseViewHolder> {
    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, Address item) {
        bindAddress((XViewHolder) helper, item);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return createAddressViewHolder(parent, layoutResId);
    }

    public AddressAdapter(Context context) {
        super(R.layout.item_address);
        this.context = context;
    }
    protected XViewHolder createAddressViewHolder(ViewGroup parent, int entityType) {
        XViewHolder viewHolder;
        switch (entityType) {
            case R.layout.item_address:
                ItemAddressBinding binding = (ItemAddressBinding) DataBindingUtil.inflate( LayoutInflater.from(context), entityType, parent, false);
                View view = binding.getRoot();
                view.setTag(binding);
                viewHolder = new XViewHolder(view);
                break;
            default:
                // Any other layout id falls back to the base holder, which must also be an
                // XViewHolder for this cast to succeed.
                viewHolder= (XViewHolder) super.createBaseViewHolder(parent,entityType);
                break;
        }
        return viewHolder;
    }

    protected void bindAddress(XViewHolder holder, Address address) {
        ItemAddressBinding binding = (ItemAddressBinding) holder.itemView.getTag();
        binding.setAddress(address);
        // executePendingBindings applies the new address at once rather than on the next frame, so
        // a recycled row does not briefly show its previous item.
        binding.executePendingBindings();
        holder.addOnItemChildClickListener(R.id.tv_edit, R.id.tv_delete, R.id.radio);
    }
}
