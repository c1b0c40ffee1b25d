/*
 * Describes a POST to the passenger insert URL that sends a PassengerResBodyJO; the callback
 * receives an empty ResJO.
 */
package com.obtaren.taxiapp.webserver.task;

import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.request.PassengerResBodyJO;
import com.obtaren.taxiapp.webserver.url.BaseUrl;

public class PassengerTask extends BaseTask<PassengerResBodyJO> {

    public PassengerTask(boolean isAsync, PassengerResBodyJO body, MyAppServerCallBack<ResJO> callBack) {
        super(TaskType.POST, BaseUrl.PASSENGER_INSERT, isAsync, body, callBack, null);
    }


    /**
     * Has no fields, so no result data reaches the callback.
     */
    public static class ResJO {

    }

}
