/*
 * Holds the app's endpoint addresses as public static strings that stay null until initUrl runs;
 * EnvUrlManager.init calls it after setting up the backend host. initUrl fills two kinds of value.
 * Web pages get complete https addresses. Server calls get paths with no host, each built by
 * joining one of the service prefixes below with a route. Callers must run the init step before
 * reading any field, or they get null.
 */
package com.obtaren.taxiapp.webserver.url;

/**
 *  URL 基类
 *
 *
 */
public class BaseUrl {

    /**请求域名主链接*/
    protected static String h5Host = "";

    /**
     * Service prefixes that the server paths start with. taxi_server_app is taxi_server plus
     * "/app", so LOGIN becomes "/taxi-server/app/sys/applogin", while CHAI_HONG_BAO, built on
     * taxi_server, becomes "/taxi-server/activity/openHongbao2".
     */
    static protected String taxi_mongo = "/taxi-mongo";
    static protected String taxi_pay = "/taxi-pay";
    static protected String taxi_server = "/taxi-server";
    static protected String taxi_server_app = "/taxi-server/app";


    /**合同信息*/
    public static String CONTRACT;
    /**活动列表*/
    public static String ACTIVITY;
    /**失物招领*/
    public static String LOSE;
    /**电子发票*/
    public static String DIAN_ZI_FA_PIAO;
    /**资格证*/
    public static String ZI_GE_ZHENG;
    /**绑定储蓄卡*/
    public static String H5_BIND_CARD;
    /**用户服务协议*/
    public static String H5_USER_SERVICE;
    /**电子钱包*/
    public static String H5_DIAN_ZI_WALLET;
    /**兑换珠宝*/
    public static String DUI_HUAN_ZHU_BAO;
    /**用户协议*/
    public static String YONG_HU;
    /**隐私协议*/
    public static String YING_SI;
    /**钱包*/
    public static String WALLET;
    /**帮助*/
    public static String JIAO_CHENG;
    /**语音设置*/
    public static String VOICE_SETTING;


    /**登录*/
    public static String LOGIN;
    /**登出*/
    public static String LOGOUT;
    /**用户注销*/
    public static String USER_CANCEL;
    /**修改Push*/
    public static String RENEW_PUSH;
    /**更新检查*/
    public static String SYS_UPDATE;
    /** 司机注册*/
    public static String DRIVER_REGISTER;
    /** 拆红包接口*/
    public static String CHAI_HONG_BAO;
    /** 查询是否有换班信息*/
    public static String FIND_CHANGE_WORK;
    /** 确认换班信息*/
    public static String CONFIRM_CHANGE_WORK;
    /** 司机修改信息*/
    public static String UPDATE_USER_INFO;
    /** 司机上传定位*/
    public static String NEW_POSITION;

    /**司机今日订单金额*/
    public static String NEW_PROFIT;
    /** 记录金额页面 日历接口*/
    public static String CALENDAR_LIST;
    /** 乘客注册*/
    public static String PASSENGER_INSERT;
    /** 启动页广告*/
    public static String START_AD;
    /** 消息*/
    public static String MESSAGE;
    /** 上传gps*/
    public static String UP_GPS;

    /*app*/

    /**app首页*/
    public static String APP_INDEX;
    /** 首页推荐活动*/
    public static String HOME_ACTIVITY;
    /** 司机上班*/
    public static String DO_WORK;
    /** 司机下班*/
    public static String OFF_WORK;
    /** 银行卡信息*/
    public static String GET_BIND_CARD;
    /** 银行卡绑定*/
    public static String BIND_CARD;
    /** 查询换班列表*/
    public static String CHANGE_SHIFTS_LIST;
    /** 司机提现*/
    public static String EXTRACT_MONEY;
    /** 司机奖励*/
    public static String QUERY_PROFIT;
    /** 司机入账流水 APP订单记录*/
    public static String FEE_DETAIL;
    /** 司机入账流水 活动订单记录*/
    public static String ACTIVITY_REWARD;
    /** 活动提现*/
    public static String ACTIVITY_EXTRACT_MONEY;
    /** 加盟合作信息*/
    public static String BUSINESS;
    /** 快速提现*/
    public static String QUICK_PAY;
    /**开机广告*/
    public static String AD;
    /**司机中心轮播广告资源*/
    public static String AD_MONEY;
    /** 司机中心摇一摇广告资源*/
    public static String HOME_AD;
    /**面部识别*/
    public static String FACE;
    /**司机日订单金额*/
    public static String QUERY_SETTLE;
    /** 查询账户总金额*/
    public static String QUERY_AMOUNT;
    /** TAB活动列表*/
    public static String ACTIVITY_CASH;
    /** 获取验证码*/
    public static String CAPTCHA_SMS;
    /** 发送验证码*/
    public static String SEND_SMS;
    /** 修改密码*/
    public static String UPDATE_PSW;
    /** 忘记密码*/
    public static String FORGET_PSW;


    /**init Url*/
    public static void initUrl() {
        /*protocol*/
        CONTRACT = "https://dr.service.example/contract.html";
        /*Web*/
        ACTIVITY = "https://h5.service.example/#/pages/home/activitylist";
        // Web pages are fixed absolute addresses. The part after '#' is a route inside the
        // single-page web app, so pages on the same host differ only in that route.
        LOSE = "https://h5.service.example/#/pages/home/lostArticleDriverPage";
        DIAN_ZI_FA_PIAO = "https://h5.service.example/#/pages/app/myinvoice";
        ZI_GE_ZHENG = "https://h5.service.example/#/pages/home/certificate";

        H5_BIND_CARD = "https://h5.service.example/#/pages/app/bindDebitCard";
        // H5_USER_SERVICE is given the same address as CONTRACT, so both open the same page.
        H5_USER_SERVICE = "https://dr.service.example/contract.html";
        H5_DIAN_ZI_WALLET = "https://h5.service.example/#/pages/app/mybank";
        DUI_HUAN_ZHU_BAO = "https://h5.service.example/#/pages/app/exchange";
        /*web*/
        YONG_HU = "https://dr.service.example/userpro.html";
        YING_SI = "https://dr.service.example/private.html";
        WALLET = "https://h5.service.example/#/pages/app/wallet/walletHome";
        JIAO_CHENG = "https://dr.service.example/taxi-notify/notify";
        // Only VOICE_SETTING is built from EnvUrlManager.HOST, so it follows a "taxi.host" system
        // property while the other web addresses stay fixed. Its path is written out in full and
        // equals taxi_server_app + "/sys/isNotify".
        VOICE_SETTING = EnvUrlManager.HOST + "/taxi-server/app/sys/isNotify";
        /*server*/
        LOGIN = taxi_server_app + "/sys/applogin";
        // From here on the values carry no scheme or host, only a path such as
        // "/taxi-server/app/sys/applogout", so they have to be joined to a host before a request
        // can use them.
        LOGOUT = taxi_server_app + "/sys/applogout";
        USER_CANCEL = taxi_server_app + "/sys/appclear";
        RENEW_PUSH = taxi_server_app + "/sys/renewPush";
        SYS_UPDATE = taxi_server_app + "/sys/isUpdate";
        DRIVER_REGISTER = taxi_server_app + "/reg/appDriverRegister";
        CHAI_HONG_BAO = taxi_server + "/activity/openHongbao2";
        FIND_CHANGE_WORK = taxi_server_app + "/driver/findChangeWork";
        CONFIRM_CHANGE_WORK = taxi_server_app + "/driver/confirmShifts";
        UPDATE_USER_INFO = taxi_server_app + "/driver/updateUserInfo";
        NEW_POSITION = taxi_server + "/trace/newPosition";
        NEW_PROFIT = taxi_server + "/order/queryNewProfit";
        CALENDAR_LIST = taxi_server + "/order/queryCalendarFee";
        PASSENGER_INSERT = taxi_server_app + "/driver/helpUserRegister";
        // START_AD is just the server-app prefix plus "/driver", with no further route segment.
        START_AD = taxi_server_app + "/driver";
        MESSAGE = taxi_server_app + "/message/queryMessage";
        // UP_GPS is the only path on the taxi_mongo prefix, giving
        // "/taxi-mongo/device/insertGpsData".
        UP_GPS = taxi_mongo + "/device/insertGpsData";

        // In routes such as appTaxiIndex2 or queryAppProfitList3, the trailing digit is part of
        // the path string itself, not a separate parameter.
        APP_INDEX = taxi_server_app + "/home/appTaxiIndex2";
        HOME_ACTIVITY = taxi_server + "/activity/getActivityList2";
        DO_WORK = taxi_server_app + "/driver/goToWork2";
        OFF_WORK = taxi_server_app + "/driver/goOffWork2";
        GET_BIND_CARD = taxi_server_app + "/driver/getDriverAccountInfo2";
        BIND_CARD = taxi_server_app + "/driver/bindingAccount2";
        CHANGE_SHIFTS_LIST = taxi_server_app + "/driver/queryChangeShiftsByPage2";
        // EXTRACT_MONEY and QUICK_PAY sit directly under taxi_server_app with no "/driver"
        // segment, giving for example "/taxi-server/app/extractMoney2".
        EXTRACT_MONEY = taxi_server_app + "/extractMoney2";
        QUERY_PROFIT = taxi_server + "/order/queryAppProfitList3";
        FEE_DETAIL = taxi_server + "/order/feeDetail2";
        ACTIVITY_REWARD = taxi_server + "/activity/queryActivityProfitList2";
        ACTIVITY_EXTRACT_MONEY = taxi_server + "/activity/activityCashOut";
        BUSINESS = taxi_server_app + "/driver/setCooperationInfo";
        QUICK_PAY = taxi_server_app + "/quickExtractMoney2";//快速提现
        AD = taxi_server_app + "/ad/getAdScreen";//开机广告
        AD_MONEY = taxi_server_app + "/ad/getAdCarousel";//个人中心轮播广告
        HOME_AD = taxi_server_app + "/ad/getAdOpen";//首页摇一摇广告
        FACE = taxi_server_app + "/driver/faceMatch";//面部识别
        QUERY_SETTLE = taxi_server + "/order/querySettle";//日订单金额
        QUERY_AMOUNT = taxi_server + "/order/queryAmount";//账户总金额
        ACTIVITY_CASH = taxi_server + "/activity/queryActivityCash";//活动列表
        // The two SMS paths differ only in letter case and a trailing "Sms": "HappyCaptcha" versus
        // "happyCaptchaSms".
        CAPTCHA_SMS = taxi_server + "/sms/HappyCaptcha";//获取验证码
        SEND_SMS = taxi_server + "/sms/happyCaptchaSms";//发送验证码
        UPDATE_PSW = taxi_server_app + "/sys/updatePwd";//修改密码
        FORGET_PSW = taxi_server_app + "/sys/forgetPwd";//忘记密码
    }
}
