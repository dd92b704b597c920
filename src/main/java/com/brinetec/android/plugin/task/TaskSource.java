package com.brinetec.android.plugin.task;

import com.brinetec.android.plugin.request.TaskRequest;

/**
 * 任务源
 *
 */
public interface TaskSource {
	/**
	 * 获取请求信息
	 * @return
	 */
	public TaskRequest getRequest();
}
