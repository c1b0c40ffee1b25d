/*
 * Describes a POST to the message URL that sends a pageTime cursor; the callback receives a list
 * of MessageEntity.
 */
package com.obtaren.taxiapp.webserver.task;

import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.result.MessageEntity;
import com.obtaren.taxiapp.webserver.url.BaseUrl;

import java.util.ArrayList;

public class MessageTask extends BaseTask<MessageTask.BodyJO> {

    public MessageTask(boolean isAsync, BodyJO body, MyAppServerCallBack<ArrayList<MessageEntity>> callBack){
        super(TaskType.POST, BaseUrl.MESSAGE, isAsync, body, callBack, null);
    }


    /**
     * pageTime is a boxed Long, so it can be left null as well as set.
     */
    public static class BodyJO{
        /**
         * 毫秒
         */
        public Long pageTime;
    }
}
