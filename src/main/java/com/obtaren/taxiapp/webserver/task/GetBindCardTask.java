/*
 * Describes a body-less POST to the get-bind-card URL whose callback receives a CardEntity; the
 * body type is CardEntity even though null is sent.
 */
package com.obtaren.taxiapp.webserver.task;

import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.result.CardEntity;
import com.obtaren.taxiapp.webserver.url.BaseUrl;

public class GetBindCardTask extends BaseTask<CardEntity> {

    public GetBindCardTask(boolean isAsync, MyAppServerCallBack<CardEntity> callBack) {
        super(TaskType.POST, BaseUrl.GET_BIND_CARD, isAsync, null, callBack, null);
    }
}
