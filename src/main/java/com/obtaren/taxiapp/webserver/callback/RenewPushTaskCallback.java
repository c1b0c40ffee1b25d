package com.obtaren.taxiapp.webserver.callback;

import com.cc680.http.callback.BaseCallback;
import com.obtaren.taxiapp.webserver.task.RenewPushTask;

public class RenewPushTaskCallback extends BaseCallback<RenewPushTask.ResJO> {
    @Override
    public void onFailed(Throwable p0) {

    }

    @Override
    public void onError(int p0, String p1) {

    }

    @Override
    public void onSucceed(RenewPushTask.ResJO model) {

    }
}
