/*
 * Describes a POST to the quick-pay URL that sends a withdrawal amount; the callback receives a
 * ResJO with a description text.
 */
package com.obtaren.taxiapp.webserver.task;

import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.url.BaseUrl;

public class CashOutQuickTask extends BaseTask<CashOutQuickTask.BodyJO> {

    public static final class ResJO {
        /**
         * 提现描述
         */
        public String desc;
    }


    /**
     * fee is a String, so the amount is sent as text and its format is left to the caller.
     */
    public static class BodyJO {
        /**
         * 提现额度
         * 提现金额
         */
        public String fee;

    }

    public CashOutQuickTask(boolean isAsync, BodyJO body, MyAppServerCallBack<ResJO> callBack) {
        super(TaskType.POST, BaseUrl.QUICK_PAY, isAsync, body, callBack, null);
    }

}
