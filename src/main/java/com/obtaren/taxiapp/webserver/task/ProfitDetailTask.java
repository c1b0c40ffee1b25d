/*
 * Describes a POST to the fee detail URL that sends a trade number and a type; the callback
 * receives a FeeDetailEntity.
 */
package com.obtaren.taxiapp.webserver.task;

import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.result.FeeDetailEntity;
import com.obtaren.taxiapp.webserver.url.BaseUrl;

public class ProfitDetailTask extends BaseTask<ProfitDetailTask.BodyJO> {

    public ProfitDetailTask(boolean isAsync, BodyJO body,MyAppServerCallBack<FeeDetailEntity> callBack){
        super(TaskType.POST, BaseUrl.FEE_DETAIL, isAsync, body, callBack, null);
    }


    public static class BodyJO{
        public String outTradeNo;
        /**
         * An int, so it defaults to 0 when the caller does not set it.
         */
        public int type;
    }
}
