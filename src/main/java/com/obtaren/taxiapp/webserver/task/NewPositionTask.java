/*
 * Describes a POST to the new position URL that sends a single din value; the callback receives a
 * CarPositionEntity.
 */
package com.obtaren.taxiapp.webserver.task;

import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.result.CarPositionEntity;
import com.obtaren.taxiapp.webserver.url.BaseUrl;

public class NewPositionTask extends BaseTask<NewPositionTask.BodyJO> {

    public NewPositionTask(boolean isAsync, BodyJO body, MyAppServerCallBack<CarPositionEntity> callBack) {
        super(TaskType.POST, BaseUrl.NEW_POSITION, isAsync, body,callBack,null);
    }

    public static class BodyJO{
        /**
         * The only field in the body.
         */
        public String din;
    }
}
