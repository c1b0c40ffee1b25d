/*
 * Builds a POST with no request body to the settlement-query endpoint; the callback is typed to
 * receive a QuerySettleEntity.
 */
package com.obtaren.taxiapp.webserver.task;

import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.result.QuerySettleEntity;
import com.obtaren.taxiapp.webserver.url.BaseUrl;

/**
 * 查询结算
 */
public class QuerySettleTask extends BaseTask {

    public QuerySettleTask(boolean bAsync, MyAppServerCallBack<QuerySettleEntity> callback) {

        super(TaskType.POST, BaseUrl.QUERY_SETTLE, bAsync, null, callback, null);
    }
}
