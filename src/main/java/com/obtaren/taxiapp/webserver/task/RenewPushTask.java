/*
 * Sends a push type and token to the renew-push endpoint using GET, where the sibling tasks use
 * POST; the ResJO response type declares no fields.
 */
package com.obtaren.taxiapp.webserver.task;

import com.cc680.http.callback.BaseCallback;
import com.obtaren.taxiapp.webserver.url.BaseUrl;

/**
 * 更新推送状态
 */
public class RenewPushTask extends BaseTask {

    public RenewPushTask(boolean bAsync, BodyJO bodyJO, BaseCallback<ResJO> callback) {
        super(TaskType.GET, BaseUrl.RENEW_PUSH, bAsync, bodyJO, callback, null);
    }

    public static class BodyJO {
        public int pushTyp;
        //tokenid
        public String token;
    }

    public static final class ResJO {

    }
}
