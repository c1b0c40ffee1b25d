/*
 * Queries a user's reward money over a time range with a POST; the response carries the reward
 * total, the withdrawable amount, the reward list and a pageTime for the next query.
 */
package com.obtaren.taxiapp.webserver.task;

import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.result.RewardEntity;
import com.obtaren.taxiapp.webserver.url.BaseUrl;

import java.util.ArrayList;

/**
 * 查询奖励金
 */
public class RewardTask extends BaseTask {

    public RewardTask(boolean bAsync, BodyJO bodyJO, MyAppServerCallBack<ResJO> callBack) {
        super(TaskType.POST, BaseUrl.ACTIVITY_REWARD, bAsync, bodyJO, callBack, null);
    }

    /**
     * Every field is a String, including the three times, so no date parsing or checking happens
     * here; values are sent in whatever format the caller gives.
     */
    public static class BodyJO {

        //用户id
        public String idCard;
        //查询截止时间
        public String pageTime;
        //开始时间
        public String startTime;
        //结束时间
        public String endTime;
    }

    public static final class ResJO {
        //下次查询开始时间
        public String pageTime;
        //可提现金额
        public String leftProfit;
        //奖励合计
        public String activityFeeTotal;
        //奖励列表
        public ArrayList<RewardEntity> dtos;
    }
}
