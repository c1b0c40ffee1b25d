/*
 * Describes a paged POST query to the change-shifts list URL. The body carries a time range,
 * optional name and plate filters, the driver's ID card and a pageTime cursor. The callback
 * receives a ResJO with the next cursor and a list of ChangeShiftEntity records.
 */
package com.obtaren.taxiapp.webserver.task;

import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.result.ChangeShiftEntity;
import com.obtaren.taxiapp.webserver.url.BaseUrl;

import java.util.ArrayList;

public class ChangeShiftTask extends BaseTask<ChangeShiftTask.BodyJO> {

    public ChangeShiftTask(boolean isAsync, BodyJO body, MyAppServerCallBack<ResJO> callBack) {
        super(TaskType.POST, BaseUrl.CHANGE_SHIFTS_LIST, isAsync, body, callBack, null);
    }

    public static final class ResJO {
        /**
         * Paging works by echoing this value: the next request sets BodyJO.pageTime to the value
         * received here.
         */
        public String pageTime;
        public ArrayList<ChangeShiftEntity> records;
    }

    /**
     * Every field, including the times and the cursor, is a String, so callers must format them
     * themselves.
     */
    public static class BodyJO {
        /**
         * 开始时间
         */
        public String startTime;
        /**
         * 结束时间
         */
        public String endTime;
        /**
         * 被换班人姓名（不传是全部）
         */
        public String userRealName;
        /**
         * 申请换班人姓名
         */
        public String changeRealName;
        /**
         * 被换班人车牌（不传是全部）
         */
        public String license;
        /**
         * 上次最后一次的pageTime(第一页默认传0)
         */
        public String pageTime;
        /**
         * 司机身份证号
         */
        public String idCard;

    }
}
