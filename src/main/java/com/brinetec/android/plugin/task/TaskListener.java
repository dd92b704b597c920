package com.brinetec.android.plugin.task;

/**
 * Runs the request of a source and hands its answer to the callback.
 */
public interface TaskListener {
	void start(TaskSource source, TaskCallback callback);
}
