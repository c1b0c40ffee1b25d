/*
 * POSTs to the QUERY_AMOUNT endpoint without a body and hands the reply, typed as
 * QuerySettleEntity, to the callback; bAsync passes straight to BaseTask.
 */
package com.obtaren.taxiapp.webserver.task;

import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.result.QuerySettleEntity;
import com.obtaren.taxiapp.webserver.url.BaseUrl;

/**
 * 查询金额
 */
public class QueryAmountTask extends BaseTask {

    public QueryAmountTask(boolean bAsync, MyAppServerCallBack<QuerySettleEntity> callback) {

        super(TaskType.POST, BaseUrl.QUERY_AMOUNT, bAsync, null, callback, null);
    }
}
