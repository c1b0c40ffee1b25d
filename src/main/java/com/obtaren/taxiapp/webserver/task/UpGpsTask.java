/*
 * Posts a GpsInfoBodyJO to the GPS upload endpoint; the ResJO response type declares no fields.
 */
package com.obtaren.taxiapp.webserver.task;

import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.request.GpsInfoBodyJO;
import com.obtaren.taxiapp.webserver.url.BaseUrl;

public class UpGpsTask extends BaseTask {

    public UpGpsTask(boolean bAsync, GpsInfoBodyJO bodyJO, MyAppServerCallBack<ResJO> callBack) {
        super(TaskType.POST, BaseUrl.UP_GPS, bAsync, bodyJO, callBack, null);
    }

    public static final class ResJO {

    }

}
