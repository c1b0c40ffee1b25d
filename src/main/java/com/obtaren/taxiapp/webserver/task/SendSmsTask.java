/*
 * Posts a SendBodyJO to the SMS endpoint and types the callback for a SendResJO; key, type, mobile
 * and verifyCode go out exactly as the caller set them, with no checks here.
 */
package com.obtaren.taxiapp.webserver.task;

import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.result.SendResJO;
import com.obtaren.taxiapp.webserver.url.BaseUrl;

/**
 * 用于需要类似发短信的任务
 */
public class SendSmsTask extends BaseTask {

    public SendSmsTask(boolean bAsync, SendBodyJO bodyJO, MyAppServerCallBack<SendResJO> callBack) {
        super(TaskType.POST, BaseUrl.SEND_SMS, bAsync, bodyJO, callBack, null);
    }

    public static class SendBodyJO {
        public String key;
        public int type;
        public String mobile;
        public String verifyCode;
    }

}
