/*
 * Describes a POST to the hongbao URL that sends a hongbaoId; the callback receives a ResJO whose
 * amount is a String.
 */
package com.obtaren.taxiapp.webserver.task;

import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.url.BaseUrl;

public class ChaiHBTask extends BaseTask<ChaiHBTask.BodyJO> {

    public ChaiHBTask(boolean isAsync, BodyJO body, MyAppServerCallBack<ResJO> callBack) {
        super(TaskType.POST, BaseUrl.CHAI_HONG_BAO, isAsync, body, callBack, null);
    }

    public static class ResJO {
        /**
         * A String, so any arithmetic on it needs parsing first.
         */
        public String amount;
    }

    public static class BodyJO {
        public String hongbaoId;
    }
}
