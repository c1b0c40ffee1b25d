/*
 * Lazily creates one shared instance that sends each BaseTask to BackendServerManager according to
 * the task's type. Every branch passes the task's async flag, URL, header, request, processor and
 * callback, and uploads also pass the task's file.
 */
package com.obtaren.taxiapp.webserver;

import com.cc680.http.BackendServerManager;
import com.obtaren.taxiapp.webserver.task.BaseTask;

public class OkHttpManager {

    /**
     * Volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile OkHttpManager sInstance;

    private OkHttpManager() {
    }

    public void execute(BaseTask task) {
        switch (task.taskType()) {
            case GET:
                BackendServerManager.getInstance().get(task.isAsync(), task.url(), task.header(), task.request(), task.processor(), task.callback());
                break;
            case POST:
                BackendServerManager.getInstance().post(task.isAsync(), task.url(), task.header(), task.request(), task.processor(), task.callback());
                break;
            case UPLOAD:
                BackendServerManager.getInstance().fileUpload(task.isAsync(), task.url(), task.header(), task.request(), task.file(), task.processor(), task.callback());
                break;
            // Any other task type is dropped without a request and without calling the task's
            // callback.
            default:
                break;
        }
    }

    public static OkHttpManager getInstance() {
        if (sInstance == null) {
            synchronized (OkHttpManager.class) {
                // Checked again under the lock so two threads that both passed the first check
                // still create only one instance.
                if (sInstance == null) {
                    sInstance = new OkHttpManager();
                }
            }
        }
        return sInstance;
    }
}
