/*
 * Lists Question items for CustomerActivity in data-bound item_question rows. Each bind sets the
 * row's item and applies it at once.
 */
package com.zalderix.ipgclub.ui.customer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zalderix.ipgclub.databinding.ItemQuestionBinding;
import com.zalderix.ipgclub.ui.customer.model.Question;
import com.norbenor.talvetro.weplay.base.BindQuickAdapter;
import com.norbenor.talvetro.weplay.base.BindViewHolder;

public class QuestionAdapter extends BindQuickAdapter<Question, BindViewHolder<ItemQuestionBinding>> {

    public QuestionAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BindViewHolder<ItemQuestionBinding> helper, Question item) {
        bindQuestion(helper, item);
    }

    @Override
    protected BindViewHolder<ItemQuestionBinding> onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Uses the generated binding's inflate with attachToRoot false, leaving attachment to
        // RecyclerView.
        ItemQuestionBinding bind = ItemQuestionBinding.inflate(LayoutInflater.from(context), parent, false);
        return new BindViewHolder<>(bind);
    }

    protected void bindQuestion(BindViewHolder<ItemQuestionBinding> holder, Question item) {
        holder.bind.setItem(item);
        // Flushing the binding now keeps a recycled row from showing the previous question,
        // including the view count that CustomerActivity bumps before notifyItemChanged.
        holder.bind.executePendingBindings();
    }
}
