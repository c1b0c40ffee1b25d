/*
 * Describes a POST to the driver register URL that sends a RegisterBodyJO; the callback receives a
 * UserBaseEntity.
 */
package com.obtaren.taxiapp.webserver.task;

import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.processor.UserBaseTaskProcessor;
import com.obtaren.taxiapp.webserver.request.RegisterBodyJO;
import com.obtaren.taxiapp.webserver.result.UserBaseEntity;
import com.obtaren.taxiapp.webserver.url.BaseUrl;

public class DriverRegisterTask extends BaseTask<RegisterBodyJO> {

    public DriverRegisterTask(boolean isAsync, RegisterBodyJO body, MyAppServerCallBack<UserBaseEntity> callBack) {
        // A UserBaseTaskProcessor is attached, so this is one of the few tasks here that returns a
        // processor from processor().
        super(TaskType.POST, BaseUrl.DRIVER_REGISTER, isAsync, body, callBack, new UserBaseTaskProcessor());
    }
}
