/*
 * Binds the row holding the sign-in and task entries. Two red-dot badges are shown from the status
 * flags, and clicks on the two entry layouts go to the outer adapter's child-click listener.
 */
package com.zalderix.ipgclub.ui.codeinfo.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.g.model.SignTaskStatus;
import com.norbenor.talvetro.weplay.base.XViewHolder;

public class TaskClickProvider extends BaseItemProvider {


    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        bindTaskState((XViewHolder) helper, (SignTaskStatus) data, position);
    }

    public void bindTaskState(XViewHolder helper, SignTaskStatus data, int position) {
        // A flag equal to 1 shows its dot; any other value hides it.
        helper.setVisible(R.id.click_in_red_point, data.haveSign == 1);
        helper.setVisible(R.id.task_red_point, data.haveTask == 1);
        helper.addOnItemChildClickListener(R.id.layout_click_in, R.id.layout_integral_task);
    }

    @Override
    public int viewType() {
        return MallAdapter.TYPE_TASK;
    }

    @Override
    public int layout() {
        return R.layout.layout_task_click;
    }

}
