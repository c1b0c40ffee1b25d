/*
 * Runs an AsyncTask with its typed parameters through a swappable strategy.
 */
package com.obtaren.taxiapp.android.common.executor;

import android.os.AsyncTask;

public interface AsyncTaskExecInterface {

	public <T> void execute(AsyncTask<T, ?, ?> task, T... param);
}
