package com.cc680.http.callback;

/**
 * 回调基类
 * @param <ModelT> 回调类型
 */
public abstract class BaseCallback<ModelT> {

    /**
     * 成功
     *
     * @param model 返回数据模型
     */
    public abstract void onSucceed(ModelT model);

    /**
     * 失败
     *
     * @param t 异常
     */
    public abstract void onFailed(Throwable t);

    /**
     * 业务逻辑错误
     *
     * @param errCode 错误码
     * @param msg     错误消息
     */
    public abstract void onError(int errCode, String msg);

    /**
     * 验证提示
     *
     * @param msg     错误消息
     */
    public void zoomAuthCheck(String msg){}

    /**
     * 刷新token
     *
     * @param token     服务端token
     */
    public void authToken(String token){}

    /**
     * 不论成功或者失败都会调用
     */
    public void onFinal(){}

    /**
     * 取消
     */
    public void onCanceled() {
    }

}
