/*
 * Describes a body-less POST to the app index URL whose callback receives an AppIndexEntity.
 */
package com.obtaren.taxiapp.webserver.task;

import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.processor.AppIndexTaskProcessor;
import com.obtaren.taxiapp.webserver.result.AppIndexEntity;
import com.obtaren.taxiapp.webserver.url.BaseUrl;

public class AppIndexTask extends BaseTask {


    public AppIndexTask(boolean isAsync, MyAppServerCallBack<AppIndexEntity> callBack) {
        // Unlike most tasks here, this one attaches an AppIndexTaskProcessor, which is then
        // returned from processor().
        super(TaskType.POST, BaseUrl.APP_INDEX, isAsync, null, callBack, new AppIndexTaskProcessor());
    }
}
