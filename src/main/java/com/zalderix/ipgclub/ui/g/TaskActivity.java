/*
 * Lists the points tasks in two lists, daily and one-off, each with its own TaskAdapter.
 * handleChildLogic attaches the adapters, shows progress and calls loadData. loadData fetches the
 * task list, parses it with Gson into a Task and passes it to notifyTask, which filters the daily
 * tasks and fills both adapters. The activity is opened for a result with
 * EXECUTE_TASK_REQUEST_CODE, and it passes RESULT_OK back to its opener when one of its own
 * results returns OK.
 */
package com.zalderix.ipgclub.ui.g;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.net.api.IntegralApi;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.zalderix.ipgclub.ui.g.model.DailyTask;
import com.zalderix.ipgclub.ui.g.model.Task;
import com.google.gson.Gson;
import com.norbenor.talvetro.weplay.base.BaseActivity;
import com.norbenor.talvetro.weplay.utils.ValidationUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.c.d;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分任务
 */
public class TaskActivity extends BaseActivity {
    private static final String logTag = "TaskActivity";

    /**
     * Both show overloads use this request code; this activity's own onActivityResult does not
     * check it.
     */
    public static final int EXECUTE_TASK_REQUEST_CODE = 1000;

    private TaskAdapter dailyAdapter = new TaskAdapter();
    private TaskAdapter growUpAdapter = new TaskAdapter();

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.rec_daily_task)
    RecyclerView recDailyTask;

    @BindView(R.id.rec_grow_up_task)
    RecyclerView recGrowUpTask;

    public static void show(Activity activity) {
        activity.startActivityForResult(createIntent(activity), EXECUTE_TASK_REQUEST_CODE);
    }

    /**
     * Starting from the Fragment delivers the result to that fragment rather than to its activity.
     */
    public static void show(Fragment fragment) {
        fragment.startActivityForResult(createIntent(fragment.getContext()), EXECUTE_TASK_REQUEST_CODE);
    }

    @NonNull
    private static Intent createIntent(Context context) {
        return new Intent(context, TaskActivity.class);
    }

    @Override
    protected void handleChildLogic(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.title_task_activity);
        recDailyTask.setAdapter(dailyAdapter);
        recGrowUpTask.setAdapter(growUpAdapter);
        refreshLayout.a(false);
        // The lambda cast to d reruns loadData.
        refreshLayout.a((d) layout -> loadData());
        showProcee();
        loadData();
    }

    private void loadData() {
        IntegralApi.loadTaskList(logTag, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String response) {
                Task task = new Gson().fromJson(response, Task.class);
                notifyTask(task);
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure both lists keep their previous contents.
                dismissProcess();
                refreshLayout.s(false);
            }
        });
    }

    /**
     * Runs only on success; it clears progress, then replaces both lists.
     */
    private void notifyTask(Task task) {
        dismissProcess();
        refreshLayout.s(true);

        List<DailyTask> dailyTasks = new ArrayList<>();
        // One-off tasks are shown unfiltered.
        List<DailyTask> growUpTasks = task.getOnce_task();
        // Entries whose type is not digits are dropped as well. For example, types "3", "15" and
        // "x" keep only the "3" task.
        for (DailyTask data : task.getDaily_task()) {
            // task type 15 is left out of the daily list
            if (ValidationUtils.isDigits(data.getTaskType())
                    && 15 != Integer.valueOf(data.getTaskType())) {
                dailyTasks.add(data);
            }
        }
        dailyAdapter.setNewData(dailyTasks);
        growUpAdapter.setNewData(growUpTasks);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            // Passes OK up, so the opener, such as IntegralMallFragment, takes its RESULT_OK
            // branch.
            setResult(RESULT_OK);
            showProcee();
            refreshLayout.l();
        }
    }

    @Override
    protected boolean addTitleBar() {
        return true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_task;
    }
}
