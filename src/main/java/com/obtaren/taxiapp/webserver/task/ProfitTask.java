/*
 * Describes a paged POST query to the query-profit URL. The body sends a date range, a pageTime
 * cursor and the driver's ID card. The callback receives a ResJO with totals, today and yesterday
 * figures, and a list of ProfitEntity rows.
 */
package com.obtaren.taxiapp.webserver.task;

import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.result.ProfitEntity;
import com.obtaren.taxiapp.webserver.url.BaseUrl;

import java.util.ArrayList;

public class ProfitTask extends BaseTask<ProfitTask.BodyJO> {

    public ProfitTask(boolean isAsync, BodyJO body,MyAppServerCallBack<ResJO> callBack) {
        super(TaskType.POST, BaseUrl.QUERY_PROFIT, isAsync, body, callBack, null);
    }


    /**
     * Amounts and totals arrive as Strings, while channel and yesStatus are ints that default to 0
     * when absent.
     */
    public static final class ResJO {
        /**
         * The cursor returned here is what the next request's BodyJO.pageTime carries.
         */
        public String pageTime;
        public String orderNum;
        public String taxiFeeTotal;
        public String rewardFeeTotal;
        public ArrayList<ProfitEntity> dtos;
        public String leftProfit;
        public int channel;
        public String time;
        public String todayProfit;
        public String yesdayProfit;
        public String todayDesc;
        public String yesdayDesc;
        public int yesStatus;
        public String liquidateProfit;
    }

    /**
     * Every field is a String, unlike CalendarListTask, which sends its dates as long values.
     */
    public static class BodyJO{

        /**
         * 开始日期
         */
        public String starTime;
        /**
         * 结束日期
         */
        public String endTime;
        /**
         * 分页时间
         */
        public String pageTime;
        /**
         * 司机身份证号
         */
        public String idCard;

    }
}
