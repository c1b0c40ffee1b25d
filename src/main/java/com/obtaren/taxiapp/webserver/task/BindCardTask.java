/*
 * Describes a POST to the bind-card URL that sends a CardEntity as its body; the callback receives
 * an empty ResJO.
 */
package com.obtaren.taxiapp.webserver.task;

import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.result.CardEntity;
import com.obtaren.taxiapp.webserver.url.BaseUrl;

public class BindCardTask extends BaseTask<CardEntity> {

    public BindCardTask(boolean isAsync, CardEntity unbindCard, MyAppServerCallBack<ResJO> callBack) {
        // The caller's CardEntity object itself is the body, with no wrapper.
        super(TaskType.POST, BaseUrl.BIND_CARD, isAsync, unbindCard, callBack, null);
    }

    /**
     * Has no fields, so the callback receives no result data.
     */
    public static class ResJO {
    }
}
