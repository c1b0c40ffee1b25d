/*
 * Callback for a renew-push request. Its failure, error and success handlers ignore their input,
 * so the response is dropped.
 */
package com.obtaren.taxiapp.webserver.callback;

import com.cc680.http.callback.BaseCallback;
import com.obtaren.taxiapp.webserver.task.RenewPushTask;

public class RenewPushTaskCallback extends BaseCallback<RenewPushTask.ResJO> {
    @Override
    public void onFailed(Throwable t) {

    }

    @Override
    public void onError(int errCode, String msg) {

    }

    @Override
    public void onSucceed(RenewPushTask.ResJO model) {

    }
}
