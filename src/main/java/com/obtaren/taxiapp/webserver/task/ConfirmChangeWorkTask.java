/*
 * Describes a POST to the confirm change-work URL that sends the car, the driver's ID card, the
 * plate and a status code; the callback receives an empty ResJO.
 */
package com.obtaren.taxiapp.webserver.task;

import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.url.BaseUrl;

public class ConfirmChangeWorkTask extends BaseTask<ConfirmChangeWorkTask.BodyJO> {

    public ConfirmChangeWorkTask(boolean isAsync, BodyJO body, MyAppServerCallBack<ResJO> callBack) {
        super(TaskType.POST, BaseUrl.CONFIRM_CHANGE_WORK, isAsync, body, callBack, null);
    }

    public static final class ResJO {
    }

    /**
     * status is an int, so a body built without setting it sends 0, which is neither documented
     * value.
     */
    public static class BodyJO {

        /**
         * 车辆id
         */
        public String carId;
        /**
         * 司机身份证
         */
        public String idCard;
        /**
         * 当前状态(-1：已取消、已拒绝、已超时状态更新,2：同意)
         */
        public int status;
        /**
         * 车辆车牌号
         */
        public String license;

    }
}
