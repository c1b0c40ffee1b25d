/*
 * Runs the task by calling its own execute, so AsyncTask's default executor handles it.
 */
package com.obtaren.taxiapp.android.common.executor;

import android.os.AsyncTask;

public final class DefaultAsyncTaskExecInterface implements AsyncTaskExecInterface {

	@Override
	public <T> void execute(AsyncTask<T, ?, ?> task, T... param) {
		task.execute(param);
	}
}
