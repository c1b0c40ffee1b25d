/*
 * Posts only the user's idCard to the logout endpoint, with no processor attached, and expects a
 * ResJO that declares no fields.
 */
package com.obtaren.taxiapp.webserver.task;

import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.url.BaseUrl;

/**
 * 用户注销登陆
 */
public class UserLogoutTask extends BaseTask {

    public UserLogoutTask(boolean bAsync, BodyJO bodyJO, MyAppServerCallBack<ResJO> callBack) {
        super(TaskType.POST, BaseUrl.LOGOUT, bAsync, bodyJO, callBack, null);
    }

    public static class BodyJO {
        public String idCard;
    }

    public static final class ResJO {
    }
}
