/*
 * Describes a POST to the ACTIVITY_EXTRACT_MONEY endpoint. BodyJO carries the amount as text, the
 * callback receives a ResJO holding the server's desc, and isAsync passes unchanged to BaseTask.
 */
package com.obtaren.taxiapp.webserver.task;

import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.url.BaseUrl;

public class ActivityCashOutTask extends BaseTask<ActivityCashOutTask.BodyJO> {

    public ActivityCashOutTask(boolean isAsync, BodyJO body, MyAppServerCallBack<ResJO> callBack) {
        super(TaskType.POST, BaseUrl.ACTIVITY_EXTRACT_MONEY, isAsync, body, callBack, null);
    }

    public static final class ResJO {
        public String desc;
    }

    public static class BodyJO {
        /**
         * 提现额度
         * 提现金额
         */
        public String amount;
    }
}
