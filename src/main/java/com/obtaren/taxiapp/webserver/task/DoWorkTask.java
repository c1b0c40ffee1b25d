/*
 * Describes a POST to the do-work URL that sends a tel value, car id, plate and ID card; the
 * callback receives a ResJO whose success() checks the returned status.
 */
package com.obtaren.taxiapp.webserver.task;

import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.url.BaseUrl;

public class DoWorkTask extends BaseTask<DoWorkTask.BodyJO> {

    public DoWorkTask(boolean isAsync, BodyJO body, MyAppServerCallBack<ResJO> callBack) {
        super(TaskType.POST, BaseUrl.DO_WORK, isAsync, body, callBack, null);
    }

    public static final class ResJO {
        public int status;

        /**
         * Only status 1 counts as success; any other value, such as 0, returns false.
         */
        public boolean success() {
            return status == 1;
        }
    }

    public static class BodyJO {
        public String tel;
        /**
         * 车辆id
         */
        public String carId;
        /**
         * 车牌号
         */
        public String license;
        /**
         * 身份证号
         */
        public String idCard;

    }
}
