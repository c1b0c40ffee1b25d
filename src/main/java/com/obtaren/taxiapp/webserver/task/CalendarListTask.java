/*
 * Describes a POST to the calendar list URL that sends a date range and an ID card number; the
 * callback receives a ResJO holding a list of DateEntity.
 */
package com.obtaren.taxiapp.webserver.task;

import com.obtaren.taxiapp.calendar.DateEntity;
import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.url.BaseUrl;

import java.util.ArrayList;

public class CalendarListTask extends BaseTask<CalendarListTask.BodyJO> {

    public CalendarListTask(boolean isAsync, BodyJO body, MyAppServerCallBack<ResJO> callBack) {
        super(TaskType.POST, BaseUrl.CALENDAR_LIST, isAsync, body, callBack, null);
    }

    /**
     * dtos is the only result field, so callers must handle a null or empty list themselves.
     */
    public static final class ResJO {
        public ArrayList<DateEntity> dtos;
    }

    /**
     * starTime and endTime are long values here, whereas ProfitTask sends its dates as Strings.
     */
    public static class BodyJO {
        /**
         * 开始日期
         */
        public long starTime;

        /**
         * 结束日期
         */
        public long endTime;

        /**
         * 司机身份证号
         */
        public String idCard;

    }
}
