/*
 * Lists daily tasks and drives each task's action button from its receive status. Status 0 runs
 * the task's navigation action. Status 1 claims the reward from the server, or opens
 * ClickInActivity for type 11. Status 2 or any other value shows a disabled finished button. A
 * successful claim posts an IntegralEvent with the reward, sets the status to 2 and redraws the
 * row. Task types arrive as strings and are parsed only when they are all digits.
 */
package com.zalderix.ipgclub.ui.g;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.WePlayGameApplication;
import com.zalderix.ipgclub.event.IntegralEvent;
import com.zalderix.ipgclub.net.api.IntegralApi;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.zalderix.ipgclub.session.UserManager;
import com.zalderix.ipgclub.ui.g.model.DailyTask;
import com.zalderix.ipgclub.ui.main.MainActivity;
import com.zalderix.ipgclub.ui.my.BindPhoneActivity;
import com.zalderix.ipgclub.ui.my.ModifyActivity;
import com.zalderix.ipgclub.ui.my.RealNameAuthActivity;
import com.norbenor.talvetro.weplay.base.XViewHolder;
import com.norbenor.talvetro.weplay.utils.ToastUtils;
import com.norbenor.talvetro.weplay.utils.ValidationUtils;

import org.greenrobot.eventbus.EventBus;

public class TaskAdapter extends BaseQuickAdapter<DailyTask, XViewHolder> {

    private static final String TAG = "TaskAdapter";

    public TaskAdapter() {
        super(R.layout.item_integral_task);
    }

    @Override
    protected void convert(XViewHolder helper, DailyTask item) {
        bindView(helper, item);
    }

    protected void bindView(XViewHolder holder, DailyTask data) {
        holder.setImageResource(R.id.iv_task_icon, data.getIconRes());
        holder.setText(R.id.tv_task_title, data.getTaskName());
        String taskType = data.getTaskType();
        // Type 11 rows show a hint instead of a reward; the empty reward text clears a value left
        // in a recycled view.
        if (ValidationUtils.isDigits(taskType) && Integer.valueOf(taskType) == 11) {
            holder.setText(R.id.tv_task_desc, mContext.getString(R.string.hint_click_in_integral));
            holder.setText(R.id.tv_task_reward, "");
        } else {
            holder.setText(R.id.tv_task_desc, mContext.getString(R.string.get_integral));
            holder.setText(R.id.tv_task_reward, holder.itemView.getContext()
                    .getString(R.string.text_plus, data.getTaskReward()));
        }

        TextView tvReceive = (TextView) holder.getView(R.id.tv_receive);

        // Every case sets the enabled state, text and background, so a recycled holder never keeps
        // the previous row's look.
        switch (data.getReceiveStatus()) {
            case 0:
                tvReceive.setEnabled(true);
                tvReceive.setText(R.string.text_unfinished);
                tvReceive.setBackgroundResource(R.drawable.btn_task_un_finished);
                tvReceive.setOnClickListener((v) -> handleTaskAction(v.getContext(), data));
                break;
            case 1:
                tvReceive.setEnabled(true);
                if (ValidationUtils.isDigits(taskType) && 11 == Integer.valueOf(taskType)) {
                    tvReceive.setText(R.string.text_go_click_in);
                    tvReceive.setOnClickListener((v) -> {
                        if (v.getContext() instanceof Activity) {
                            Activity activity = (Activity) v.getContext();
                            // Request code 1000 returns with the result to the hosting activity's
                            // onActivityResult, as do the other launches in handleTaskAction.
                            activity.startActivityForResult(new Intent(v.getContext(), ClickInActivity.class), 1000);
                        }
                    });
                } else {
                    tvReceive.setText(R.string.text_receive);
                    tvReceive.setOnClickListener((v) -> receiveReward(data));
                }
                tvReceive.setBackgroundResource(R.drawable.btn_task_integral_receive);
                break;
            case 2:
                tvReceive.setEnabled(false);
                tvReceive.setText(R.string.text_finished);
                tvReceive.setBackgroundResource(R.drawable.btn_task_finished);
                break;
            default:
                tvReceive.setEnabled(false);
                tvReceive.setText(R.string.text_finished);
                tvReceive.setBackgroundResource(R.drawable.btn_task_finished);
                break;
        }

    }

    /**
     * Maps a numeric task type to the screen that completes it. A type that is missing or not
     * numeric becomes -1, matches no case, and the tap does nothing. Without an Activity context,
     * only a dialog with the task name is shown.
     */
    private void handleTaskAction(Context context, DailyTask task) {
        if (context instanceof Activity) {
            int taskType = -1;
            if (ValidationUtils.isDigits(task.getTaskType())) {
                taskType = Integer.valueOf(task.getTaskType());
            }
            switch (taskType) {
                case 3:
                    ModifyActivity.show((Activity) context, UserManager.getUserInfo().getUid());
                    break;
                // Switches the main screen to tab index 1.
                case 6:
                    MainActivity.jumpTab((Activity) context, 1);
                    break;
                case 11: { //签到
                    Activity activity = (Activity) context;
                    activity.startActivityForResult(new Intent(context, ClickInActivity.class), 1000);
                }
                break;
                // Types 12 to 16 open no screen; a dialog shows the task name instead.
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                    new AlertDialog.Builder(context).setMessage(task.getTaskName()).create().show();
                    break;
                case 34: {
                    Activity activity = (Activity) context;
                    BindPhoneActivity.Companion.show(activity, 1000);
                }
                break;
                case 33: {
                    Activity activity = (Activity) context;
                    RealNameAuthActivity.show(activity, "", "", 1000);
                }
                break;
            }
        } else {
            new AlertDialog.Builder(context).setMessage(task.getTaskName()).create().show();
        }
    }

    /**
     * The row index is taken when the claim starts and is reused in the callback to redraw that
     * row.
     */
    private void receiveReward(DailyTask task) {
        final int pos = mData.indexOf(task);
        IntegralApi.receiveTask(TAG, task.getId(), new SimpleJsonCallback() {
            @Override
            public void onSuccess(String bodyString) {
                String reward = task.getTaskReward();
                int rewardValue = 0;
                // A reward that is not numeric posts 0 points, but the toast still shows the raw
                // reward text.
                if (ValidationUtils.isDigits(reward)) {
                    rewardValue = Integer.valueOf(reward);
                }
                //领取成功刷新数据
                EventBus.getDefault().post(new IntegralEvent(rewardValue, 1));
                // Status 2 redraws the row as a disabled finished button, so the reward cannot be
                // claimed again from it.
                task.setReceiveStatus(2);
                notifyItemChanged(pos);
                ToastUtils.showLong("获得G分 +" + reward);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Shows only the server message; the task keeps status 1, so the receive button
                // stays active for a retry.
                Toast.makeText(WePlayGameApplication.INSTANCE, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
