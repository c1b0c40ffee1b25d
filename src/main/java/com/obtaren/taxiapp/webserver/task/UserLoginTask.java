/*
 * Logs a user in by posting idCard, password and push token to the login endpoint; the callback is
 * typed to receive a UserBaseEntity.
 */
package com.obtaren.taxiapp.webserver.task;

import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.processor.UserBaseTaskProcessor;
import com.obtaren.taxiapp.webserver.result.UserBaseEntity;
import com.obtaren.taxiapp.webserver.url.BaseUrl;

public class UserLoginTask extends BaseTask {

    public UserLoginTask(boolean bAsync, BodyJO body, MyAppServerCallBack<UserBaseEntity> callBack) {
        // The last argument attaches a UserBaseTaskProcessor, where the sibling tasks pass null.
        super(TaskType.POST, BaseUrl.LOGIN, bAsync, body, callBack,
                new UserBaseTaskProcessor());
    }

    public static class BodyJO {
        public String idCard;//用户身份证号 string
        public String password;//用户密码  string
        public String pushToken;//推送token string
    }
}
