/*
 * Sends every request the app makes to its server. Each public request method packs its arguments
 * into a request body, wraps that body with the caller's async flag and callback in a task object,
 * and hands the task to the shared OkHttpManager to run. Results reach the caller only through the
 * callback, since no request method returns anything or keeps state between calls. The only shared
 * state is the static instance: init must create it before getInstance is called, or getInstance
 * throws. Passwords are hashed on the device before they go into a body, in login, upPsw and
 * forgetPsw.
 */
package com.obtaren.taxiapp.webserver;

import android.content.Context;

import com.obtaren.taxiapp.AppHelper;
import com.obtaren.taxiapp.util.AppSharedPreferencesUtils;
import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.callback.RenewPushTaskCallback;
import com.obtaren.taxiapp.webserver.request.BusinessBodyJO;
import com.obtaren.taxiapp.webserver.request.GpsInfoBodyJO;
import com.obtaren.taxiapp.webserver.request.PassengerResBodyJO;
import com.obtaren.taxiapp.webserver.request.RegisterBodyJO;
import com.obtaren.taxiapp.webserver.request.UpdateUserBodyJO;
import com.obtaren.taxiapp.webserver.result.AppIndexEntity;
import com.obtaren.taxiapp.webserver.result.CarPositionEntity;
import com.obtaren.taxiapp.webserver.result.CardEntity;
import com.obtaren.taxiapp.webserver.result.FeeDetailEntity;
import com.obtaren.taxiapp.webserver.result.LaunchAd;
import com.obtaren.taxiapp.webserver.result.MessageEntity;
import com.obtaren.taxiapp.webserver.result.NewProfitEntity;
import com.obtaren.taxiapp.webserver.result.QuerySettleEntity;
import com.obtaren.taxiapp.webserver.result.RecommendShortcut;
import com.obtaren.taxiapp.webserver.result.SendResJO;
import com.obtaren.taxiapp.webserver.result.StartAd;
import com.obtaren.taxiapp.webserver.result.UserBaseEntity;
import com.obtaren.taxiapp.webserver.result.VoiceEntity;
import com.obtaren.taxiapp.webserver.task.ActivityCashOutTask;
import com.obtaren.taxiapp.webserver.task.ActivityCashTask;
import com.obtaren.taxiapp.webserver.task.AdMoneyTask;
import com.obtaren.taxiapp.webserver.task.AdTask;
import com.obtaren.taxiapp.webserver.task.AppIndexTask;
import com.obtaren.taxiapp.webserver.task.BindCardTask;
import com.obtaren.taxiapp.webserver.task.BusinessTask;
import com.obtaren.taxiapp.webserver.task.CalendarListTask;
import com.obtaren.taxiapp.webserver.task.CaptchaSmsTask;
import com.obtaren.taxiapp.webserver.task.CashOutQuickTask;
import com.obtaren.taxiapp.webserver.task.CashOutTask;
import com.obtaren.taxiapp.webserver.task.ChaiHBTask;
import com.obtaren.taxiapp.webserver.task.ChangeShiftTask;
import com.obtaren.taxiapp.webserver.task.ConfirmChangeWorkTask;
import com.obtaren.taxiapp.webserver.task.DoWorkTask;
import com.obtaren.taxiapp.webserver.task.DriverRegisterTask;
import com.obtaren.taxiapp.webserver.task.FaceTask;
import com.obtaren.taxiapp.webserver.task.FindChangeWorkTask;
import com.obtaren.taxiapp.webserver.task.ForgetPswTask;
import com.obtaren.taxiapp.webserver.task.GetBindCardTask;
import com.obtaren.taxiapp.webserver.task.HomeActivityTask;
import com.obtaren.taxiapp.webserver.task.MessageTask;
import com.obtaren.taxiapp.webserver.task.NewPositionTask;
import com.obtaren.taxiapp.webserver.task.NewProfitTask;
import com.obtaren.taxiapp.webserver.task.OffWorkTask;
import com.obtaren.taxiapp.webserver.task.PassengerTask;
import com.obtaren.taxiapp.webserver.task.ProfitDetailTask;
import com.obtaren.taxiapp.webserver.task.ProfitTask;
import com.obtaren.taxiapp.webserver.task.QueryAmountTask;
import com.obtaren.taxiapp.webserver.task.QuerySettleTask;
import com.obtaren.taxiapp.webserver.task.QueryStartAdTask;
import com.obtaren.taxiapp.webserver.task.RenewPushTask;
import com.obtaren.taxiapp.webserver.task.ReqHomeAdTask;
import com.obtaren.taxiapp.webserver.task.RewardTask;
import com.obtaren.taxiapp.webserver.task.SendSmsTask;
import com.obtaren.taxiapp.webserver.task.SysUpdateTask;
import com.obtaren.taxiapp.webserver.task.UpGpsTask;
import com.obtaren.taxiapp.webserver.task.UpPswTask;
import com.obtaren.taxiapp.webserver.task.UpUserTask;
import com.obtaren.taxiapp.webserver.task.UploadFileTask;
import com.obtaren.taxiapp.webserver.task.UserCancelTask;
import com.obtaren.taxiapp.webserver.task.UserLoginTask;
import com.obtaren.taxiapp.webserver.task.UserLogoutTask;
import com.obtaren.taxiapp.webserver.task.VoiceSettingTask;
import com.obtaren.taxiapp.webserver.util.MyRegExUtils;

import java.util.ArrayList;

/**
 * Instances come only from init or from a subclass through the protected constructor. All request
 * methods build a fresh body and task on each call, so calls do not affect one another inside this
 * class.
 */
public class WebService {

    /**
     * Holds whatever context the constructor received. Through init this is the application
     * context, so the instance does not keep an Activity alive for the life of the process.
     */
    private final Context mContext;

    /**
     * Null until init runs. Each later init call replaces the instance with a new one built from
     * the new context.
     */
    private static WebService sInstance;

    /**
     * Protected so only init or a subclass can build an instance.
     */
    protected WebService(Context context) {
        mContext = context;
    }

    /**
     * Returns the stored context for subclasses. The request methods in this class do not read it
     * themselves.
     */
    protected Context getContext() {
        return mContext;
    }

    /**
     * Looks up the AppHelper singleton on every call rather than caching it, so it always returns
     * whatever AppHelper.getInstance currently gives.
     */
    protected AppHelper getAppHelper() {
        return AppHelper.getInstance();
    }

    /**
     * 登录
     *
     * @param async       是否异步请求
     * @param idCard      身份证号
     * @param psw   密码
     */
    public void login(boolean async, String idCard, String psw, MyAppServerCallBack<UserBaseEntity> callback) {
        // The body carries three values: the ID card number as given, the hashed password and the
        // stored push token. It is then sent like every other request.
        UserLoginTask.BodyJO bodyJO = new UserLoginTask.BodyJO();
        bodyJO.idCard = idCard;
        // Only the output of shaEncrypt leaves the device, so the server receives the hash and
        // never the plain password.
        bodyJO.password = MyRegExUtils.shaEncrypt(psw);
        // The push token is read from shared preferences through AppHelper's context, not through
        // mContext. If no token was ever saved, the body carries whatever getAppToken returns for
        // that case.
        bodyJO.pushToken = AppSharedPreferencesUtils.getAppToken(getAppHelper().getContext());
        UserLoginTask task = new UserLoginTask(async, bodyJO, callback);
        // Sending is left to OkHttpManager. The async flag is carried inside the task, so this
        // method does not decide which thread runs the request.
        OkHttpManager.getInstance().execute(task);
    }

    //退出登录
    public void logout(boolean async, String idCard, MyAppServerCallBack<UserLogoutTask.ResJO> callback) {
        // Logging out sends only the ID card number. No token or password goes with it.
        UserLogoutTask.BodyJO bodyJO = new UserLogoutTask.BodyJO();
        bodyJO.idCard = idCard;
        UserLogoutTask task = new UserLogoutTask(async, bodyJO, callback);
        OkHttpManager.getInstance().execute(task);
    }
    //注销
    public void cancel(boolean async, String idCard, MyAppServerCallBack<UserCancelTask.ResJO> callback) {
        // Same body shape as logout, which is just the ID card number, but built as a different
        // task type with its own result type.
        UserCancelTask.BodyJO bodyJO = new UserCancelTask.BodyJO();
        bodyJO.idCard = idCard;
        UserCancelTask task = new UserCancelTask(async, bodyJO, callback);
        OkHttpManager.getInstance().execute(task);
    }
    //更改密码
    public void upPsw(boolean async, String userTel, String psw,String code,MyAppServerCallBack<UpPswTask.ResJO> callback) {
        UpPswTask.BodyJO bodyJO = new UpPswTask.BodyJO();
        // trim drops spaces around the phone number, so " 123 " is sent as "123". A null userTel
        // throws NullPointerException here, before any request is built.
        bodyJO.userTel = userTel.trim();
        // The new password is hashed the same way as in login, so the server compares like with
        // like.
        bodyJO.password = MyRegExUtils.shaEncrypt(psw);
        // The verification code is sent as given, with no trim or check.
        bodyJO.validateCode = code;
        UpPswTask task = new UpPswTask(async, bodyJO, callback);
        OkHttpManager.getInstance().execute(task);
    }
    //忘记密码
    public void forgetPsw(boolean async, String userTel, String psw, String validateCode, MyAppServerCallBack<ForgetPswTask.ResJO> callback) {
        ForgetPswTask.BodyJO bodyJO = new ForgetPswTask.BodyJO();
        // The password is hashed before it is stored, as in login and upPsw.
        bodyJO.password = MyRegExUtils.shaEncrypt(psw);
        // The phone number goes into the userMobile field and, unlike in upPsw, is not trimmed.
        bodyJO.userMobile = userTel;
        bodyJO.validateCode = validateCode;
        ForgetPswTask task = new ForgetPswTask(async, bodyJO, callback);
        OkHttpManager.getInstance().execute(task);
    }

    //发送信息
    public void sendSms(boolean async, String userTel,String key, String verifyCode, MyAppServerCallBack<SendResJO> callback) {
        // The phone number, key and verifyCode are copied into the body unchanged. This class does
        // not check any of them.
        SendSmsTask.SendBodyJO bodyJO = new SendSmsTask.SendBodyJO();
        bodyJO.mobile = userTel;
        bodyJO.key= key;
        bodyJO.verifyCode=verifyCode;
        SendSmsTask task = new SendSmsTask(async, bodyJO, callback);
        OkHttpManager.getInstance().execute(task);
    }

    //注册
    public void register(boolean async, RegisterBodyJO bodyJO, MyAppServerCallBack<UserBaseEntity> callback) {
        // The caller builds the body and it is forwarded unchanged. This method does no hashing or
        // trimming of its own.
        DriverRegisterTask task = new DriverRegisterTask(async, bodyJO, callback);
        OkHttpManager.getInstance().execute(task);
    }

    //更新用户信息
    public void upUserInfo(boolean async, UpdateUserBodyJO bodyJO, MyAppServerCallBack<UpUserTask.ResJO> callback) {
        // Forwards a caller-built body unchanged, as register does.
        UpUserTask task = new UpUserTask(async, bodyJO, callback);
        OkHttpManager.getInstance().execute(task);
    }


    //出车
    public void doWork(boolean async, String din, String idCard, String license, String mob, MyAppServerCallBack<DoWorkTask.ResJO> callback) {
        // The din argument fills the body's carId field and mob fills tel. Callers must pass the
        // vehicle value as din.
        DoWorkTask.BodyJO bodyJO = new DoWorkTask.BodyJO();
        bodyJO.carId = din;
        bodyJO.idCard = idCard;
        bodyJO.license = license;
        bodyJO.tel = mob;
        DoWorkTask task = new DoWorkTask(async, bodyJO, callback);
        OkHttpManager.getInstance().execute(task);
    }
    //收车
    public void goOffWork(boolean async, String din, String idCard, String license,  MyAppServerCallBack<OffWorkTask.ResJO> callback) {
        // Takes the same car and driver values as doWork, without the phone number.
        OffWorkTask.BodyJO bodyJO = new OffWorkTask.BodyJO();
        bodyJO.carId = din;
        bodyJO.idCard = idCard;
        bodyJO.license = license;
        OffWorkTask task = new OffWorkTask(async, bodyJO, callback);
        OkHttpManager.getInstance().execute(task);
    }

    public void offworkd(boolean async,  MyAppServerCallBack<String> callback) {
    }

    //查找交接班
    public void isChangeWork(boolean async, String din, String idCard, String license, MyAppServerCallBack<FindChangeWorkTask.ResJO> callback) {
        // Takes the same three identifiers as goOffWork, wrapped in a FindChangeWorkTask.
        FindChangeWorkTask.BodyJO bodyJO = new FindChangeWorkTask.BodyJO();
        bodyJO.carId = din;
        bodyJO.idCard = idCard;
        bodyJO.license = license;
        FindChangeWorkTask task = new FindChangeWorkTask(async, bodyJO, callback);
        OkHttpManager.getInstance().execute(task);
    }

    //确认交接班
    public void confirmChangeWork(boolean async, int status, String din, String idCard, String license, MyAppServerCallBack<ConfirmChangeWorkTask.ResJO> callback) {
        // Adds the status integer to the identifiers and passes it through unchanged. Its meaning
        // is settled between the task and the server.
        ConfirmChangeWorkTask.BodyJO bodyJO = new ConfirmChangeWorkTask.BodyJO();
        bodyJO.carId = din;
        bodyJO.idCard = idCard;
        bodyJO.license = license;
        bodyJO.status = status;
        ConfirmChangeWorkTask task = new ConfirmChangeWorkTask(async, bodyJO, callback);
        OkHttpManager.getInstance().execute(task);
    }


    //任务大厅
    public void appIndex(boolean async, MyAppServerCallBack<AppIndexEntity> callback) {
        // Has no body. The task needs only the async flag and callback.
        AppIndexTask task = new AppIndexTask(async, callback);
        OkHttpManager.getInstance().execute(task);
    }
    //首页活动
    public void homeActivity(boolean async, int type, MyAppServerCallBack<ArrayList<RecommendShortcut>> callback) {
        // The type integer is the only field sent. It is forwarded unchanged.
        HomeActivityTask.BodyJO bodyJO = new HomeActivityTask.BodyJO();
        bodyJO.type = type;
        HomeActivityTask task = new HomeActivityTask(async, bodyJO, callback);
        OkHttpManager.getInstance().execute(task);
    }
    //大转盘信息流水
    public void profit(boolean async, String idCard, String startTime, String endTime, String page ,MyAppServerCallBack<ProfitTask.ResJO> callback) {
        // The arguments are renamed on the way in: startTime fills starTime and page fills
        // pageTime. Both times stay strings, so no parsing or range check happens here.
        ProfitTask.BodyJO bodyJO = new ProfitTask.BodyJO();
        bodyJO.idCard = idCard;
        bodyJO.starTime = startTime;
        bodyJO.endTime = endTime;
        bodyJO.pageTime = page;
        ProfitTask task = new ProfitTask(async, bodyJO, callback);
        OkHttpManager.getInstance().execute(task);
    }
    //活动奖励流水
    public void activityReward(boolean async, String idCard, String startTime, String endTime, String pageTime ,MyAppServerCallBack<RewardTask.ResJO> callback) {
        // Same fields as profit, except that startTime keeps its name in the body.
        RewardTask.BodyJO bodyJO = new RewardTask.BodyJO();
        bodyJO.idCard = idCard;
        bodyJO.startTime = startTime;
        bodyJO.endTime = endTime;
        bodyJO.pageTime = pageTime;
        RewardTask task = new RewardTask(async, bodyJO, callback);
        OkHttpManager.getInstance().execute(task);
    }
    //交接班流水
    public void changeShift(boolean async, String pageTime ,MyAppServerCallBack<ChangeShiftTask.ResJO> callback) {
        // Paging is driven only by pageTime. No ID card number or time range is sent.
        ChangeShiftTask.BodyJO bodyJO = new ChangeShiftTask.BodyJO();
        bodyJO.pageTime = pageTime;
        ChangeShiftTask task = new ChangeShiftTask(async, bodyJO, callback);
        OkHttpManager.getInstance().execute(task);
    }
    //消息
    public void message(boolean async, Long pageTime ,MyAppServerCallBack<ArrayList<MessageEntity>> callback) {
        // pageTime is a boxed Long and is assigned to the body as it is.
        MessageTask.BodyJO bodyJO = new MessageTask.BodyJO();
        bodyJO.pageTime = pageTime;
        MessageTask task = new MessageTask(async, bodyJO, callback);
        OkHttpManager.getInstance().execute(task);
    }
    //推送
    public void renewPush(boolean async, String token, int push,RenewPushTaskCallback callback) {
        // push fills the body's pushTyp field. This is the only request whose callback is a
        // RenewPushTaskCallback rather than a MyAppServerCallBack.
        RenewPushTask.BodyJO bodyJO = new RenewPushTask.BodyJO();
        bodyJO.pushTyp = push;
        bodyJO.token = token;
        RenewPushTask task = new RenewPushTask(async, bodyJO, callback);
        OkHttpManager.getInstance().execute(task);
    }

    //新首页
    public void newProfit(boolean async, String idCard, Long time,MyAppServerCallBack<NewProfitEntity> callback) {
        // time is a boxed Long passed straight into the body along with the ID card number.
        NewProfitTask.BodyJO bodyJO = new NewProfitTask.BodyJO();
        bodyJO.idCard = idCard;
        bodyJO.time = time;
        NewProfitTask task = new NewProfitTask(async, bodyJO, callback);
        OkHttpManager.getInstance().execute(task);
    }
    //点击拆红包
    public void chai(boolean async, String hongbaoId, MyAppServerCallBack<ChaiHBTask.ResJO> callback) {
        // Sends only the hongbaoId string to the server.
        ChaiHBTask.BodyJO bodyJO = new ChaiHBTask.BodyJO();
        bodyJO.hongbaoId = hongbaoId;
        ChaiHBTask task = new ChaiHBTask(async, bodyJO, callback);
        OkHttpManager.getInstance().execute(task);
    }
    //绑卡
    public void bindCard(boolean async, String bankName,String account,String userTel,MyAppServerCallBack<BindCardTask.ResJO> callback) {
        // The arguments reach CardEntity in a different order: (userTel, account, bankName) here
        // against (bankName, account, userTel) in this method's signature. The entity itself is
        // the request body.
        CardEntity entity = new CardEntity(userTel,account,bankName);
        BindCardTask task = new BindCardTask(async, entity, callback);
        OkHttpManager.getInstance().execute(task);
    }
    //营运合规
    public void business(boolean async, BusinessBodyJO bodyJO, MyAppServerCallBack<BusinessTask.ResJO> callback) {
        // Forwards a caller-built body, as register does.
        BusinessTask task = new BusinessTask(async, bodyJO, callback);
        OkHttpManager.getInstance().execute(task);
    }



    //人脸识别
    public void face(boolean async, int type, String idCard,String url, MyAppServerCallBack<FaceTask.ResJO> callback) {
        // Copies type, ID card number and url into the body. The url is sent as a string and is
        // not fetched here.
        FaceTask.BodyJO bodyJO = new FaceTask.BodyJO();
        bodyJO.type = type;
        bodyJO.idCard = idCard;
        bodyJO.url = url;
        FaceTask task = new FaceTask(async, bodyJO, callback);
        OkHttpManager.getInstance().execute(task);
    }

    //查询余额
    public void querySettle(boolean async, MyAppServerCallBack<QuerySettleEntity> callback) {
        // querySettle, queryAmount and activityCash all take no body and all return a
        // QuerySettleEntity. They differ only in which task class is run.
        QuerySettleTask task = new QuerySettleTask(async, callback);
        OkHttpManager.getInstance().execute(task);
    }
    //查询金额
    public void queryAmount(boolean async, MyAppServerCallBack<QuerySettleEntity> callback) {
        QueryAmountTask task = new QueryAmountTask(async, callback);
        OkHttpManager.getInstance().execute(task);
    }
    //查询活动金额
    public void activityCash(boolean async, MyAppServerCallBack<QuerySettleEntity> callback) {
        ActivityCashTask task = new ActivityCashTask(async, callback);
        OkHttpManager.getInstance().execute(task);
    }
    //乘车记录
    public void passenger(boolean async, PassengerResBodyJO bodyJO, MyAppServerCallBack<PassengerTask.ResJO> callback) {
        // Forwards a caller-built body unchanged.
        PassengerTask task = new PassengerTask(async, bodyJO, callback);
        OkHttpManager.getInstance().execute(task);
    }
    //获取到卡信息
    public void card(boolean async, MyAppServerCallBack<CardEntity> callback) {
        // Takes no arguments and reads back the bound card as a CardEntity, the same type bindCard
        // sends.
        GetBindCardTask task = new GetBindCardTask(async, callback);
        OkHttpManager.getInstance().execute(task);
    }
    //版本更新
    public void sysUpdate(boolean async, MyAppServerCallBack<SysUpdateTask.ResJO> callback) {
        // No body is sent. Only the async flag and callback go into the task.
        SysUpdateTask task = new SysUpdateTask(async, callback);
        OkHttpManager.getInstance().execute(task);
    }
    //提现
    public void cashOut(boolean async, String amount,MyAppServerCallBack<CashOutTask.ResJO> callback) {
        // The amount goes into the body's fee field as a string, so its format is not checked
        // here.
        CashOutTask.BodyJO bodyJO = new CashOutTask.BodyJO();
        bodyJO.fee = amount;
        CashOutTask task = new CashOutTask(async, bodyJO, callback);
        OkHttpManager.getInstance().execute(task);
    }
    //快速提现
    public void cashOutQuick(boolean async, String amount,MyAppServerCallBack<CashOutQuickTask.ResJO> callback) {
        // Built exactly like cashOut but run as CashOutQuickTask, which returns its own result
        // type.
        CashOutQuickTask.BodyJO bodyJO = new CashOutQuickTask.BodyJO();
        bodyJO.fee = amount;
        CashOutQuickTask task = new CashOutQuickTask(async, bodyJO, callback);
        OkHttpManager.getInstance().execute(task);
    }
    //享e赚 提现
    public void actiCashOut(boolean async, String amount,MyAppServerCallBack<ActivityCashOutTask.ResJO> callback) {
        // Unlike cashOut and cashOutQuick, this body names the field amount rather than fee.
        ActivityCashOutTask.BodyJO bodyJO = new ActivityCashOutTask.BodyJO();
        bodyJO.amount = amount;
        ActivityCashOutTask task = new ActivityCashOutTask(async, bodyJO, callback);
        OkHttpManager.getInstance().execute(task);
    }
    //taxiposition
    public void carPosition(boolean async, String din, MyAppServerCallBack<CarPositionEntity> callback) {
        // Uses NewPositionTask. din is the only field sent.
        NewPositionTask.BodyJO bodyJO = new NewPositionTask.BodyJO();
        bodyJO.din = din;
        NewPositionTask task = new NewPositionTask(async, bodyJO, callback);
        OkHttpManager.getInstance().execute(task);
    }
    //详情
    public void feeDetail(boolean async, String outTradeNo, int orderType, MyAppServerCallBack<FeeDetailEntity> callback) {
        // orderType fills the body's type field. The call runs ProfitDetailTask even though its
        // result is a FeeDetailEntity.
        ProfitDetailTask.BodyJO bodyJO = new ProfitDetailTask.BodyJO();
        bodyJO.outTradeNo = outTradeNo;
        bodyJO.type = orderType;
        ProfitDetailTask task = new ProfitDetailTask(async, bodyJO, callback);
        OkHttpManager.getInstance().execute(task);
    }
    //我的订单
    public void calendarList(boolean async, String idCard, long starTime,long endTime,
                             MyAppServerCallBack<CalendarListTask.ResJO> callback) {
        // starTime and endTime are primitive longs here, unlike the string times in profit, so
        // they can never be null.
        CalendarListTask.BodyJO bodyJO = new CalendarListTask.BodyJO();
        bodyJO.idCard = idCard;
        bodyJO.starTime = starTime;
        bodyJO.endTime = endTime;
        CalendarListTask task = new CalendarListTask(async, bodyJO, callback);
        OkHttpManager.getInstance().execute(task);
    }

    //UpGpsTask
    public void upGps(boolean async, GpsInfoBodyJO bodyJO, MyAppServerCallBack<UpGpsTask.ResJO> callback) {
        // Forwards a caller-built body unchanged.
        UpGpsTask task = new UpGpsTask(async, bodyJO, callback);
        OkHttpManager.getInstance().execute(task);
    }
    //UploadFileTask
    public void uploadFile(boolean async, String filePath, MyAppServerCallBack<ArrayList<UploadFileTask.ResJO>> callback) {
        // Only the file path is placed in the body. Reading the file is left to the task. The
        // callback receives a list of results.
        UploadFileTask.BodyJO  bodyJO = new UploadFileTask.BodyJO();
        bodyJO.filePath = filePath;
        UploadFileTask task = new UploadFileTask(async, bodyJO, callback);
        OkHttpManager.getInstance().execute(task);
    }


    //启动页广告列表
    public void getStartAd(boolean async, MyAppServerCallBack<ArrayList<StartAd>> callback) {
        // Has no body and returns a list of StartAd.
        QueryStartAdTask task = new QueryStartAdTask(async, callback);
        OkHttpManager.getInstance().execute(task);
    }
    //获取验证码
    public void getCaptchaSms(boolean async, MyAppServerCallBack<CaptchaSmsTask.ResJO> callback) {
        // Takes no arguments. The key and verifyCode that sendSms sends are passed in by its
        // caller.
        CaptchaSmsTask task = new CaptchaSmsTask(async, callback);
        OkHttpManager.getInstance().execute(task);
    }
    //启动页广告
    public void adLaunch(boolean async, MyAppServerCallBack<LaunchAd> callback) {
        // Has no body and returns a single LaunchAd.
        AdTask task = new AdTask(async, callback);
        OkHttpManager.getInstance().execute(task);
    }
    //广告浮层  新大转盘的广告
    public void adMoney(boolean async, MyAppServerCallBack<AdMoneyTask.ResJO> callback) {
        // Has no body and returns AdMoneyTask's own result type.
        AdMoneyTask task = new AdMoneyTask(async, callback);
        OkHttpManager.getInstance().execute(task);
    }


    //广告浮层==首页右下角的广告
    public void homeAd(boolean async, MyAppServerCallBack<ReqHomeAdTask.ResJO> callback) {
        // Has no body and returns ReqHomeAdTask's own result type.
        ReqHomeAdTask task = new ReqHomeAdTask(async, callback);
        OkHttpManager.getInstance().execute(task);
    }



    //点击语音
    public void voiceSet(boolean async, String idCard, Long backTotal, Long backSince, Long pushTocal,Long pushSince, int isPush,  MyAppServerCallBack<VoiceEntity> callback) {
        // Each boxed Long goes into the body as it is, null included, and the parameter names
        // carry over into the body's field names.
        VoiceSettingTask.BodyJO bodyJO = new VoiceSettingTask.BodyJO();
        bodyJO.idCard = idCard;
        bodyJO.backTotal = backTotal;
        bodyJO.backSince = backSince;
        bodyJO.pushTocal = pushTocal;
        bodyJO.pushSince = pushSince;
        // isPush is a primitive int, so it always has a value, unlike the four Long fields above.
        bodyJO.isPush = isPush;
        VoiceSettingTask task = new VoiceSettingTask(async, bodyJO, callback);
        OkHttpManager.getInstance().execute(task);
    }

    /**
     * Does not create the instance on demand. Any call before init fails at once instead of
     * returning null.
     */
    public static WebService getInstance() {

        // Catches calls made before init, so a missing setup step shows up as a RuntimeException.
        if (null == sInstance) {
            throw new RuntimeException("必须先调用init方法");
        }
        return sInstance;
    }

    /**
     * Must run before any getInstance call. Calling it again swaps in a new instance, and callers
     * that kept the old one still hold it.
     */
    public static void init(Context context) {
        // Stores the application context instead of the caller's, so passing an Activity here does
        // not tie that Activity to the singleton.
        sInstance = new WebService(context.getApplicationContext());
    }
}
