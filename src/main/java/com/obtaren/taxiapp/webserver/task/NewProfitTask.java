/*
 * Describes a POST to the new profit URL that sends a timestamp and an ID card; the callback
 * receives a NewProfitEntity.
 */
package com.obtaren.taxiapp.webserver.task;

import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.result.NewProfitEntity;
import com.obtaren.taxiapp.webserver.url.BaseUrl;

public class NewProfitTask extends BaseTask<NewProfitTask.BodyJO> {

    public NewProfitTask(boolean isAsync, BodyJO body, MyAppServerCallBack<NewProfitEntity> callBack) {
        super(TaskType.POST, BaseUrl.NEW_PROFIT, isAsync, body,callBack,null);
    }

    /**
     * time is a boxed Long, so it may be left null.
     */
    public static class BodyJO{
        /**
         * 时间戳
         */
        public Long time;

        public String idCard;
    }
}
