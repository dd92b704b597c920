/*
 * Groups DailyTask entries into a daily list and a once list. The fields have no @SerializedName,
 * so any JSON mapping depends on their underscore names, and either list may be null.
 */
package com.zalderix.ipgclub.ui.g.model;

import com.zalderix.ipgclub.model.BaseModel;

import java.util.List;

public class Task extends BaseModel {

    private List<DailyTask> daily_task;
    private List<DailyTask> once_task;

    public List<DailyTask> getDaily_task() {
        return daily_task;
    }

    public void setDaily_task(List<DailyTask> daily_task) {
        this.daily_task = daily_task;
    }

    public List<DailyTask> getOnce_task() {
        return once_task;
    }

    public void setOnce_task(List<DailyTask> once_task) {
        this.once_task = once_task;
    }

}
