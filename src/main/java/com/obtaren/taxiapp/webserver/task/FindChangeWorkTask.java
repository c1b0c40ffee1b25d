/*
 * Describes a POST to the find change-work URL that sends an ID card, car id and plate. The
 * callback receives a ResJO with the shift-change flag and the applying driver's details.
 */
package com.obtaren.taxiapp.webserver.task;

import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.url.BaseUrl;

public class FindChangeWorkTask extends BaseTask<FindChangeWorkTask.BodyJO> {

    public FindChangeWorkTask(boolean isAsync, BodyJO body, MyAppServerCallBack<ResJO> callBack) {
        super(TaskType.POST, BaseUrl.FIND_CHANGE_WORK, isAsync, body, callBack, null);
    }

    public static final class ResJO {
        /**
         * 换班标记:1：已开启换班功能,2：未进行换班
         */
        public int changeShifts;
        /**
         * 申请换班司机身份证
         */
        public String workId;
        /**
         * 申请换班司机姓名
         */
        public String reqChangeDriverName;

        /**
         * True only when changeShifts is 1; 2 and any other value, including the default 0, give
         * false.
         */
        public boolean isChange() {
            return changeShifts == 1;
        }
    }

    /**
     * idCard sits first without a note, but it is sent alongside carId and license like the other
     * fields.
     */
    public static class BodyJO {

        public String idCard;
        /**
         * 车辆id
         */
        public String carId;
        /**
         * 车辆车牌号
         */
        public String license;

    }
}
