/*
 * Holds shared interval and timeout constants, each written as a count of seconds multiplied by
 * 1000, so 30 * 1000 gives 30000.
 */
package com.obtaren.taxiapp.data;

public class TurnTimeData {

    //请求首页接口时间
    public static final int INDEX_TURN_TIME = 30 * 1000;

    //订单距离上车点位置信息时间
    public static final int CAR_POSITION_TIME = 15 * 1000;


    public static final int ASK_NEW_ORDER_TURN_TIME = 3 * 1000;

    public static final int DO_WORK_TURN_TIME = 3 * 1000;

    //接单界面点击后最多等待时间
    public static final int DO_WORK_MAX_TIME = 90 * 1000;

    //请求是否可以设置为休息接口时间
    public static final int ASK_CHANGE_WORK_TURN_TIME = 3 * 1000;


}
