/*
 * Describes a POST to the off-work URL that sends an ID card, car id, plate and a tel value; the
 * callback receives an empty ResJO.
 */
package com.obtaren.taxiapp.webserver.task;

import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.url.BaseUrl;

public class OffWorkTask extends BaseTask<OffWorkTask.BodyJO> {

    public OffWorkTask(boolean isAsync, BodyJO body, MyAppServerCallBack<ResJO> callBack) {
        super(TaskType.POST, BaseUrl.OFF_WORK, isAsync, body, callBack, null);
    }

    public static final class ResJO {
    }

    /**
     * The fields match DoWorkTask's body, so both calls can be built from the same source values.
     */
    public static class BodyJO {

        /**
         * 司机身份证号
         */
        public String idCard;
        /**
         * 车辆id
         */
        public String carId;
        /**
         * 车辆车牌号
         */
        public String license;
        /**
         * 经纬度
         */
        public String tel;

    }
}
