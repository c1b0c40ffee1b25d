/*
 * Describes a POST to the business URL that sends a caller-built BusinessBodyJO; the callback
 * receives an empty ResJO.
 */
package com.obtaren.taxiapp.webserver.task;

import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.request.BusinessBodyJO;
import com.obtaren.taxiapp.webserver.url.BaseUrl;

public class BusinessTask extends BaseTask<BusinessBodyJO> {

    public BusinessTask(boolean isAsync, BusinessBodyJO body, MyAppServerCallBack<ResJO> callBack) {
        super(TaskType.POST, BaseUrl.BUSINESS, isAsync, body, callBack, null);
    }

    /**
     * Empty, so no result data reaches the callback.
     */
    public static class ResJO {
    }
}
