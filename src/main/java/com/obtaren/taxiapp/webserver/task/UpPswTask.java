/*
 * Posts userTel, password and validateCode as given, with no checks here, to the update-password
 * endpoint; the ResJO response type declares no fields.
 */
package com.obtaren.taxiapp.webserver.task;

import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.url.BaseUrl;

/**
 * 修改密码第二步
 */
public class UpPswTask extends BaseTask {
    public UpPswTask(boolean bAsync, BodyJO bodyJO, MyAppServerCallBack<ResJO> callBack) {
        super(TaskType.POST, BaseUrl.UPDATE_PSW, bAsync, bodyJO, callBack, null);
    }

    public static class BodyJO {
        public String userTel;
        public String password;
        public String validateCode;
    }

    public static final class ResJO {

    }
}
