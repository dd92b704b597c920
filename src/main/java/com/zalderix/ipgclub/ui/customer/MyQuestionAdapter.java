/*
 * Lists QuestionDetail items in data-bound item_my_question rows. convert gives each row's binding
 * its item and registers the row's two buttons for child-click callbacks.
 */
package com.zalderix.ipgclub.ui.customer;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.databinding.ItemMyQuestionBinding;
import com.zalderix.ipgclub.ui.customer.model.QuestionDetail;
import com.norbenor.talvetro.weplay.base.BindQuickAdapter;
import com.norbenor.talvetro.weplay.base.BindViewHolder;

public class MyQuestionAdapter extends BindQuickAdapter<QuestionDetail, BindViewHolder<ItemMyQuestionBinding>> {

    public MyQuestionAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BindViewHolder<ItemMyQuestionBinding> helper, QuestionDetail item) {
        bindItem(helper, item);
    }

    @Override
    protected BindViewHolder<ItemMyQuestionBinding> onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        ItemMyQuestionBinding bind = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_my_question, parent, false);
        return new BindViewHolder<>(bind);
    }

    protected void bindItem(BindViewHolder<ItemMyQuestionBinding> holder, QuestionDetail item) {
        holder.bind.setItem(item);
        // Applies the binding now rather than on the next frame, so a recycled row never draws the
        // previous item's values.
        holder.bind.executePendingBindings();
        // Runs on every bind, so clicks on btn_positive and btn_negative are reported through the
        // adapter's item-child click listener.
        holder.addOnItemChildClickListener(R.id.btn_positive, R.id.btn_negative);
    }
}
