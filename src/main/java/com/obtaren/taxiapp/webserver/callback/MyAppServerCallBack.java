/*
 * Base callback for app server requests: subclasses must handle failure, error and success. The
 * token, cancel and final hooks do nothing by default.
 */
package com.obtaren.taxiapp.webserver.callback;

import com.cc680.http.callback.BaseCallback;
import com.obtaren.taxiapp.AppHelper;

public abstract class MyAppServerCallBack<ModelT> extends BaseCallback<ModelT> {
    @Override
    public abstract void onFailed(Throwable t);

    @Override
    public abstract void onError(int errCode, String msg);

    @Override
    public abstract void onSucceed(ModelT model);

    @Override
    public void authToken(String token) {

    }

    @Override
    public void onCanceled() {

    }

    @Override
    public void onFinal() {

    }

    /**
     * Passes the server's force string to the network manager's checksum-invalid handler, which
     * the existing comment says forces a new login.
     */
    @Override
    public void zoomAuthCheck(String forceStr) {

        // 当前 token 无效, 强制登录
        AppHelper.getInstance().getNetworkManager().onChecksumInvalid(forceStr);
    }
}
