/*
 * Describes a body-less POST to the ad URL whose callback receives a LaunchAd; it extends the raw
 * BaseTask type, so no body type is checked.
 */
package com.obtaren.taxiapp.webserver.task;

import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.result.LaunchAd;
import com.obtaren.taxiapp.webserver.url.BaseUrl;

public class AdTask extends BaseTask {

    public AdTask(boolean isAsync, MyAppServerCallBack<LaunchAd> callBack) {
        super(TaskType.POST, BaseUrl.AD, isAsync, null, callBack, null);
    }
}
