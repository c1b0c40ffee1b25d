/*
 * Posts only the user's idCard to the user-cancel endpoint and expects a ResJO that declares no
 * fields.
 */
package com.obtaren.taxiapp.webserver.task;

import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.url.BaseUrl;

public class UserCancelTask extends BaseTask {

    public UserCancelTask(boolean bAsync, BodyJO bodyJO, MyAppServerCallBack<ResJO> callBack) {
        super(TaskType.POST, BaseUrl.USER_CANCEL, bAsync, bodyJO, callBack, null);
    }

    public static class BodyJO {
        public String idCard;
    }

    public static final class ResJO {
    }
}
