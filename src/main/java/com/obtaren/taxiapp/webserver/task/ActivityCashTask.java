/*
 * Describes a POST request to the activity cash URL that sends no body and delivers its result to
 * a callback typed for QuerySettleEntity.
 */
package com.obtaren.taxiapp.webserver.task;

import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.result.QuerySettleEntity;
import com.obtaren.taxiapp.webserver.url.BaseUrl;

public class ActivityCashTask extends BaseTask<Object> {

    public ActivityCashTask(boolean isAsync, MyAppServerCallBack<QuerySettleEntity> callBack) {
        // The body is null and no processor is set, so this task relies only on the callback to
        // handle the reply.
        super(TaskType.POST, BaseUrl.ACTIVITY_CASH, isAsync, null, callBack, null);
    }

}
