/*
 * Describes a POST to the forget-password URL that sends a mobile number, a validation code and a
 * new password; the callback receives an empty ResJO.
 */
package com.obtaren.taxiapp.webserver.task;

import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.url.BaseUrl;

public class ForgetPswTask extends BaseTask<ForgetPswTask.BodyJO> {

    public ForgetPswTask(boolean isAsync, BodyJO body, MyAppServerCallBack<ResJO> callBack) {
        super(TaskType.POST, BaseUrl.FORGET_PSW, isAsync, body, callBack, null);
    }

    public static final class ResJO {
    }

    /**
     * All three values travel together in one body, so the code and the new password are sent in
     * the same request.
     */
    public static class BodyJO {

        /**
         * 用户手机号
         */
        public String userMobile;
        /**
         * 验证码
         */
        public String validateCode;
        /**
         * 密码
         */
        public String password;

    }
}
